/*
 * Each bound page starts a Glide bitmap load into a target that both shows the image and records
 * the bitmap under that page's position. getBitmap reads that record back for the activity.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ViewPager2 pages of PostImageActivity, one image URL per page. The bitmap of each page is kept
 * once Glide has loaded it, so the activity can save the page shown.
 */
public class PostImageAdapter extends RecyclerView.Adapter<PostImageAdapter.PostImageHolder> {
    private Context context;
    private List<String> list;
    /**
     * Keyed by adapter position. An entry appears only after its page has been bound and loaded,
     * and a later load for the same position replaces it.
     */
    private Map<Integer, Bitmap> bitmapMap = new HashMap<>();

    public PostImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public PostImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_post_image_item, parent, false);
        return new PostImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostImageHolder holder, int position) {
        // position is captured by the target, so the bitmap is filed under the page that asked for
        // it even if it arrives after that page has scrolled away.
        Glide.with(context).asBitmap().load(list.get(position)).into(new BitmapImageViewTarget(holder.imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The super call puts the bitmap into the ImageView; the map keeps a reference to
                // it for saving.
                super.onResourceReady(resource, transition);
                bitmapMap.put(position, resource);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Null while the page's image has not loaded (or failed to).
     */
    public Bitmap getBitmap(int position) {
        return bitmapMap.get(position);
    }

    public static class PostImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public PostImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.activity_post_image_item_image_view);
        }
    }
}
