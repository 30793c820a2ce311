/*
 * Checks the form locally, then calls Firebase Auth through the shared
 * SplashActivity.firebaseAuth, signing in or creating an account depending on a mode flag. The
 * flag is flipped by the mode link, and setVars redraws the labels and the confirm field to match
 * it. The e-mail is checked in both modes; sign-up also checks the password rule and the
 * confirmation, while login only rejects an empty password. While a request runs, the progress bar
 * shows and the submit button is disabled. On success, the user is handed to configUserInfo and
 * this screen closes; on failure, the message stays on screen and is also shown as a toast.
 */
package com.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

/**
 * E-mail login, opened from the login sheet's mail button. In login mode it signs in with e-mail
 * and password; in sign-up mode it makes the account (password rule as in UserModifyActivity).
 * Either way SplashActivity.configUserInfo then loads the user, or opens registration for a new
 * account.
 */
public class MailLoginActivity extends AppCompatActivity {

    /**
     * 8 to 16 characters, only ASCII letters and digits, with at least one letter and one digit;
     * "abcd1234" matches, while "abcdefgh" (no digit) and "abcd123!" (symbol) fail.
     */
    private static String passwordRegex = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,16}$";

    private ImageView backImageView;
    private TextView titleTextView, completeTextView, modeTextView, notifyTextView;
    private EditText emailEditText, passwordEditText, passwordConfirmEditText;
    private ProgressBar progressBar;

    /**
     * Starts false, so the screen opens in login mode.
     */
    private boolean isRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_login);

        initVars();
        setVars();
        setClickListeners();
    }

    private void initVars() {
        backImageView = findViewById(R.id.activity_mail_login_back_image_view);
        titleTextView = findViewById(R.id.activity_mail_login_title_text_view);
        completeTextView = findViewById(R.id.activity_mail_login_complete_text_view);
        modeTextView = findViewById(R.id.activity_mail_login_mode_text_view);
        notifyTextView = findViewById(R.id.activity_mail_login_notify_text_view);
        emailEditText = findViewById(R.id.activity_mail_login_email_edit_text);
        passwordEditText = findViewById(R.id.activity_mail_login_password_edit_text);
        passwordConfirmEditText = findViewById(R.id.activity_mail_login_password_confirm_edit_text);
        progressBar = findViewById(R.id.activity_mail_login_progress_bar);
    }

    /**
     * Shows the fields and labels of the current mode.
     */
    private void setVars() {
        titleTextView.setText(isRegister ? R.string.mail_register : R.string.mail_login);
        completeTextView.setText(isRegister ? R.string.mail_register : R.string.mail_login);
        modeTextView.setText(isRegister ? R.string.go_mail_login : R.string.go_mail_register);
        passwordConfirmEditText.setVisibility(isRegister ? View.VISIBLE : View.GONE);
        // In login mode the notice is set to empty, so switching modes also clears an earlier
        // error message.
        notifyTextView.setText(isRegister ? getString(R.string.password_rule) : "");
    }

    private void setClickListeners() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        modeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRegister = !isRegister;
                setVars();
            }
        });

        completeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the e-mail is trimmed; spaces in the password are kept and, in sign-up
                // mode, make it fail the rule.
                String email = emailEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString();

                // Checked first in both modes, so a bad address is reported before any password
                // problem.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    notifyTextView.setText(R.string.check_email);
                    return;
                }
                if (isRegister) {
                    if (!password.matches(passwordRegex)) {
                        notifyTextView.setText(R.string.password_rule);
                        return;
                    }
                    // The confirmation is compared only after the rule has passed, so a weak
                    // password is reported first.
                    if (!password.equals(passwordConfirmEditText.getText().toString())) {
                        notifyTextView.setText(R.string.password_not_same);
                        return;
                    }
                    register(email, password);
                } else {
                    // Login does no rule check on the password; a wrong password is reported
                    // through the failed task below.
                    if (password.isEmpty()) {
                        notifyTextView.setText(R.string.check_password);
                        return;
                    }
                    login(email, password);
                }
            }
        });
    }

    private void login(String email, String password) {
        // Nothing happens when auth is not set up: no progress bar and no message.
        if (SplashActivity.firebaseAuth == null) return;
        showProgressBar();
        SplashActivity.firebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // The button is enabled again before branching, so after a failure the
                        // user can retry at once.
                        dismissProgressBar();
                        if (task.isSuccessful()) {
                            SplashActivity.showToast(MailLoginActivity.this, getString(R.string.success_mail_login), Toast.LENGTH_SHORT);
                            onLogined();
                        } else {
                            Log.d("Test", "mail login 실패: " + task.getException());
                            notifyTextView.setText(R.string.fail_mail_login);
                            SplashActivity.showToast(MailLoginActivity.this, getString(R.string.fail_mail_login), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void register(String email, String password) {
        if (SplashActivity.firebaseAuth == null) return;
        showProgressBar();
        SplashActivity.firebaseAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        dismissProgressBar();
                        if (task.isSuccessful()) {
                            SplashActivity.showToast(MailLoginActivity.this, getString(R.string.success_mail_register), Toast.LENGTH_SHORT);
                            onLogined();
                        } else {
                            Log.d("Test", "mail register 실패: " + task.getException());
                            // An address that already has an account gets its own message; any
                            // other failure gets the general one.
                            int messageId = task.getException() instanceof FirebaseAuthUserCollisionException ? R.string.fail_mail_register_collision : R.string.fail_mail_register;
                            notifyTextView.setText(messageId);
                            SplashActivity.showToast(MailLoginActivity.this, getString(messageId), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Hands over to configUserInfo with the main screen as context when it exists, since that one
     * outlives this screen and shows the sync dialog or opens registration.
     */
    private void onLogined() {
        Context context = MainActivity._MainActivity != null ? MainActivity._MainActivity : MailLoginActivity.this;
        SplashActivity.configUserInfo(context, null);
        // This screen closes right after the hand-over, while configUserInfo goes on with the
        // context chosen above.
        finish();
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        // Disabling the button stops a second tap from starting another auth request while one is
        // running.
        completeTextView.setEnabled(false);
    }

    private void dismissProgressBar() {
        progressBar.setVisibility(View.GONE);
        completeTextView.setEnabled(true);
    }
}
