package com.activity;

import com.vo.PostVo;

import java.util.List;

/**
 * Posts the current user liked (userVo.likeVoList, kept by CommentAdapter), last liked first; a
 * tap opens the post. The screen is MyPostActivity's over another list.
 */
public class MyLikeActivity extends MyPostActivity {

    @Override
    protected int getTitleRes() {
        return R.string.my_like;
    }

    @Override
    protected List<PostVo> getSourceList() {
        return SplashActivity.userVo.getLikeVoList();
    }
}
