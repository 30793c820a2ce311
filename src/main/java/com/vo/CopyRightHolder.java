package com.vo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CopyRightHolder extends RecyclerView.ViewHolder {
    public CopyRightHolder(@NonNull View itemView) {
        super(itemView);
    }
}
