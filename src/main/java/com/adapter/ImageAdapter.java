/*
 * Shows a list of image strings loaded with Glide. Each row's remove icon asks PostPostActivity's
 * static instance to remove that string and then persist the image list. The adapter issues no
 * notify call of its own, so any refresh after removal depends on the activity.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.PostPostActivity;
import com.bumptech.glide.Glide;
import com.vo.ImageHolder;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int contentLayoutId;

    private List<String> list;

    public ImageAdapter(int layoutId, List<String> list, Context context) {
        this.contentLayoutId = layoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
        ImageHolder holder = new ImageHolder(v);

        // Listeners are set once per created holder and find the row's position when clicked.
        setOnClickListeners(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageHolder mHolder = (ImageHolder)holder;

        // The Glide request is bound to the item view and center-cropped into the image view.
        Glide.with(mHolder.itemView).load(list.get(position)).centerCrop().into(mHolder.imageView);
    }

    private void setOnClickListeners(ImageHolder holder) {
        holder.removeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PostPostActivity._PostPostActivity != null) {
                    // NO_POSITION is returned while the holder has no current adapter position,
                    // for example after its row was removed, so the click is ignored.
                    int position = holder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The entry is removed by its string value, then the updated list is saved to
                    // shared preferences.
                    PostPostActivity._PostPostActivity.removeList(list.get(position));

                    PostPostActivity._PostPostActivity.savePrefImageUrlList();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
