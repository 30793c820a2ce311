/*
 * Row holder shaped like NotAppearNumberVo: one title label and five number labels, one for each
 * drwtNo value. All views are found once in the constructor. If an id is missing from the inflated
 * layout, that field stays null, because findViewById returns null when nothing matches.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class NotAppearNumberVoContentHolder extends RecyclerView.ViewHolder {
    public TextView titleTextView;
    public TextView drwtNo1TextView;
    public TextView drwtNo2TextView;
    public TextView drwtNo3TextView;
    public TextView drwtNo4TextView;
    public TextView drwtNo5TextView;

    public NotAppearNumberVoContentHolder(View view) {
        super(view);
        // The field order here follows the ids, from title to item 5, and each lookup is
        // independent of the others.
        titleTextView = view.findViewById(R.id.not_appear_number_item_title);
        drwtNo1TextView = view.findViewById(R.id.not_appear_number_item_1_number);
        drwtNo2TextView = view.findViewById(R.id.not_appear_number_item_2_number);
        drwtNo3TextView = view.findViewById(R.id.not_appear_number_item_3_number);
        drwtNo4TextView = view.findViewById(R.id.not_appear_number_item_4_number);
        drwtNo5TextView = view.findViewById(R.id.not_appear_number_item_5_number);
    }
}
