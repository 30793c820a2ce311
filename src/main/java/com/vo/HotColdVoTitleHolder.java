/*
 * Holds the title and info TextViews of one list row, looked up once when the holder is built, so
 * an adapter can set their text on each bind without searching again.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class HotColdVoTitleHolder extends RecyclerView.ViewHolder {

    public TextView titleTextView;
    public TextView infoTextView;

    public HotColdVoTitleHolder(@NonNull View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.hot_cold_item_title);
        infoTextView = itemView.findViewById(R.id.hot_cold_item_info);
    }
}
