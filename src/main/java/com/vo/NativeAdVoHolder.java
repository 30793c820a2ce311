/*
 * Wraps a row view without caching any children; callers reach them through itemView.
 */
package com.vo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NativeAdVoHolder extends RecyclerView.ViewHolder {

    public NativeAdVoHolder(View view) {
        super(view);
    }
}
