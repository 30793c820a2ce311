/*
 * Caches the title and body text views of a dream content row once, so an adapter can set both
 * texts on each bind without looking them up again.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class DreamVoContentHolder extends RecyclerView.ViewHolder {
    public TextView titleTextView;
    public TextView bodyTextView;

    public DreamVoContentHolder(@NonNull View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.activity_dream_content_item_title_text_view);
        bodyTextView = itemView.findViewById(R.id.activity_dream_content_item_body_text_view);
    }
}
