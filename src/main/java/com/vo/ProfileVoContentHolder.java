/*
 * Finds the text and image views of one CONTENT row of the profile screen once. The adapter then
 * sets the title and icon for the row's kind on each bind.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ProfileVoContentHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView imageView;

    public ProfileVoContentHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.fragment_profile_content_item_text_view);
        imageView = itemView.findViewById(R.id.fragment_profile_content_item_image_view);
    }
}
