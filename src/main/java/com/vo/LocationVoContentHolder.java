/*
 * Finds the town name, village name and divider views of one CONTENT row of the town picker once,
 * in the constructor. The adapter binds a LocationVo to these fields without searching the row
 * again.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class LocationVoContentHolder extends RecyclerView.ViewHolder {
    public TextView nameTextView;
    public TextView liNameTextView;
    /**
     * Declared as a plain View, so any widget can sit under this id.
     */
    public View dividerView;

    public LocationVoContentHolder(@NonNull View itemView) {
        super(itemView);
        nameTextView = itemView.findViewById(R.id.activity_location_content_item_name_text_view);
        liNameTextView = itemView.findViewById(R.id.activity_location_content_item_li_name_text_view);
        dividerView = itemView.findViewById(R.id.activity_location_content_item_divider_view);
    }
}
