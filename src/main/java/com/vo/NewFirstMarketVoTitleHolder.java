/*
 * Caches the one text view of a bottom-sheet list title row, looked up once in the constructor.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class NewFirstMarketVoTitleHolder extends RecyclerView.ViewHolder {

    /**
     * Stays null if the row layout lacks bottom_sheet_top_list_title_item_rank.
     */
    public TextView rankTextView;

    public NewFirstMarketVoTitleHolder(View view) {
        super(view);
        rankTextView = view.findViewById(R.id.bottom_sheet_top_list_title_item_rank);
    }
}
