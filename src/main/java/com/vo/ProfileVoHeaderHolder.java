/*
 * Finds the twelve views of the profile header row once, in the constructor, and keeps them in
 * public fields. The adapter fills them from a HEADER ProfileVo: user name, birthday, MBTI,
 * gender, clover count, introduction and town. Three of the fields are typed LinearLayout, so the
 * views under those ids must be LinearLayouts, or building the holder throws ClassCastException.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

/**
 * Views of the profile header row (fragment_profile_header_item).
 */
public class ProfileVoHeaderHolder extends RecyclerView.ViewHolder {
    public LinearLayout profileLayout;
    public ImageView userImageView;
    public TextView userNameTextView;
    public TextView userBirthdayTextView;
    /**
     * Both the field name and its id end in 2, so keep them matched if either is renamed.
     */
    public TextView mbtiTypeTextView2;
    public TextView genderTextView;
    public ImageView userPlatformImageView;
    public TextView cloverCountTextView;
    /**
     * Declared as a LinearLayout, separate from cloverCountTextView, so the clover count's
     * container and its number can be handled apart.
     */
    public LinearLayout cloverLayout;
    public TextView introduceTextView;
    public TextView emdTextView;
    /**
     * Declared as a LinearLayout like profileLayout and cloverLayout, so it is held as a container
     * view rather than a single widget.
     */
    public LinearLayout adLayout;

    public ProfileVoHeaderHolder(@NonNull View itemView) {
        super(itemView);
        profileLayout = itemView.findViewById(R.id.fragment_profile_header_item_profile_layout);
        userImageView = itemView.findViewById(R.id.fragment_profile_header_item_user_image_view);
        userNameTextView = itemView.findViewById(R.id.fragment_profile_header_item_user_name_text_view);
        userBirthdayTextView = itemView.findViewById(R.id.fragment_profile_header_item_user_birthday_text_view);
        mbtiTypeTextView2 = itemView.findViewById(R.id.fragment_profile_header_item_mbti_type_text_view_2);
        genderTextView = itemView.findViewById(R.id.fragment_profile_header_item_gender_text_view);
        userPlatformImageView = itemView.findViewById(R.id.fragment_profile_header_item_user_platform_image_view);
        cloverCountTextView = itemView.findViewById(R.id.fragment_profile_header_item_clover_count_text_view);
        cloverLayout = itemView.findViewById(R.id.fragment_profile_header_item_clover_layout);
        introduceTextView = itemView.findViewById(R.id.fragment_profile_header_item_introduce_text_view);
        emdTextView = itemView.findViewById(R.id.fragment_profile_header_item_emd_text_view);
        adLayout = itemView.findViewById(R.id.fragment_profile_header_item_ad_layout);
    }
}
