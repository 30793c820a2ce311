/*
 * Caches the single title text view of a market-list title row, resolved once at holder creation
 * so each bind only sets its text.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class FirstMarketVoTitleHolder extends RecyclerView.ViewHolder {
    public TextView titleTextView;

    public FirstMarketVoTitleHolder(@NonNull View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.first_market_item_title_text_view);
    }
}
