/*
 * Looks up the child views of one row once, when the holder is created, so binding code can reach
 * them through public fields instead of searching the view tree each time.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class PrimeNumberVoContentHolder extends RecyclerView.ViewHolder {
    public TextView drwNoTextView;
    public TextView[] drwtNoTextViewArr;
    public TextView countTextView;
    public ImageView addImageView;

    public PrimeNumberVoContentHolder(View view) {
        super(view);
        // Each findViewById returns null if the inflated layout has no view with that id, and the
        // problem surfaces only when the field is first used.
        drwNoTextView = view.findViewById(R.id.prime_number_item_drw_no);

        // Seven slots filled in id order: indices 0 to 5 take drwt_1 to drwt_6 and index 6 takes
        // bnus. Code that fills them in a loop must supply seven values, or the remaining labels
        // keep their old text.
        drwtNoTextViewArr = new TextView[7];
        drwtNoTextViewArr[0] = view.findViewById(R.id.prime_number_item_drwt_1);
        drwtNoTextViewArr[1] = view.findViewById(R.id.prime_number_item_drwt_2);
        drwtNoTextViewArr[2] = view.findViewById(R.id.prime_number_item_drwt_3);
        drwtNoTextViewArr[3] = view.findViewById(R.id.prime_number_item_drwt_4);
        drwtNoTextViewArr[4] = view.findViewById(R.id.prime_number_item_drwt_5);
        drwtNoTextViewArr[5] = view.findViewById(R.id.prime_number_item_drwt_6);
        drwtNoTextViewArr[6] = view.findViewById(R.id.prime_number_item_bnus);

        countTextView = view.findViewById(R.id.prime_number_count_text_view);
        addImageView = view.findViewById(R.id.prime_number_add_image_view);
    }
}
