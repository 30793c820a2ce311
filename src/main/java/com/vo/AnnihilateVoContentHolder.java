/*
 * Caches one row's draw-number text, five indexed text views and an image view, all found once at
 * construction.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class AnnihilateVoContentHolder extends RecyclerView.ViewHolder {

    public TextView drwNoTextView;

    public TextView[] appearTextViewArr;

    public ImageView imageView;

    public AnnihilateVoContentHolder(View view) {
        super(view);

        drwNoTextView = view.findViewById(R.id.annihilate_item_drw_no);

        // Exactly five slots: index 0 holds annihilate_item_1 through index 4 holding
        // annihilate_item_5, so any index used on it must stay within 0 to 4.
        appearTextViewArr = new TextView[5];

        appearTextViewArr[0] = view.findViewById(R.id.annihilate_item_1);
        appearTextViewArr[1] = view.findViewById(R.id.annihilate_item_2);
        appearTextViewArr[2] = view.findViewById(R.id.annihilate_item_3);
        appearTextViewArr[3] = view.findViewById(R.id.annihilate_item_4);
        appearTextViewArr[4] = view.findViewById(R.id.annihilate_item_5);
        
        imageView = view.findViewById(R.id.annihilate_image_view);
        
    }
}
