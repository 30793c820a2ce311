/*
 * Wraps a row view that has no child lookups, since nothing in it is bound.
 */
package com.vo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ThickDividerHolder extends RecyclerView.ViewHolder {
    public ThickDividerHolder(View view) {
        super(view);
    }
}
