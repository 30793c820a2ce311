/*
 * Caches the number label, progress bar and percent label of one accumulation row, each resolved
 * once per holder.
 */
package com.vo;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class GungSuAccuVoContentHolder extends RecyclerView.ViewHolder {
    public TextView gungSuNoTextView;
    /**
     * ProgressBar progress is an int, so the double percent has to be converted before it is set.
     */
    public ProgressBar progressBar;
    public TextView percentTextView;

    public GungSuAccuVoContentHolder(@NonNull View itemView) {
        super(itemView);
        gungSuNoTextView = itemView.findViewById(R.id.gung_su_accu_item_drw_no_text_view);
        progressBar = itemView.findViewById(R.id.gung_su_accu_item_progress_bar);
        percentTextView = itemView.findViewById(R.id.gung_su_accu_item_gung_su_accu_text_view);
    }
}
