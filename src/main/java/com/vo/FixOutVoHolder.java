/*
 * Caches seven number views for a fix-out content row, resolved once so that binding code can
 * write each number into its slot by index.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class FixOutVoHolder extends RecyclerView.ViewHolder {
    /**
     * Index i maps to layout ID item_(i+1). The length is seven, unlike the ten-slot holders used
     * for the filter generator rows.
     */
    public TextView drwtNoTextView[];

    public FixOutVoHolder(@NonNull View itemView){
        super(itemView);

        drwtNoTextView = new TextView[7];
        drwtNoTextView[0] = itemView.findViewById(R.id.fix_out_content_item_1_number);
        drwtNoTextView[1] = itemView.findViewById(R.id.fix_out_content_item_2_number);
        drwtNoTextView[2] = itemView.findViewById(R.id.fix_out_content_item_3_number);
        drwtNoTextView[3] = itemView.findViewById(R.id.fix_out_content_item_4_number);
        drwtNoTextView[4] = itemView.findViewById(R.id.fix_out_content_item_5_number);
        drwtNoTextView[5] = itemView.findViewById(R.id.fix_out_content_item_6_number);
        drwtNoTextView[6] = itemView.findViewById(R.id.fix_out_content_item_7_number);
    }
}
