/*
 * Finds the row's root_view LinearLayout once and exposes it. Being a distinct holder class, it
 * lets a list tell these rows apart by type.
 */
package com.vo;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class NotAppearNumberVo2ContentHolder3 extends RecyclerView.ViewHolder {
    public LinearLayout rootView;
    public NotAppearNumberVo2ContentHolder3(View view) {
        super(view);
        rootView = view.findViewById(R.id.root_view);
    }
}
