/*
 * Caches the child views of one saved-number row so an adapter can fill the rank, time, six
 * numbers, amount, order and summary fields without repeated lookups. Every one of the twenty
 * public fields is assigned once in the constructor from the given row view. A field stays null if
 * the layout lacks its id.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class MyLottoNumberVoHolder extends RecyclerView.ViewHolder {

    public TextView rankTextView;
    public TextView timeTextView;
    public TextView fromTagTextView;
    public ImageView moreImageView;
    public TextView number1TextView;
    public TextView number2TextView;
    public TextView number3TextView;
    public TextView number4TextView;
    public TextView number5TextView;
    public TextView number6TextView;
    /**
     * Bound to the id my_lotto_item_first_amount, whose name differs from the field name, so
     * searching by the layout id requires that name.
     */
    public TextView prizeAmountTextView;
    public TextView orderTextView;
    public TextView sumTextView;
    public TextView endSumTextView;
    public TextView oddEvenTextView;
    public TextView lowHighTextView;
    public TextView acTextView;
    /**
     * Typed as plain View, so the layout may use any view class for this id without a cast
     * failure.
     */
    public View dividerView;
    public LinearLayout moreLayout;
    public TextView borderTextView;

    /**
     * The assignments follow a different order than the field declarations. This is harmless
     * because each lookup stands alone.
     */
    public MyLottoNumberVoHolder(View view) {
        super(view);
        rankTextView = view.findViewById(R.id.my_lotto_item_rank);
        timeTextView = view.findViewById(R.id.my_lotto_item_time);
        moreImageView = view.findViewById(R.id.my_lotto_item_more_image_view);
        number1TextView = view.findViewById(R.id.my_lotto_1_number);
        number2TextView = view.findViewById(R.id.my_lotto_2_number);
        number3TextView = view.findViewById(R.id.my_lotto_3_number);
        number4TextView = view.findViewById(R.id.my_lotto_4_number);
        number5TextView = view.findViewById(R.id.my_lotto_5_number);
        number6TextView = view.findViewById(R.id.my_lotto_6_number);
        prizeAmountTextView = view.findViewById(R.id.my_lotto_item_first_amount);
        orderTextView = view.findViewById(R.id.my_lotto_item_order);
        sumTextView = view.findViewById(R.id.my_lotto_item_sum);
        oddEvenTextView = view.findViewById(R.id.my_lotto_item_odd_even);
        lowHighTextView = view.findViewById(R.id.my_lotto_item_low_high);
        acTextView = view.findViewById(R.id.my_lotto_item_ac);
        moreLayout = view.findViewById(R.id.my_lotto_item_more_layout);
        dividerView = view.findViewById(R.id.my_lotto_item_divider_view);
        fromTagTextView = view.findViewById(R.id.my_lotto_item_from_tag_text_view);
        endSumTextView = view.findViewById(R.id.my_lotto_item_end_sum);
        borderTextView = view.findViewById(R.id.my_lotto_item_border);
    }
}
