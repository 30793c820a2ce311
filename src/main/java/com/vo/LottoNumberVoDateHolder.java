/*
 * Holds the one TextView of a date row, looked up once when the holder is created, so an adapter
 * can set its text on each bind.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class LottoNumberVoDateHolder extends RecyclerView.ViewHolder {

    public TextView dateTextView;

    public LottoNumberVoDateHolder(@NonNull View itemView) {
        super(itemView);
        dateTextView = itemView.findViewById(R.id.drawing_result_date_item_text_view);
    }
}
