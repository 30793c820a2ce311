/*
 * Caches the single text view of a second header row layout.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class MyLottoNumberVoTitleHolder2 extends RecyclerView.ViewHolder {

    /**
     * Stays null if the row layout has no activity_my_lotto_title_item_2_text_view.
     */
    public TextView textView;

    public MyLottoNumberVoTitleHolder2(View view) {
        super(view);
        textView = view.findViewById(R.id.activity_my_lotto_title_item_2_text_view);
    }
}
