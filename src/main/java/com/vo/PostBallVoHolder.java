/*
 * Row holder for an entry of six numbers. It holds six number labels, a remove image, and labels
 * for sum, odd/even, low/high and ac. The constructor looks each one up once by an
 * activity_post_ball_content_item id, and the fields stay public for binding code.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class PostBallVoHolder extends RecyclerView.ViewHolder {
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;
    public TextView textView6;
    /**
     * The only ImageView here; every other field is a TextView that receives text.
     */
    public ImageView removeImageView;
    public TextView sumTextView;
    public TextView oddEvenTextView;
    public TextView lowHighTextView;
    public TextView acTextView;

    public PostBallVoHolder(View view) {
        super(view);
        // textView1 to textView6 map in order to the ids ending 1_number to 6_number, so the nth
        // number goes into textViewn.
        textView1 = view.findViewById(R.id.activity_post_ball_content_item_1_number);
        textView2 = view.findViewById(R.id.activity_post_ball_content_item_2_number);
        textView3 = view.findViewById(R.id.activity_post_ball_content_item_3_number);
        textView4 = view.findViewById(R.id.activity_post_ball_content_item_4_number);
        textView5 = view.findViewById(R.id.activity_post_ball_content_item_5_number);
        textView6 = view.findViewById(R.id.activity_post_ball_content_item_6_number);
        removeImageView = view.findViewById(R.id.activity_post_ball_content_item_remove_image_view);
        sumTextView = view.findViewById(R.id.activity_post_ball_content_item_sum);
        oddEvenTextView = view.findViewById(R.id.activity_post_ball_content_item_odd_even);
        lowHighTextView = view.findViewById(R.id.activity_post_ball_content_item_low_high);
        acTextView = view.findViewById(R.id.activity_post_ball_content_item_ac);
    }
}
