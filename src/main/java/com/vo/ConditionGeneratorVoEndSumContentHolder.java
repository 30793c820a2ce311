/*
 * Keeps the one text view of a content row, found by its
 * condition_generator_end_sum_content_item_1 id when the row is created; it is null if the layout
 * lacks that id.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoEndSumContentHolder extends RecyclerView.ViewHolder {

    public TextView textView1;

    public ConditionGeneratorVoEndSumContentHolder(@NonNull View itemView) {
        super(itemView);

        textView1 = itemView.findViewById(R.id.condition_generator_end_sum_content_item_1);
    }
}
