/*
 * Caches both text views of a neighbor content row once at construction, so an adapter can set the
 * main text and the offset text on every bind without looking either view up again.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoNeighborContentHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public TextView offsetTextView;

    public ConditionGeneratorVoNeighborContentHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.condition_generator_neighbor_content_item_text_view);
        offsetTextView = itemView.findViewById(R.id.condition_generator_neighbor_content_item_text_view_2);
    }
}
