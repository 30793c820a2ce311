/*
 * Caches the number label, progress bar and frequency label of one frequency row, so binding code
 * can fill all three without view lookups.
 */
package com.vo;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class FrequencyNumberVoContentHolder extends RecyclerView.ViewHolder{
    public TextView drwNoTextView;
    /**
     * ProgressBar progress is an int, so a float frequency or percent must be converted before it
     * is set.
     */
    public ProgressBar progressBar;
    public TextView frequencyNumberTextView;

    public FrequencyNumberVoContentHolder(@NonNull View itemView) {
        super(itemView);
        drwNoTextView = itemView.findViewById(R.id.frequency_number_item_drw_no_text_view);
        progressBar = itemView.findViewById(R.id.frequency_number_item_progress_bar);
        frequencyNumberTextView = itemView.findViewById(R.id.frequency_number_item_frequency_number_text_view);
    }
}
