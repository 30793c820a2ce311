/*
 * Collects the text of a reply to a comment thread and hands it, together with the three intent
 * extras, to PostActivity.writeComment. The complete button is disabled while that call is
 * pending. The first callback closes the screen, and the second enables the button again so the
 * reply can be sent again.
 */
package com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Writes a reply. Extras: "pid" (the post), "rootCid" (the comment the thread hangs on) and
 * "parentName" (the author of the comment answered, shown as "@name").
 */
public class ReplyActivity extends AppCompatActivity {

    private ImageView backImageView;
    private TextView parentNameTextView, completeTextView;
    private EditText editText;

    private String pid, rootCid, parentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);

        getIntentVars();
        initVars();
        setVars();
        setClickListeners();
    }

    private void getIntentVars() {
        // Any of these extras may be missing and so null. Only parentName is checked here; pid and
        // rootCid are passed on to writeComment unchanged.
        pid = getIntent().getStringExtra("pid");
        rootCid = getIntent().getStringExtra("rootCid");
        parentName = getIntent().getStringExtra("parentName");
    }

    private void initVars() {
        backImageView = findViewById(R.id.activity_reply_back_image_view);
        parentNameTextView = findViewById(R.id.activity_reply_parent_name_text_view);
        completeTextView = findViewById(R.id.activity_reply_complete_text_view);
        editText = findViewById(R.id.activity_reply_edit_text);
    }

    private void setVars() {
        // Without a parent name the label is left empty instead of showing "@null".
        parentNameTextView.setText(parentName == null ? "" : "@" + parentName);
        // Focus is placed in the edit text so typing can start at once.
        editText.requestFocus();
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
                String content = editText.getText().toString().trim();
                // Because the text was trimmed first, input made only of whitespace is rejected
                // with a hint and nothing is sent.
                if (content.isEmpty()) {
                    SplashActivity.showToast(ReplyActivity.this, getString(R.string.comment_notify), Toast.LENGTH_SHORT);
                    return;
                }
                // Disabling the button stops a second tap from sending the same reply again while
                // the first write is still pending.
                completeTextView.setEnabled(false);
                PostActivity.writeComment(ReplyActivity.this, pid, content, rootCid, parentName, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        completeTextView.setEnabled(true);
                    }
                });
            }
        });
    }
}
