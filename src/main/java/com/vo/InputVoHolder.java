/*
 * Keeps the seven TextViews of one number-input row in separate fields, looked up by id once when
 * the holder is built, so an adapter can set them on each bind.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class InputVoHolder extends RecyclerView.ViewHolder {

    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;
    public TextView textView6;
    public TextView textView7;

    public InputVoHolder(@NonNull View itemView) {
        super(itemView);

        // textView1 to textView7 map in order to number_input_item_1_number through
        // number_input_item_7_number; each is null if its id is not in the inflated layout.
        textView1 = itemView.findViewById(R.id.number_input_item_1_number);
        textView2 = itemView.findViewById(R.id.number_input_item_2_number);
        textView3 = itemView.findViewById(R.id.number_input_item_3_number);
        textView4 = itemView.findViewById(R.id.number_input_item_4_number);
        textView5 = itemView.findViewById(R.id.number_input_item_5_number);
        textView6 = itemView.findViewById(R.id.number_input_item_6_number);
        textView7 = itemView.findViewById(R.id.number_input_item_7_number);

    }
}
