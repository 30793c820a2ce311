/*
 * Wraps an odd/even title row that binds no views, giving an adapter a distinct holder type for
 * it.
 */
package com.vo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ConditionGeneratorVoOddEvenTitleHolder extends RecyclerView.ViewHolder {
    public ConditionGeneratorVoOddEvenTitleHolder(@NonNull View itemView) {
        super(itemView);
    }
}
