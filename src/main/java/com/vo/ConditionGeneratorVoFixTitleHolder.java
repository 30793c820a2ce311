/*
 * Caches a title row's label, an info label, and two TextViews used as buttons, one bound to the
 * all_remove id and one to manage. Each is looked up once in the constructor.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoFixTitleHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    /**
     * Assigned from the all_remove id, so it is the remove-all control despite its shorter name.
     */
    public TextView removeButton;
    public TextView manageButton;
    public TextView infoTextView;

    public ConditionGeneratorVoFixTitleHolder(@NonNull View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.condition_generator_fix_out_title_item_text_view);
        removeButton = itemView.findViewById(R.id.condition_generator_fix_out_title_item_all_remove);
        manageButton = itemView.findViewById(R.id.condition_generator_fix_out_title_item_manage);
        infoTextView = itemView.findViewById(R.id.condition_generator_fix_out_title_item_info_text_view);
    }
}
