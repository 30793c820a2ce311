/*
 * Caches the child views of a header row: draw-number navigation images, the draw number and date,
 * six numbers, a bonus number, result and term text, a QR image and a detail image. Each of the
 * seventeen fields is looked up once in the constructor from the given view.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class MyLottoNumberVoTitleHolder extends RecyclerView.ViewHolder {

    public LinearLayout drwNoLayout;
    /**
     * The prev and next image views live in the same row as drwNoLayout. Click handling for them
     * is attached elsewhere, through these references.
     */
    public ImageView prevImageView;
    public ImageView nextImageView;
    public TextView drwNoTextView;
    public TextView dateTextView;
    public TextView number1TextView;
    public TextView number2TextView;
    public TextView number3TextView;
    public TextView number4TextView;
    public TextView number5TextView;
    public TextView number6TextView;
    public TextView resultTextView;
    public TextView termTextView;
    /**
     * Looked up by the id my_lotto_title_item_bonus_number, which spells out the word the field
     * name shortens.
     */
    public TextView bnusNoTextView;
    public ImageView qrImageView;
    /**
     * Both LinearLayout fields must point at LinearLayout views in the layout, or the cast on
     * assignment throws.
     */
    public LinearLayout resultLayout;
    public ImageView detailImageView;

    public MyLottoNumberVoTitleHolder(View view) {
        super(view);
        drwNoTextView = view.findViewById(R.id.my_lotto_title_item_drw_no_text_view);
        dateTextView = view.findViewById(R.id.my_lotto_title_item_date_text_view);
        drwNoLayout = view.findViewById(R.id.my_lotto_title_item_drw_no_layout);
        number1TextView = view.findViewById(R.id.my_lotto_title_item_1_number);
        number2TextView = view.findViewById(R.id.my_lotto_title_item_2_number);
        number3TextView = view.findViewById(R.id.my_lotto_title_item_3_number);
        number4TextView = view.findViewById(R.id.my_lotto_title_item_4_number);
        number5TextView = view.findViewById(R.id.my_lotto_title_item_5_number);
        number6TextView = view.findViewById(R.id.my_lotto_title_item_6_number);
        resultTextView = view.findViewById(R.id.my_lotto_title_item_result_text_view);
        termTextView = view.findViewById(R.id.my_lotto_title_item_term_text_view);
        bnusNoTextView = view.findViewById(R.id.my_lotto_title_item_bonus_number);
        prevImageView = view.findViewById(R.id.my_lotto_title_item_drw_no_prev_image_view);
        nextImageView = view.findViewById(R.id.my_lotto_title_item_drw_no_next_image_view);
        qrImageView = view.findViewById(R.id.my_lotto_title_item_qr_image_view);
        resultLayout = view.findViewById(R.id.my_lotto_title_item_result_layout);
        detailImageView = view.findViewById(R.id.my_lotto_title_item_detail_image_view);
    }
}
