/*
 * Caches the SwitchCompat of a prev exception content row, so an adapter can set its checked state
 * and attach a change listener on each bind without looking it up again.
 */
package com.vo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ConditionGeneratorVoPrevExceptionContentHolder extends RecyclerView.ViewHolder {
    public SwitchCompat prevExceptionSwitch;

    public ConditionGeneratorVoPrevExceptionContentHolder(@NonNull View itemView) {
        super(itemView);
        prevExceptionSwitch = itemView.findViewById(R.id.condition_generator_prev_exception_content_item_switch);
    }
}
