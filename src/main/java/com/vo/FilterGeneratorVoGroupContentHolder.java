/*
 * Caches the views of one group-content row in a RecyclerView list: a group-name label, an
 * appear-number label and ten numbered slots. The constructor resolves every view once from the
 * inflated row, so binding code can set text without repeated lookups. If the layout lacks one of
 * the twelve IDs, the matching field or array entry stays null.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class FilterGeneratorVoGroupContentHolder extends RecyclerView.ViewHolder {
    public TextView groupNameTextView;
    public TextView appearNumberTextView;
    /**
     * Index i holds the view for layout ID item_(i+1), so index 0 is item_1 and index 9 is
     * item_10.
     */
    public TextView drwtNoTextView[];

    public FilterGeneratorVoGroupContentHolder(@NonNull View itemView) {
        super(itemView);
        groupNameTextView = itemView.findViewById(R.id.filtering_generator_group_content_item_group_name);
        appearNumberTextView = itemView.findViewById(R.id.filtering_generator_group_content_item_appear_number);
        // The length is fixed at ten; writing index 10 or above throws
        // ArrayIndexOutOfBoundsException.
        drwtNoTextView = new TextView[10];
        drwtNoTextView[0] = itemView.findViewById(R.id.filtering_generator_group_content_item_1_number);
        drwtNoTextView[1] = itemView.findViewById(R.id.filtering_generator_group_content_item_2_number);
        drwtNoTextView[2] = itemView.findViewById(R.id.filtering_generator_group_content_item_3_number);
        drwtNoTextView[3] = itemView.findViewById(R.id.filtering_generator_group_content_item_4_number);
        drwtNoTextView[4] = itemView.findViewById(R.id.filtering_generator_group_content_item_5_number);
        drwtNoTextView[5] = itemView.findViewById(R.id.filtering_generator_group_content_item_6_number);
        drwtNoTextView[6] = itemView.findViewById(R.id.filtering_generator_group_content_item_7_number);
        drwtNoTextView[7] = itemView.findViewById(R.id.filtering_generator_group_content_item_8_number);
        drwtNoTextView[8] = itemView.findViewById(R.id.filtering_generator_group_content_item_9_number);
        drwtNoTextView[9] = itemView.findViewById(R.id.filtering_generator_group_content_item_10_number);
    }
}
