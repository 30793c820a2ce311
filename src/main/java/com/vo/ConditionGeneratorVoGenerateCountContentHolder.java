/*
 * Keeps the one TextView that shows the generation count in a content row, looked up once by id
 * when the holder is created.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoGenerateCountContentHolder extends RecyclerView.ViewHolder {

    public TextView generateCountTextView;

    public ConditionGeneratorVoGenerateCountContentHolder(@NonNull View itemView) {
        super(itemView);

        generateCountTextView = itemView.findViewById(R.id.condition_generator_generate_count_content_item_text_view);
    }
}
