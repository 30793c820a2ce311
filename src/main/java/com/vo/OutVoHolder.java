/*
 * Holds a row of seven number labels, textView1 through textView7. Each label is tied to an
 * out_number_item id and found once, when the holder is built.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class OutVoHolder extends RecyclerView.ViewHolder {
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;
    public TextView textView6;
    public TextView textView7;

    /**
     * There are seven labels, not six. The layout used with this holder needs all seven ids,
     * through item_7_number, or the missing fields stay null.
     */
    public OutVoHolder(View view) {
        super(view);
        textView1 = view.findViewById(R.id.out_number_item_1_number);
        textView2 = view.findViewById(R.id.out_number_item_2_number);
        textView3 = view.findViewById(R.id.out_number_item_3_number);
        textView4 = view.findViewById(R.id.out_number_item_4_number);
        textView5 = view.findViewById(R.id.out_number_item_5_number);
        textView6 = view.findViewById(R.id.out_number_item_6_number);
        textView7 = view.findViewById(R.id.out_number_item_7_number);
    }
}
