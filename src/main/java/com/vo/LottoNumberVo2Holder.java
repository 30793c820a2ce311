/*
 * Caches the views of one result row so an adapter can reach them on each bind without looking
 * them up again. The row has six number TextViews, a time label, a more icon and a more layout. It
 * also has statistic TextViews named sum, odd/even, low/high, ac, order, fromTag, end sum and
 * border. All lookups happen once, in the constructor.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class LottoNumberVo2Holder extends RecyclerView.ViewHolder {

    public TextView number1TextView;
    public TextView number2TextView;
    public TextView number3TextView;
    public TextView number4TextView;
    public TextView number5TextView;
    public TextView number6TextView;

    /**
     * moreImageView and moreLayout are separate references, so the icon and the layout can be
     * updated independently.
     */
    public ImageView moreImageView;
    public TextView timeTextView;
    public LinearLayout moreLayout;
    public TextView sumTextView;
    public TextView oddEvenTextView;
    public TextView lowHighTextView;
    public TextView acTextView;
    public TextView orderTextView;
    public TextView fromTagTextView;
    public TextView endSumTextView;
    public TextView borderTextView;


    /**
     * Every view, including any nested inside moreLayout, is looked up from itemView. findViewById
     * searches the whole subtree, so nesting depth does not matter, and it returns null for an id
     * not present in the inflated layout.
     */
    public LottoNumberVo2Holder(@NonNull View itemView) {
        super(itemView);

        timeTextView = itemView.findViewById(R.id.drawing_result_item_2_time);
        moreImageView = itemView.findViewById(R.id.drawing_result_item_2_more_image_view);
        number1TextView = itemView.findViewById(R.id.drawing_result_1_number);
        number2TextView = itemView.findViewById(R.id.drawing_result_2_number);
        number3TextView = itemView.findViewById(R.id.drawing_result_3_number);
        number4TextView = itemView.findViewById(R.id.drawing_result_4_number);
        number5TextView = itemView.findViewById(R.id.drawing_result_5_number);
        number6TextView = itemView.findViewById(R.id.drawing_result_6_number);

        sumTextView = itemView.findViewById(R.id.drawing_result_item_2_sum);
        oddEvenTextView = itemView.findViewById(R.id.drawing_result_item_2_odd_even);

        moreLayout = itemView.findViewById(R.id.drawing_result_item_2_more_layout);

        lowHighTextView = itemView.findViewById(R.id.drawing_result_item_2_low_high);
        acTextView =  itemView.findViewById(R.id.drawing_result_item_2_ac);
        orderTextView = itemView.findViewById(R.id.drawing_result_item_2_order);
        fromTagTextView = itemView.findViewById(R.id.drawing_result_item_2_from_tag_text_view);

        endSumTextView = itemView.findViewById(R.id.drawing_result_item_2_end_sum);

        borderTextView = itemView.findViewById(R.id.drawing_result_item_2_border);
    }
}
