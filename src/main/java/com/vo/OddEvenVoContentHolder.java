/*
 * Row holder for an odd/even list entry. It has the same fields as NumberInfoVoContentHolder minus
 * the end-sum, border and neighbor labels. Each field is found once in the constructor by an
 * odd_even_item id. An id absent from the inflated layout leaves that field null.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class OddEvenVoContentHolder extends RecyclerView.ViewHolder {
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
     * The only ImageView among the fields; it takes an image or a listener instead of text.
     */
    public ImageView plusImageView;
    public TextView lowHighTextView;
    public TextView acTextView;
    public OddEvenVoContentHolder(View view) {
        super(view);
        // The lookups can run in any order, since each one fills its own field and none reads
        // another.
        drwNoTextView = view.findViewById(R.id.odd_even_item_drw_no);
        dateTextView = view.findViewById(R.id.odd_even_item_date);
        drwtNo1TextView = view.findViewById(R.id.odd_even_item_1_number);
        drwtNo2TextView = view.findViewById(R.id.odd_even_item_2_number);
        drwtNo3TextView = view.findViewById(R.id.odd_even_item_3_number);
        drwtNo4TextView = view.findViewById(R.id.odd_even_item_4_number);
        drwtNo5TextView = view.findViewById(R.id.odd_even_item_5_number);
        drwtNo6TextView = view.findViewById(R.id.odd_even_item_6_number);
        bonusNoTextView = view.findViewById(R.id.odd_even_item_bonus_number);
        sumTextView = view.findViewById(R.id.odd_even_item_sum);
        oddEvenTextView = view.findViewById(R.id.odd_even_item_odd_even);
        plusImageView = view.findViewById(R.id.odd_even_item_plus_image_view);
        lowHighTextView = view.findViewById(R.id.odd_even_item_low_high);
        acTextView = view.findViewById(R.id.odd_even_item_ac);
    }
}
