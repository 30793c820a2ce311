/*
 * Loads another user's document and their posts from Firestore in two independent requests started
 * from onCreate, so the header and the post list may fill in either order. The header fields and
 * the block button are set only once the user document arrives. Posts are written into the list
 * shared with the adapter and then sorted. Blocking state lives in the signed-in user's in-memory
 * blacklist map on SplashActivity.userVo: isBlocked reads it, the block dialog hands the uid to
 * PostActivity.blockUser, and unblockUser edits the map and writes it back to that user's
 * document.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.PostListAdapter;
import com.android.volley.Response;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.manager.DrawCanvas;
import com.quarevex.ProfileFragment;
import com.vo.PostVo;
import com.vo.UserVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Another user's profile (extra "uid"): the header as on the profile screen, their posts newest
 * first, and a button to block them (or unblock, when already blocked).
 */
public class UserProfileActivity extends AppCompatActivity {

    private ImageView backImageView, userImageView;
    private TextView blockTextView, userNameTextView, userBirthdayTextView, mbtiTypeTextView, genderTextView, introduceTextView, emdTextView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private ProgressBar progressBar;

    private PostListAdapter adapter;
    /**
     * Always the same instance held by the adapter; requestPosts clears and refills it in place,
     * so a refresh only needs a notify.
     */
    private List<PostVo> list;

    /**
     * The profile owner's id from the intent, set once in onCreate and used by every request and
     * by the block checks.
     */
    private String uid;
    /**
     * Null until requestUser succeeds; setHeader is its only reader and runs only after it is
     * assigned.
     */
    private UserVo targetUserVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        uid = getIntent().getStringExtra("uid");
        // Everything after this uses uid, SplashActivity.userVo and the shared Firestore instance
        // without checking them. The screen therefore closes before any view or request is set up
        // if one is missing or no one is logged in.
        if (uid == null || uid.isEmpty() || !SplashActivity.isLogined() || SplashActivity.userVo == null || SplashActivity.firebaseFirestore == null) {
            finish();
            return;
        }

        initVars();
        setClickListeners();
        // Must come before requestPosts, whose callback writes into list and notifies adapter.
        configRecyclerView();
        requestUser();
        requestPosts();
    }

    private void initVars() {
        backImageView = findViewById(R.id.activity_user_profile_back_image_view);
        blockTextView = findViewById(R.id.activity_user_profile_block_text_view);
        userImageView = findViewById(R.id.activity_user_profile_user_image_view);
        userNameTextView = findViewById(R.id.activity_user_profile_user_name_text_view);
        userBirthdayTextView = findViewById(R.id.activity_user_profile_user_birthday_text_view);
        mbtiTypeTextView = findViewById(R.id.activity_user_profile_mbti_type_text_view);
        genderTextView = findViewById(R.id.activity_user_profile_gender_text_view);
        introduceTextView = findViewById(R.id.activity_user_profile_introduce_text_view);
        emdTextView = findViewById(R.id.activity_user_profile_emd_text_view);
        recyclerView = findViewById(R.id.activity_user_profile_recycler_view);
        emptyLayout = findViewById(R.id.activity_user_profile_empty_layout);
        progressBar = findViewById(R.id.activity_user_profile_progress_bar);
    }

    private void setClickListeners() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        blockTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles: a blocked user is unblocked at once, while blocking
                // goes through a confirmation dialog first.
                if (isBlocked()) {
                    unblockUser();
                } else {
                    showBlockDialog();
                }
            }
        });
    }

    private void configRecyclerView() {
        list = new ArrayList<>();
        // The adapter is given three layouts: post content, a loading row and a banner ad row.
        // Only content rows are added here.
        adapter = new PostListAdapter(R.layout.fragment_post_content_item, R.layout.loading_progress_bar_layout, R.layout.banner_ad_view_item, list, UserProfileActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(UserProfileActivity.this));
    }

    private void setBlockTextView() {
        // No blocking oneself.
        blockTextView.setVisibility(Objects.equals(uid, SplashActivity.userVo.getUid()) ? View.GONE : View.VISIBLE);
        // isBlocked is read fresh on each call, so calling this after the blacklist changes
        // updates the label.
        blockTextView.setText(isBlocked() ? R.string.unblock : R.string.block);
    }

    private boolean isBlocked() {
        // A null blacklist counts as no one blocked; only the keys are checked, and the values are
        // never read.
        return SplashActivity.userVo.getBlacklist() != null && SplashActivity.userVo.getBlacklist().containsKey(uid);
    }

    private void requestUser() {
        SplashActivity.firebaseFirestore.collection("users").document(uid).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // A missing document is treated as a withdrawn account: a toast is shown
                        // and the screen closes, so setHeader never runs without a user.
                        if (documentSnapshot == null || !documentSnapshot.exists()) {
                            SplashActivity.showToast(UserProfileActivity.this, getString(R.string.withdrawn_user), Toast.LENGTH_SHORT);
                            finish();
                            return;
                        }
                        targetUserVo = documentSnapshot.toObject(UserVo.class);
                        setHeader();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // On failure the header stays unfilled and the block button is not
                        // updated, since setBlockTextView is reached on this path only through
                        // setHeader.
                        Log.d("Test", "requestUser 실패: " + e);
                    }
                });
    }

    /**
     * Same fields as the header of ProfileAdapter, read from the other user's document.
     */
    private void setHeader() {
        ProfileFragment.setProfileImage(userImageView, targetUserVo.getProfileUrl(), targetUserVo.getGender(), UserProfileActivity.this);
        userNameTextView.setText(targetUserVo.getUserName());
        // Only the part before the first hyphen is shown, trimmed; for example "1998-05-01" shows
        // "1998".
        userBirthdayTextView.setText(targetUserVo.getBirthday() == null ? "" : targetUserVo.getBirthday().split("-")[0].trim());
        mbtiTypeTextView.setText(targetUserVo.getMbtiType() == null ? "" : targetUserVo.getMbtiType().toUpperCase());
        // Gender 0 is shown in blue as male and 1 in pink as female. Any other value is shown as
        // unchecked, in the theme's secondary text color.
        genderTextView.setTextColor(targetUserVo.getGender() == 0 ? getResources().getColor(R.color.gnt_blue) : (targetUserVo.getGender() == 1 ? getResources().getColor(R.color.pink) : DrawCanvas.getAttrColor(R.attr.colorOnSecondary, this)));
        genderTextView.setText(targetUserVo.getGender() == 0 ? getString(R.string.male) : (targetUserVo.getGender() == 1 ? getString(R.string.female) : getString(R.string.unchecked)));

        if (targetUserVo.getIntroduce() == null || targetUserVo.getIntroduce().isEmpty()) {
            introduceTextView.setText(R.string.no_introduce);
            introduceTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, this));
        } else {
            introduceTextView.setText(targetUserVo.getIntroduce());
            introduceTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        }

        if (targetUserVo.getEmdCode() == null || targetUserVo.getEmdCode().isEmpty()) {
            emdTextView.setText(R.string.no_town_verify);
        } else if (MainActivity.emdCodeToNameMap != null && MainActivity.emdCodeToNameMap.containsKey(targetUserVo.getEmdCode())) {
            emdTextView.setText(MainActivity.emdCodeToNameMap.get(targetUserVo.getEmdCode()));
        } else {
            // The reply arrives later and sets the text only if the status is OK and at least one
            // feature came back. Any other reply leaves emdTextView unchanged, and parse errors
            // are only logged.
            ProfileFragment.requestEMDCode(targetUserVo.getEmdCode(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (!Objects.equals(jsonObject.getJSONObject("response").getString("status"), "OK")) return;
                        JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONObject("result").getJSONObject("featureCollection").getJSONArray("features");
                        if (jsonArray.length() < 1) return;
                        emdTextView.setText(jsonArray.getJSONObject(0).getJSONObject("properties").getString("emd_kor_nm"));
                    } catch (Exception e) {
                        Log.d("Test", "requestEMDCode exception: " + e);
                    }
                }
            }, UserProfileActivity.this);
        }

        // Placed last, so the block button gets its label and visibility only after the header has
        // data.
        setBlockTextView();
    }

    /**
     * The user's posts are read from posts by uid and sorted here, newest first.
     */
    private void requestPosts() {
        // Shown for each request and hidden in onComplete whether or not the query succeeded.
        progressBar.setVisibility(View.VISIBLE);
        SplashActivity.firebaseFirestore.collection("posts").whereEqualTo("uid", uid).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        progressBar.setVisibility(View.GONE);
                        // Cleared even on failure, so a failed query ends with an empty list and
                        // the empty layout shown.
                        list.clear();
                        if (task.isSuccessful()) {
                            for (DocumentSnapshot document : task.getResult()) {
                                PostVo postVo = document.toObject(PostVo.class);
                                // Because the adapter also knows loading and banner layouts, each
                                // post is marked as a content row.
                                postVo.setViewType(PostVo.ViewType.CONTENT);
                                list.add(postVo);
                            }
                        }
                        // The query has no ordering, so order is set here. The arguments are
                        // swapped to sort newest first, and a null timestamp counts as 0 and sinks
                        // to the end; for example, timestamps 9, null, 5 become 9, 5, null.
                        Collections.sort(list, new Comparator<PostVo>() { // 내림차순
                            @Override
                            public int compare(PostVo vo, PostVo vo2) {
                                return Long.compare(vo2.getTimestamp() == null ? 0 : vo2.getTimestamp(), vo.getTimestamp() == null ? 0 : vo.getTimestamp());
                            }
                        });
                        emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void showBlockDialog() {
        AlertDialog dialog = new AlertDialog.Builder(UserProfileActivity.this).create();
        View view = LayoutInflater.from(UserProfileActivity.this).inflate(R.layout.dialog_save, null);
        TextView titleTextView = view.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = view.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = view.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = view.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText(R.string.block);
        contentTextView.setText(R.string.block_content);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // blockUser is given a Runnable that re-reads the blacklist into the button when
                // it is run. The dialog closes right away without waiting for it.
                PostActivity.blockUser(UserProfileActivity.this, uid, new Runnable() {
                    @Override
                    public void run() {
                        setBlockTextView();
                    }
                });
                dialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    private void unblockUser() {
        // Reached only when isBlocked is true, so the blacklist is non-null here. The uid is
        // removed from the in-memory map first, then the whole map is written as the blacklist
        // field of the signed-in user's document.
        SplashActivity.userVo.getBlacklist().remove(uid);
        SplashActivity.firebaseFirestore.collection("users").document(SplashActivity.userVo.getUid())
                .update("blacklist", SplashActivity.userVo.getBlacklist())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        SplashActivity.showToast(UserProfileActivity.this, getString(R.string.unblock_complete), Toast.LENGTH_SHORT);
                        setBlockTextView();
                        // If the blacklist screen is open, its rows are rebuilt through its static
                        // reference.
                        if (BlackListActivity._BlackListActivity != null) BlackListActivity._BlackListActivity.setAdapterList();
                    }
                });
    }
}
