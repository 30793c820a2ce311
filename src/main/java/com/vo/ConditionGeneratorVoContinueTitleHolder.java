/*
 * Keeps a title row's label and two TextViews used as init and manage buttons. Each is found once
 * by id in the constructor, so binding can reach them without searching the view tree again.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoContinueTitleHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    public TextView initButton;
    public TextView manageButton;

    public ConditionGeneratorVoContinueTitleHolder(@NonNull View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.condition_generator_continue_title_item_text_view);
        initButton = itemView.findViewById(R.id.condition_generator_continue_title_item_init);
        manageButton = itemView.findViewById(R.id.condition_generator_continue_title_item_manage);
    }
}
