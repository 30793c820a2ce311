/*
 * Caches the draw-number view, twelve number views and a count view for one list row. All are
 * looked up once in the constructor from the given view.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class NeighborVoContentHolder extends RecyclerView.ViewHolder {

    public TextView drwNoTextView;
    /**
     * The twelve number views are separate fields rather than a list, so binding code must name
     * each one. numTextViewN is bound to the id neighbor_item_num_N for N from 1 to 12.
     */
    public TextView numTextView1;
    public TextView numTextView2;
    public TextView numTextView3;
    public TextView numTextView4;
    public TextView numTextView5;
    public TextView numTextView6;
    public TextView numTextView7;
    public TextView numTextView8;
    public TextView numTextView9;
    public TextView numTextView10;
    public TextView numTextView11;
    public TextView numTextView12;
    /**
     * Stays null if the inflated layout has no neighbor_item_count view.
     */
    public TextView countTextView;

    /**
     * The lookups search only the given view's subtree, so it must be the inflated row root.
     */
    public NeighborVoContentHolder(View view) {
        super(view);
        drwNoTextView = view.findViewById(R.id.neighbor_item_drw_no);
        numTextView1 = view.findViewById(R.id.neighbor_item_num_1);
        numTextView2 = view.findViewById(R.id.neighbor_item_num_2);
        numTextView3 = view.findViewById(R.id.neighbor_item_num_3);
        numTextView4 = view.findViewById(R.id.neighbor_item_num_4);
        numTextView5 = view.findViewById(R.id.neighbor_item_num_5);
        numTextView6 = view.findViewById(R.id.neighbor_item_num_6);
        numTextView7 = view.findViewById(R.id.neighbor_item_num_7);
        numTextView8 = view.findViewById(R.id.neighbor_item_num_8);
        numTextView9 = view.findViewById(R.id.neighbor_item_num_9);
        numTextView10 = view.findViewById(R.id.neighbor_item_num_10);
        numTextView11 = view.findViewById(R.id.neighbor_item_num_11);
        numTextView12 = view.findViewById(R.id.neighbor_item_num_12);
        countTextView = view.findViewById(R.id.neighbor_item_count);
    }
}
