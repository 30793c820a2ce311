/*
 * Caches the thirteen views of one row that compares a past draw: draw number, date, six numbers,
 * bonus number, rank, sum, odd/even label and first-win amount. An adapter builds it once per
 * inflated row and then only updates these TextViews.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class CompareLottoNumberVoHolder extends RecyclerView.ViewHolder {

    public TextView drwNoTextView;
    public TextView dateTextView;
    /**
     * Six separate fields rather than an array, so binding code addresses each number view by
     * name.
     */
    public TextView number1TextView;
    public TextView number2TextView;
    public TextView number3TextView;
    public TextView number4TextView;
    public TextView number5TextView;
    public TextView number6TextView;
    public TextView bnusNumberTextView;
    public TextView rankTextView;
    public TextView sumTextView;
    public TextView oddEvenTextView;
    public TextView firstWinAmountTextView;

    /**
     * Each lookup uses a compare_prev_item id; an id absent from the inflated layout leaves its
     * field null.
     */
    public CompareLottoNumberVoHolder(@NonNull View itemView) {
        super(itemView);

        drwNoTextView = itemView.findViewById(R.id.compare_prev_item_drw_no);
        dateTextView = itemView.findViewById(R.id.compare_prev_item_date);
        number1TextView = itemView.findViewById(R.id.compare_prev_item_1_number);
        number2TextView = itemView.findViewById(R.id.compare_prev_item_2_number);
        number3TextView = itemView.findViewById(R.id.compare_prev_item_3_number);
        number4TextView = itemView.findViewById(R.id.compare_prev_item_4_number);
        number5TextView = itemView.findViewById(R.id.compare_prev_item_5_number);
        number6TextView = itemView.findViewById(R.id.compare_prev_item_6_number);
        bnusNumberTextView = itemView.findViewById(R.id.compare_prev_item_bnus_number);
        rankTextView = itemView.findViewById(R.id.compare_prev_item_rank);
        sumTextView = itemView.findViewById(R.id.compare_prev_item_sum);
        oddEvenTextView = itemView.findViewById(R.id.compare_prev_item_odd_even);
        firstWinAmountTextView = itemView.findViewById(R.id.compare_prev_item_first_win_amount);
    }
}
