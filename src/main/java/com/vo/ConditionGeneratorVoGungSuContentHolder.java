/*
 * Keeps the one TextView of this content row, found once by its
 * condition_generator_gung_su_content_item_text_view id; it is null if the layout lacks that id.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoGungSuContentHolder extends RecyclerView.ViewHolder {

    public TextView gungSuTextView;

    public ConditionGeneratorVoGungSuContentHolder(@NonNull View itemView) {
        super(itemView);

        gungSuTextView = itemView.findViewById(R.id.condition_generator_gung_su_content_item_text_view);
    }
}
