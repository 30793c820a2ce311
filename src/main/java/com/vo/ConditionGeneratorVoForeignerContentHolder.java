/*
 * Holds the single SwitchCompat of a content row, found once by id. The layout element must be a
 * SwitchCompat, or assigning it throws ClassCastException.
 */
package com.vo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoForeignerContentHolder extends RecyclerView.ViewHolder {

    public SwitchCompat includeSwitch;

    public ConditionGeneratorVoForeignerContentHolder(@NonNull View itemView) {
        super(itemView);

        includeSwitch = itemView.findViewById(R.id.condition_generator_foreigner_content_item_switch);
    }
}
