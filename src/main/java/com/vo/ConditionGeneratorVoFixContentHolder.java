/*
 * Holds the ten number views of a fixed-number content row in an array, so binding code can loop
 * over them by index instead of naming each one.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoFixContentHolder extends RecyclerView.ViewHolder {

    /**
     * Any slot whose id is missing from the layout is null.
     */
    public TextView[] drwtNoTextView;

    public ConditionGeneratorVoFixContentHolder(@NonNull View itemView) {
        super(itemView);

        // The array size must match the ten ids below: slot i holds the view whose id ends in i+1,
        // so index 0 is item_1_number and index 9 is item_10_number.
        drwtNoTextView = new TextView[10];
        drwtNoTextView[0] = itemView.findViewById(R.id.condition_generator_fix_out_content_item_1_number);
        drwtNoTextView[1] = itemView.findViewById(R.id.condition_generator_fix_out_content_item_2_number);
        drwtNoTextView[2] = itemView.findViewById(R.id.condition_generator_fix_out_content_item_3_number);
        drwtNoTextView[3] = itemView.findViewById(R.id.condition_generator_fix_out_content_item_4_number);
        drwtNoTextView[4] = itemView.findViewById(R.id.condition_generator_fix_out_content_item_5_number);
        drwtNoTextView[5] = itemView.findViewById(R.id.condition_generator_fix_out_content_item_6_number);
        drwtNoTextView[6] = itemView.findViewById(R.id.condition_generator_fix_out_content_item_7_number);
        drwtNoTextView[7] = itemView.findViewById(R.id.condition_generator_fix_out_content_item_8_number);
        drwtNoTextView[8] = itemView.findViewById(R.id.condition_generator_fix_out_content_item_9_number);
        drwtNoTextView[9] = itemView.findViewById(R.id.condition_generator_fix_out_content_item_10_number);
    }
}
