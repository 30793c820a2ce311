/*
 * Caches the one text view of a high/low content row when the holder is built, so each adapter
 * bind only sets its text instead of searching the layout again.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoHighLowContentHolder extends RecyclerView.ViewHolder {
    public TextView lowHighTextView;
    public ConditionGeneratorVoHighLowContentHolder(@NonNull View itemView) {
        super(itemView);
        lowHighTextView = itemView.findViewById(R.id.condition_generator_low_high_content_item_text_view);
    }
}
