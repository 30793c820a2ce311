package com.vo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loading row shown at the end of the post list while the next page loads; nothing to bind.
 */
public class ProgressLoadingHolder extends RecyclerView.ViewHolder {

    public ProgressLoadingHolder(View view) {
        super(view);
    }
}
