/*
 * Caches the single text view of an odd/even content row when the holder is built, so an adapter's
 * bind step only has to set its text.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoOddEvenContentHolder extends RecyclerView.ViewHolder {
    public TextView oddEventCountTextView;
    public ConditionGeneratorVoOddEvenContentHolder(@NonNull View itemView) {
        super(itemView);
        oddEventCountTextView = itemView.findViewById(R.id.condition_generator_odd_even_content_item_text_view);
    }
}
