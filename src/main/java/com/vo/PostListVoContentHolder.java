/*
 * Row holder for a post list entry. It holds the author's details (profile picture, user name,
 * gender, mbti, birthday, emd), the post text and date, the like, comment and ball counts with
 * their icons, and a content image. Every view is found once in the constructor from a
 * fragment_post_content_item id, so RecyclerView can rebind recycled rows without new lookups.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostListVoContentHolder extends RecyclerView.ViewHolder {
    /**
     * A CircleImageView from the hdodenhof library draws its image clipped to a circle. It is
     * still an ImageView subclass, so the usual image-setting calls work on it.
     */
    public CircleImageView profileImageView;
    public TextView userNameTextView;
    public TextView genderTextView;
    public TextView mbtiTextView;
    public TextView birthdayTextView;
    public TextView emdTextView;
    public TextView contentTextView;
    public TextView dateTextView;
    public TextView likeCountTextView;
    public TextView commentCountTextView;
    public ImageView likeImageView;
    public ImageView commentImageView;
    public ImageView contentImageView;
    public ImageView ballImageView;
    public TextView ballCountTextView;

    public PostListVoContentHolder(View view) {
        super(view);
        profileImageView = view.findViewById(R.id.fragment_post_content_item_profile_image_view);
        userNameTextView = view.findViewById(R.id.fragment_post_content_item_user_name_text_view);
        genderTextView = view.findViewById(R.id.fragment_post_content_item_gender_text_view);
        mbtiTextView = view.findViewById(R.id.fragment_post_content_item_mbti_text_view);
        birthdayTextView = view.findViewById(R.id.fragment_post_content_item_birthday_text_view);
        emdTextView = view.findViewById(R.id.fragment_post_content_item_emd_text_view);
        contentTextView = view.findViewById(R.id.fragment_post_content_item_content_text_view);
        dateTextView = view.findViewById(R.id.fragment_post_content_item_date_text_view);
        likeCountTextView = view.findViewById(R.id.fragment_post_content_item_like_count_text_view);
        commentCountTextView = view.findViewById(R.id.fragment_post_content_item_comment_count_text_view);
        // Each count label has a paired icon: like, comment and ball. Each icon's id ends in
        // count_image_view, and each is found next to its text field.
        likeImageView = view.findViewById(R.id.fragment_post_content_item_like_count_image_view);
        commentImageView = view.findViewById(R.id.fragment_post_content_item_comment_count_image_view);
        contentImageView = view.findViewById(R.id.fragment_post_content_item_content_image_view);
        ballImageView = view.findViewById(R.id.fragment_post_content_item_ball_count_image_view);
        ballCountTextView = view.findViewById(R.id.fragment_post_content_item_ball_count_text_view);
    }
}
