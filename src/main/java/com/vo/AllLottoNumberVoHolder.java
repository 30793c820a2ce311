/*
 * Caches the views of one lotto row. They are looked up once when the holder is built, so binding
 * code can write to the public fields without repeated findViewById calls.
 */
package com.vo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class AllLottoNumberVoHolder extends RecyclerView.ViewHolder {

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
    public TextView lowHighTextView;
    public TextView acTextView;

    /**
     * This is the only field that is not a TextView; it is a LinearLayout container.
     */
    public LinearLayout moreLayout;

    public TextView firstWinAmountTextView;

    public AllLottoNumberVoHolder(View view) {
        super(view);

        // Each ID must exist in the inflated row layout. findViewById returns null for a missing
        // ID, and that null only surfaces when the field is used.
        drwNoTextView = view.findViewById(R.id.all_lotto_item_drw_no);
        dateTextView = view.findViewById(R.id.all_lotto_item_date);

        // The six main-number views map in order to drwtNo1 through drwtNo6.
        drwtNo1TextView = view.findViewById(R.id.all_lotto_1_number);
        drwtNo2TextView = view.findViewById(R.id.all_lotto_2_number);
        drwtNo3TextView = view.findViewById(R.id.all_lotto_3_number);
        drwtNo4TextView = view.findViewById(R.id.all_lotto_4_number);
        drwtNo5TextView = view.findViewById(R.id.all_lotto_5_number);
        drwtNo6TextView = view.findViewById(R.id.all_lotto_6_number);

        bonusNoTextView = view.findViewById(R.id.all_lotto_bonus_number);

        sumTextView = view.findViewById(R.id.all_lotto_item_sum);
        oddEvenTextView = view.findViewById(R.id.all_lotto_item_odd_even);
        lowHighTextView = view.findViewById(R.id.all_lotto_item_low_high);
        acTextView = view.findViewById(R.id.all_lotto_item_ac);

        moreLayout = view.findViewById(R.id.all_lotto_more_layout);

        // Like the other lookups, this one runs only once, here in the constructor, for the
        // lifetime of the holder.
        firstWinAmountTextView = view.findViewById(R.id.all_lotto_item_first_win_amount);

    }
}
