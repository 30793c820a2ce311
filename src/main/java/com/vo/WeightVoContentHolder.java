/*
 * Looks up one weight row's slider and three text views once, when the holder is built, and keeps
 * them in public fields for the adapter to fill.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.google.android.material.slider.Slider;

public class WeightVoContentHolder extends RecyclerView.ViewHolder {
    public Slider slider;
    public TextView drwNoTextView;
    public TextView percentTextView;
    public TextView countTextView;

    /**
     * The view must contain all four ids; findViewById returns null for a missing one, leaving
     * that field null.
     */
    public WeightVoContentHolder(View view) {
        super(view);
        drwNoTextView = view.findViewById(R.id.weight_generator_item_drw_no_text_view);
        slider = view.findViewById(R.id.weight_generator_item_slider);
        percentTextView = view.findViewById(R.id.weight_generator_item_percent_text_view);
        countTextView = view.findViewById(R.id.weight_generator_item_count_text_view);
    }
}
