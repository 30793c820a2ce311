/*
 * Row holder for a detailed number entry. It holds labels for drwNo, the date, six drwtNo values
 * and a bonus number, then labels for derived values: sum, odd/even, low/high, ac, end sum, border
 * and neighbor. It also holds one plus image. Every lookup happens once in the constructor, so
 * RecyclerView can reuse the holder without searching the view tree at each bind.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class NumberInfoVoContentHolder extends RecyclerView.ViewHolder {
    public TextView drwNoTextView;
    public TextView dateTextView;
    public TextView drwtNo1TextView;
    public TextView drwtNo2TextView;
    public TextView drwtNo3TextView;
    public TextView drwtNo4TextView;
    public TextView drwtNo5TextView;
    public TextView drwtNo6TextView;
    public TextView bonusNoTextView;
    public TextView sumTextView;
    public TextView oddEvenTextView;
    /**
     * The only ImageView among the fields, so it takes a drawable or a listener rather than text.
     */
    public ImageView plusImageView;
    public TextView lowHighTextView;
    public TextView acTextView;
    public TextView endSumTextView;
    public TextView borderTextView;
    public TextView neighborTextView;

    public NumberInfoVoContentHolder(View view) {
        super(view);
        drwNoTextView = view.findViewById(R.id.number_info_item_drw_no);
        dateTextView = view.findViewById(R.id.number_info_item_date);
        drwtNo1TextView = view.findViewById(R.id.number_info_item_1_number);
        drwtNo2TextView = view.findViewById(R.id.number_info_item_2_number);
        drwtNo3TextView = view.findViewById(R.id.number_info_item_3_number);
        drwtNo4TextView = view.findViewById(R.id.number_info_item_4_number);
        drwtNo5TextView = view.findViewById(R.id.number_info_item_5_number);
        drwtNo6TextView = view.findViewById(R.id.number_info_item_6_number);
        bonusNoTextView = view.findViewById(R.id.number_info_item_bonus_number);
        sumTextView = view.findViewById(R.id.number_info_item_sum);
        // This field is found through the id number_info_item_number_info, not an id named
        // odd_even. The layout must define that exact id, or the field stays null.
        oddEvenTextView = view.findViewById(R.id.number_info_item_number_info);
        plusImageView = view.findViewById(R.id.number_info_item_plus_image_view);
        lowHighTextView = view.findViewById(R.id.number_info_item_low_high);
        acTextView = view.findViewById(R.id.number_info_item_ac);
        endSumTextView = view.findViewById(R.id.number_info_item_end_sum);
        borderTextView = view.findViewById(R.id.number_info_item_border);
        neighborTextView = view.findViewById(R.id.number_info_item_neighbor);
    }
}
