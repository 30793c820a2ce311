/*
 * Keeps the row's root_view LinearLayout, looked up once at construction, so later code can use
 * that layout without searching for it again.
 */
package com.vo;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class NotAppearNumberVo2ContentHolder extends RecyclerView.ViewHolder {
    public LinearLayout rootView;
    public NotAppearNumberVo2ContentHolder(View view) {
        super(view);
        rootView = view.findViewById(R.id.root_view);
    }
}
