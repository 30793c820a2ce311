/*
 * Caches seven number text views of one row, looked up once when the holder is built.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class AppearGroupVoHolder extends RecyclerView.ViewHolder {

    public TextView textView1;

    public TextView textView2;

    public TextView textView3;

    public TextView textView4;

    public TextView textView5;

    public TextView textView6;

    public TextView textView7;

    public AppearGroupVoHolder(View view) {
        super(view);

        // textView1 to textView7 follow appear_group_item_1_number to appear_group_item_7_number
        // in order. Each ID must exist in the row layout, or findViewById leaves that field null.
        textView1 = view.findViewById(R.id.appear_group_item_1_number);
        textView2 = view.findViewById(R.id.appear_group_item_2_number);
        textView3 = view.findViewById(R.id.appear_group_item_3_number);
        textView4 = view.findViewById(R.id.appear_group_item_4_number);
        textView5 = view.findViewById(R.id.appear_group_item_5_number);
        textView6 = view.findViewById(R.id.appear_group_item_6_number);
        textView7 = view.findViewById(R.id.appear_group_item_7_number);

    }
}
