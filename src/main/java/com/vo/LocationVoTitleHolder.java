/*
 * Finds the single text view of a TITLE row of the town picker once, so the adapter can set the
 * section name on each bind.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class LocationVoTitleHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public LocationVoTitleHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.activity_location_title_item_text_view);
    }
}
