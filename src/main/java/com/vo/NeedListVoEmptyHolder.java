/*
 * Wraps a row view with no cached children, so binding it needs no lookups.
 */
package com.vo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NeedListVoEmptyHolder extends RecyclerView.ViewHolder {

    public NeedListVoEmptyHolder(View view) {
        super(view);
    }
}
