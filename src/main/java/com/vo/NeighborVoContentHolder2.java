/*
 * Caches a number view, a percent view and a progress bar for one list row, all looked up once in
 * the constructor.
 */
package com.vo;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class NeighborVoContentHolder2 extends RecyclerView.ViewHolder {

    public TextView numTextView;
    /**
     * The view with id neighbor_item_progress_bar must be a ProgressBar, or the cast on assignment
     * throws.
     */
    public ProgressBar progressBar;
    public TextView percentTextView;

    public NeighborVoContentHolder2(View view) {
        super(view);
        numTextView = view.findViewById(R.id.neighbor_item_neighbor_num);
        percentTextView = view.findViewById(R.id.neighbor_item_neighbor_percent);
        progressBar = view.findViewById(R.id.neighbor_item_progress_bar);
    }
}
