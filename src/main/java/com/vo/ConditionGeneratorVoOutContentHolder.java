/*
 * Gathers the ten number text views of an out content row into one array when the holder is built,
 * so an adapter can fill them by index in a loop instead of through ten named fields.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoOutContentHolder extends RecyclerView.ViewHolder {
    /**
     * Index i holds the view for item_(i+1), so index 0 is item_1_number and index 9 is
     * item_10_number, and any index above 9 throws ArrayIndexOutOfBoundsException.
     */
    public TextView[] drwtNoTextView;

    public ConditionGeneratorVoOutContentHolder(@NonNull View itemView) {
        super(itemView);
        // The size of 10 matches the ten lookups below, and a layout that lacks one of these ids
        // leaves that slot null.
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
