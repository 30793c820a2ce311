/*
 * Keeps the select row's LinearLayout, found by the first_market_item_more ID, so binding code can
 * attach behavior to it.
 */
package com.vo;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class FirstMarketVoSelectHolder extends RecyclerView.ViewHolder {
    public LinearLayout selectLayout;

    public FirstMarketVoSelectHolder(@NonNull View itemView) {
        super(itemView);
        selectLayout = itemView.findViewById(R.id.first_market_item_more);
    }
}
