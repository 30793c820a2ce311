/*
 * Holds a title row: its main text label and its option label are looked up once, when the holder
 * is created, and kept in public fields.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class NotAppearNumberVo2TitleHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public TextView optionTextView;

    public NotAppearNumberVo2TitleHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.not_appear_title_item_text);
        optionTextView = view.findViewById(R.id.not_appear_title_item_option_text);
    }
}
