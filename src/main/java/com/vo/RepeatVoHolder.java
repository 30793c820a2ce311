/*
 * Looks up one repeat-analysis row's views once: a drwNo label, seven number labels and a
 * DrawableView, all kept in public fields for binding code.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.manager.DrawableView;

public class RepeatVoHolder extends RecyclerView.ViewHolder {
    public TextView drwNoTextView;
    public TextView[] drwtNoTextView;
    public DrawableView drawView;

    public RepeatVoHolder(View view) {
        super(view);
        // Made before the lookups that fill it. Slots 0 to 5 take item_1 to item_6, and slot 6
        // takes the bonus view.
        drwtNoTextView = new TextView[7];

        drwNoTextView = (TextView) view.findViewById(R.id.repeat_analysis_drw_number);
        drwtNoTextView[0] = (TextView) view.findViewById(R.id.repeat_analysis_item_1_number);
        drwtNoTextView[1] = (TextView) view.findViewById(R.id.repeat_analysis_item_2_number);
        drwtNoTextView[2] = (TextView) view.findViewById(R.id.repeat_analysis_item_3_number);
        drwtNoTextView[3] = (TextView) view.findViewById(R.id.repeat_analysis_item_4_number);
        drwtNoTextView[4] = (TextView) view.findViewById(R.id.repeat_analysis_item_5_number);
        drwtNoTextView[5] = (TextView) view.findViewById(R.id.repeat_analysis_item_6_number);
        drwtNoTextView[6] = (TextView) view.findViewById(R.id.repeat_analysis_item_bonus_number);

        // The cast requires the view with this id to be a DrawableView; otherwise creating the
        // holder throws ClassCastException.
        drawView = (DrawableView) view.findViewById(R.id.repeat_analysis_draw_view);
    }
}
