/*
 * Holds the views of one spectrum generator content row: five numbered labels in a ball layout, a
 * minus and a plus layout for each of those numbers, and name, random and notify labels. All
 * lookups happen once in the constructor, so binding code uses the public fields directly and
 * never searches the view tree again.
 */
package com.vo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class SpectrumGeneratorVoContentHolder extends RecyclerView.ViewHolder {
    /**
     * Five separate fields rather than an array, so code that works by position must pick
     * textView1 to textView5 by hand. The number N in each field name matches item_N in its layout
     * id.
     */
    public LinearLayout ballLayout;
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;

    public TextView nameTextView;

    /**
     * Layouts pair by suffix: minusLayoutN and plusLayoutN belong to the same position as
     * textViewN, as their ids share the item_N part. Mixing up a suffix wires a control to the
     * wrong number.
     */
    public LinearLayout minusLayout1;
    public LinearLayout minusLayout2;
    public LinearLayout minusLayout3;
    public LinearLayout minusLayout4;
    public LinearLayout minusLayout5;
    public LinearLayout plusLayout1;
    public LinearLayout plusLayout2;
    public LinearLayout plusLayout3;
    public LinearLayout plusLayout4;
    public LinearLayout plusLayout5;

    public TextView randomTextView;

    public TextView notifyTextView;

    public SpectrumGeneratorVoContentHolder(View view) {
        super(view);
        // The casts assume each id belongs to a LinearLayout or TextView as declared. A mismatch
        // fails with ClassCastException as soon as the holder is built, not later when it is
        // bound.
        ballLayout = (LinearLayout) view.findViewById(R.id.spectrum_generator_content_ball_layout);
        textView1 = (TextView) view.findViewById(R.id.spectrum_generator_content_item_1_number);
        textView2 = (TextView) view.findViewById(R.id.spectrum_generator_content_item_2_number);
        textView3 = (TextView) view.findViewById(R.id.spectrum_generator_content_item_3_number);
        textView4 = (TextView) view.findViewById(R.id.spectrum_generator_content_item_4_number);
        textView5 = (TextView) view.findViewById(R.id.spectrum_generator_content_item_5_number);

        nameTextView = (TextView) view.findViewById(R.id.spectrum_generator_content_item_name);

        // Ten lookups in all, five minus and five plus, in the same 1 to 5 order as the number
        // labels above.
        minusLayout1 = (LinearLayout) view.findViewById(R.id.spectrum_generator_content_item_1_minus_layout);
        minusLayout2 = (LinearLayout) view.findViewById(R.id.spectrum_generator_content_item_2_minus_layout);
        minusLayout3 = (LinearLayout) view.findViewById(R.id.spectrum_generator_content_item_3_minus_layout);
        minusLayout4 = (LinearLayout) view.findViewById(R.id.spectrum_generator_content_item_4_minus_layout);
        minusLayout5 = (LinearLayout) view.findViewById(R.id.spectrum_generator_content_item_5_minus_layout);
        plusLayout1 = (LinearLayout) view.findViewById(R.id.spectrum_generator_content_item_1_plus_layout);
        plusLayout2 = (LinearLayout) view.findViewById(R.id.spectrum_generator_content_item_2_plus_layout);
        plusLayout3 = (LinearLayout) view.findViewById(R.id.spectrum_generator_content_item_3_plus_layout);
        plusLayout4 = (LinearLayout) view.findViewById(R.id.spectrum_generator_content_item_4_plus_layout);
        plusLayout5 = (LinearLayout) view.findViewById(R.id.spectrum_generator_content_item_5_plus_layout);

        // Looked up like the other views; whether these labels are shown or hidden is left to the
        // binding code.
        randomTextView = (TextView) view.findViewById(R.id.spectrum_generator_content_item_random_text_view);
        notifyTextView = (TextView) view.findViewById(R.id.spectrum_generator_content_item_notify_text_view);
    }
}
