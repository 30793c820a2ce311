/*
 * Caches the views of a dual row once at construction: the draw number, seven number views in an
 * array, a count view and an image view. An adapter can then fill the numbers in a loop and bind
 * the count and image on each bind.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class DualVoContentHolder extends RecyclerView.ViewHolder {
    public TextView drwNoTextView;
    public TextView[] drwtNoTextViewArr;
    public TextView countTextView;

    public ImageView addImageView;

    public DualVoContentHolder(@NonNull View itemView) {
        super(itemView);
        drwNoTextView = itemView.findViewById(R.id.dual_item_drw_no);

        // Indices 0 to 5 hold dual_item_drwt_1 to dual_item_drwt_6 and index 6 holds
        // dual_item_bnus, so a seven-element source array can fill it index for index.
        drwtNoTextViewArr = new TextView[7];
        drwtNoTextViewArr[0] = itemView.findViewById(R.id.dual_item_drwt_1);
        drwtNoTextViewArr[1] = itemView.findViewById(R.id.dual_item_drwt_2);
        drwtNoTextViewArr[2] = itemView.findViewById(R.id.dual_item_drwt_3);
        drwtNoTextViewArr[3] = itemView.findViewById(R.id.dual_item_drwt_4);
        drwtNoTextViewArr[4] = itemView.findViewById(R.id.dual_item_drwt_5);
        drwtNoTextViewArr[5] = itemView.findViewById(R.id.dual_item_drwt_6);
        drwtNoTextViewArr[6] = itemView.findViewById(R.id.dual_item_bnus);

        countTextView = itemView.findViewById(R.id.dual_count_text_view);

        addImageView = itemView.findViewById(R.id.dual_add_image_view);
    }
}
