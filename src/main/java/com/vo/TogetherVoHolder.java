/*
 * Finds the views of one row once: a rank label, four number labels, and labels for count, drwNo
 * and date.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class TogetherVoHolder extends RecyclerView.ViewHolder {
    public TextView rankTextView;
    public TextView[] drwtNoTextView;
    public TextView countTextView;
    public TextView drwNoTextView;
    public TextView dateTextView;

    public TogetherVoHolder(View view) {
        super(view);
        // Four slots only, with indices 0 to 3 matching drwt_1 to drwt_4.
        drwtNoTextView = new TextView[4];

        // TogetherVo has no rank field, so the binding code must take this label's value from
        // somewhere other than that object.
        rankTextView = (TextView) view.findViewById(R.id.together_item_rank);
        drwtNoTextView[0] = (TextView) view.findViewById(R.id.together_item_drwt_1);
        drwtNoTextView[1] = (TextView) view.findViewById(R.id.together_item_drwt_2);
        drwtNoTextView[2] = (TextView) view.findViewById(R.id.together_item_drwt_3);
        drwtNoTextView[3] = (TextView) view.findViewById(R.id.together_item_drwt_4);
        countTextView = (TextView) view.findViewById(R.id.together_item_count);
        drwNoTextView = (TextView) view.findViewById(R.id.together_item_drw_no);
        dateTextView = (TextView) view.findViewById(R.id.together_item_date);
    }
}
