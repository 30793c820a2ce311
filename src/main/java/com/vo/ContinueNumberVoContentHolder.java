/*
 * Looks up the views of a continue number row once at construction: the draw number, the date, six
 * number views and a continue text view. An adapter can then fill all of them on each bind without
 * searching the layout again.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ContinueNumberVoContentHolder extends RecyclerView.ViewHolder {
    // drwNO와 date
    public TextView drwNoTextView;
    public TextView dateTextView;

    // drwtNo1-6
    public TextView drwtNo1TextView;
    /**
     * The six number views are separate fields rather than an array, so a bind step has to set
     * each one by name and cannot loop over them by index.
     */
    public TextView drwtNo2TextView;
    public TextView drwtNo3TextView;
    public TextView drwtNo4TextView;
    public TextView drwtNo5TextView;
    public TextView drwtNo6TextView;

    //연속 회차 textView
    public TextView continueTextView;

    public ContinueNumberVoContentHolder(@NonNull View itemView) {
        super(itemView);
        // drwNo와 date
        drwNoTextView = itemView.findViewById(R.id.continue_number_item_drw_no);
        dateTextView = itemView.findViewById(R.id.continue_number_item_date);

        // drwtNo1-6
        drwtNo1TextView = itemView.findViewById(R.id.continue_number_item_1_number);
        drwtNo2TextView = itemView.findViewById(R.id.continue_number_item_2_number);
        drwtNo3TextView = itemView.findViewById(R.id.continue_number_item_3_number);
        drwtNo4TextView = itemView.findViewById(R.id.continue_number_item_4_number);
        drwtNo5TextView = itemView.findViewById(R.id.continue_number_item_5_number);
        drwtNo6TextView = itemView.findViewById(R.id.continue_number_item_6_number);

        // 연속 회차 textView
        continueTextView = itemView.findViewById(R.id.continue_number_item_continue_number);

    }
}
