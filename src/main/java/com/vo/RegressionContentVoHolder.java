/*
 * Finds the views of one regression row once, at construction, and exposes them as public fields
 * so binding code can set them directly.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class RegressionContentVoHolder extends RecyclerView.ViewHolder {
    public TextView standardDrwNoTextView;
    public TextView[] drwtNoTextViewArr;
    public TextView regressionNumbersTextView;
    public ImageView addImageView;

    public RegressionContentVoHolder(View view) {
        super(view);
        // The explicit casts assume each id names a TextView or ImageView as declared; otherwise
        // creating the holder throws ClassCastException.
        standardDrwNoTextView = (TextView) view.findViewById(R.id.regression_item_drw_no);

        // Index i matches the id order: 0 to 5 for drwt_1 to drwt_6, and 6 for bnus.
        drwtNoTextViewArr = new TextView[7];
        drwtNoTextViewArr[0] = (TextView) view.findViewById(R.id.regression_item_drwt_1);
        drwtNoTextViewArr[1] = (TextView) view.findViewById(R.id.regression_item_drwt_2);
        drwtNoTextViewArr[2] = (TextView) view.findViewById(R.id.regression_item_drwt_3);
        drwtNoTextViewArr[3] = (TextView) view.findViewById(R.id.regression_item_drwt_4);
        drwtNoTextViewArr[4] = (TextView) view.findViewById(R.id.regression_item_drwt_5);
        drwtNoTextViewArr[5] = (TextView) view.findViewById(R.id.regression_item_drwt_6);
        drwtNoTextViewArr[6] = (TextView) view.findViewById(R.id.regression_item_bnus);

        // One label for the whole regression result, suited to a single pre-built string such as
        // RegressionVo.regressionNumbersStr.
        regressionNumbersTextView = (TextView) view.findViewById(R.id.regression_regression_text_view);
        addImageView = (ImageView) view.findViewById(R.id.regression_add_image_view);
    }
}
