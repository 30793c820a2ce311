/*
 * Holds direct references to the views of one post title row, so a RecyclerView adapter can fill
 * them without searching the view tree on every bind. The constructor runs once per inflated row
 * and looks up all nineteen views by id. Later binds of a recycled row reuse these same fields.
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
 * Every field is public and is set only in the constructor, so callers read and write the views
 * directly.
 */
public class CommentVoTitleHolder extends RecyclerView.ViewHolder {

    /**
     * Round-cropped image view from the CircleImageView library, so the layout element with this
     * id must be that type or the assignment throws ClassCastException.
     */
    public CircleImageView profileImageView;
    public TextView userNameTextView;
    public TextView genderTextView;
    public TextView mbtiTextView;
    public TextView birthdayTextView;
    public TextView emdTextView;
    public TextView dateTextView;
    public TextView contentTextView;
    public TextView likeCountTextView;
    public LinearLayout likeLayout;
    public LinearLayout commentLayout;
    public TextView commentCountTextView;
    public TextView commentTextView;
    public ImageView likeImageView;
    public ImageView commentImageView;
    public TextView likeTextView;
    public LinearLayout imageRootLayout;
    public TextView imagePlusCountTextView;
    public LinearLayout ballLayout;

    /**
     * itemView must be inflated from the layout that defines these activity_post_title_item ids;
     * findViewById returns null for any id the layout lacks, leaving that field null.
     */
    public CommentVoTitleHolder(@NonNull View itemView) {
        // The base class stores itemView, and Java requires this call before the lookups.
        super(itemView);

        profileImageView = itemView.findViewById(R.id.activity_post_title_item_profile_image_view);
        userNameTextView = itemView.findViewById(R.id.activity_post_title_item_user_name_text_view);
        genderTextView = itemView.findViewById(R.id.activity_post_title_item_gender_text_view);
        mbtiTextView = itemView.findViewById(R.id.activity_post_title_item_mbti_text_view);
        birthdayTextView = itemView.findViewById(R.id.activity_post_title_item_birthday_text_view);
        emdTextView = itemView.findViewById(R.id.activity_post_title_item_emd_text_view);
        dateTextView = itemView.findViewById(R.id.activity_post_title_item_date_text_view);
        contentTextView = itemView.findViewById(R.id.activity_post_title_item_content_text_view);
        likeCountTextView = itemView.findViewById(R.id.activity_post_title_item_like_count_text_view);
        likeLayout = itemView.findViewById(R.id.activity_post_title_item_like_layout);
        commentLayout = itemView.findViewById(R.id.activity_post_title_item_comment_layout);
        commentCountTextView = itemView.findViewById(R.id.activity_post_title_item_comment_count_text_view);
        commentTextView = itemView.findViewById(R.id.activity_post_title_item_comment_text_view);
        likeImageView = itemView.findViewById(R.id.activity_post_title_item_like_image_view);
        commentImageView = itemView.findViewById(R.id.activity_post_title_item_comment_image_view);
        likeTextView = itemView.findViewById(R.id.activity_post_title_item_like_text_view);
        imageRootLayout = itemView.findViewById(R.id.activity_post_title_item_image_root_layout);
        imagePlusCountTextView = itemView.findViewById(R.id.activity_post_title_item_image_plus_count_text_view);
        ballLayout = itemView.findViewById(R.id.activity_post_title_item_ball_layout);
    }
}
