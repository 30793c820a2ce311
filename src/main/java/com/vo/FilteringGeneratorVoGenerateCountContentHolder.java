/*
 * Keeps the one text view of a generate-count content row, resolved once at creation so that each
 * bind can update the count text directly.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class FilteringGeneratorVoGenerateCountContentHolder extends RecyclerView.ViewHolder{
    public TextView generateCountTextView;
    public FilteringGeneratorVoGenerateCountContentHolder(@NonNull View itemView) {
        super(itemView);
        generateCountTextView = itemView.findViewById(R.id.filtering_generator_generate_count_content_item_text_view);
    }
}
