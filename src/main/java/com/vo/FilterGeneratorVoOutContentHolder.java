/*
 * Caches ten number views for one out-content row, each looked up once when the holder is created
 * so that binding only sets text. It follows the same ten-slot pattern as the group-content holder
 * but uses the fix_out ID set and has no name or count labels.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class FilterGeneratorVoOutContentHolder extends RecyclerView.ViewHolder {

    /**
     * Slot i maps to layout ID item_(i+1), and the array always has length ten once the
     * constructor finishes.
     */
    public TextView drwtNoTextView[];

    public FilterGeneratorVoOutContentHolder(@NonNull View itemView) {
        super(itemView);

        // Sized to match the ten lookups below; any ID the layout lacks leaves that entry null.
        drwtNoTextView = new TextView[10];
        drwtNoTextView[0] = itemView.findViewById(R.id.filtering_generator_fix_out_content_item_1_number);
        drwtNoTextView[1] = itemView.findViewById(R.id.filtering_generator_fix_out_content_item_2_number);
        drwtNoTextView[2] = itemView.findViewById(R.id.filtering_generator_fix_out_content_item_3_number);
        drwtNoTextView[3] = itemView.findViewById(R.id.filtering_generator_fix_out_content_item_4_number);
        drwtNoTextView[4] = itemView.findViewById(R.id.filtering_generator_fix_out_content_item_5_number);
        drwtNoTextView[5] = itemView.findViewById(R.id.filtering_generator_fix_out_content_item_6_number);
        drwtNoTextView[6] = itemView.findViewById(R.id.filtering_generator_fix_out_content_item_7_number);
        drwtNoTextView[7] = itemView.findViewById(R.id.filtering_generator_fix_out_content_item_8_number);
        drwtNoTextView[8] = itemView.findViewById(R.id.filtering_generator_fix_out_content_item_9_number);
        drwtNoTextView[9] = itemView.findViewById(R.id.filtering_generator_fix_out_content_item_10_number);
    }
}
