/*
 * Wraps a prev exception title row that binds no views, giving an adapter a distinct holder type
 * for it.
 */
package com.vo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ConditionGeneratorVoPrevExceptionTitleHolder extends RecyclerView.ViewHolder {
    public ConditionGeneratorVoPrevExceptionTitleHolder(@NonNull View itemView) {
        super(itemView);
    }
}
