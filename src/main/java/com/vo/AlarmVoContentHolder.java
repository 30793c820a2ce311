/*
 * Finds the five views of one alarm row once, when the holder is built, and keeps them in public
 * fields. The adapter can then bind each AlarmVo by setting these views directly, with no further
 * lookups in the row's view tree.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

/**
 * One comment alarm row: the commenter's profile image, title, body, date and the delete icon
 * shown in edit mode.
 */
public class AlarmVoContentHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView titleTextView;
    public TextView bodyTextView;
    public TextView dateTextView;
    public ImageView deleteImageView;

    public AlarmVoContentHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.activity_alarm_content_item_image_view);
        titleTextView = view.findViewById(R.id.activity_alarm_content_item_title_text_view);
        bodyTextView = view.findViewById(R.id.activity_alarm_content_item_body_text_view);
        dateTextView = view.findViewById(R.id.activity_alarm_content_item_date_text_view);
        // Any of these fields is null if the inflated layout lacks that id, so this holder must be
        // built from the alarm content item layout.
        deleteImageView = view.findViewById(R.id.activity_alarm_content_item_delete_image_view);
    }
}
