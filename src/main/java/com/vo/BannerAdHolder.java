package com.vo;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

/**
 * Ad row of the post and comment lists. layout starts empty; the adapter moves the shared banner
 * AdView into it.
 */
public class BannerAdHolder extends RecyclerView.ViewHolder {

    public LinearLayout layout;

    public BannerAdHolder(View view) {
        super(view);
        layout = view.findViewById(R.id.banner_ad_view_item_layout);
    }
}
