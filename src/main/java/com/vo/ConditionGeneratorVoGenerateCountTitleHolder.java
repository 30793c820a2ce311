/*
 * Title row holder with no view fields; it only passes itemView to the base ViewHolder.
 */
package com.vo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ConditionGeneratorVoGenerateCountTitleHolder  extends RecyclerView.ViewHolder {

    public ConditionGeneratorVoGenerateCountTitleHolder(@NonNull View itemView) {
        super(itemView);
    }
}
