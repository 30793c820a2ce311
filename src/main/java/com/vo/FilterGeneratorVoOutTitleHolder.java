/*
 * Holds the heading text view plus two more text views whose IDs mark them as all-remove and
 * manage controls for the out-section title row. No listeners are attached here, so whatever binds
 * this holder must set them.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class FilterGeneratorVoOutTitleHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public TextView removeButton;
    public TextView manageButton;

    public FilterGeneratorVoOutTitleHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.filtering_generator_fix_out_title_item_text_view);
        removeButton = itemView.findViewById(R.id.filtering_generator_fix_out_title_item_all_remove);
        manageButton = itemView.findViewById(R.id.filtering_generator_fix_out_title_item_manage);
    }
}
