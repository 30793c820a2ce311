/*
 * Shows one post with its comment thread, and also holds static helpers that other screens call to
 * comment on a post or to block a user. onCreate reads the post id, requires a logged-in user, and
 * builds an adapter over a list this class owns. setPostVo then reads the post from Firestore, and
 * setAdapterList turns it into rows: the post, an ad, then root comments by time, each followed by
 * its replies by time, with blocked authors left out. writeComment updates a single map entry in
 * the post document; on success it redraws the open screen through _PostActivity and appends the
 * comment to the user's commentVoList. The menu sheet offers modify and remove to the author,
 * report and block to everyone else, and to both a push-alarm switch stored in the post's
 * alarmList.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adapter.CommentAdapter;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.manager.MyFirebaseMessagingService;
import com.quarevex.PostFragment;
import com.vo.CommentVo;
import com.vo.PostBallVo;
import com.vo.PostVo;
import com.vo.ReportVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One post (extra "pid") with its comments and replies, the comment box and the post menu. Rows
 * for CommentAdapter: the post as a TITLE row, an AD row, then each comment followed by its
 * replies, oldest first.
 */
public class PostActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy. CommentAdapter reads the post's images through it.
     */
    public static PostActivity _PostActivity;

    private ImageView backImageView, moreImageView, sendImageView;
    private EditText editText;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;

    private CommentAdapter adapter;
    /**
     * Created once in configRecyclerView and handed to CommentAdapter. setAdapterList clears and
     * refills it so the adapter keeps the same list.
     */
    private List<CommentVo> list;

    private String pid;
    /**
     * Null until the first successful read, so the menu button does nothing until then. Each read
     * replaces it with a new object.
     */
    private PostVo postVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);

        // Set before the early-exit checks, so even a screen that closes at once holds the static
        // until onDestroy.
        _PostActivity = this;

        getIntentVars();

        // The rows draw the current user's likes, so the post needs a logged-in user.
        if (pid == null || pid.isEmpty() || !SplashActivity.isLogined() || SplashActivity.userVo == null) {
            // A missing pid closes the screen with no message. A valid pid without a login shows
            // the need-to-login toast first.
            if (pid != null && !pid.isEmpty())
                SplashActivity.showToast(this, getString(R.string.need_to_login), Toast.LENGTH_SHORT);
            finish();
            return;
        }

        initVars();
        setClickListeners();
        configRecyclerView();
        // The first read fills the rows, and the progress bar stays visible until Firestore
        // answers.
        setPostVo();
    }

    private void getIntentVars() {
        pid = getIntent().getStringExtra("pid");
    }

    private void initVars() {
        backImageView = findViewById(R.id.activity_post_back_image_view);
        moreImageView = findViewById(R.id.activity_post_more_image_view);
        sendImageView = findViewById(R.id.activity_post_send_image_view);
        editText = findViewById(R.id.activity_post_edit_text);
        recyclerView = findViewById(R.id.activity_post_recycler_view);
        swipeRefreshLayout = findViewById(R.id.activity_post_swipe_layout);
        progressBar = findViewById(R.id.activity_post_progress_bar);
    }

    private void setClickListeners() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postVo != null) showMoreBottomView();
            }
        });

        sendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a comment of only spaces counts as empty and shows the
                // notice.
                String content = editText.getText().toString().trim();
                if (content.isEmpty()) {
                    SplashActivity.showToast(PostActivity.this, getString(R.string.comment_notify), Toast.LENGTH_SHORT);
                    return;
                }
                // Disabled until the write ends, so a second tap cannot post the comment twice.
                sendImageView.setEnabled(false);
                // No rootCid and no parent name make this a top-level comment. The success
                // runnable clears the box, hides the keyboard and re-enables the button; the
                // failure runnable only re-enables it.
                writeComment(PostActivity.this, pid, content, null, null, new Runnable() {
                    @Override
                    public void run() {
                        editText.setText("");
                        hideKeyboard();
                        sendImageView.setEnabled(true);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        sendImageView.setEnabled(true);
                    }
                });
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole post, counts and comments included, from Firestore.
                setPostVo();
            }
        });
    }

    private void configRecyclerView() {
        list = new ArrayList<>();
        adapter = new CommentAdapter(R.layout.activity_post_title_item, R.layout.activity_post_comment_item, R.layout.banner_ad_view_item, list, PostActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(PostActivity.this));
    }

    public PostVo getPostVo() {
        return postVo;
    }

    /**
     * Reads the post again and redraws every row. A post that no longer exists closes the screen.
     */
    public void setPostVo() {
        // Without a Firestore instance nothing is read, and the progress bar and refresh spinner
        // stay as they are.
        if (SplashActivity.firebaseFirestore == null) return;

        SplashActivity.firebaseFirestore.collection("posts").document(pid).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // Both the first-load bar and the pull spinner stop on any answer, whether
                        // the post is found or not.
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        if (documentSnapshot == null || !documentSnapshot.exists()) {
                            SplashActivity.showToast(PostActivity.this, getString(R.string.deleted_post), Toast.LENGTH_SHORT);
                            finish();
                            return;
                        }
                        postVo = documentSnapshot.toObject(PostVo.class);
                        setAdapterList();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("Test", "setPostVo 실패: " + e);
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void setAdapterList() {
        // The list is cleared rather than replaced because the adapter holds this same list.
        list.clear();

        // The TITLE row is a CommentVo built from the post, with no cid, rootCid or parent name.
        // Null like, comment and status counts become 0.
        list.add(new CommentVo(null, postVo.getPid(), postVo.getUid(), null, null,
                postVo.getProfileImageUrl(), postVo.getUserName(), postVo.getMbtiType(), postVo.getGender(), postVo.getBirthday(),
                postVo.getEmdCode(), postVo.getContent(), nonNull(postVo.getLcount()), nonNull(postVo.getCcount()), nonNull(postVo.getStatus()),
                postVo.getLikeList(), postVo.getTimestamp(), postVo.getModTimestamp(), postVo.getBallVoList(), CommentVo.ViewType.TITLE));

        // Each rebuild puts exactly one ad row at position 1, between the post and the first
        // comment.
        CommentVo adVo = new CommentVo();
        adVo.setViewType(CommentVo.ViewType.AD);
        list.add(adVo);

        // commentVoList maps each cid to its comment, so it carries no order; the sorts below set
        // the order.
        Map<String, CommentVo> commentMap = postVo.getCommentVoList();
        if (commentMap == null) commentMap = new HashMap<>();

        List<CommentVo> rootList = new ArrayList<>();
        Map<String, List<CommentVo>> replyMap = new HashMap<>();
        // Example: root C1, R1 with rootCid C1, and R2 whose rootCid C9 no longer exists give the
        // roots [C1, R2] and the replies {C1: [R1]}.
        for (CommentVo vo : commentMap.values()) {
            vo.setViewType(CommentVo.ViewType.COMMENT);
            // A reply whose root is gone is shown as a comment of its own.
            if (vo.getRootCid() == null || vo.getRootCid().isEmpty() || !commentMap.containsKey(vo.getRootCid())) {
                rootList.add(vo);
            } else {
                if (!replyMap.containsKey(vo.getRootCid())) replyMap.put(vo.getRootCid(), new ArrayList<>());
                replyMap.get(vo.getRootCid()).add(vo);
            }
        }

        // Comments of blocked users are left out; replies of others to them stay.
        sortByTime(rootList);
        // Replies are looked up under their root even when the root is blocked and skipped, so
        // they then follow the previous visible row.
        for (CommentVo rootVo : rootList) {
            if (!isBlackList(rootVo.getUid())) list.add(rootVo);
            List<CommentVo> replyList = replyMap.get(rootVo.getCid());
            if (replyList == null) continue;
            sortByTime(replyList);
            for (CommentVo replyVo : replyList) {
                if (!isBlackList(replyVo.getUid())) list.add(replyVo);
            }
        }

        // A full redraw is used because rows can be added, removed or moved between reads.
        adapter.notifyDataSetChanged();
    }

    /**
     * The blacklist maps each blocked uid to its blocking time; only the keys are used here.
     */
    private boolean isBlackList(String uid) {
        Map<String, Long> blackList = SplashActivity.userVo.getBlacklist();
        return blackList != null && blackList.containsKey(uid);
    }

    /**
     * A missing timestamp counts as 0, so an undated comment sorts before every dated one.
     */
    private void sortByTime(List<CommentVo> commentList) {
        Collections.sort(commentList, new Comparator<CommentVo>() { // 오름차순
            @Override
            public int compare(CommentVo vo, CommentVo vo2) {
                return Long.compare(nonNull(vo.getTimestamp()), nonNull(vo2.getTimestamp()));
            }
        });
    }

    /**
     * Turns a null count into 0 so that unboxing cannot throw.
     */
    private static int nonNull(Integer value) {
        return value == null ? 0 : value;
    }

    private static long nonNull(Long value) {
        return value == null ? 0 : value;
    }

    /**
     * Moves the input to the comment box and opens the keyboard.
     */
    public void requestEditText() {
        // Focus is requested first because the soft keyboard opens for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Adds a comment (or, with rootCid, a reply to that comment) by the current user to post pid:
     * the post is read and the comment alone written into its map, with ccount raised by one;
     * then the comment is added to the user's commentVoList and an open post
     * screen is redrawn. onSuccess runs after the post write, onFailure when nothing was written.
     */
    public static void writeComment(Context context, String pid, String content, String rootCid, String parentUserName, Runnable onSuccess, Runnable onFailure) {
        // Fails at once, with no toast, when there is no user, no Firestore instance or no pid.
        if (!SplashActivity.isLogined() || SplashActivity.userVo == null || SplashActivity.firebaseFirestore == null || pid == null) {
            onFailure.run();
            return;
        }

        // The post is read first to check that it still exists. A deleted post gets the
        // deleted-post toast instead of a write.
        DocumentReference ref = SplashActivity.firebaseFirestore.collection("posts").document(pid);
        ref.get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot == null || !documentSnapshot.exists()) {
                            SplashActivity.showToast(context, context.getString(R.string.deleted_post), Toast.LENGTH_SHORT);
                            onFailure.run();
                            return;
                        }
                        PostVo vo = documentSnapshot.toObject(PostVo.class);
                        Map<String, CommentVo> commentMap = vo.getCommentVoList();
                        if (commentMap == null) commentMap = new HashMap<>();

                        // Only a fresh id is taken here; nothing is written under posts for it.
                        String cid = SplashActivity.firebaseFirestore.collection("posts").document().getId();
                        // The same time fills both timestamp and modTimestamp of the new comment.
                        long now = System.currentTimeMillis();
                        // A missing profile URL or emd code is stored as an empty string rather
                        // than null.
                        String profileUrl = SplashActivity.userVo.getProfileUrl() == null ? "" : SplashActivity.userVo.getProfileUrl();
                        String emdCode = SplashActivity.userVo.getEmdCode() == null ? "" : SplashActivity.userVo.getEmdCode();
                        // The mbti type is stored lower-cased. The like count, comment count and
                        // status start at 0, the like list is empty, and there is no ball list.
                        CommentVo commentVo = new CommentVo(cid, pid, SplashActivity.userVo.getUid(), rootCid, parentUserName,
                                profileUrl, SplashActivity.userVo.getUserName(), SplashActivity.userVo.getMbtiType().toLowerCase(),
                                SplashActivity.userVo.getGender(), SplashActivity.userVo.getBirthday(), emdCode, content,
                                0, 0, 0, new ArrayList<>(), now, now, null, CommentVo.ViewType.COMMENT);

                        commentMap.put(cid, commentVo);
                        vo.setCommentVoList(commentMap);
                        vo.setCcount(commentMap.size());

                        // The dotted path writes only this comment's entry in the map, and ccount
                        // is incremented on the server. Comments written at the same time by other
                        // users are therefore kept, and each one adds one.
                        ref.update("commentVoList." + cid, commentVo, "ccount", FieldValue.increment(1))
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void unused) {
                                        Log.d("Test", "writeComment 성공");
                                        onSuccess.run();
                                        // Redraws whichever post screen is open; that screen
                                        // reloads with its own pid, which may belong to another
                                        // post.
                                        if (_PostActivity != null) _PostActivity.setPostVo();
                                        // The user's copy changes only after the post write has
                                        // succeeded.
                                        addUserInfo(commentVo);
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.d("Test", "writeComment 실패: " + e);
                                        SplashActivity.showToast(context, context.getString(R.string.comment_fail), Toast.LENGTH_SHORT);
                                        onFailure.run();
                                    }
                                });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        SplashActivity.showToast(context, context.getString(R.string.comment_fail), Toast.LENGTH_SHORT);
                        onFailure.run();
                    }
                });
    }

    /**
     * Appends locally first, then writes the whole list to the user document, and takes the entry
     * back out if that write fails.
     */
    private static void addUserInfo(CommentVo commentVo) {
        if (SplashActivity.userVo.getCommentVoList() == null)
            SplashActivity.userVo.setCommentVoList(new ArrayList<>());
        SplashActivity.userVo.getCommentVoList().add(commentVo);

        SplashActivity.firebaseFirestore.collection("users").document(SplashActivity.userVo.getUid())
                .update("commentVoList", SplashActivity.userVo.getCommentVoList())
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("Test", "addUserInfo 실패: " + e);
                        SplashActivity.userVo.getCommentVoList().remove(commentVo);
                    }
                });
    }

    // ---------------------------------- Post menu ----------------------------------------

    private boolean isMine() {
        // Objects.equals accepts a null uid on either side.
        return Objects.equals(postVo.getUid(), SplashActivity.userVo.getUid());
    }

    /**
     * The author sees modify and remove; anyone else sees report and block. Both see the comment
     * alarm switch.
     */
    private void showMoreBottomView() {
        BottomSheetDialog moreBottomSheetDialog = new BottomSheetDialog(PostActivity.this, R.style.BottomSheetDialogTheme);
        // The sheet opens fully expanded so every item is visible without dragging.
        moreBottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        View view = LayoutInflater.from(PostActivity.this).inflate(R.layout.bottom_sheet_post_more, null);
        TextView modifyTextView = view.findViewById(R.id.bottom_sheet_post_more_modify_text_view);
        TextView removeTextView = view.findViewById(R.id.bottom_sheet_post_more_remove_text_view);
        TextView reportTextView = view.findViewById(R.id.bottom_sheet_post_more_report_text_view);
        TextView blockTextView = view.findViewById(R.id.bottom_sheet_post_more_block_text_view);
        TextView alarmTextView = view.findViewById(R.id.bottom_sheet_post_more_alarm_text_view);

        modifyTextView.setVisibility(isMine() ? View.VISIBLE : View.GONE);
        removeTextView.setVisibility(isMine() ? View.VISIBLE : View.GONE);
        reportTextView.setVisibility(isMine() ? View.GONE : View.VISIBLE);
        blockTextView.setVisibility(isMine() ? View.GONE : View.VISIBLE);

        String token = getToken();
        // The label offers the opposite of the current state: with the alarm on, it shows the
        // turn-off text.
        boolean isAlarmOn = postVo.getAlarmList() != null && token != null && postVo.getAlarmList().contains(token);
        alarmTextView.setText(isAlarmOn ? R.string.comment_alarm_off : R.string.comment_alarm_on);
        // Without a token there is nothing to put in alarmList, so the item is hidden.
        alarmTextView.setVisibility(token == null || token.isEmpty() ? View.GONE : View.VISIBLE);

        modifyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPostPostActivity();
                moreBottomSheetDialog.dismiss();
            }
        });
        removeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveDialog();
                moreBottomSheetDialog.dismiss();
            }
        });
        reportTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog();
                moreBottomSheetDialog.dismiss();
            }
        });
        blockTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlockDialog();
                moreBottomSheetDialog.dismiss();
            }
        });
        alarmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAlarmOn was captured when the sheet was built, so a tap flips that state.
                updateAlarm(!isAlarmOn);
                moreBottomSheetDialog.dismiss();
            }
        });

        moreBottomSheetDialog.setContentView(view);
        moreBottomSheetDialog.show();
    }

    private void launchPostPostActivity() {
        Intent intent = new Intent(PostActivity.this, PostPostActivity.class);
        intent.putExtra("isModify", true);
        intent.putExtra("pid", postVo.getPid());
        intent.putExtra("category", postVo.getCategory());
        intent.putExtra("content", postVo.getContent());
        // Copied into ArrayLists because these Intent extras take ArrayList. A null list is sent
        // as an empty one.
        intent.putStringArrayListExtra("imageUrlList", postVo.getImageUrlList() == null ? new ArrayList<>() : new ArrayList<>(postVo.getImageUrlList()));
        intent.putParcelableArrayListExtra("ballList", postVo.getBallVoList() == null ? new ArrayList<PostBallVo>() : new ArrayList<>(postVo.getBallVoList()));
        startActivity(intent);
    }

    private String getToken() {
        String token = SplashActivity.userVo.getToken();
        // A missing or empty token in the user record falls back to the one kept in preferences.
        if (token == null || token.isEmpty()) token = MyFirebaseMessagingService.getTokenFromPref(PostActivity.this);
        return token;
    }

    /**
     * Adds or removes this device's push token in the post's alarmList, which decides who hears
     * about new comments.
     */
    private void updateAlarm(boolean isOn) {
        String token = getToken();
        DocumentReference ref = SplashActivity.firebaseFirestore.collection("posts").document(pid);
        // The read only serves to build the local list. The write uses arrayUnion or arrayRemove,
        // which add the token at most once or remove every copy of it.
        ref.get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // A deleted post or a failed read changes nothing and shows nothing.
                        if (documentSnapshot == null || !documentSnapshot.exists()) return;
                        PostVo vo = documentSnapshot.toObject(PostVo.class);
                        List<String> alarmList = vo.getAlarmList() == null ? new ArrayList<>() : vo.getAlarmList();
                        // Removing and then maybe adding mirrors the server change on the local
                        // list, so the token appears at most once. Example: [a, t] with isOn false
                        // gives [a], and [a] with isOn true gives [a, t].
                        alarmList.remove(token);
                        if (isOn) alarmList.add(token);
                        ref.update("alarmList", isOn ? FieldValue.arrayUnion(token) : FieldValue.arrayRemove(token))
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void unused) {
                                        // The local post copy changes only after the write has
                                        // succeeded, so the next menu shows the new state.
                                        postVo.setAlarmList(alarmList);
                                        SplashActivity.showToast(PostActivity.this, getString(isOn ? R.string.comment_alarm_on_complete : R.string.comment_alarm_off_complete), Toast.LENGTH_SHORT);
                                    }
                                });
                    }
                });
    }

    private void showRemoveDialog() {
        AlertDialog dialog = new AlertDialog.Builder(PostActivity.this).create();
        View view = LayoutInflater.from(PostActivity.this).inflate(R.layout.dialog_save, null);
        TextView titleTextView = view.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = view.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = view.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = view.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText(R.string.post_remove);
        contentTextView.setText(R.string.post_remove_content);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes at once, and removePost shows its own result.
                removePost();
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

    /**
     * Deletes the post document, then its images under postImages/<pid>, and drops it from the
     * user's postVoList.
     */
    private void removePost() {
        // Images and the user's list are cleared only after the document is gone. A failed delete
        // shows an error and leaves everything as it was.
        SplashActivity.firebaseFirestore.collection("posts").document(pid).delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        // Returns as soon as the listing has started, so the screen closes without
                        // waiting for the image deletions.
                        removePostImages();
                        removeUserInfo();
                        refreshPostList();
                        SplashActivity.showToast(PostActivity.this, getString(R.string.post_remove_complete), Toast.LENGTH_SHORT);
                        finish();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        SplashActivity.showToast(PostActivity.this, getString(R.string.occur_error), Toast.LENGTH_SHORT);
                    }
                });
    }

    private void removePostImages() {
        if (SplashActivity.firebaseStorage == null) return;
        // Lists only the files directly under the post's folder and deletes each one.
        SplashActivity.firebaseStorage.getReference().child("postImages").child(pid).listAll()
                .addOnSuccessListener(new OnSuccessListener<ListResult>() {
                    @Override
                    public void onSuccess(ListResult listResult) {
                        for (StorageReference item : listResult.getItems()) {
                            item.delete();
                        }
                    }
                });
    }

    private void removeUserInfo() {
        // Removes the first entry with this pid from the local postVoList, then writes the whole
        // list back to the user document.
        if (SplashActivity.userVo.getPostVoList() == null) return;
        for (int i = 0; i < SplashActivity.userVo.getPostVoList().size(); i++) {
            if (Objects.equals(SplashActivity.userVo.getPostVoList().get(i).getPid(), pid)) {
                SplashActivity.userVo.getPostVoList().remove(i);
                break;
            }
        }
        PostPostActivity.deleteUserInfoKeywordList();
        SplashActivity.firebaseFirestore.collection("users").document(SplashActivity.userVo.getUid())
                .update("postVoList", SplashActivity.userVo.getPostVoList());
    }

    private static void refreshPostList() {
        // Each static points to an open feed screen or is null. Open feeds reload so that removed
        // or blocked content drops out.
        if (PostFragment._PostFragment != null) PostFragment._PostFragment.setAdapterList();
        if (PostFragmentActivity._PostFragmentActivity != null) PostFragmentActivity._PostFragmentActivity.setAdapterList();
    }

    /**
     * Same dialog as a comment report. The report's cid field holds the post id.
     */
    private void showReportDialog() {
        AlertDialog dialog = new AlertDialog.Builder(PostActivity.this).create();
        View view = LayoutInflater.from(PostActivity.this).inflate(R.layout.dialog_report, null);
        TextView editText = view.findViewById(R.id.dialog_report_edit_text);
        AppCompatButton okButton = view.findViewById(R.id.dialog_report_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_report_cancel_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least 5 characters are required. Shorter text keeps the dialog open and shows
                // the notice.
                String content = editText.getText().toString();
                if (content.length() < 5) {
                    SplashActivity.showToast(PostActivity.this, getString(R.string.report_notify), Toast.LENGTH_SHORT);
                } else {
                    DocumentReference ref = SplashActivity.firebaseFirestore.collection("reports").document();
                    // The post id goes where a comment id would, and the reported uid is the
                    // post's author.
                    ReportVo vo = new ReportVo(ref.getId(), pid, SplashActivity.userVo.getUid(), postVo.getUid(), content, System.currentTimeMillis());
                    ref.set(vo)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void unused) {
                                    SplashActivity.showToast(PostActivity.this, getString(R.string.success_to_report), Toast.LENGTH_SHORT);
                                }
                            });
                    // The dialog closes before the write answers, and only a successful write
                    // shows a toast.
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

    private void showBlockDialog() {
        AlertDialog dialog = new AlertDialog.Builder(PostActivity.this).create();
        View view = LayoutInflater.from(PostActivity.this).inflate(R.layout.dialog_save, null);
        TextView titleTextView = view.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = view.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = view.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = view.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText(R.string.block);
        contentTextView.setText(R.string.block_content);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the screen closes, since the post belongs to the author who is now
                // blocked.
                blockUser(PostActivity.this, postVo.getUid(), new Runnable() {
                    @Override
                    public void run() {
                        finish();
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

    /**
     * Puts uid in the current user's blacklist (uid -> time of blocking) and writes the blacklist
     * field; the feeds are reloaded so the blocked user's posts go away.
     */
    public static void blockUser(Context context, String uid, Runnable onSuccess) {
        // Returns without running onSuccess and without a message when any input is missing.
        if (uid == null || uid.isEmpty() || SplashActivity.userVo == null || SplashActivity.firebaseFirestore == null) return;

        Map<String, Long> blackMap = SplashActivity.userVo.getBlacklist();
        if (blackMap == null) {
            blackMap = new HashMap<>();
            SplashActivity.userVo.setBlacklist(blackMap);
        }
        // put returns the earlier blocking time, which is kept so a failed write can restore the
        // exact earlier state. On a first block it is null, and the entry is removed again.
        Long previous = blackMap.put(uid, System.currentTimeMillis());

        // The whole map is written, replacing the blacklist field in the user document.
        SplashActivity.firebaseFirestore.collection("users").document(SplashActivity.userVo.getUid())
                .update("blacklist", blackMap)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        SplashActivity.showToast(context, context.getString(R.string.block_complete), Toast.LENGTH_SHORT);
                        refreshPostList();
                        onSuccess.run();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("Test", "blockUser 실패: " + e);
                        if (previous == null) SplashActivity.userVo.getBlacklist().remove(uid);
                        else SplashActivity.userVo.getBlacklist().put(uid, previous);
                        SplashActivity.showToast(context, context.getString(R.string.occur_error), Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back on top after another post screen was closed: the static points here again.
        _PostActivity = this;
    }

    @Override
    protected void onDestroy() {
        // The static is cleared only if it still points here, so closing an older post screen does
        // not unset a newer one.
        if (_PostActivity == this) _PostActivity = null;
        super.onDestroy();
    }
}
