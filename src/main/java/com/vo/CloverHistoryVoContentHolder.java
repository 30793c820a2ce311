/*
 * Finds the four text views of one clover purchase row once and keeps them in public fields. The
 * adapter fills them from a CloverHistoryVo on each bind without searching the row again.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

/**
 * One clover purchase row: purchased count, remaining count, price and date.
 */
public class CloverHistoryVoContentHolder extends RecyclerView.ViewHolder {

    public TextView purchaseCountTextView;
    public TextView remainCountTextView;
    public TextView priceTextView;
    public TextView dateTextView;

    /**
     * Every lookup here uses the ids of the my-clover-history content item, so the holder must be
     * created from that layout or the fields come back null.
     */
    public CloverHistoryVoContentHolder(View view) {
        super(view);
        purchaseCountTextView = view.findViewById(R.id.fragment_my_clover_history_content_item_purchase_count_text_view);
        remainCountTextView = view.findViewById(R.id.fragment_my_clover_history_content_item_remain_count_text_view);
        priceTextView = view.findViewById(R.id.fragment_my_clover_history_content_item_price_text_view);
        dateTextView = view.findViewById(R.id.fragment_my_clover_history_content_item_date_text_view);
    }
}
