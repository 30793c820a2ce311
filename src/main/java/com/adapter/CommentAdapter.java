/*
 * Feeds a RecyclerView for one post's detail screen: a title row for the post, comment rows and ad
 * rows, chosen per item by CommentVo.ViewType. onCreateViewHolder wires click listeners once per
 * holder, and onBindViewHolder redraws both states of every toggled view on each bind, so recycled
 * holders carry nothing over. Post likes, comment likes and removals read the whole posts document
 * from SplashActivity.firebaseFirestore, change it, write it back with set, then mirror the change
 * into the shared list and notify the affected row; reports are written as new documents. The code
 * relies on shared static state: the signed-in SplashActivity.userVo, the town-name cache
 * MainActivity.emdCodeToNameMap, the open PostActivity._PostActivity for images and replies, and
 * PostFragment's banner view. Number sets shown on the post can be saved locally through
 * SplashActivity after a duplicate check.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.CommentModifyActivity;
import com.activity.MainActivity;
import com.activity.PostActivity;
import com.activity.PostImageActivity;
import com.activity.PostPostActivity;
import com.activity.R;
import com.activity.ReplyActivity;
import com.activity.SplashActivity;
import com.activity.UserProfileActivity;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.quarevex.PostFragment;
import com.quarevex.ProfileFragment;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.manager.DrawCanvas;
import com.vo.BannerAdHolder;
import com.vo.CommentVo;
import com.vo.CommentVoCommentHolder;
import com.vo.CommentVoTitleHolder;
import com.vo.PostBallVo;
import com.vo.PostVo;
import com.vo.ReportVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each row's CommentVo.ViewType picks one of three holders. Title and comment holders get their
 * click listeners once at creation and find their row at click time; ad holders only host the
 * shared banner view.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Layout resource ids for the title, comment and ad rows, inflated in onCreateViewHolder in
     * that order of view type.
     */
    private int titleLayoutId, commentLayoutId, adLayoutId;
    /**
     * Held by reference, not copied: the adapter changes it in place (status, like and comment
     * counts, row removal), so the caller sees the same changes. Index 0 is read as the post's row
     * by the like, writer-badge and profile code.
     */
    private List<CommentVo> list;
    private Context context;
    /**
     * View-type codes: getItemViewType maps TITLE to 0, COMMENT to 1 and every other ViewType to
     * 2, and onCreateViewHolder treats any code other than 0 and 1 as an ad row.
     */
    private static int TITLE_TYPE = 0, COMMENT_TYPE = 1, AD_TYPE = 2;

    public CommentAdapter(int titleLayoutId, int commentLayoutId, int adLayoutId, List<CommentVo> list, Context context) {
        this.titleLayoutId = titleLayoutId;
        this.commentLayoutId = commentLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView adds the view itself. Listeners are
     * wired here rather than in onBindViewHolder, so a recycled holder keeps a single listener
     * set; each listener reads getBindingAdapterPosition on the click to act on the row the holder
     * shows at that moment.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(titleLayoutId, parent, false);
            CommentVoTitleHolder holder = new CommentVoTitleHolder(view);
            setClickListeners(holder);
            return holder;
        } else if (viewType == COMMENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(commentLayoutId, parent, false);
            CommentVoCommentHolder holder = new CommentVoCommentHolder(view);
            setClickListeners(holder);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            // Ad holders get no listeners; the banner is attached when the row is bound.
            return new BannerAdHolder(view);
        }
    }

    /**
     * Dispatches on holder class rather than view type. Every branch sets both states of each
     * toggled view (visible and hidden, filled and outline, tinted and neutral), because holders
     * are recycled and would otherwise keep the previous row's look.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentVoTitleHolder) {
            CommentVoTitleHolder titleHolder = (CommentVoTitleHolder) holder;
            CommentVo vo = list.get(position);
            ProfileFragment.setProfileImage(titleHolder.profileImageView, vo.getProfileImageUrl(), vo.getGender(), context);
            titleHolder.userNameTextView.setText(vo.getUserName());
            titleHolder.genderTextView.setText(getGenderStr(vo.getGender()));
            // Gender 0 shows dark_green3, 1 shows pink and any other value the theme's
            // colorOnSecondary; getGenderStr uses the same 0, 1, other split for the label text.
            titleHolder.genderTextView.setTextColor(vo.getGender() == 0 ? context.getResources().getColor(R.color.dark_green3) : vo.getGender() == 1 ? context.getResources().getColor(R.color.pink) : DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
            titleHolder.mbtiTextView.setText(vo.getMbtiType().toUpperCase());
            // Keeps only the text before the first dash: a birthday of 1995-03-02 shows as #1995,
            // and a value with no dash is shown whole after the #.
            titleHolder.birthdayTextView.setText("#" + vo.getBirthday().split("-")[0].trim());

            // Three cases for the town label: no code shows the no_town_verify text; a code
            // already in the shared static cache shows its name; an unknown code hides the label
            // and calls requestEMDCode, whose success fills the cache and rebinds this row so the
            // second case applies.
            if (vo.getEmdCode() == null || vo.getEmdCode().isEmpty()) {
                titleHolder.emdTextView.setText(R.string.no_town_verify);
                titleHolder.emdTextView.setVisibility(View.VISIBLE);
            } else if (MainActivity.emdCodeToNameMap != null && MainActivity.emdCodeToNameMap.containsKey(vo.getEmdCode())) {
                titleHolder.emdTextView.setText(MainActivity.emdCodeToNameMap.get(vo.getEmdCode()));
                titleHolder.emdTextView.setVisibility(View.VISIBLE);
            } else {
                titleHolder.emdTextView.setVisibility(View.GONE);
                requestEMDCode(vo.getEmdCode(), titleHolder);
            }

            titleHolder.contentTextView.setText(vo.getContent());
            titleHolder.dateTextView.setText(MainActivity.getDateStr(vo.getTimestamp(), context));

            // A like count of zero or below hides the number with INVISIBLE, which keeps its space
            // so the row does not shift, and paints icon and labels in the neutral theme color; a
            // positive count is shown in red_ball.
            if (vo.getLcount() <= 0) {
                titleHolder.likeCountTextView.setVisibility(View.INVISIBLE);
                titleHolder.likeImageView.setImageTintList(ColorStateList.valueOf(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context)));
                titleHolder.likeTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
                titleHolder.likeCountTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
            } else {
                titleHolder.likeCountTextView.setVisibility(View.VISIBLE);
                titleHolder.likeCountTextView.setText(String.valueOf(vo.getLcount()));
                titleHolder.likeImageView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_ball)));
                titleHolder.likeTextView.setTextColor(context.getResources().getColor(R.color.red_ball));
                titleHolder.likeCountTextView.setTextColor(context.getResources().getColor(R.color.red_ball));
            }
            // Same rule for comments: with no comments the label switches to the write_comment
            // prompt and the count is hidden; otherwise the comment label and count show in
            // dark_blue.
            if (vo.getCcount() <= 0) {
                titleHolder.commentTextView.setText(R.string.write_comment);
                titleHolder.commentCountTextView.setVisibility(View.INVISIBLE);
                titleHolder.commentImageView.setImageTintList(ColorStateList.valueOf(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context)));
                titleHolder.commentTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
                titleHolder.commentCountTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
            } else {
                titleHolder.commentTextView.setText(R.string.comment);
                titleHolder.commentCountTextView.setVisibility(View.VISIBLE);
                titleHolder.commentCountTextView.setText(String.valueOf(vo.getCcount()));
                titleHolder.commentImageView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.dark_blue)));
                titleHolder.commentTextView.setTextColor(context.getResources().getColor(R.color.dark_blue));
                titleHolder.commentCountTextView.setTextColor(context.getResources().getColor(R.color.dark_blue));
            }

            // The heart is filled when the post's likeList contains the signed-in user's uid,
            // independent of the count shown above.
            if (vo.getLikeList() != null && vo.getLikeList().contains(SplashActivity.userVo.getUid()))
                titleHolder.likeImageView.setImageResource(R.drawable.ic_like_fill);
            else
                titleHolder.likeImageView.setImageResource(R.drawable.ic_like_line);

            // The images come from the post held by the open PostActivity, not from this row's
            // CommentVo.
            setImageLayout(titleHolder);

            // Shows up to ten number sets. The ball layout is expected to hold ten FrameLayout
            // children; with three sets, children 0 to 2 are filled and 3 to 9 set GONE, and with
            // twelve sets only the first ten appear.
            if (vo.getBallVoList() == null || vo.getBallVoList().isEmpty())
                titleHolder.ballLayout.setVisibility(View.GONE);
            else {
                titleHolder.ballLayout.setVisibility(View.VISIBLE);
                int count = Math.min(10, vo.getBallVoList().size());

                for (int i = 0; i < 10; i++) {
                    FrameLayout frameLayout = (FrameLayout) titleHolder.ballLayout.getChildAt(i);
                    if (i >= count) {
                        frameLayout.setVisibility(View.GONE);
                        continue;
                    }
                    frameLayout.setVisibility(View.VISIBLE);
                    PostBallVo ballVo = vo.getBallVoList().get(i);
                    TextView drwNo1TextView = frameLayout.findViewById(R.id.activity_post_ball_content_item_1_number);
                    TextView drwNo2TextView = frameLayout.findViewById(R.id.activity_post_ball_content_item_2_number);
                    TextView drwNo3TextView = frameLayout.findViewById(R.id.activity_post_ball_content_item_3_number);
                    TextView drwNo4TextView = frameLayout.findViewById(R.id.activity_post_ball_content_item_4_number);
                    TextView drwNo5TextView = frameLayout.findViewById(R.id.activity_post_ball_content_item_5_number);
                    TextView drwNo6TextView = frameLayout.findViewById(R.id.activity_post_ball_content_item_6_number);
                    ImageView removeImageView = frameLayout.findViewById(R.id.activity_post_ball_content_item_remove_image_view);
                    TextView sumTextView = frameLayout.findViewById(R.id.activity_post_ball_content_item_sum);
                    TextView oddEvenTextView = frameLayout.findViewById(R.id.activity_post_ball_content_item_odd_even);
                    TextView lowHighTextView = frameLayout.findViewById(R.id.activity_post_ball_content_item_low_high);
                    TextView acTextView = frameLayout.findViewById(R.id.activity_post_ball_content_item_ac);

                    drwNo1TextView.setText(String.valueOf(ballVo.getDrwtNo1()));
                    drwNo2TextView.setText(String.valueOf(ballVo.getDrwtNo2()));
                    drwNo3TextView.setText(String.valueOf(ballVo.getDrwtNo3()));
                    drwNo4TextView.setText(String.valueOf(ballVo.getDrwtNo4()));
                    drwNo5TextView.setText(String.valueOf(ballVo.getDrwtNo5()));
                    drwNo6TextView.setText(String.valueOf(ballVo.getDrwtNo6()));
                    // Each ball is sized from the current screen width through getContentBallSize,
                    // computed again for every ball.
                    MainActivity.setBallTextViewBackground(drwNo1TextView, getContentBallSize(), context);
                    MainActivity.setBallTextViewBackground(drwNo2TextView, getContentBallSize(), context);
                    MainActivity.setBallTextViewBackground(drwNo3TextView, getContentBallSize(), context);
                    MainActivity.setBallTextViewBackground(drwNo4TextView, getContentBallSize(), context);
                    MainActivity.setBallTextViewBackground(drwNo5TextView, getContentBallSize(), context);
                    MainActivity.setBallTextViewBackground(drwNo6TextView, getContentBallSize(), context);
                    // The four summary labels all derive from the same six numbers: their sum, the
                    // odd/even count, the low/high count and the AC value.
                    sumTextView.setText(getSumStr(ballVo));
                    oddEvenTextView.setText(getOddEvenStr(ballVo));
                    lowHighTextView.setText(getLowHighStr(ballVo));
                    acTextView.setText(getAcStr(ballVo));

                    // The remove icon inside each item is always hidden in this list.
                    removeImageView.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof CommentVoCommentHolder) {
            CommentVoCommentHolder commentHolder = (CommentVoCommentHolder) holder;
            CommentVo vo = list.get(position);

            // Status 0 is a live comment; any other status is drawn as a removed placeholder in
            // the else branch. The live branch first re-shows every view the placeholder hides,
            // since this holder may last have shown a removed comment.
            if (vo.getStatus() == 0) {
                commentHolder.userNameTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
                commentHolder.contentTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
                ((LinearLayout) commentHolder.genderTextView.getParent()).setVisibility(View.VISIBLE);
                ((LinearLayout) commentHolder.likeLayout.getParent()).setVisibility(View.VISIBLE);
                commentHolder.moreImageView.setVisibility(View.VISIBLE);
                commentHolder.writerTextView.setVisibility(View.VISIBLE);
                commentHolder.downRightImageView.setVisibility(View.VISIBLE);

                ProfileFragment.setProfileImage(commentHolder.profileImageView, vo.getProfileImageUrl(), vo.getGender(), context);
                commentHolder.userNameTextView.setText(vo.getUserName());
                commentHolder.genderTextView.setText(getGenderStr(vo.getGender()));
                commentHolder.genderTextView.setTextColor(vo.getGender() == 0 ? context.getResources().getColor(R.color.dark_green3) : vo.getGender() == 1 ? context.getResources().getColor(R.color.pink) : DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
                commentHolder.mbtiTextView.setText(vo.getMbtiType().toUpperCase());
                commentHolder.birthdayTextView.setText("#" + vo.getBirthday().split("-")[0].trim());

                if (vo.getEmdCode() == null || vo.getEmdCode().isEmpty()) {
                    commentHolder.emdTextView.setText(R.string.no_town_verify);
                    commentHolder.emdTextView.setVisibility(View.VISIBLE);
                } else if (MainActivity.emdCodeToNameMap != null && MainActivity.emdCodeToNameMap.containsKey(vo.getEmdCode())) {
                    commentHolder.emdTextView.setText(MainActivity.emdCodeToNameMap.get(vo.getEmdCode()));
                    commentHolder.emdTextView.setVisibility(View.VISIBLE);
                } else {
                    commentHolder.emdTextView.setVisibility(View.GONE);
                    requestEMDCode(vo.getEmdCode(), commentHolder);
                }
                // A row with a parent user name starts with @ and that name in dark_green3,
                // followed by two spaces and the content; for parent p and content hello the text
                // reads @p  hello with only @p colored.
                if (vo.getParentUserName() == null || vo.getParentUserName().isEmpty()) {
                    commentHolder.contentTextView.setText(vo.getContent());
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    SpannableString spannableString = new SpannableString("@" + vo.getParentUserName());
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_green3)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                    builder.append("  " + vo.getContent());
                    commentHolder.contentTextView.setText(builder);
                }

                // Comment rows tint only the icon and count, with the same zero-or-below rule as
                // the post's like row.
                if (vo.getLcount() <= 0) {
                    commentHolder.likeCountTextView.setVisibility(View.INVISIBLE);
                    commentHolder.likeImageView.setImageTintList(ColorStateList.valueOf(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context)));
                    commentHolder.likeCountTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
                } else {
                    commentHolder.likeCountTextView.setVisibility(View.VISIBLE);
                    commentHolder.likeCountTextView.setText(String.valueOf(vo.getLcount()));
                    commentHolder.likeImageView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_ball)));
                    commentHolder.likeCountTextView.setTextColor(context.getResources().getColor(R.color.red_ball));
                }

                // Rows with a non-empty rootCid get the down-right marker; rows without one hide
                // it.
                if (vo.getRootCid() == null || vo.getRootCid().isEmpty())
                    commentHolder.downRightImageView.setVisibility(View.GONE);
                else
                    commentHolder.downRightImageView.setVisibility(View.VISIBLE);

                // The reply area and the more menu appear only when the list starts with the title
                // row; otherwise both are hidden, overriding the VISIBLE set at the top of this
                // branch.
                if (list.get(0).getViewType() == CommentVo.ViewType.TITLE) {
                    commentHolder.commentLayout.setVisibility(View.VISIBLE);
                    commentHolder.moreImageView.setVisibility(View.VISIBLE);
                } else {
                    commentHolder.commentLayout.setVisibility(View.GONE);
                    commentHolder.moreImageView.setVisibility(View.GONE);
                }

                // The writer badge marks comments whose uid equals the uid of row 0, which is the
                // post's author when the list starts with the title row.
                if (Objects.equals(vo.getUid(), list.get(0).getUid())) {
                    commentHolder.writerTextView.setVisibility(View.VISIBLE);
                } else {
                    commentHolder.writerTextView.setVisibility(View.GONE);
                }

                if (vo.getLikeList() != null && vo.getLikeList().contains(SplashActivity.userVo.getUid()))
                    commentHolder.likeImageView.setImageResource(R.drawable.ic_like_fill);
                else
                    commentHolder.likeImageView.setImageResource(R.drawable.ic_like_line);

                // An edit time later than the creation time switches the date to the edit time and
                // adds the modify label; otherwise the label is cleared so a recycled holder does
                // not keep it.
                if (vo.getModTimestamp() > vo.getTimestamp()) {
                    commentHolder.dateTextView.setText(MainActivity.getDateStr(vo.getModTimestamp(), context));
                    commentHolder.modifyTextView.setText(context.getString(R.string.modify));
                } else {
                    commentHolder.dateTextView.setText(MainActivity.getDateStr(vo.getTimestamp(), context));
                    commentHolder.modifyTextView.setText("");
                }
            } else {
                // Removed placeholder: generic icon, remove text, neutral colors, and the profile
                // details, like row, menu, writer badge and reply marker all hidden, so the row
                // offers no actions.
                commentHolder.profileImageView.setImageResource(R.drawable.ic_user);
                commentHolder.userNameTextView.setText(R.string.remove);
                commentHolder.contentTextView.setText(R.string.removed_comment);
                commentHolder.userNameTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
                commentHolder.contentTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
                ((LinearLayout) commentHolder.genderTextView.getParent()).setVisibility(View.GONE);
                ((LinearLayout) commentHolder.likeLayout.getParent()).setVisibility(View.GONE);
                commentHolder.moreImageView.setVisibility(View.GONE);
                commentHolder.writerTextView.setVisibility(View.GONE);
                commentHolder.downRightImageView.setVisibility(View.GONE);
            }
        } else if (holder instanceof BannerAdHolder) {
            // Ad rows have no per-row data; binding only attaches the shared banner.
            showBannerAdView(((BannerAdHolder) holder).layout);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (list.get(position).getViewType()) {
            case TITLE:
                return TITLE_TYPE;
            case COMMENT:
                return COMMENT_TYPE;
            default:
                return AD_TYPE;
        }
    }

    /**
     * Called once per holder from onCreateViewHolder, only with a title or comment holder;
     * anything that is not a title holder is cast to the comment holder type. Handlers that check
     * for NO_POSITION return when the click lands while the row is being removed or moved.
     */
    private void setClickListeners(RecyclerView.ViewHolder holder) {
        if (holder instanceof CommentVoTitleHolder) {
            CommentVoTitleHolder titleHolder = (CommentVoTitleHolder) holder;
            titleHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title row's like acts on its own pid; updateLike writes the result back
                    // into row 0.
                    int position = titleHolder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    updateLike(list.get(position).getPid());
                }
            });
            // Tapping the comment area on the post asks the open PostActivity to focus its input;
            // nothing happens when no PostActivity instance is registered.
            titleHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PostActivity._PostActivity != null)
                        PostActivity._PostActivity.requestEditText();
                }
            });
            // Opens the profile of row 0's uid, the post's row, and does nothing for a missing or
            // empty uid.
            titleHolder.profileImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(0).getUid() == null || list.get(0).getUid().isEmpty())
                        return;
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("uid", list.get(0).getUid());
                    context.startActivity(intent);
                }
            });
            ((LinearLayout) titleHolder.imageRootLayout.getChildAt(0)).getChildAt(0).setOnClickListener(new View.OnClickListener() {
                // The four grid cells pass fixed indexes, top row 0 and 1, bottom row 2 and 3;
                // launchPostImageActivity turns them into image positions for the current layout.
                @Override
                public void onClick(View view) {
                    launchPostImageActivity(0);
                }
            });
            ((LinearLayout) titleHolder.imageRootLayout.getChildAt(0)).getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchPostImageActivity(1);
                }
            });
            ((LinearLayout) titleHolder.imageRootLayout.getChildAt(1)).getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchPostImageActivity(2);
                }
            });
            ((LinearLayout) titleHolder.imageRootLayout.getChildAt(1)).getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchPostImageActivity(3);
                }
            });
            // Each of the ten ball items gets its own listener, with i copied into an effectively
            // final local for the anonymous class. A tap checks the set against locally saved
            // sets: a match opens showHasValueDialog, otherwise showSaveDialog.
            for (int i = 0; i < 10; i++) {
                int index = i;
                FrameLayout frameLayout = (FrameLayout) titleHolder.ballLayout.getChildAt(i);
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The set is looked up at tap time from the holder's current position, so
                        // a recycled holder acts on the row it now shows.
                        if (hasValue(getSaveValue(titleHolder.getBindingAdapterPosition(), index)))
                            showHasValueDialog(getSaveValue(titleHolder.getBindingAdapterPosition(), index));
                        else
                            showSaveDialog(titleHolder.getBindingAdapterPosition(), index);
                    }
                });
            }
        } else {
            // Comment-row listeners; profile, menu and like each use the tapped row's own data.
            CommentVoCommentHolder commentHolder = (CommentVoCommentHolder) holder;
            commentHolder.profileImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the tapped commenter's profile, skipping rows without a uid such as
                    // those whose uid is empty.
                    int position = commentHolder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    String uid = list.get(position).getUid();
                    if (uid == null || uid.isEmpty())
                        return;
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("uid", uid);
                    context.startActivity(intent);
                }
            });
            commentHolder.moreImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = commentHolder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    CommentVo vo = list.get(position);
                    showMoreBottomView(vo.getPid(), vo.getCid(), vo.getUid(), position);
                }
            });
            commentHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = commentHolder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The position read at click time is carried into the async callback, which
                    // writes the updated likes to that index.
                    updateCommentLike(list.get(position).getPid(), list.get(position).getCid(), position);
                }
            });
            // Opening a reply needs a registered PostActivity; the intent carries the tapped row's
            // user name as parentName, the thread root from getRootCid and the post id.
            commentHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PostActivity._PostActivity != null) {
                        int position = commentHolder.getBindingAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        CommentVo vo = list.get(position);
                        String parentName = vo.getUserName();
                        String rootCid = getRootCid(vo);
                        String pid = vo.getPid();
                        Intent intent = new Intent(context, ReplyActivity.class);
                        intent.putExtra("parentName", parentName);
                        intent.putExtra("rootCid", rootCid);
                        intent.putExtra("pid", pid);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Top-level comments have no rootCid and become the root themselves, so every reply in a
     * thread carries the same root: replying to root A gives rootCid A, and replying to a reply B
     * whose rootCid is A also gives A.
     */
    private String getRootCid(CommentVo vo) {
        if (vo.getRootCid() == null || vo.getRootCid().isEmpty())
            return vo.getCid();
        else
            return vo.getRootCid();
    }

    /**
     * Maps gender code 0 to the male string, 1 to the female string and any other value to a
     * question mark.
     */
    private String getGenderStr(int gender) {
        switch (gender) {
            case 0: // male
                return context.getString(R.string.male);
            case 1: // female
                return context.getString(R.string.female);
            default:
                return "?";
        }
    }

    /**
     * Fetches the town for one code through ProfileFragment.requestEMDCode and parses the body as
     * JSON. Only a response.status of OK with at least one feature is used, and the first
     * feature's properties.emd_kor_nm becomes the name. Any parse error is logged and dropped,
     * leaving the label hidden until the row is bound again and asks again.
     */
    private void requestEMDCode(String emdCode, RecyclerView.ViewHolder holder) {
        ProfileFragment.requestEMDCode(emdCode, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseString) {
                try {
                    JSONObject responseObj = new JSONObject(responseString);

                    // A status other than OK ends the callback with nothing cached.
                    if (!Objects.equals(responseObj.getJSONObject("response").getString("status"), "OK"))
                        return;
                    JSONArray jsonArray = responseObj.getJSONObject("response").getJSONObject("result").getJSONObject("featureCollection").getJSONArray("features");

                    if (jsonArray.length() < 1)
                        return;
                    JSONObject propertiesObj = jsonArray.getJSONObject(0).getJSONObject("properties");
                    String emdName = propertiesObj.getString("emd_kor_nm");
                    // The cache key is the requested code, so the rebind finds the name.
                    propertiesObj.getString("emd_cd");
                    // The shared map is created on first use when none exists yet.
                    if (MainActivity.emdCodeToNameMap != null)
                        MainActivity.emdCodeToNameMap.put(emdCode, emdName);
                    else {
                        MainActivity.emdCodeToNameMap = new HashMap<>();
                        MainActivity.emdCodeToNameMap.put(emdCode, emdName);
                    }
                    // Rebinding the requesting row lets onBindViewHolder find the name in the
                    // cache and show the label; the position is taken from the holder when the
                    // response arrives.
                    notifyItemChanged(holder.getBindingAdapterPosition());
                } catch (Exception e) {
                    Log.d("Test", "requestEMDCode exception646: " + e);
                }
            }
        }, context);
    }

    /**
     * Toggles the signed-in user's like on a post as a read-modify-write: it reads posts/pid,
     * flips the uid in likeList, sets lcount to the list size, writes the whole document back with
     * set and mirrors the new list and count into row 0. Returns early without Firestore, user or
     * post id.
     */
    private void updateLike(String pid) {
        if (SplashActivity.firebaseFirestore == null || pid == null || pid.isEmpty() || SplashActivity.userVo == null)
            return;
        DocumentReference ref = SplashActivity.firebaseFirestore.collection("posts").document(pid);
        ref.get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(@NonNull DocumentSnapshot documentSnapshot) {
                        Log.d("Test", "updateAlarm 성공");
                        PostVo vo = documentSnapshot.toObject(PostVo.class);
                        List<String> likeList;
                        // A missing document ends the callback without any write.
                        if (documentSnapshot == null || !documentSnapshot.exists())
                            return;
                        else
                            likeList = vo.getLikeList();
                        if (likeList == null)
                            likeList = new ArrayList<>();
                        // Removing the uid calls updateUserInfo with action 1 and adding it with
                        // action 0, keeping the user's likeVoList in step with the post. Example:
                        // likeList [u1] with current user u2 becomes [u1, u2] and lcount 2; a
                        // second tap returns to [u1] and 1.
                        if (likeList.contains(SplashActivity.userVo.getUid())) {
                            likeList.remove(SplashActivity.userVo.getUid());
                            updateUserInfo(vo, 1);
                        } else {
                            likeList.add(SplashActivity.userVo.getUid());
                            updateUserInfo(vo, 0);
                        }
                        vo.setLikeList(likeList);
                        vo.setLcount(likeList.size());
                        vo.setKeywordList(documentSnapshot.toObject(PostVo.class).getKeywordList()); // updateUserInfo nulled them on this same vo
                        // set replaces the stored post with this object, so every field read above
                        // is written back along with the change.
                        ref.set(vo);
                        // Row 0 is updated locally without waiting for the write to finish.
                        list.get(0).setLikeList(likeList);
                        list.get(0).setLcount(likeList.size());
                        notifyItemChanged(0);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("Test", "updateAlarm 실패: " + e);
                    }
                });
    }

    /**
     * Same toggle for one comment. Comments live inside the post document as a map keyed by cid,
     * so the whole post is read, the cid entry's likeList and lcount updated, the post written
     * back with set, and row position given the new list and count.
     */
    private void updateCommentLike(String pid, String cid, int position) {
        if (SplashActivity.firebaseFirestore == null || pid == null || pid.isEmpty() || cid == null || cid.isEmpty() || SplashActivity.userVo == null)
            return;
        DocumentReference ref = SplashActivity.firebaseFirestore.collection("posts").document(pid);
        ref.get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(@NonNull DocumentSnapshot documentSnapshot) {
                        Log.d("Test", "updateAlarm 성공");
                        PostVo vo = documentSnapshot.toObject(PostVo.class);
                        List<String> likeList;
                        // Returns with no write when the post, its comment map or the cid entry is
                        // missing, for example when the comment has been deleted since the row was
                        // bound.
                        if (documentSnapshot == null || !documentSnapshot.exists() || vo.getCommentVoList() == null || !vo.getCommentVoList().containsKey(cid))
                            return;
                        else
                            likeList = vo.getCommentVoList().get(cid).getLikeList();
                        if (vo.getCommentVoList() == null)
                            return;
                        if (likeList == null)
                            likeList = new ArrayList<>();
                        if (likeList.contains(SplashActivity.userVo.getUid()))
                            likeList.remove(SplashActivity.userVo.getUid());
                        else
                            likeList.add(SplashActivity.userVo.getUid());
                        vo.getCommentVoList().get(cid).setLikeList(likeList);
                        vo.getCommentVoList().get(cid).setLcount(likeList.size());
                        // As with post likes, this replaces the whole post document with the
                        // version just read plus this change.
                        ref.set(vo);
                        list.get(position).setLikeList(likeList);
                        list.get(position).setLcount(likeList.size());
                        notifyItemChanged(position);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("Test", "updateAlarm 실패: " + e);
                    }
                });
    }

    /**
     * Keeps the user's likeVoList in step: action 0 appends the whole PostVo, any other action
     * removes the first entry with the same pid. It then calls
     * PostPostActivity.deleteUserInfoKeywordList and writes only the likeVoList field of users/uid
     * with update; success and failure are only logged.
     */
    private void updateUserInfo(PostVo vo, int action) {
        if (SplashActivity.userVo.getLikeVoList() == null) {
            SplashActivity.userVo.setLikeVoList(new ArrayList<>());
        }
        if (action == 0) {
            SplashActivity.userVo.getLikeVoList().add(vo);
        } else {
            for (int i = 0; i < SplashActivity.userVo.getLikeVoList().size(); i++) {
                if (Objects.equals(SplashActivity.userVo.getLikeVoList().get(i).getPid(), vo.getPid())) {
                    SplashActivity.userVo.getLikeVoList().remove(i);
                    break;
                }
            }
        }
        PostPostActivity.deleteUserInfoKeywordList();
        SplashActivity.firebaseFirestore.collection("users")
                .document(SplashActivity.userVo.getUid())
                .update("likeVoList", SplashActivity.userVo.getLikeVoList())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(@NonNull Void unused) {
                        Log.d("Test", "updateUserInfo 성공");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("Test", "updateUserInfo 실패");
                    }
                });
    }

    /**
     * Builds the per-comment menu, opened fully expanded. The comment's author sees reply, modify
     * and remove; anyone else sees reply and report. The ids and position are those of the row
     * when the menu opened, and every action closes the sheet after starting its step.
     */
    private void showMoreBottomView(String pid, String cid, String cvoUid, int position) {
        BottomSheetDialog moreBottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        moreBottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_comment_more, null);
        TextView commentTextView = bottomSheetView.findViewById(R.id.bottom_sheet_comment_more_comment_text_view);
        TextView modifyTextView = bottomSheetView.findViewById(R.id.bottom_sheet_comment_more_modify_text_view);
        TextView reportTextView = bottomSheetView.findViewById(R.id.bottom_sheet_comment_more_report_text_view);
        TextView removeTextView = bottomSheetView.findViewById(R.id.bottom_sheet_comment_more_remove_text_view);

        if (isMe(cvoUid)) {
            commentTextView.setVisibility(View.VISIBLE);
            modifyTextView.setVisibility(View.VISIBLE);
            reportTextView.setVisibility(View.GONE);
            removeTextView.setVisibility(View.VISIBLE);

        } else {
            commentTextView.setVisibility(View.VISIBLE);
            modifyTextView.setVisibility(View.GONE);
            reportTextView.setVisibility(View.VISIBLE);
            removeTextView.setVisibility(View.GONE);
        }
        // Reply from the menu builds the same ReplyActivity intent as the row's reply area, and
        // only when a PostActivity is registered.
        commentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PostActivity._PostActivity != null) {
                    CommentVo vo = list.get(position);
                    String parentName = vo.getUserName();
                    String rootCid = getRootCid(vo);
                    String pid = vo.getPid();
                    Intent intent = new Intent(context, ReplyActivity.class);
                    intent.putExtra("parentName", parentName);
                    intent.putExtra("rootCid", rootCid);
                    intent.putExtra("pid", pid);
                    context.startActivity(intent);
                }
                moreBottomSheetDialog.dismiss();
            }
        });
        // Edit sends the post id, comment id and the row's current content to
        // CommentModifyActivity.
        modifyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommentModifyActivity.class);
                intent.putExtra("pid", pid);
                intent.putExtra("cid", cid);
                intent.putExtra("content", list.get(position).getContent());
                context.startActivity(intent);
                moreBottomSheetDialog.dismiss();
            }
        });
        reportTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Report takes the comment id and its author's uid as the reported user.
                showReportDialog(cid, cvoUid);
                moreBottomSheetDialog.dismiss();
            }
        });
        removeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentRemoveDialog(pid, cid, position);
                moreBottomSheetDialog.dismiss();
            }
        });
        moreBottomSheetDialog.setContentView(bottomSheetView);
        moreBottomSheetDialog.show();
    }

    /**
     * True only when a user is loaded, the uid is non-empty and it equals the signed-in user's
     * uid.
     */
    private boolean isMe(String uid) {
        return (SplashActivity.userVo != null && uid != null && !uid.isEmpty() && Objects.equals(SplashActivity.userVo.getUid(), uid));
    }

    /**
     * Report text shorter than five characters shows the report_notify toast and leaves the dialog
     * open; five or more creates the report and closes it.
     */
    private void showReportDialog(String cid, String targetUid) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_report, null);
        TextView titleTextView = view.findViewById(R.id.dialog_report_title_text_view);
        TextView editText = view.findViewById(R.id.dialog_report_edit_text);
        AppCompatButton okButton = view.findViewById(R.id.dialog_report_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_report_cancel_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (content.length() < 5) {
                    SplashActivity.showToast(context, context.getString(R.string.report_notify), Toast.LENGTH_SHORT);
                } else {
                    createReport(content, cid, targetUid);
                    dialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Writes one new document under reports with an id Firestore generates; the ReportVo holds
     * that id, the comment id, reporter uid, reported uid, the text and the current time in
     * milliseconds. Only success is shown to the user, as a toast.
     */
    private void createReport(String content, String cid, String targetUid) {
        if (!SplashActivity.isLogined() || SplashActivity.userVo == null || SplashActivity.firebaseFirestore == null)
            return;
        DocumentReference ref = SplashActivity.firebaseFirestore.collection("reports").document();
        String rid = ref.getId();
        String myUid = SplashActivity.userVo.getUid();
        long createTimestamp = System.currentTimeMillis();

        ReportVo vo = new ReportVo(rid, cid, myUid, targetUid, content, createTimestamp);
        ref.set(vo)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        SplashActivity.showToast(context, context.getString(R.string.success_to_report), Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Reuses the save dialog layout with removal texts; OK runs removeComment and closes, cancel
     * only closes.
     */
    private void showCommentRemoveDialog(String pid, String cid, int position) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save, null);
        TextView titleTextView = view.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = view.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = view.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = view.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText(R.string.comment_remove);
        contentTextView.setText(R.string.comment_remove_content);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeComment(pid, cid, position);
                dialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Reads the post, then handles two cases. A comment named as root by other comments stays in
     * the map with status 1, so its replies keep their root and its row becomes the removed
     * placeholder. Any other comment is deleted from the map and from the user's commentVoList,
     * row 0's comment count set to the new map size, and its row removed.
     */
    private void removeComment(String pid, String cid, int position) {
        if (!SplashActivity.isLogined() || SplashActivity.userVo == null || SplashActivity.firebaseFirestore == null)
            return;

        DocumentReference ref = SplashActivity.firebaseFirestore.collection("posts").document(pid);
        ref.get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // A missing post leaves both the stored data and the list untouched.
                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            PostVo vo = documentSnapshot.toObject(PostVo.class);
                            // A post without a comment map gets an empty one, so the write below
                            // stores an empty map and ccount 0.
                            Map<String, CommentVo> commentVoMap = vo.getCommentVoList();
                            if (commentVoMap == null)
                                commentVoMap = new HashMap<>();
                            if (isParent(cid, commentVoMap)) {
                                if (commentVoMap.containsKey(cid))
                                    commentVoMap.get(cid).setStatus(1);
                                // The row keeps its place and rebinds as the removed placeholder.
                                list.get(position).setStatus(1);
                                notifyItemChanged(position);
                            } else {
                                commentVoMap.remove(cid);
                                removeUserInfo(cid);
                                // Row 0 is updated and notified before list.remove, so position
                                // still points at the row being removed when notifyItemRemoved
                                // runs.
                                list.get(0).setCcount(commentVoMap.size());
                                notifyItemChanged(0);
                                list.remove(position);
                                notifyItemRemoved(position);
                            }
                            vo.setCommentVoList(commentVoMap);
                            // ccount is the map size, placeholders included. Example: five entries
                            // with one childless comment deleted give 4; deleting a root instead
                            // leaves 5.
                            vo.setCcount(commentVoMap.size());
                            ref.set(vo);
                        }
                    }
                });
    }

    /**
     * Scans every comment in the map and stops at the first whose rootCid equals cid. Example:
     * with B and C both rooted at A, isParent(A) is true and isParent(B) is false.
     */
    private boolean isParent(String cid, Map<String, CommentVo> commentVoMap) {
        boolean isParent = false;
        for (String key : commentVoMap.keySet()) {
            if (Objects.equals(commentVoMap.get(key).getRootCid(), cid)) {
                isParent = true;
                break;
            }
        }
        return isParent;
    }

    /**
     * Drops the first commentVoList entry with this cid from the signed-in user, creating the list
     * if absent, then updates only that field of users/uid; results are only logged.
     */
    private void removeUserInfo(String cid) {
        if (SplashActivity.userVo.getCommentVoList() == null)
            SplashActivity.userVo.setCommentVoList(new ArrayList<>());
        for (int i = 0; i < SplashActivity.userVo.getCommentVoList().size(); i++) {
            if (Objects.equals(cid, SplashActivity.userVo.getCommentVoList().get(i).getCid())) {
                SplashActivity.userVo.getCommentVoList().remove(i);
                break;
            }
        }
        SplashActivity.firebaseFirestore.collection("users")
                .document(SplashActivity.userVo.getUid())
                .update("commentVoList", SplashActivity.userVo.getCommentVoList())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        Log.d("Test", "removeUserInfo 성공");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("Test", "removeUserInfo 실패");
                    }
                });
    }

    /**
     * Lays out up to four thumbnails of the open post in a two-row grid. It first hides the grid
     * and resets every row and cell to VISIBLE, because a recycled holder may still carry the
     * previous layout, then returns when the post has no images.
     */
    private void setImageLayout(CommentVoTitleHolder holder) {
        if (PostActivity._PostActivity == null || PostActivity._PostActivity.getPostVo() == null)
            return;

        PostVo postVo = PostActivity._PostActivity.getPostVo();
        ArrayList<String> imageUrlList = postVo.getImageUrlList();
        int imageCount = 0;

        holder.imageRootLayout.setVisibility(View.GONE);
        holder.imageRootLayout.getChildAt(0).setVisibility(View.VISIBLE);
        holder.imageRootLayout.getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) holder.imageRootLayout.getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
        ((LinearLayout) holder.imageRootLayout.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) holder.imageRootLayout.getChildAt(1)).getChildAt(0).setVisibility(View.VISIBLE);
        ((LinearLayout) holder.imageRootLayout.getChildAt(1)).getChildAt(1).setVisibility(View.VISIBLE);
        holder.imagePlusCountTextView.setVisibility(View.GONE);

        if (imageUrlList == null || imageUrlList.isEmpty())
            return;

        ImageView[] imageViewArr = null;

        // One image: only the top-left cell, with the bottom row hidden.
        if (imageUrlList.size() == 1) {
            holder.imageRootLayout.setVisibility(View.VISIBLE);
            ((LinearLayout) holder.imageRootLayout.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            holder.imageRootLayout.getChildAt(1).setVisibility(View.GONE);
            imageViewArr = new ImageView[1];
            // Each cell is a FrameLayout whose first child is the ImageView; Glide loads the URL
            // center-cropped into it.
            imageViewArr[0] = (ImageView) ((FrameLayout) ((LinearLayout) holder.imageRootLayout.getChildAt(0)).getChildAt(0)).getChildAt(0);
            Glide.with(context).load(postVo.getImageUrlList().get(0)).centerCrop().into(imageViewArr[0]);
        } else if (imageUrlList.size() == 2) {
            holder.imageRootLayout.setVisibility(View.VISIBLE);
            ((LinearLayout) holder.imageRootLayout.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            ((LinearLayout) holder.imageRootLayout.getChildAt(1)).getChildAt(1).setVisibility(View.GONE);
            imageViewArr = new ImageView[2];
            imageViewArr[0] = (ImageView) ((FrameLayout) ((LinearLayout) holder.imageRootLayout.getChildAt(0)).getChildAt(0)).getChildAt(0);
            imageViewArr[1] = (ImageView) ((FrameLayout) ((LinearLayout) holder.imageRootLayout.getChildAt(1)).getChildAt(0)).getChildAt(0);

            for (int i = 0; i < 2; i++)
                Glide.with(context).load(postVo.getImageUrlList().get(i)).centerCrop().into(imageViewArr[i]);
        } else if (imageUrlList.size() == 3) {
            holder.imageRootLayout.setVisibility(View.VISIBLE);
            ((LinearLayout) holder.imageRootLayout.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            imageViewArr = new ImageView[3];
            imageViewArr[0] = (ImageView) ((FrameLayout) ((LinearLayout) holder.imageRootLayout.getChildAt(0)).getChildAt(0)).getChildAt(0);
            imageViewArr[1] = (ImageView) ((FrameLayout) ((LinearLayout) holder.imageRootLayout.getChildAt(1)).getChildAt(0)).getChildAt(0);
            imageViewArr[2] = (ImageView) ((FrameLayout) ((LinearLayout) holder.imageRootLayout.getChildAt(1)).getChildAt(1)).getChildAt(0);

            for (int i = 0; i < 3; i++)
                Glide.with(context).load(postVo.getImageUrlList().get(i)).centerCrop().into(imageViewArr[i]);
        } else {
            holder.imageRootLayout.setVisibility(View.VISIBLE);
            imageViewArr = new ImageView[4];
            imageViewArr[0] = (ImageView) ((FrameLayout) ((LinearLayout) holder.imageRootLayout.getChildAt(0)).getChildAt(0)).getChildAt(0);
            imageViewArr[1] = (ImageView) ((FrameLayout) ((LinearLayout) holder.imageRootLayout.getChildAt(0)).getChildAt(1)).getChildAt(0);
            imageViewArr[2] = (ImageView) ((FrameLayout) ((LinearLayout) holder.imageRootLayout.getChildAt(1)).getChildAt(0)).getChildAt(0);
            imageViewArr[3] = (ImageView) ((FrameLayout) ((LinearLayout) holder.imageRootLayout.getChildAt(1)).getChildAt(1)).getChildAt(0);

            for (int i = 0; i < 4; i++)
                Glide.with(context).load(postVo.getImageUrlList().get(i)).centerCrop().into(imageViewArr[i]);
            // The rest are counted on the last cell: seven images show +3, exactly four hide the
            // label.
            imageCount = imageUrlList.size() - 4;
            if (imageCount > 0) {
                holder.imagePlusCountTextView.setVisibility(View.VISIBLE);
                holder.imagePlusCountTextView.setText("+" + imageCount);
            } else
                holder.imagePlusCountTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the image viewer with the post's full URL list and a start index derived from the
     * tapped cell; without a registered post or images it does nothing.
     */
    private void launchPostImageActivity(int startIndex) {
        if (PostActivity._PostActivity == null || PostActivity._PostActivity.getPostVo() == null)
            return;

        ArrayList<String> imageUrlList = PostActivity._PostActivity.getPostVo().getImageUrlList();

        if (imageUrlList == null || imageUrlList.isEmpty())
            return;

        // With fewer than four images the bottom row holds images 1 and 2 (see setImageLayout).
        if (imageUrlList.size() < 4 && startIndex >= 2)
            startIndex -= 1;

        Intent intent = new Intent(context, PostImageActivity.class);
        intent.putExtra("imageUrlList", imageUrlList);
        intent.putExtra("index", startIndex);
        context.startActivity(intent);
    }

    /**
     * Ball diameter in pixels: screen width minus a 96 dp margin, split seven ways with integer
     * division. With a width of 1080 px and a margin of 288 px, (1080 - 288) / 7 = 113.
     */
    private int getContentBallSize() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int padding = MainActivity.convertDpToPx(context, 96);

        return (screenWidth - padding) / 7;
    }

    /**
     * Sum of the six numbers: 1, 2, 3, 5, 7, 44 gives 62.
     */
    private String getSumStr(PostBallVo vo) {
        return String.valueOf(vo.getDrwtNo1() + vo.getDrwtNo2() + vo.getDrwtNo3() + vo.getDrwtNo4() + vo.getDrwtNo5() + vo.getDrwtNo6());
    }

    /**
     * Counts even numbers and returns odd/even: 1, 2, 3, 5, 7, 44 has two even numbers and returns
     * 4/2.
     */
    private String getOddEvenStr(PostBallVo vo) {
        int evenCount = 0;

        if (vo.getDrwtNo1() % 2 == 0)
            evenCount += 1;
        if (vo.getDrwtNo2() % 2 == 0)
            evenCount += 1;
        if (vo.getDrwtNo3() % 2 == 0)
            evenCount += 1;
        if (vo.getDrwtNo4() % 2 == 0)
            evenCount += 1;
        if (vo.getDrwtNo5() % 2 == 0)
            evenCount += 1;
        if (vo.getDrwtNo6() % 2 == 0)
            evenCount += 1;

        int oddCount = 6 - evenCount;

        return oddCount + "/" + evenCount;
    }

    /**
     * Numbers below 23 count as low, 23 and above as high, returned as low/high: 3, 10, 22, 23,
     * 30, 45 gives 3/3.
     */
    private String getLowHighStr(PostBallVo vo) {
        int lowCount = 0;

        if (vo.getDrwtNo1() < 23)
            lowCount += 1;
        if (vo.getDrwtNo2() < 23)
            lowCount += 1;
        if (vo.getDrwtNo3() < 23)
            lowCount += 1;
        if (vo.getDrwtNo4() < 23)
            lowCount += 1;
        if (vo.getDrwtNo5() < 23)
            lowCount += 1;
        if (vo.getDrwtNo6() < 23)
            lowCount += 1;

        int highCount = 6 - lowCount;

        return lowCount + "/" + highCount;
    }

    // AC value: number of distinct pairwise differences minus 5
    private String getAcStr(PostBallVo vo) {
        // Takes later minus earlier number over all 15 pairs and adds each difference only if not
        // already held. Numbers 1 to 6 give only the differences 1 to 5, five distinct, so the
        // result is 0; 1, 2, 4, 8, 16, 32 give 15 distinct differences and a result of 10.
        ArrayList<Integer> differenceArr = new ArrayList<>();
        int[] drawNumArr = {vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6()};

        for (int i = 0; i < 5; i++) {
            for (int j = i + 1; j < 6; j++) {
                int difference = drawNumArr[j] - drawNumArr[i];
                int k = 0;
                for (k = 0; k < differenceArr.size(); k++) {
                    if (difference == differenceArr.get(k))
                        break;
                }
                // k reaching the list size means the inner loop found no equal difference.
                if (k == differenceArr.size())
                    differenceArr.add(difference);
            }
        }
        return String.valueOf(differenceArr.size() - 5);
    }

    /**
     * Confirms saving the tapped set; OK stores getSaveValue under a key made from the current
     * time in milliseconds, shows a toast and closes.
     */
    private void showSaveDialog(int position, int ballIndex) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save, null);
        TextView titleTextView = view.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = view.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = view.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = view.findViewById(R.id.dialog_save_cancel_text_view);

        contentTextView.setText("해당 번호를 생성 로또에 저장하시겠습니까?");

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.setDrawedLotto(String.valueOf(System.currentTimeMillis()), getSaveValue(position, ballIndex), context);
                SplashActivity.showToast(context, "생성 로또에 번호를 저장 하였습니다.", Toast.LENGTH_SHORT);
                dialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Builds the stored form of a set: its six numbers joined by commas plus a fixed trailing ,11,
     * such as 1,2,3,5,7,44,11. position and ballIndex must point at an existing row and set.
     */
    private String getSaveValue(int position, int ballIndex) {
        PostBallVo vo = list.get(position).getBallVoList().get(ballIndex);
        return vo.getDrwtNo1() + "," + vo.getDrwtNo2() + "," + vo.getDrwtNo3() + "," + vo.getDrwtNo4() + "," + vo.getDrwtNo5() + "," + vo.getDrwtNo6() + ",11";
    }

    /**
     * Compares the set with every saved entry and returns true on the first full match of all six
     * numbers, false when none matches or nothing is saved.
     */
    private boolean hasValue(String saveValue) {
        for (String item : SplashActivity.getAllDrawedLotto(context)) {
            // Each entry loses its text up to the first comma; the first six fields of the rest
            // are compared, trimmed, with the first six of saveValue, so later fields such as the
            // trailing 11 play no part.
            String dateAndValue = item.split(",", 2)[1];
            String[] drawNoArr = dateAndValue.split(",");
            String[] saveDrawNoArr = saveValue.split(",");

            if (drawNoArr[0].trim().equals(saveDrawNoArr[0].trim()) && drawNoArr[1].trim().equals(saveDrawNoArr[1].trim()) && drawNoArr[2].trim().equals(saveDrawNoArr[2].trim()) && drawNoArr[3].trim().equals(saveDrawNoArr[3].trim()) && drawNoArr[4].trim().equals(saveDrawNoArr[4].trim()) && drawNoArr[5].trim().equals(saveDrawNoArr[5].trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Warns that the same six numbers are already saved, listing them from saveValue; OK saves
     * another copy under a new time key, and both buttons close the dialog.
     */
    private void showHasValueDialog(String saveValue) {
        String drawNo1 = saveValue.split(",")[0];
        String drawNo2 = saveValue.split(",")[1];
        String drawNo3 = saveValue.split(",")[2];
        String drawNo4 = saveValue.split(",")[3];
        String drawNo5 = saveValue.split(",")[4];
        String drawNo6 = saveValue.split(",")[5];
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save, null);
        TextView titleTextView = view.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = view.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = view.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = view.findViewById(R.id.dialog_save_cancel_text_view);

        contentTextView.setText("생성 로또 저장소에 이미 " + drawNo1 + " " + drawNo2 + " " + drawNo3 + " " + drawNo4 + " " + drawNo5 + " " + drawNo6 + " 번호가 존재합니다. 그래도 저장하시겠습니까?");

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.setDrawedLotto(String.valueOf(System.currentTimeMillis()), saveValue, context);
                SplashActivity.showToast(context, "생성 로또에 번호를 저장 하였습니다.", Toast.LENGTH_SHORT);
                dialog.dismiss();
                dialog.cancel();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    private int getDefaultGenderDrawableId(int gender) {
        switch (gender) {
            case 0: // male
                return R.drawable.ic_man;
            case 1: // female
                return R.drawable.ic_woman;
            default:
                return R.drawable.ic_user;
        }
    }

    /**
     * Shares the single static banner view from PostFragment across rows. A View can have only one
     * parent, so it is detached from its current parent before being added; the empty-layout check
     * keeps a rebind from adding it twice. Errors are logged and the row stays empty.
     */
    private void showBannerAdView(LinearLayout layout) {
        // The feed's banner, as PostListAdapter shows it; moved here from its old parent.
        try {
            if (PostFragment.adView != null && layout.getChildCount() == 0) {
                if (PostFragment.adView.getParent() != null) ((ViewGroup) PostFragment.adView.getParent()).removeView(PostFragment.adView);
                layout.addView(PostFragment.adView);
            }
        } catch (Exception e) { Log.d("Test", "showBannerAdView: " + e); }
    }
}
