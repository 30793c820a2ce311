/*
 * Adapts a list of posts into a RecyclerView feed that mixes post cards, a loading row and a
 * banner ad row. Each PostVo's view type picks one of three layout ids passed to the constructor.
 * Binding a card fills author details, the post text, the first image and counts of likes,
 * comments and balls. Each count's icon is shown and tinted only when the count is positive. The
 * town name comes from the shared static MainActivity.emdCodeToNameMap or, on a miss, from an
 * async lookup that fills the map and rebinds the row. Tapping a card starts PostActivity with the
 * post's pid, and the ad row borrows PostFragment's single AdView.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.PostActivity;
import com.activity.R;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.quarevex.PostFragment;
import com.quarevex.ProfileFragment;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.vo.BannerAdHolder;
import com.vo.PostListVoContentHolder;
import com.vo.PostVo;
import com.vo.ProgressLoadingHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-local view type codes produced by getItemViewType and read by onCreateViewHolder.
     */
    private static int CONTENT_TYPE = 0;
    private static int PROGRESS_TYPE = 1;
    private static int AD_TYPE = 2;
    private int contentLayoutId, progressLayoutId, adLayoutId;
    /**
     * Held by reference, so inserts and removals made by the owner need matching notify calls.
     */
    private List<PostVo> list;
    private Context context;

    public PostListAdapter(int contentLayoutId, int progressLayoutId, int adLayoutId, List<PostVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.progressLayoutId = progressLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CONTENT_TYPE) {
            // Only content cards get a click listener; progress and ad rows are not clickable.
            View layoutView = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            PostListVoContentHolder holder = new PostListVoContentHolder(layoutView);
            setClickListeners(holder);
            return holder;
        } else if (viewType == PROGRESS_TYPE) {
            View layoutView = LayoutInflater.from(context).inflate(progressLayoutId, parent, false);
            return new ProgressLoadingHolder(layoutView);
        } else {
            View layoutView = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            return new BannerAdHolder(layoutView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress holders match no branch and need no binding.
        if (holder instanceof PostListVoContentHolder) {
            PostListVoContentHolder pHolder = (PostListVoContentHolder) holder;
            PostVo vo = list.get(position);

            // profile image, user name, gender, mbti
            ProfileFragment.setProfileImage(pHolder.profileImageView, vo.getProfileImageUrl(), vo.getGender(), context);
            pHolder.userNameTextView.setText(vo.getUserName());
            pHolder.genderTextView.setText(getGenderStr(vo.getGender()));
            // Gender 0 is tinted with the blue ball color and 1 with pink; any other value uses
            // the theme's colorOnSecondary, matching the "?" label from getGenderStr.
            pHolder.genderTextView.setTextColor(vo.getGender() == 0 ? context.getResources().getColor(R.color.blue_ball) : vo.getGender() == 1 ? context.getResources().getColor(R.color.pink) : DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
            pHolder.mbtiTextView.setText(vo.getMbtiType().toUpperCase());
            // Keeps the part before the first '-' of the birthday, so "1995-03-12" shows as
            // "#1995".
            pHolder.birthdayTextView.setText("#" + vo.getBirthday().split("-")[0].trim());

            // emdCode
            if (vo.getEmdCode() != null && !vo.getEmdCode().isEmpty()) {
                // A cache hit shows the name at once. On a miss the view is hidden until
                // requestEMDCode stores the name and the row is rebound. A failed lookup leaves
                // nothing cached, so the next bind of that code requests it again.
                if (MainActivity.emdCodeToNameMap != null && MainActivity.emdCodeToNameMap.containsKey(vo.getEmdCode())){
                    pHolder.emdTextView.setText(MainActivity.emdCodeToNameMap.get(vo.getEmdCode()));
                    pHolder.emdTextView.setVisibility(View.VISIBLE);
                } else {
                    pHolder.emdTextView.setVisibility(View.GONE);
                    requestEMDCode(vo.getEmdCode(), pHolder);
                }
            } else {
                // Posts with no town code show a fixed string instead of a name.
                pHolder.emdTextView.setText(R.string.no_town_verify);
                pHolder.emdTextView.setVisibility(View.VISIBLE);
            }

            // content
            pHolder.contentTextView.setText(vo.getContent());
            pHolder.contentImageView.setVisibility(View.GONE);
            // The image view starts hidden and is shown again further down only when the post has
            // image URLs.
            pHolder.dateTextView.setText(MainActivity.getDateStr(vo.getTimestamp(), context));

            // Every branch resets both visibility and tint, so a recycled holder never keeps the
            // previous post's colors.
            if (vo.getLcount() > 0) {
                pHolder.likeImageView.setVisibility(View.VISIBLE);
                pHolder.likeCountTextView.setVisibility(View.VISIBLE);
                pHolder.likeCountTextView.setText(String.valueOf(vo.getLcount()));
                pHolder.likeImageView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_ball)));
                pHolder.likeCountTextView.setTextColor(context.getResources().getColor(R.color.red_ball));
            } else {
                pHolder.likeImageView.setVisibility(View.GONE);
                pHolder.likeCountTextView.setVisibility(View.GONE);
                pHolder.likeImageView.setImageTintList(ColorStateList.valueOf(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context)));
                pHolder.likeCountTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
            }

            if (vo.getCcount() > 0) {
                pHolder.commentImageView.setVisibility(View.VISIBLE);
                pHolder.commentCountTextView.setVisibility(View.VISIBLE);
                pHolder.commentCountTextView.setText(String.valueOf(vo.getCcount()));
                pHolder.commentImageView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.dark_blue)));
                pHolder.commentCountTextView.setTextColor(context.getResources().getColor(R.color.dark_blue));
            } else {
                pHolder.commentImageView.setVisibility(View.GONE);
                pHolder.commentCountTextView.setVisibility(View.GONE);
                pHolder.commentImageView.setImageTintList(ColorStateList.valueOf(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context)));
                pHolder.commentCountTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
            }

            // The footer row holding the icons stays visible if any count is positive or balls are
            // attached, and collapses otherwise.
            if ( (vo.getLcount() > 0 || vo.getCcount() > 0) || (vo.getBallVoList() != null && !vo.getBallVoList().isEmpty())) {
                ((LinearLayout)pHolder.likeImageView.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout)pHolder.likeImageView.getParent()).setVisibility(View.GONE);
            }

            if (vo.getImageUrlList() != null && !vo.getImageUrlList().isEmpty()) {
                pHolder.contentImageView.setVisibility(View.VISIBLE);
                // Only the first image URL is loaded, center-cropped, with a gray placeholder
                // while it loads.
                Glide.with(context).load(vo.getImageUrlList().get(0))
                        .placeholder(R.color.gray_ball)
                        .centerCrop()
                        .into(pHolder.contentImageView);
            } else {
                pHolder.contentImageView.setVisibility(View.GONE);
            }

            if (vo.getBallVoList() != null && !vo.getBallVoList().isEmpty()) {
                pHolder.ballImageView.setVisibility(View.VISIBLE);
                pHolder.ballCountTextView.setVisibility(View.VISIBLE);
                // The ball count shown is the size of the post's attached ball list.
                pHolder.ballCountTextView.setText(String.valueOf(vo.getBallVoList().size()));
                pHolder.ballImageView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.dark_green3)));
                pHolder.ballCountTextView.setTextColor(context.getResources().getColor(R.color.dark_green3));
            } else {
                pHolder.ballImageView.setVisibility(View.GONE);
                pHolder.ballCountTextView.setVisibility(View.GONE);
                pHolder.ballImageView.setImageTintList(ColorStateList.valueOf(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context)));
                pHolder.ballCountTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
            }
        } else if (holder instanceof BannerAdHolder) {
            BannerAdHolder bannerAdHolder = (BannerAdHolder)holder;
            // The ad is attached to the holder's container rather than bound from list data.
            showBannerAdView(bannerAdHolder.layout);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // CONTENT and PROGRESS map directly; every other enum value becomes an ad row.
        switch (list.get(position).getViewType()) {
            case CONTENT: return CONTENT_TYPE;
            case PROGRESS: return PROGRESS_TYPE;
            default: return AD_TYPE;
        }
    }

    private void setClickListeners(RecyclerView.ViewHolder holder) {
        if (holder instanceof PostListVoContentHolder) {
            PostListVoContentHolder pHolder = (PostListVoContentHolder) holder;

            pHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PostActivity.class);
                    int pos = pHolder.getBindingAdapterPosition();
                    // A holder whose item was removed, or not yet laid out, reports NO_POSITION,
                    // and the tap is ignored.
                    if (pos == RecyclerView.NO_POSITION) return;
                    intent.putExtra("pid", list.get(pos).getPid());
                    context.startActivity(intent);
                }
            });
        }
    }

    // 성별 가져오기
    private String getGenderStr(int gender) {
        // Gender 0 and 1 map to localized strings; any other value shows "?".
        switch (gender) {
            case 0: return context.getString(R.string.male);
            case 1: return context.getString(R.string.female);
            default: return "?";
        }
    }

    // 읍면동 코드로 읍면동 이름 요청
    private void requestEMDCode(String emdCode, PostListVoContentHolder pHolder) {
        ProfileFragment.requestEMDCode(emdCode, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject res = new JSONObject(response);
                    // The name is taken only when response.status is "OK" and at least one feature
                    // exists. It comes from
                    // response.result.featureCollection.features[0].properties.emd_kor_nm.
                    if (!Objects.equals(res.getJSONObject("response").getString("status"), "OK")) return;
                    JSONArray features = res.getJSONObject("response").getJSONObject("result").getJSONObject("featureCollection").getJSONArray("features");
                    if (features.length() < 1) return;
                    JSONObject jsonObject = features.getJSONObject(0).getJSONObject("properties");
                    String emdName = jsonObject.getString("emd_kor_nm");
                    // The cache key is the requested code, so a later bind of the same code finds
                    // the name.
                    jsonObject.getString("emd_cd");
                    // The shared map is created on first use, so the first successful lookup works
                    // even when MainActivity never built it.
                    if (MainActivity.emdCodeToNameMap != null) {
                        MainActivity.emdCodeToNameMap.put(emdCode, emdName);
                    } else {
                        MainActivity.emdCodeToNameMap = new HashMap<>();
                        MainActivity.emdCodeToNameMap.put(emdCode, emdName);
                    }
                    // Rebinding the holder's current row makes onBindViewHolder find the cached
                    // name and show it. A parse or key error is caught and logged, leaving the row
                    // hidden.
                    notifyItemChanged(pHolder.getBindingAdapterPosition());
                } catch (Exception e) { Log.d("Test", "requestEMDCode exception646: " + e); }
            }
        }, context);
    }

    // banner ad view 보여주기
    private void showBannerAdView(LinearLayout layout) {
        try {
            // The ad is moved only when both the MainActivity and PostFragment instances exist and
            // the container is empty, so rebinding a filled ad row does nothing.
            if (MainActivity._MainActivity != null && PostFragment.adView != null && layout.getChildCount() == 0) {
                AdView adView = PostFragment.adView;
                // An Android View can have only one parent, so the shared AdView is detached from
                // any earlier container before being added here.
                if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
                layout.addView(adView);
            }
        } catch (Exception e) { Log.d("Test", "129826: " + e);  }
    }

    // gender에 따른 default gender drawable id 반환
    private int getDefaultGenderDrawableId(int gender) {
        // Maps gender 0 and 1 to the man and woman icons and any other value to a generic user
        // icon.
        switch (gender) {
            case 0:
                return R.drawable.ic_man;
            case 1:
                return R.drawable.ic_woman;
            default:
                return R.drawable.ic_user;
        }
    }
}
