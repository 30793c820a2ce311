/*
 * Finds every view of a comment row once, in the constructor, and keeps them in sixteen public
 * fields. Because all of them are looked up in the same inflated item, the adapter can bind either
 * a comment or a reply through one holder type. The declared field types act as checks on the
 * layout: each id must name a widget of that type.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of one comment or reply row (activity_post_comment_item). CommentAdapter casts the parents
 * of genderTextView and likeLayout to LinearLayout, so both must sit in a LinearLayout.
 */
public class CommentVoCommentHolder extends RecyclerView.ViewHolder {

    /**
     * Declared as the hdodenhof CircleImageView, so the layout must use that widget under this id.
     * Otherwise the implicit cast in findViewById throws ClassCastException when the holder is
     * built.
     */
    public CircleImageView profileImageView;
    public TextView userNameTextView;
    public TextView genderTextView;
    public TextView mbtiTextView;
    public TextView birthdayTextView;
    public TextView emdTextView;
    public TextView contentTextView;
    public TextView dateTextView;
    public TextView modifyTextView;
    /**
     * Declared as LinearLayout, unlike likeImageView and likeCountTextView below it. If the view
     * under this id is another kind of layout, building the holder fails with ClassCastException.
     */
    public LinearLayout likeLayout;
    public ImageView likeImageView;
    public TextView likeCountTextView;
    /**
     * Also typed as LinearLayout. The same cast rule applies if the layout's container under this
     * id changes type.
     */
    public LinearLayout commentLayout;
    public ImageView moreImageView;
    public TextView writerTextView;
    public ImageView downRightImageView;

    /**
     * Each lookup runs once per holder. Because RecyclerView reuses holders across rows, the
     * adapter must set or reset every one of these views on each bind.
     */
    public CommentVoCommentHolder(@NonNull View itemView) {
        super(itemView);

        profileImageView = itemView.findViewById(R.id.activity_post_comment_item_profile_image_view);
        userNameTextView = itemView.findViewById(R.id.activity_post_comment_item_user_name_text_view);
        genderTextView = itemView.findViewById(R.id.activity_post_comment_item_gender_text_view);
        mbtiTextView = itemView.findViewById(R.id.activity_post_comment_item_mbti_text_view);
        birthdayTextView = itemView.findViewById(R.id.activity_post_comment_item_birthday_text_view);
        emdTextView = itemView.findViewById(R.id.activity_post_comment_item_emd_text_view);
        contentTextView = itemView.findViewById(R.id.activity_post_comment_item_content_text_view);
        dateTextView = itemView.findViewById(R.id.activity_post_comment_item_date_text_view);
        modifyTextView = itemView.findViewById(R.id.activity_post_comment_item_modify_text_view);
        likeLayout = itemView.findViewById(R.id.activity_post_comment_item_like_layout);
        likeImageView = itemView.findViewById(R.id.activity_post_comment_item_like_image_view);
        likeCountTextView = itemView.findViewById(R.id.activity_post_comment_item_like_count_text_view);
        commentLayout = itemView.findViewById(R.id.activity_post_comment_item_comment_layout);
        moreImageView = itemView.findViewById(R.id.activity_post_comment_item_more_image_view);
        writerTextView = itemView.findViewById(R.id.activity_post_comment_item_writer_text_view);
        downRightImageView = itemView.findViewById(R.id.activity_post_comment_item_down_right_image_view);
    }
}
