/*
 * Looks up four text views of the out title row once: a label, an info line, and the two views
 * that the fields name as the manage and remove-all buttons. This lets an adapter set their text
 * and attach listeners on each bind without searching the layout.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoOutTitleHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public TextView manageButton;
    public TextView infoTextView;
    public TextView removeButton;

    public ConditionGeneratorVoOutTitleHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.condition_generator_fix_out_title_item_text_view);
        removeButton = itemView.findViewById(R.id.condition_generator_fix_out_title_item_all_remove);
        manageButton = itemView.findViewById(R.id.condition_generator_fix_out_title_item_manage);
        infoTextView = itemView.findViewById(R.id.condition_generator_fix_out_title_item_info_text_view);
    }
}
