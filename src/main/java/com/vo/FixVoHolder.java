/*
 * Caches the seven number text views of one fix-number row as separate fields rather than an
 * array, so binding code must address each one by name.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class FixVoHolder extends RecyclerView.ViewHolder {
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;
    public TextView textView6;
    public TextView textView7;

    /**
     * Field textViewN maps to layout ID item_N_number, for N from 1 to 7; a missing ID leaves that
     * field null.
     */
    public FixVoHolder(@NonNull View itemView) {
        super(itemView);
        textView1 = itemView.findViewById(R.id.fix_number_item_1_number);
        textView2 = itemView.findViewById(R.id.fix_number_item_2_number);
        textView3 = itemView.findViewById(R.id.fix_number_item_3_number);
        textView4 = itemView.findViewById(R.id.fix_number_item_4_number);
        textView5 = itemView.findViewById(R.id.fix_number_item_5_number);
        textView6 = itemView.findViewById(R.id.fix_number_item_6_number);
        textView7 = itemView.findViewById(R.id.fix_number_item_7_number);
    }
}
