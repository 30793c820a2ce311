/*
 * Holds the single text view of a title row, looked up once when the holder is built, so binding
 * code can set its text without searching the view tree.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class SpectrumGeneratorVoTitleHolder extends RecyclerView.ViewHolder {
    public TextView generateCountTextView;

    public SpectrumGeneratorVoTitleHolder(View view) {
        super(view);
        generateCountTextView = (TextView) view.findViewById(R.id.spectrum_generator_title_item_text_view);
    }
}
