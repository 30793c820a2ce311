/*
 * Caches the name, address, phone, marker image and divider views for one content row of the
 * bottom-sheet list, all looked up once in the constructor from the given view.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class NewFirstMarketVoContentHolder extends RecyclerView.ViewHolder {

    public TextView nameTextView;
    public TextView addressTextView;
    public TextView telTextView;
    public ImageView markerImageView;
    /**
     * Typed as plain View, so any view class at this id works.
     */
    public View dividerView;

    public NewFirstMarketVoContentHolder(View view) {
        super(view);
        nameTextView = view.findViewById(R.id.bottom_sheet_top_list_content_item_name);
        addressTextView = view.findViewById(R.id.bottom_sheet_top_list_content_item_address);
        telTextView = view.findViewById(R.id.bottom_sheet_top_list_content_item_tel);
        markerImageView = view.findViewById(R.id.bottom_sheet_top_list_content_item_marker);
        dividerView = view.findViewById(R.id.bottom_sheet_top_list_content_item_divider);
    }
}
