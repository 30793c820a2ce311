/*
 * Caches the child views of one list row so a RecyclerView adapter can bind data to them without
 * searching the view tree again. All lookups run once, in the constructor, against the row view it
 * is given. Each field is public and assigned once. A field stays null when the inflated layout
 * has no view with that id.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

/**
 * Binding code reads these fields directly, so each one must already be set before
 * onBindViewHolder runs.
 */
public class LottoNumberVoHolder extends RecyclerView.ViewHolder {

    /**
     * Each widget field's declared class must match the view carrying its id, since the generic
     * findViewById result is cast on assignment and throws ClassCastException on a mismatch.
     */
    public TextView orderTextView;
    public TextView number1TextView;
    public TextView number2TextView;
    public TextView number3TextView;
    public TextView number4TextView;
    public TextView number5TextView;
    public TextView number6TextView;
    public TextView sumTextView;
    public TextView oddEvenTextView;
    public TextView lowHighTextView;
    public TextView endSumTextView;
    public TextView acTextView;
    public LinearLayout moreLayout;
    public ImageView compareImageView;
    public TextView borderTextView;
    public TextView saveTextView;

    /**
     * The view must be the inflated row root, because each lookup searches only its subtree. The
     * lookups are independent, so the order of the assignments below does not matter.
     */
    public LottoNumberVoHolder(View view) {
        super(view);
        orderTextView = view.findViewById(R.id.drawing_result_item_order);
        compareImageView = view.findViewById(R.id.drawing_result_item_compare_image_view);
        saveTextView = view.findViewById(R.id.drawing_result_item_save_text_view);
        // The six number views map one to one onto ids 1 through 6, so binding code has to fill
        // them one by one rather than in a loop.
        number1TextView = view.findViewById(R.id.drawing_result_1_number);
        number2TextView = view.findViewById(R.id.drawing_result_2_number);
        number3TextView = view.findViewById(R.id.drawing_result_3_number);
        number4TextView = view.findViewById(R.id.drawing_result_4_number);
        number5TextView = view.findViewById(R.id.drawing_result_5_number);
        number6TextView = view.findViewById(R.id.drawing_result_6_number);
        sumTextView = view.findViewById(R.id.drawing_result_item_sum);
        oddEvenTextView = view.findViewById(R.id.drawing_result_item_odd_even);
        lowHighTextView = view.findViewById(R.id.drawing_result_item_low_high);
        acTextView = view.findViewById(R.id.drawing_result_item_ac);
        moreLayout = view.findViewById(R.id.drawing_result_item_more_layout);
        endSumTextView = view.findViewById(R.id.drawing_result_item_end_sum);
        borderTextView = view.findViewById(R.id.drawing_result_item_border);
    }
}
