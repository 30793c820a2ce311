/*
 * Caches the single text view of a sum content row once, so each adapter bind only has to set its
 * text.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoSumContentHolder extends RecyclerView.ViewHolder {
    public TextView textView1;

    public ConditionGeneratorVoSumContentHolder(@NonNull View itemView) {
        super(itemView);
        textView1 = itemView.findViewById(R.id.condition_generator_sum_content_item_1);
    }
}
