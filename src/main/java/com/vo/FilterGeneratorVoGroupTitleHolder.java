/*
 * Holds the single text view of a group-title row, found once by ID so binding only has to set the
 * heading text.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class FilterGeneratorVoGroupTitleHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public FilterGeneratorVoGroupTitleHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.filtering_generator_group_title_item_text_view);
    }
}
