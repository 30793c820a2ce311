/*
 * Lets the user rewrite one comment: the screen opens with the old text, and the complete button
 * saves the trimmed new text. Saving reads the post document, replaces that single entry in its
 * commentVoList by cid, refreshes an open PostActivity, then updates the matching comment in
 * SplashActivity.userVo and writes the user's list back. The button is disabled while the save
 * runs and enabled again only on failure. A successful save, a missing post and a missing comment
 * all close the screen.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldPath;
import com.vo.CommentVo;
import com.vo.PostVo;

import java.util.Objects;

/**
 * Edits the text of one's own comment. Extras: "pid", "cid" and the current "content".
 */
public class CommentModifyActivity extends AppCompatActivity {

    private ImageView backImageView;
    private TextView completeTextView;
    private EditText editText;

    private String pid, cid, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_modify);

        getIntentVars();
        initVars();
        setVars();
        setClickListeners();
    }

    private void getIntentVars() {
        pid = getIntent().getStringExtra("pid");
        cid = getIntent().getStringExtra("cid");
        content = getIntent().getStringExtra("content");
    }

    private void initVars() {
        backImageView = findViewById(R.id.activity_comment_modify_back_image_view);
        completeTextView = findViewById(R.id.activity_comment_modify_complete_text_view);
        editText = findViewById(R.id.activity_comment_modify_edit_text);
    }

    private void setVars() {
        // A null extra leaves the field empty. The cursor moves to the end so typing continues
        // after the existing text.
        if (content != null) editText.setText(content);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    private void setClickListeners() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        completeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newContent = editText.getText().toString().trim();
                // Whitespace-only input is rejected with a toast and nothing is sent. For example,
                // "   " trims to an empty string.
                if (newContent.isEmpty()) {
                    SplashActivity.showToast(CommentModifyActivity.this, getString(R.string.comment_notify), Toast.LENGTH_SHORT);
                    return;
                }
                // Disabled before the network calls so a second tap cannot start a second save.
                // The shared failure listener enables it again.
                completeTextView.setEnabled(false);
                updateComment(newContent);
            }
        });
    }

    /**
     * Reads the post, changes the comment's content and modTimestamp, writes only that comment back,
     * then mirrors the change in the user's commentVoList.
     */
    private void updateComment(String newContent) {
        // Without a session, Firestore or both ids, the screen closes with no write and no
        // message.
        if (!SplashActivity.isLogined() || SplashActivity.userVo == null || SplashActivity.firebaseFirestore == null || pid == null || cid == null) {
            finish();
            return;
        }
        // One time is taken up front, so the post's copy and the user's copy of the comment get
        // the same modTimestamp.
        long now = System.currentTimeMillis();
        // A failed read or write of the post leaves the screen open with 완료 enabled again.
        OnFailureListener onFailure = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("Test", "updateComment 실패: " + e);
                SplashActivity.showToast(CommentModifyActivity.this, getString(R.string.occur_error), Toast.LENGTH_SHORT);
                completeTextView.setEnabled(true);
            }
        };

        DocumentReference ref = SplashActivity.firebaseFirestore.collection("posts").document(pid);
        ref.get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot == null || !documentSnapshot.exists()) {
                            SplashActivity.showToast(CommentModifyActivity.this, getString(R.string.deleted_post), Toast.LENGTH_SHORT);
                            finish();
                            return;
                        }
                        PostVo vo = documentSnapshot.toObject(PostVo.class);
                        // A comment that has been removed since this screen opened is reported as
                        // an error, and the screen closes without writing.
                        if (vo.getCommentVoList() == null || !vo.getCommentVoList().containsKey(cid)) {
                            SplashActivity.showToast(CommentModifyActivity.this, getString(R.string.occur_error), Toast.LENGTH_SHORT);
                            finish();
                            return;
                        }
                        CommentVo commentVo = vo.getCommentVoList().get(cid);
                        commentVo.setContent(newContent);
                        commentVo.setModTimestamp(now);

                        // FieldPath.of treats cid as one map key, so only commentVoList.<cid> is
                        // written. The post's other comments keep whatever is stored on the
                        // server.
                        ref.update(FieldPath.of("commentVoList", cid), commentVo)
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void unused) {
                                        // Refreshes the open post screen, if there is one, so it
                                        // shows the new text once this screen closes.
                                        if (PostActivity._PostActivity != null)
                                            PostActivity._PostActivity.setPostVo();
                                        // Runs only after the post write succeeds. Its own write
                                        // has no listener, so a failure there is not reported and
                                        // does not hold back finish.
                                        updateUserInfo(newContent, now);
                                        finish();
                                    }
                                })
                                .addOnFailureListener(onFailure);
                    }
                })
                .addOnFailureListener(onFailure);
    }

    private void updateUserInfo(String newContent, long now) {
        // With no list in memory, the user document is left unchanged.
        if (SplashActivity.userVo.getCommentVoList() == null) return;
        // Objects.equals lets an entry with a null cid be compared without throwing. Only the
        // first match is changed.
        for (CommentVo vo : SplashActivity.userVo.getCommentVoList()) {
            if (Objects.equals(vo.getCid(), cid)) {
                vo.setContent(newContent);
                vo.setModTimestamp(now);
                break;
            }
        }
        // Writes the whole in-memory list over the user's commentVoList field, not just the edited
        // entry.
        SplashActivity.firebaseFirestore.collection("users").document(SplashActivity.userVo.getUid())
                .update("commentVoList", SplashActivity.userVo.getCommentVoList());
    }
}
