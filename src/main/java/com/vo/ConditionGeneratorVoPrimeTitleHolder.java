/*
 * Caches the text view of a prime number title row when the holder is built, so an adapter can
 * change the title text on each bind.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoPrimeTitleHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public ConditionGeneratorVoPrimeTitleHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.condition_generator_prime_number_title_item_text_view);
    }
}
