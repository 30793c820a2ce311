package com.vo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider row of the profile list; nothing to bind.
 */
public class DividerHolder extends RecyclerView.ViewHolder {

    public DividerHolder(View view) {
        super(view);
    }
}
