/*
 * Ad row holder that caches no views; any ad content has to be reached through itemView.
 */
package com.vo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GambleAddictTestVoAdHolder extends RecyclerView.ViewHolder{

    public GambleAddictTestVoAdHolder(@NonNull View itemView) {
        super(itemView);
    }
}
