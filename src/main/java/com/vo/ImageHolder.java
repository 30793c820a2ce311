package com.vo;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

/**
 * One picked image of the post editor, with the icon that removes it.
 */
public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public ImageView removeImageView;

    public ImageHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.image_item_image_view);
        removeImageView = view.findViewById(R.id.image_item_remove_image_view);
    }
}
