/*
 * Finds the six text views of one need-list request row once and keeps them in public fields. The
 * adapter binds a CONTENT NeedListVo to them on each pass. An EMPTY row carries nulls and must not
 * be bound through this holder as if it had text.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

/**
 * One request row of the need list: order number, title, content, date, progress label and the
 * developer's response.
 */
public class NeedListVoContentHolder extends RecyclerView.ViewHolder {

    public TextView orderTextView;
    public TextView titleTextView;
    public TextView contentTextView;
    public TextView dateTextView;
    public TextView progressRateTextView;
    public TextView responseTextView;

    /**
     * Each field is null if the inflated view lacks its id. The holder must therefore be created
     * from the need-list content item layout, not from the empty-row layout.
     */
    public NeedListVoContentHolder(View view) {
        super(view);
        orderTextView = view.findViewById(R.id.activity_need_list_content_item_order_text_view);
        titleTextView = view.findViewById(R.id.activity_need_list_content_item_title_text_view);
        contentTextView = view.findViewById(R.id.activity_need_list_content_item_content_text_view);
        dateTextView = view.findViewById(R.id.activity_need_list_content_item_date_text_view);
        progressRateTextView = view.findViewById(R.id.activity_need_list_content_item_progress_rate_text_view);
        responseTextView = view.findViewById(R.id.activity_need_list_content_item_response_text_view);
    }
}
