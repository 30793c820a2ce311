/*
 * Keeps the seven number TextViews of one list row in an array, so an adapter can fill them by
 * index without looking each view up again on every bind.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class HotColdVoFooterHolder extends RecyclerView.ViewHolder {

    public TextView[] drwtNoTextViewArr;

    public HotColdVoFooterHolder(@NonNull View itemView) {
        super(itemView);
        // Index 0 to 6 maps in order to the ids hot_cold_item_1_number to hot_cold_item_7_number;
        // findViewById returns null for any id absent from the inflated layout.
        drwtNoTextViewArr = new TextView[7];
        drwtNoTextViewArr[0] = itemView.findViewById(R.id.hot_cold_item_1_number);
        drwtNoTextViewArr[1] = itemView.findViewById(R.id.hot_cold_item_2_number);
        drwtNoTextViewArr[2] = itemView.findViewById(R.id.hot_cold_item_3_number);
        drwtNoTextViewArr[3] = itemView.findViewById(R.id.hot_cold_item_4_number);
        drwtNoTextViewArr[4] = itemView.findViewById(R.id.hot_cold_item_5_number);
        drwtNoTextViewArr[5] = itemView.findViewById(R.id.hot_cold_item_6_number);
        drwtNoTextViewArr[6] = itemView.findViewById(R.id.hot_cold_item_7_number);
    }
}
