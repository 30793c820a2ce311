/*
 * Finds the order, name, date and remove views of one blocked-user row once, in the constructor,
 * and keeps them for the adapter. Each bind then sets text and click handlers on these fields
 * instead of searching the row again.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

/**
 * Each field is assigned once and is null when the row layout has no view with its id.
 */
public class BlackListVoContentHolder extends RecyclerView.ViewHolder {
    public TextView orderTextView;
    public TextView nameTextView;
    public TextView dateTextView;
    public ImageView removeImageView;

    public BlackListVoContentHolder(@NonNull View itemView) {
        super(itemView);
        orderTextView = itemView.findViewById(R.id.activity_black_list_content_item_order_text_view);
        nameTextView = itemView.findViewById(R.id.activity_black_list_content_item_name_text_view);
        dateTextView = itemView.findViewById(R.id.activity_black_list_content_item_date_text_view);
        removeImageView = itemView.findViewById(R.id.activity_black_list_content_item_remove_image_view);
    }
}
