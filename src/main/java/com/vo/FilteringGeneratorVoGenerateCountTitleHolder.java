/*
 * Keeps no view references, so a binder can reach this title row only through itemView.
 */
package com.vo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FilteringGeneratorVoGenerateCountTitleHolder extends RecyclerView.ViewHolder {
    public FilteringGeneratorVoGenerateCountTitleHolder(@NonNull View itemView) {
        super(itemView);
    }
}
