/*
 * Looks up the sum title row's label and the two text views that the fields name as the init and
 * manage buttons. Because this happens once at construction, an adapter can set the label and
 * attach click handlers to both views each time it binds.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoSumTitleHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public TextView initButton;
    public TextView manageButton;

    public ConditionGeneratorVoSumTitleHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.condition_generator_sum_title_item_text_view);
        initButton = itemView.findViewById(R.id.condition_generator_sum_title_item_init);
        manageButton = itemView.findViewById(R.id.condition_generator_sum_title_item_manage);
    }
}
