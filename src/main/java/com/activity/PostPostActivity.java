/*
 * Lets the user write a new post or edit an existing one, with text, up to seven images and up to
 * ten sets of six numbers. onCreate reads the intent extras, binds the views and listeners, and
 * hands the image and number lists to their adapters. For a new post it then offers to restore a
 * saved draft. Submitting uploads every local image path to Firebase Storage and swaps it for its
 * download URL. When every entry is a URL, createPost or updatePost writes the Firestore "posts"
 * document, and updateUserInfo then mirrors the post into the user's postVoList and closes the
 * screen. Drafts of new posts live in the "pref_post_history" preferences as three strings.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.BallAdapter;
import com.adapter.ImageAdapter;
import com.quarevex.PostFragment;
import com.quarevex.ProfileFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.UploadTask;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.manager.DrawCanvas;
import com.manager.FullTextSearch;
import com.manager.GlideEngine;
import com.manager.PreferenceManager;
import com.vo.CommentVo;
import com.vo.PostBallVo;
import com.vo.PostVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PostPostActivity extends AppCompatActivity {

    /**
     * Static handle to the live instance, assigned in onCreate and set back to null in onDestroy,
     * so anyone reading it must check for null first.
     */
    public static PostPostActivity _PostPostActivity;

    private ImageView backImageView, keyboardDownImageView;
    private TextView completeTextView;
    private EditText editText;
    private LinearLayout photoLayout, ballLayout;
    private RecyclerView recyclerView, ballRecyclerView;
    private ImageAdapter adapter;
    private BallAdapter ballAdapter;

    /**
     * True when editing the post named by pid. It sends submission to updatePost instead of
     * createPost, stops the draft savers from writing, and skips the restore dialog.
     */
    private boolean isModify;
    /**
     * Comes from the intent when editing. For a new post it stays null until updateFirebaseStorage
     * creates a fresh Firestore id, which then names both the image folder and the post document.
     */
    private String pid;
    private String content;
    /**
     * Holds local file paths and http download URLs side by side, and an entry counts as uploaded
     * only when it starts with "http". After configRecyclerView it is never null. The same
     * instance is given to ImageAdapter, so it must be changed in place rather than reassigned.
     */
    private ArrayList<String> imageUrlList;
    /**
     * Shared by instance with BallAdapter. appendBallList and loadPrefBallList add to it in place,
     * and configBallRecyclerView replaces a null value with an empty list.
     */
    private List<PostBallVo> ballList;
    private String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_post);

        _PostPostActivity = PostPostActivity.this;

        // The order matters. Intent values must be read before setVars prefills the text, the
        // views must be found before setVars and the listeners use them, and the config methods
        // turn null lists into empty ones before the adapters receive them.
        getIntentVars();
        initVars();
        setVars();
        setClickListeners();
        configRecyclerView();
        configBallRecyclerView();

        // Runs after the adapters exist, so the loaders can notify them. Edits skip the dialog
        // because their data comes from the intent.
        if (hasPostHistory() && !isModify) {
            showLoadPrefPostHistoryDialog();
        }
    }

    /**
     * Missing extras give null, or false for isModify. The null lists are replaced later by
     * setAdapterList and setBallAdapterList.
     */
    private void getIntentVars() {

        isModify = getIntent().getBooleanExtra("isModify", false);
        pid = getIntent().getStringExtra("pid");
        category = getIntent().getStringExtra("category");
        content = getIntent().getStringExtra("content");
        imageUrlList = getIntent().getStringArrayListExtra("imageUrlList");
        ballList = getIntent().getParcelableArrayListExtra("ballList");
    }

    private void initVars() {

        backImageView = findViewById(R.id.activity_post_post_back_image_view);
        keyboardDownImageView = findViewById(R.id.activity_post_post_keyboard_down_image_view);
        completeTextView = findViewById(R.id.activity_post_post_complete_text_view);
        editText = findViewById(R.id.activity_post_post_content_edit_text);
        photoLayout = findViewById(R.id.activity_post_post_photo_layout);
        recyclerView = findViewById(R.id.activity_post_post_image_recycler_view);
        ballLayout = findViewById(R.id.activity_post_post_ball_layout);
        ballRecyclerView = findViewById(R.id.activity_post_post_ball_recycler_view);
    }

    private void setVars() {

        // The listener runs on every layout pass, so the keyboard-hide button follows the soft
        // keyboard without a dedicated callback.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                editText.getWindowVisibleDisplayFrame(r);
                int screenHeight = editText.getRootView().getHeight();

                // 키보드 높이가 전체 화면 크기의 25% 이상을 차지하면 키보드가 올라온 것으로 판단
                int keypadHeight = screenHeight - r.height();
                // Example: with a 2000 px root view and a visible frame 1200 px high, keypadHeight
                // is 800. That is above 500, a quarter of the screen, so the button shows.
                if (keypadHeight > screenHeight * 0.25) {
                    keyboardDownImageView.setVisibility(View.VISIBLE);
                } else {
                    keyboardDownImageView.setVisibility(View.GONE);
                }
            }
        });

        // Only edits prefill the text here. A new post's draft text arrives later, through the
        // restore dialog.
        if (isModify) {
            if (content != null) {
                editText.setText(content);
            }
        }

        // Puts the cursor at the end so typing continues after any prefilled text.
        editText.requestFocus();
        editText.setSelection(editText.getText().length());

        // Uses the same five-character threshold as the submit check and afterTextChanged. The
        // color is only a hint, and the click handler enforces the rule.
        if (editText.getText().toString().length() >= 5) {
            completeTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, PostPostActivity.this));
        } else {
            completeTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, PostPostActivity.this));
        }
    }

    private void setClickListeners() {

        // Checks only the text, while onBackPressed also looks at the image and number lists
        // before it closes without asking.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().isEmpty()) {
                    finish();
                } else {
                    showFinishDialog();
                }
            }
        });

        keyboardDownImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(editText);
            }
        });

        completeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is counted in UTF-16 chars from toString. Below five, a toast shows
                // and nothing is submitted.
                if (editText.getText().toString().length() < 5) {
                    SplashActivity.showToast(PostPostActivity.this, getString(R.string.post_notify), Toast.LENGTH_SHORT);
                    return;
                }

                // The button is disabled before any asynchronous work starts, so a second tap
                // cannot start a second upload. enableCompleteButton turns it back on in the
                // failure callbacks.
                completeTextView.setEnabled(false);
                completeTextView.setClickable(false);
                completeTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, PostPostActivity.this));
                updateFirebaseStorage();// 이미지 업로드 하고
            }
        });

        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes sure the list exists before its size sets the picker limit below.
                if (imageUrlList == null)
                    imageUrlList = new ArrayList<>();

                // The picker allows 7 minus the current count. With 3 images already chosen it
                // allows 4 more, keeping the total at the seven that updateFirebaseStorage
                // accepts.
                PictureSelector.create(PostPostActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setImageSpanCount(3)
                        .setMaxSelectNum(7 - imageUrlList.size())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.d("Test", "PictureSelector 완료");

                                if (result != null && !result.isEmpty()) {
                                    for (int i = 0; i < result.size(); i++) {
                                        LocalMedia localMedia = result.get(i);
                                        Log.d("Test", "path: " + localMedia.getPath());

                                        // The local path is stored as is. It is uploaded and
                                        // replaced by a download URL only on submit.
                                        imageUrlList.add(localMedia.getPath());
                                    }

                                    // Saves the draft, which does nothing while editing, and then
                                    // redraws the whole image row.
                                    savePrefImageUrlList();
                                    setAdapterList();
                                }
                            }

                            @Override
                            public void onCancel() {
                                Log.d("Test", "PictureSelector 취소");
                            }
                        });
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 5) {
                    completeTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, PostPostActivity.this));
                } else {
                    completeTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, PostPostActivity.this));
                }

                // The draft text is saved on every edit of a new post. Restoring a draft through
                // setText fires this again and re-saves the same text.
                if (!isModify) {
                    savePrefContent();
                }
            }
        });

        ballLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ten-set limit is checked only here, before the sheet opens, and
                // appendBallList adds without checking. ballList is non-null here because
                // configBallRecyclerView already ran in onCreate.
                if (ballList.size() >= 10) {
                    SplashActivity.showToast(PostPostActivity.this, "로또 번호 업로드는 총 10개까지 가능합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                showBallBottomView();
            }
        });
    }

    private void configRecyclerView() {
        // Runs while adapter is still null, so it only replaces a null list and the adapter is
        // built on a non-null one.
        setAdapterList();

        adapter = new ImageAdapter(R.layout.image_item, imageUrlList, PostPostActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(PostPostActivity.this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void setAdapterList() {
        if (imageUrlList == null) {
            imageUrlList = new ArrayList<>();
        }

        // A full refresh, because callers such as the picker callback may have appended several
        // items at once.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void configBallRecyclerView() {
        setBallAdapterList();

        ballAdapter = new BallAdapter(R.layout.activity_post_ball_content_item, ballList, PostPostActivity.this);
        ballRecyclerView.setAdapter(ballAdapter);
        ballRecyclerView.setLayoutManager(new LinearLayoutManager(PostPostActivity.this));
    }

    private void setBallAdapterList() {
        if (ballList == null) {
            ballList = new ArrayList<>();
        }

        if (ballAdapter != null)
            ballAdapter.notifyDataSetChanged();
    }

    /**
     * Removes only the first entry equal to imageUrl, comparing with Objects.equals, and notifies
     * just that position. If nothing matches, the list and adapter are left as they were. The
     * draft preferences are not rewritten here.
     */
    public void removeList(String imageUrl) {
        if (imageUrlList == null)
            return;

        int removePosition = -1;
        for (int i = 0; i < imageUrlList.size(); i++) {
            if (Objects.equals(imageUrlList.get(i), imageUrl)) {
                removePosition = i;
                imageUrlList.remove(i);
                break;
            }
        }

        if (adapter != null && removePosition != -1) {
            adapter.notifyItemRemoved(removePosition);
        }
    }

    /**
     * Uploads each local image on its own, writes the returned URL back into the same slot, and
     * starts the post write once nothing local is left. Entries that are already URLs are counted
     * and skipped.
     */
    private void updateFirebaseStorage() {
        if (pid == null) pid = SplashActivity.firebaseFirestore.collection("posts").document().getId(); // a new post's id names its image folder
        if (!(imageUrlList == null || imageUrlList.isEmpty())) {

            // Lists over seven entries are refused before any upload starts.
            if (imageUrlList.size() > 7) {
                SplashActivity.showToast(PostPostActivity.this, getString(R.string.post_image_limit), Toast.LENGTH_SHORT);
                return;
            }

            // Counts entries that are already remote. If every entry is remote, no upload runs and
            // the post is written straight after the loop.
            int count = 0;
            for (int i = 0; i < imageUrlList.size(); i++) {
                String imageUrl = imageUrlList.get(i);

                if (imageUrl.startsWith("http")) {
                    count++;
                } else {
                    Uri uri = Uri.parse(imageUrl);
                    // The picked image is resized first, and the resized file is uploaded. The
                    // storage object name still uses the original path's last segment.
                    Uri convertUri = ProfileFragment.convertResizeImage(uri, PostPostActivity.this);
                    // Captured so each callback replaces its own slot, whatever order the uploads
                    // finish in.
                    final int index = i;

                    SplashActivity.firebaseStorage.getReference()
                            .child("postImages")
                            .child(pid + "/" + uri.getLastPathSegment())// 1565156794/파일이름.jpg
                            .putFile(convertUri)
                            .addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                                    // A failed upload shows a toast and re-enables the button.
                                    // Uploads already running for other images go on, and their
                                    // callbacks still check isAllUpdate.
                                    if (!task.isSuccessful()) {
                                        SplashActivity.showToast(PostPostActivity.this, getString(R.string.post_fail), Toast.LENGTH_SHORT);
                                        enableCompleteButton();
                                        return;
                                    }
                                    Task<Uri> getDownloadTask = task.getResult().getStorage().getDownloadUrl();
                                    while (true) {
                                        if (getDownloadTask.isComplete()) break;
                                    }
                                    String downloadUrl = getDownloadTask.getResult().toString();
                                    // Replacing the local path with the URL is how isAllUpdate
                                    // tracks progress. A retry after a failure skips this slot
                                    // because it now starts with "http".
                                    imageUrlList.set(index, downloadUrl);

                                    // Each finished upload checks the whole list, and only the
                                    // callback that finds no local paths left starts the write.
                                    // Example: with three local images, only the third callback to
                                    // arrive finds all three replaced.
                                    if (isAllUpdate()) {
                                        if (isModify) {
                                            updatePost();
                                        } else {
                                            createPost();
                                        }
                                    }
                                }
                            });
                }
            }

            // True only when no upload was started. Otherwise the last upload callback starts the
            // write.
            if (count == imageUrlList.size()) {
                if (isModify) {
                    updatePost();
                } else {
                    createPost();
                }
            }
        } else {
            // A post with no images is written directly.
            if (isModify) {
                updatePost();
            } else {
                createPost();
            }
        }
    }

    /**
     * A null or empty list counts as done. It returns false at the first entry that does not start
     * with "http".
     */
    private boolean isAllUpdate() {
        if (imageUrlList != null && !imageUrlList.isEmpty()) {
            for (int i = 0; i < imageUrlList.size(); i++) {
                String imageUrl = imageUrlList.get(i);

                if (!imageUrl.startsWith("http")) {
                    return false;
                }
            }
        }
        return true;
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Undoes the disabling done by the submit click so the user can try again.
     */
    private void enableCompleteButton() {
        completeTextView.setEnabled(true);
        completeTextView.setClickable(true);
        completeTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, PostPostActivity.this));
    }

    /**
     * OK closes the screen without saving anything more. For a new post the text, images and
     * numbers were already saved to the draft as they changed. The message differs for an edit.
     */
    private void showFinishDialog() {
        final AlertDialog finishDialog = new AlertDialog.Builder(PostPostActivity.this).create();
        View finishView = LayoutInflater.from(PostPostActivity.this).inflate(R.layout.dialog_remove, null);
        TextView titleTextView = finishView.findViewById(R.id.dialog_remove_title_text_view);
        TextView contentTextView = finishView.findViewById(R.id.dialog_remove_content_text_view);
        TextView okTextView = finishView.findViewById(R.id.dialog_remove_ok_text_view);
        TextView cancelTextView = finishView.findViewById(R.id.dialog_remove_cancel_text_view);

        titleTextView.setText(R.string.post_finish_title);
        if (isModify) {
            contentTextView.setText(R.string.post_modify_finish_content);
        } else {
            contentTextView.setText(R.string.post_finish_content);
        }

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishDialog.dismiss();
                finish();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishDialog.dismiss();
            }
        });

        finishDialog.setView(finishView);
        finishDialog.create();
        finishDialog.show();
    }

    private void createPost() {

        // Returns without writing anything when the user is not logged in or the shared Firestore
        // or user objects are missing.
        if (!SplashActivity.isLogined() || SplashActivity.firebaseFirestore == null || SplashActivity.userVo == null) {
            return;
        }

        // The id made in updateFirebaseStorage, under which the images were stored.
        DocumentReference documentReference = SplashActivity.firebaseFirestore.collection("posts").document(pid);

        // These locals shadow the fields. pid holds the same id as the field, and category is
        // always "free".
        String pid = documentReference.getId();
        String category = "free";
        String uid = SplashActivity.userVo.getUid();
        // Null optional profile fields are stored as empty strings.
        String profileUrl = SplashActivity.userVo.getProfileUrl() == null ? "" : SplashActivity.userVo.getProfileUrl();
        String userName = SplashActivity.userVo.getUserName();
        // Needs a non-null mbti type, since toLowerCase is called on it.
        String mbtiType = SplashActivity.userVo.getMbtiType().toLowerCase();
        Integer gender = SplashActivity.userVo.getGender();
        String birthday = SplashActivity.userVo.getBirthday();
        String emdCode = SplashActivity.userVo.getEmdCode() == null ? "" : SplashActivity.userVo.getEmdCode();
        String sigCode = SplashActivity.userVo.getSigCode() == null ? "" : SplashActivity.userVo.getSigCode();
        String sidoCode = SplashActivity.userVo.getSidoCode() == null ? "" : SplashActivity.userVo.getSidoCode();
        // Title and content both hold the full text.
        String title = editText.getText().toString();
        String content = editText.getText().toString();
        Integer commentCount = 0;
        Integer likeCount = 0;
        Integer viewCount = 0;
        Long registerTimestamp = System.currentTimeMillis();
        // On creation the modification time equals the registration time.
        Long modTimestamp = registerTimestamp;
        HashMap<String, CommentVo> commentMap = new HashMap<>();
        List<String> tokenList = new ArrayList<>();

        // The token list starts with the author's token, and only when that token is non-empty.
        String token = SplashActivity.userVo.getToken();
        if (token != null && !token.isEmpty()) {
            tokenList.add(token);
        }

        ArrayList<String> reportUserIdList = new ArrayList<>();

        // mbtiType is already lowercase, so the text is name, lowercase type, uppercase type, then
        // content. Example: a 10-char name, two 4-char type strings and 300 chars of content give
        // 318 chars, cut to 250, so the end of the content is not indexed.
        String generateKeywordString = userName + mbtiType.toLowerCase() + mbtiType.toUpperCase() + content;
        if (generateKeywordString.length() > 250)
            generateKeywordString = generateKeywordString.substring(0, 250);
        List<String> keywordList = FullTextSearch.generateKeywords(generateKeywordString);

        // By now imageUrlList holds only download URLs. The same list objects are passed in, not
        // copies.
        PostVo postVo = new PostVo(pid,
                uid,
                category,
                profileUrl,
                userName,
                mbtiType,
                gender,
                birthday,
                emdCode,
                sigCode,
                sidoCode,
                title,
                content,
                imageUrlList,
                commentCount,
                likeCount,
                viewCount,
                commentMap,
                tokenList,
                reportUserIdList,
                registerTimestamp,
                modTimestamp,
                keywordList,
                ballList,
                PostVo.ViewType.CONTENT);

        documentReference.set(postVo)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        Log.d("Test", "createPost 성공");
                        // The draft is cleared only after the document is written successfully.
                        resetPrefPostHistory();

                        // Opens the new post's screen and refreshes the post list if that fragment
                        // is alive. updateUserInfo closes this screen once its own write ends.
                        Intent intent = new Intent(PostPostActivity.this, PostActivity.class);
                        intent.putExtra("pid", pid);
                        startActivity(intent);

                        if (PostFragment._PostFragment != null) {
                            PostFragment._PostFragment.setAdapterList();
                        }

                        updateUserInfo(postVo);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("Test", "createPost 실패");
                        SplashActivity.showToast(PostPostActivity.this, getString(R.string.post_fail), Toast.LENGTH_SHORT);
                        // pid keeps the generated id, so a retry writes the same document and
                        // skips the images already uploaded.
                        enableCompleteButton();
                    }
                });
    }

    /**
     * Reads the whole post document, changes some fields, and writes the whole object back with
     * set.
     */
    private void updatePost() {

        if (!SplashActivity.isLogined() || SplashActivity.firebaseFirestore == null || SplashActivity.userVo == null) {
            return;
        }

        DocumentReference documentReference = SplashActivity.firebaseFirestore.collection("posts").document(pid);

        documentReference.get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // Only category, content, images, mod time, balls and keywords are
                        // overwritten. Counts, comments and tokens are written back as they were
                        // read. If the document does not exist, nothing is written and no toast is
                        // shown.
                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            PostVo postVo = documentSnapshot.toObject(PostVo.class);

                            postVo.setCategory("free");
                            postVo.setContent(editText.getText().toString());
                            postVo.setImageUrlList(imageUrlList);
                            postVo.setModTimestamp(System.currentTimeMillis());
                            postVo.setBallVoList(ballList);
                            // Uses the same keyword recipe as createPost, with the 250-char cap
                            // applied through Math.min.
                            String keywordString = postVo.getUserName() + postVo.getMbtiType().toLowerCase() + postVo.getMbtiType().toUpperCase() + postVo.getContent();
                            postVo.setKeywordList(FullTextSearch.generateKeywords(keywordString.substring(0, Math.min(250, keywordString.length()))));

                            documentReference.set(postVo)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void unused) {
                                            // Refreshes the open post screen and the post list if
                                            // they exist, then finishes. updateUserInfo calls
                                            // finish again when its own write ends.
                                            if (PostActivity._PostActivity != null) {
                                                PostActivity._PostActivity.setPostVo();
                                            }
                                            if (PostFragment._PostFragment != null) {
                                                PostFragment._PostFragment.setAdapterList();
                                            }

                                            finish();

                                            updateUserInfo(postVo);
                                        }
                                    })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Log.d("Test", "updatePost 실패");
                                            SplashActivity.showToast(PostPostActivity.this, getString(R.string.post_modify_fail), Toast.LENGTH_SHORT);
                                            enableCompleteButton();
                                        }
                                    });
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        SplashActivity.showToast(PostPostActivity.this, getString(R.string.post_modify_fail), Toast.LENGTH_SHORT);
                        Log.d("Test", "updatePost 실패");
                        enableCompleteButton();
                    }
                });
    }

    /**
     * Replaces the user's copy of the post that has the same pid, or adds it if none matches. The
     * updated post goes to the end of the list. Example: with [A, B, C] and B edited, the list
     * becomes [A, C, B]. Only the user document's "postVoList" field is updated, and the screen
     * closes whether that write succeeds or fails.
     */
    private void updateUserInfo(PostVo postVo) {

        if (SplashActivity.userVo.getPostVoList() == null)
            SplashActivity.userVo.setPostVoList(new ArrayList<>());

        // 기존 포스트 삭제
        for (int i = 0; i < SplashActivity.userVo.getPostVoList().size(); i++) {
            PostVo vo = SplashActivity.userVo.getPostVoList().get(i);
            if (Objects.equals(postVo.getPid(), vo.getPid())) {
                // Breaks after the first match, so at most one earlier copy is removed.
                SplashActivity.userVo.getPostVoList().remove(i);
                break;
            }
        }

        SplashActivity.userVo.getPostVoList().add(postVo);

        // This also clears the keyword list on postVo itself, because that same object is now in
        // the user's post list.
        deleteUserInfoKeywordList();

        // Needs SplashActivity.userVo and firebaseFirestore to be non-null. The callers reach this
        // only after the login checks in createPost and updatePost.
        SplashActivity.firebaseFirestore.collection("users").document(SplashActivity.userVo.getUid())
                .update("postVoList", SplashActivity.userVo.getPostVoList())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        Log.d("Test", "updateUserInfo 성공");
                        finish();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("Test", "updateUserInfo 실패");
                        finish();
                    }
                });
    }

    /**
     * Clears keyword lists in memory on every post and liked item of the current user. Null lists
     * are skipped, but userVo itself must be non-null.
     */
    public static void deleteUserInfoKeywordList() {
        if (SplashActivity.userVo.getPostVoList() != null) {
            for (int i = 0; i < SplashActivity.userVo.getPostVoList().size(); i++) {
                SplashActivity.userVo.getPostVoList().get(i).setKeywordList(null);
            }
        }

        if (SplashActivity.userVo.getLikeVoList() != null) {
            for (int i = 0; i < SplashActivity.userVo.getLikeVoList().size(); i++) {
                SplashActivity.userVo.getLikeVoList().get(i).setKeywordList(null);
            }
        }
    }

    /**
     * Shows a bottom sheet, opened fully expanded, with three choices. Each choice starts its own
     * activity and dismisses the sheet, and nothing here waits for a result.
     */
    private void showBallBottomView() {

        BottomSheetDialog moreBottomSheetDialog = new BottomSheetDialog(PostPostActivity.this, R.style.BottomSheetDialogTheme);
        moreBottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED); // 여기서 확장된 상태를 설정

        View moreBottomSheetView = LayoutInflater.from(PostPostActivity.this).inflate(R.layout.bottom_post_ball, null);
        LinearLayout ball1Layout = moreBottomSheetView.findViewById(R.id.bottom_post_ball_1_layout);
        LinearLayout ball2Layout = moreBottomSheetView.findViewById(R.id.bottom_post_ball_2_layout);
        LinearLayout ball3Layout = moreBottomSheetView.findViewById(R.id.bottom_post_ball_3_layout);

        ball1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostPostActivity.this, PostInputActivity.class);
                startActivity(intent);

                moreBottomSheetDialog.dismiss();
            }
        });

        ball2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostPostActivity.this, PostMyLottoActivity.class);
                startActivity(intent);

                moreBottomSheetDialog.dismiss();
            }
        });

        ball3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostPostActivity.this, PostDrawedLottoActivity.class);
                startActivity(intent);

                moreBottomSheetDialog.dismiss();
            }
        });

        moreBottomSheetDialog.setContentView(moreBottomSheetView);
        moreBottomSheetDialog.show();
    }

    /**
     * Appends at the end and notifies only that position. Example: with 2 sets already shown, the
     * new set is item 2. The ten-set limit is not checked here, and ballAdapter must exist, so
     * configBallRecyclerView must have run.
     */
    public void appendBallList(PostBallVo ballVo) {
        ballList.add(ballVo);
        ballAdapter.notifyItemInserted(ballList.size() - 1);

        savePrefBallList();
    }


    // ---------------------------------- Prefer ----------------------------------------

    private void savePrefPostHistory() {
        savePrefContent();
        savePrefBallList();
        savePrefImageUrlList();
    }

    /**
     * Unlike the other two savers it has no isModify check, so callers decide when it runs.
     */
    private void savePrefContent() {
        String content = editText.getText().toString();
        PreferenceManager.setString(PostPostActivity.this, "content", content, "pref_post_history");
    }

    public void savePrefBallList() {
        // A post being modified leaves the new post's draft alone.
        if (isModify) return;
        // An empty string is stored for no sets, which hasPostHistory and loadPrefBallList read as
        // no draft.
        if (ballList == null || ballList.isEmpty()) {
            PreferenceManager.setString(PostPostActivity.this, "ballListStr", "", "pref_post_history");
            return;
        }

        StringBuilder ballListBuilder = new StringBuilder();
        for (int i = 0; i < ballList.size(); i++) {
            PostBallVo ballVo = ballList.get(i);
            // Each set is stored as six numbers then its timestamp, joined by commas. Sets are
            // joined by "/", for example "1,2,3,4,5,6,100/7,8,9,10,11,12,200". loadPrefBallList
            // reads the fields back in the same order.
            String ballStr = ballVo.getDrwtNo1() + "," +
                    ballVo.getDrwtNo2() + "," +
                    ballVo.getDrwtNo3() + "," +
                    ballVo.getDrwtNo4() + "," +
                    ballVo.getDrwtNo5() + "," +
                    ballVo.getDrwtNo6() + "," +
                    ballVo.getTimestamp();

            if (i == 0) {
                ballListBuilder.append(ballStr);
            } else {
                ballListBuilder.append("/" + ballStr);
            }
        }

        PreferenceManager.setString(PostPostActivity.this, "ballListStr", ballListBuilder.toString(), "pref_post_history");
    }

    public void savePrefImageUrlList() {
        if (isModify) return;
        if (imageUrlList == null || imageUrlList.isEmpty()) {
            PreferenceManager.setString(PostPostActivity.this, "imageUrlListStr", "", "pref_post_history");
            return;
        }

        // Paths are joined by commas, and loadPrefImageUrlList splits on the same character.
        StringBuilder urlBuilder = new StringBuilder();
        for (int i = 0; i < imageUrlList.size(); i++) {
            String imageUrl = imageUrlList.get(i);

            if (i == 0) {
                urlBuilder.append(imageUrl);
            } else {
                urlBuilder.append("," + imageUrl);
            }
        }
        PreferenceManager.setString(PostPostActivity.this, "imageUrlListStr", urlBuilder.toString(), "pref_post_history");
    }

    private void loadPrefPostHistory() {
        loadPrefContent();
        loadPrefBallList();
        loadPrefImageUrlList();
    }

    private void loadPrefContent() {
        String content = PreferenceManager.getString(PostPostActivity.this, "content", "pref_post_history");
        // setText fires afterTextChanged, which recolors the submit button and saves the text
        // again.
        editText.setText(content);
        editText.setSelection(editText.getText().length());
    }

    private void loadPrefBallList() {
        String ballListStr = PreferenceManager.getString(PostPostActivity.this, "ballListStr", "pref_post_history");
        if (ballListStr.isEmpty())
            return;

        // A set that fails to parse is logged and ends the loading. Sets parsed before it stay in
        // ballList.
        try {
            String[] ballListArray = ballListStr.split("/");
            for (int i = 0; i < ballListArray.length; i++) {
                String ballStr = ballListArray[i];
                String[] numArray = ballStr.split(",");

                PostBallVo ballVo = new PostBallVo(
                        Integer.valueOf(numArray[0]),
                        Integer.valueOf(numArray[1]),
                        Integer.valueOf(numArray[2]),
                        Integer.valueOf(numArray[3]),
                        Integer.valueOf(numArray[4]),
                        Integer.valueOf(numArray[5]),
                        Long.valueOf(numArray[6])
                );

                ballList.add(ballVo);
            }
            if (ballAdapter != null) {
                // The range starts at 0 and spans the full size. That matches the added items only
                // when the list was empty before loading, as it is for a new post when the dialog
                // appears.
                ballAdapter.notifyItemRangeInserted(0, ballList.size());
            }
        } catch (Exception e) {
            Log.d("Test", "error151232: " + e);
        }
    }

    private void loadPrefImageUrlList() {
        String imageUrlListStr = PreferenceManager.getString(PostPostActivity.this, "imageUrlListStr", "pref_post_history");

        if (imageUrlListStr.isEmpty())
            return;

        try {
            // Each comma-separated piece becomes one list entry, in stored order.
            String[] imageUrlListArray = imageUrlListStr.split(",");

            for (int i = 0; i < imageUrlListArray.length; i++) {
                String imageUrl = imageUrlListArray[i];
                imageUrlList.add(imageUrl);
            }
            if (adapter != null) {
                // As with the number sets, the range matches only when imageUrlList was empty
                // before loading.
                adapter.notifyItemRangeInserted(0, imageUrlList.size());
            }
        } catch (Exception e) {
            Log.d("Test", "error151235: " + e);
        }
    }

    /**
     * OK restores all three parts of the draft into the lists and editor. Cancel erases the stored
     * draft.
     */
    private void showLoadPrefPostHistoryDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(PostPostActivity.this).create();
        View view = LayoutInflater.from(PostPostActivity.this).inflate(R.layout.dialog_load, null);

        TextView okTextView = view.findViewById(R.id.dialog_load_ok_text_view);
        TextView cancelTextView = view.findViewById(R.id.dialog_load_cancel_text_view);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPrefPostHistory();
                dialog.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPrefPostHistory();
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Empty strings mean no draft, and hasPostHistory and the loaders test for exactly that.
     */
    private void resetPrefPostHistory() {
        PreferenceManager.setString(PostPostActivity.this, "content", "", "pref_post_history");
        PreferenceManager.setString(PostPostActivity.this, "ballListStr", "", "pref_post_history");
        PreferenceManager.setString(PostPostActivity.this, "imageUrlListStr", "", "pref_post_history");
    }

    /**
     * Returns true when any one of the three stored strings is non-empty.
     */
    private boolean hasPostHistory() {
        String contentStr = PreferenceManager.getString(PostPostActivity.this, "content", "pref_post_history");
        String ballListStr = PreferenceManager.getString(PostPostActivity.this, "ballListStr", "pref_post_history");
        String imageUrlListStr = PreferenceManager.getString(PostPostActivity.this, "imageUrlListStr", "pref_post_history");

        if (contentStr.isEmpty() && ballListStr.isEmpty() && imageUrlListStr.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves without asking only when the text, numbers and images are all empty. This needs
        // both lists to be non-null, which the config methods in onCreate ensure.
        if (editText.getText().toString().isEmpty() && ballList.isEmpty() && imageUrlList.isEmpty()) {
            super.onBackPressed();
        } else {
            showFinishDialog();
        }
    }

    @Override
    protected void onDestroy() {

        // Clears the static handle before teardown so code reading it sees null rather than a
        // destroyed screen.
        _PostPostActivity = null;
        super.onDestroy();
    }
}
