/*
 * Finds the single text view of a TITLE row of the profile screen once, so the adapter can set the
 * section title on each bind.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ProfileVoTitleHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public ProfileVoTitleHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.fragment_profile_title_item_text_view);
    }
}
