/*
 * Holds one RecyclerView row and looks up its ball label and its three drwtNo labels once, when
 * the holder is built. Binding code then sets their text through the public fields without
 * searching the view tree again.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class NextVoContentHolder extends RecyclerView.ViewHolder {
    public TextView ballTextView;
    public TextView drwtNo1TextView;
    public TextView drwtNo2TextView;
    public TextView drwtNo3TextView;
    public NextVoContentHolder(View view) {
        super(view);
        ballTextView = view.findViewById(R.id.next_analysis_content_item_ball_text_view);
        drwtNo1TextView = view.findViewById(R.id.next_analysis_content_item_drwt_no_text_view_1);
        drwtNo2TextView = view.findViewById(R.id.next_analysis_content_item_drwt_no_text_view_2);
        drwtNo3TextView = view.findViewById(R.id.next_analysis_content_item_drwt_no_text_view_3);
    }
}
