/*
 * Lets a signed-in user edit the profile cached in SplashActivity.userVo, change an email
 * account's password, log out, or withdraw the account. onCreate reads the intent flag, binds the
 * views, fills them from userVo and wires the click handlers. Each action then asks for
 * confirmation in a dialog built from the dialog_save layout. A profile save validates the fields,
 * rebuilds userVo and writes it to the Firestore "users" collection. Withdrawal re-authenticates
 * by sign-in provider (password, Google or Kakao), then deletes the Firestore document, the
 * profileImages files and the Firebase Auth user, in that order, while the shared progressBar
 * shows the asynchronous work.
 */
package com.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.kakao.sdk.auth.AuthApiClient;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.common.model.KakaoSdkError;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.AccessTokenInfo;
import com.manager.DrawCanvas;
import com.manager.MyFirebaseKakaoService;
import com.manager.MyFirebaseMessagingService;
import com.vo.CloverHistoryVo;
import com.vo.CommentVo;
import com.vo.PostVo;
import com.vo.UserVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class UserModifyActivity extends AppCompatActivity {

    private TextView genderNotifyTextView, maleTextView, femaleTextView, uncheckedTextView, logoutTextView;
    private ScrollView scrollView;
    private ImageView backPressImageView;
    private TextView nameNotifyTextView, mbtiNotifyTextView, birthdayNotifyTextView, monthTextView, basicModifyTextView, passwordModifyTextView, currentPasswordNotifyTextView, newPasswordNotifyTextView, newPasswordConfirmNotifyTextView, currentPasswordDeleteNotifyTextView, introduceNotifyTextView;
    private EditText nameEditText, yearEditText, dayEditText, currentPasswordEditText, newPasswordEditText, newPasswordConfirmEditText;
    private TextView mbtiTextView;
    private View mbtiSelectLayout, monthSelectLayout;
    /**
     * genderCheckInt holds the selected gender. 0 highlights maleTextView, 1 highlights
     * femaleTextView and any other value highlights uncheckedTextView. It starts from the stored
     * userVo value and afterwards changes only through checkGenderTextView.
     */
    private int i, genderCheckInt;
    private LinearLayout passwordModifyLayout, currentPasswordDeleteLayout;
    /**
     * A name is 2 to 16 characters, each a lowercase ASCII letter, a digit or a precomposed Hangul
     * syllable (U+AC00 to U+D7A3). For example "kim99" and "홍길동" match, while "Kim" fails on the
     * capital letter and "a" fails on the length.
     */
    private static String nameRegex = "^(?=.*[a-z0-9\uac00-\ud7a3])[a-z0-9\uac00-\ud7a3]{2,16}$";
    /**
     * A new password is 8 to 16 ASCII letters or digits, with at least one letter and one digit.
     * "abcd1234" matches. "abcdefgh" fails for lack of a digit, and "abc!1234" fails because of
     * the symbol.
     */
    private static String passwordRegex = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,16}$";
    private ProgressBar progressBar;
    private TextView withdrawTextView;
    private EditText currentPasswordDeleteEditText;
    private String token;
    private boolean firestoreDeleteSuccess, storageDeleteSuccess, isIntroClick;
    private EditText introduceEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify);

        // The order matters: setVars fills the views found by initVars and reads isIntroClick set
        // by getIntentVars, and the click listeners are attached to those same views.
        getIntentVars();
        initVars();
        setVars();
        setClickListeners();
    }

    private void getIntentVars() {

        Intent intent = getIntent();
        // The extra defaults to false when the intent does not carry it. When true, setVars moves
        // focus to the introduction field.
        isIntroClick = intent.getBooleanExtra("isIntroClick", false);
    }

    /**
     * Each view used later is looked up once here. Every id must exist in activity_user_modify,
     * since the later calls on these fields assume non-null views.
     */
    private void initVars() {

        backPressImageView = findViewById(R.id.user_modify_back_press_image_view);
        nameEditText = findViewById(R.id.user_modify_name_edit_text);
        yearEditText = findViewById(R.id.user_modify_year_edit_text);
        dayEditText = findViewById(R.id.user_modify_day_edit_text);
        currentPasswordEditText = findViewById(R.id.user_modify_current_password_edit_text);
        newPasswordEditText = findViewById(R.id.user_modify_new_password_edit_text);
        newPasswordConfirmEditText = findViewById(R.id.user_modify_new_password_confirm_edit_text);
        mbtiTextView = findViewById(R.id.user_modify_mbti_select_text_view);
        monthTextView = findViewById(R.id.user_modify_month_text_view);
        maleTextView = findViewById(R.id.user_modify_gender_male_text_view);
        femaleTextView = findViewById(R.id.user_modify_gender_female_text_view);
        uncheckedTextView = findViewById(R.id.user_modify_gender_unchecked_text_view);
        mbtiSelectLayout = findViewById(R.id.user_modify_mbti_select_layout);
        monthSelectLayout = findViewById(R.id.user_modify_month_select_layout);
        basicModifyTextView = findViewById(R.id.user_modify_basic_complete_text_view);
        passwordModifyTextView = findViewById(R.id.user_modify_password_complete_text_view);
        nameNotifyTextView = findViewById(R.id.user_modify_name_notify_text_view);
        mbtiNotifyTextView = findViewById(R.id.user_modify_mbti_notify_text_view);
        birthdayNotifyTextView = findViewById(R.id.user_modify_birthday_notify_text_view);
        genderNotifyTextView = findViewById(R.id.user_modify_gender_notify_text_view);
        currentPasswordNotifyTextView = findViewById(R.id.user_modify_current_password_notify_text_view);
        newPasswordNotifyTextView = findViewById(R.id.user_modify_new_password_notify_text_view);
        newPasswordConfirmNotifyTextView = findViewById(R.id.user_modify_new_password_confirm_notify_text_view);
        passwordModifyLayout = findViewById(R.id.user_modify_password_layout);
        progressBar = findViewById(R.id.user_modify_progress_bar);
        withdrawTextView = findViewById(R.id.user_modify_withdraw_text_view);
        currentPasswordDeleteEditText = findViewById(R.id.user_modify_delete_current_password_edit_text);
        currentPasswordDeleteNotifyTextView = findViewById(R.id.user_modify_delete_current_password_notify_text_view);
        currentPasswordDeleteLayout = findViewById(R.id.user_modify_delete_current_password_layout);
        introduceEditText = findViewById(R.id.user_modify_introduce_edit_text);
        introduceNotifyTextView = findViewById(R.id.user_modify_introduce_notify_text_view);
        scrollView = findViewById(R.id.user_modify_scroll_view);
        logoutTextView = findViewById(R.id.user_modify_logout_text_view);
    }

    private void setVars() {

        try {
            // Every view is filled from the shared SplashActivity.userVo. A null userVo, MBTI or
            // birthday, or a birthday with fewer than three '-'-separated parts, throws here and
            // lands in the catch below, which shows an error toast and closes the screen.
            String name = SplashActivity.userVo.getUserName(), mbti = SplashActivity.userVo.getMbtiType(), birthday = SplashActivity.userVo.getBirthday();
            genderCheckInt = SplashActivity.userVo.getGender();
            String intro = SplashActivity.userVo.getIntroduce();

            nameEditText.setText(name);
            mbtiTextView.setText(mbti.toUpperCase());
            // Birthdays are saved with space padding by modifyUserInfo, for example "1995- 3- 7",
            // so each part is trimmed. The month part is shown as it stands after trimming, e.g.
            // "3".
            yearEditText.setText(birthday.split("-")[0].trim());
            monthTextView.setText(birthday.split("-")[1].trim());
            dayEditText.setText(birthday.split("-")[2].trim());
            checkGenderTextView(genderCheckInt);

            // Both password sections are shown only when getProviderId contains
            // EmailAuthProvider.PROVIDER_ID ("password"). That is also its answer when no user is
            // signed in. Google and Kakao accounts get both sections hidden.
            if(getProviderId().contains(EmailAuthProvider.PROVIDER_ID)) {
                passwordModifyLayout.setVisibility(View.VISIBLE);
                currentPasswordDeleteLayout.setVisibility(View.VISIBLE);
            }
            else {
                passwordModifyLayout.setVisibility(View.GONE);
                currentPasswordDeleteLayout.setVisibility(View.GONE);
            }

            // A profile without an introduction shows an empty field instead of null.
            if(intro == null) {
                intro = "";
            }
            introduceEditText.setText(intro);

            if(isIntroClick) {
                introduceEditText.setFocusable(true);
                introduceEditText.requestFocus();
            }
        }
        catch (Exception e) {
            SplashActivity.showToast(this, getString(R.string.occur_error), Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * Saving, password change, withdrawal and logout each go through a confirmation dialog first.
     * The MBTI and month pickers and the three gender buttons only change what is shown and
     * genderCheckInt. Nothing is written until a save.
     */
    private void setClickListeners() {

        backPressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        basicModifyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showModifyUserInfoDialog();
            }
        });

        passwordModifyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showChangePasswordDialog();
            }
        });

        mbtiSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showMbtiSelectDialog();
            }
        });

        monthSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showMonthSelectDialog();
            }
        });

        maleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons pass 0, 1 and 2. Only this int, not any label, is what
                // modifyUserInfo saves as the gender.
                checkGenderTextView(0);
            }
        });

        femaleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkGenderTextView(1);
            }
        });

        uncheckedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkGenderTextView(2);
            }
        });

        withdrawTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDeleteUserDialog();
            }
        });

        logoutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label decides the action. When it reads R.string.logout, the logout dialog
                // opens. Any other text shows the login bottom sheet of the running MainActivity,
                // and nothing happens if MainActivity._MainActivity or its sheet is null.
                if(logoutTextView.getText().toString().equals(getString(R.string.logout))) {
                    showLogoutDialog();
                }
                else {
                    if(MainActivity._MainActivity != null) {
                        if(MainActivity._MainActivity.getLoginBottomSheetDialog() != null) {
                            MainActivity._MainActivity.getLoginBottomSheetDialog().show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a yes/no dialog from the dialog_save layout. The modify, password and withdrawal
     * dialogs below follow the same pattern, changing only the title, the content text and the OK
     * action.
     */
    private void showLogoutDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_save, null);
        TextView titleTextView = dialogView.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = dialogView.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = dialogView.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = dialogView.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText(R.string.logout);
        contentTextView.setText(R.string.logout_content);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sign-out and clearing the cached user happen only through a live MainActivity.
                // Without one, nothing is signed out or cleared, yet the dialog is still dismissed
                // and the screen closed.
                if(MainActivity._MainActivity != null) {
                    MainActivity._MainActivity.signOut();

                    SplashActivity.clearUserInfo();
                    SplashActivity.showToast(UserModifyActivity.this, getString(R.string.success_to_logout), Toast.LENGTH_SHORT);
                }
                alertDialog.dismiss();
                finish();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });


        alertDialog.setView(dialogView);
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Saves the edited profile. allCheck validates first, and a failure shows only the
     * check_blank_please toast next to whichever field warning the checks revealed. On success a
     * new UserVo is built from the edited fields plus values copied from the current one, and it
     * is written to Firestore under the user's uid.
     */
    private void modifyUserInfo() {

        if(allCheck()) {
            progressBar.setVisibility(View.VISIBLE);
            Log.d("Test", "파이어베이스에 유저 정보 수정 시작");
            // The name is taken as typed. The MBTI is stored lowercased although it is shown
            // uppercased. Email and uid come from the current Firebase user, which must be signed
            // in here.
            String name = nameEditText.getText().toString(), profileUrl = SplashActivity.userVo.getProfileUrl(), email = SplashActivity.firebaseAuth.getCurrentUser().getEmail(), uid = SplashActivity.firebaseAuth.getCurrentUser().getUid(), mbti = mbtiTextView.getText().toString().toLowerCase();
            String birthday;

            String year = yearEditText.getText().toString(), month = monthTextView.getText().toString(), day = dayEditText.getText().toString();
            // A month matching a month_arr entry is replaced by its 1-based position, so the third
            // entry becomes "3". Text that matches no entry, such as the number setVars loaded, is
            // kept as it is.
            String monthArr[] = getResources().getStringArray(R.array.month_arr);
            for(int i = 0; i < monthArr.length; i++) {
                if(monthArr[i].equals(month)) {
                    month = String.valueOf(i + 1);
                    break;
                }
            }
            // Each part is left-padded with spaces, not zeros: year "1995", month "3" and day "7"
            // give "1995- 3- 7". setVars trims the parts when reading this format back.
            birthday = String.format("%4s", year) + "-" + String.format("%2s", month) + "-" + String.format("%2s", day);

            // Gender comes from the buttons. The clover count, blacklist, clover history, region
            // codes, post, comment and like lists, and both lotto maps are carried over unchanged
            // from the current userVo.
            int gender = genderCheckInt, clover = SplashActivity.userVo.getClover();
            // postLatestTime is reset to the current time in milliseconds on every save.
            Long postLatestTime = System.currentTimeMillis();

            // The push token is read from preferences through MyFirebaseMessagingService, not
            // copied from userVo, so the saved document gets whatever token the preferences hold
            // now.
            String token = MyFirebaseMessagingService.getTokenFromPref(this);
            String introduce = introduceEditText.getText().toString();
            Map<String, Long> blacklist = SplashActivity.userVo.getBlacklist();
            List<CloverHistoryVo> cloverHistoryVoList = SplashActivity.userVo.getCloverHistory();
            String emdCode = SplashActivity.userVo.getEmdCode(), sigCode = SplashActivity.userVo.getSigCode(), sidoCode = SplashActivity.userVo.getSidoCode();
            List<PostVo> postVoList = SplashActivity.userVo.getPostVoList();
            List<CommentVo> commentVoList = SplashActivity.userVo.getCommentVoList();
            List<PostVo> likeVoList = SplashActivity.userVo.getLikeVoList();
            Map<String, String> myLottoMap = SplashActivity.userVo.getMyLottoMap();
            Map<String, String> drawedLottoMap = SplashActivity.userVo.getDrawedLottoMap();

            UserVo.ViewType viewTypeEnum = UserVo.ViewType.CONTENT;//회원정보 수정시 보기 타입 자동으로 컨텐츠로 변경

            // userVo is replaced before the write starts. If the write fails, the in-memory copy
            // already holds the edited values while Firestore keeps the old document.
            SplashActivity.userVo = new UserVo(uid, name, email, profileUrl, mbti, birthday, gender, postLatestTime, clover, token, blacklist, introduce, cloverHistoryVoList, emdCode, sigCode, sidoCode, postVoList, commentVoList, likeVoList, myLottoMap, drawedLottoMap, viewTypeEnum);

            // set() without merge options writes the whole object as the users/<uid> document,
            // replacing every field it had.
            SplashActivity.firebaseFirestore.collection("users").document(SplashActivity.firebaseAuth.getCurrentUser().getUid()).set(SplashActivity.userVo).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    Log.d("Test", "파이어베이스 유저 정보 수정 성공");
                    SplashActivity.showToast(UserModifyActivity.this, getString(R.string.success_to_register), Toast.LENGTH_SHORT);
                    SplashActivity.configUserInfo(UserModifyActivity.this, null);
                    finish();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                    // View changes belong on the main thread, so the failure path posts the toast
                    // and the progress-bar change through a main-looper Handler.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            SplashActivity.showToast(UserModifyActivity.this, getString(R.string.fail_to_register), Toast.LENGTH_SHORT);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            });

        }
        else {
            SplashActivity.showToast(this, getString(R.string.check_blank_please), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Runs the checks in the order name, MBTI, birthday, gender and returns at the first failure.
     * Only the first failing field's warning is updated, and warnings on later fields keep their
     * earlier visibility. Once the first three pass, the gender result alone decides the return
     * value.
     */
    private boolean allCheck() {

        boolean nameCheckBl, mbtiTypeCheckBl, birthdayCheckBl, genderCheckBl;
        nameCheckBl = nameCheck();
        if(!nameCheckBl) {
            return false;
        }
        mbtiTypeCheckBl = mbtiTypeCheck();
        if(!mbtiTypeCheckBl) {
            return false;
        }
        birthdayCheckBl = birthdayCheck();
        if(!birthdayCheckBl) {
            return false;
        }
        genderCheckBl = genderCheck();

        return nameCheckBl && mbtiTypeCheckBl && birthdayCheckBl && genderCheckBl;
    }

    /**
     * Shows the name warning when the field does not match nameRegex and hides it otherwise. An
     * empty field fails, because the pattern needs at least two characters.
     */
    private boolean nameCheck() {

        boolean check = false;
        String value = nameEditText.getText().toString();

        if(value != null && value.matches(nameRegex)) {
            nameNotifyTextView.setVisibility(View.GONE);
            check = true;
        }
        else {
            nameNotifyTextView.setVisibility(View.VISIBLE);
        }

        return check;
    }

    /**
     * Any non-empty text passes. The text is set only by setVars and showMbtiSelectDialog, so this
     * confirms that a type was loaded or picked.
     */
    private boolean mbtiTypeCheck() {

        boolean check = false;
        String value = mbtiTextView.getText().toString();

        if(value != null && !value.isEmpty()) {
            mbtiNotifyTextView.setVisibility(View.GONE);
            check = true;
        }
        else {
            mbtiNotifyTextView.setVisibility(View.VISIBLE);
        }

        return check;
    }

    /**
     * Validates the birthday without saving it. The month label is mapped to its number as in
     * modifyUserInfo, the parts are joined without padding, e.g. "1995-3-7", and the result is
     * parsed strictly.
     */
    private boolean birthdayCheck() {

        boolean check = false;
        String birthday, year, month, day;

        year = yearEditText.getText().toString();
        month = monthTextView.getText().toString();
        day = dayEditText.getText().toString();

        String monthArr[] = getResources().getStringArray(R.array.month_arr);
        for(int i = 0; i < monthArr.length; i++) {
            if(monthArr[i].equals(month)) {
                month = String.valueOf(i + 1);
                break;
            }
        }
        // The warning is shown first and hidden only at the very end, so every early return below
        // leaves it visible.
        birthdayNotifyTextView.setVisibility(View.VISIBLE);

        // Any empty part fails at once, before parsing.
        if(year == null || year.isEmpty() || month == null || month.isEmpty() || day == null || day.isEmpty()) {
            return check;
        }
        birthday = year + "-" + month + "-" + day;

        Date formatDate = null;

        try {
            // With lenient parsing off, impossible dates throw instead of rolling over:
            // "2001-2-29" fails, where lenient parsing would have turned it into March 1.
            // Non-numeric parts throw as well, and every such exception returns false.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setLenient(false);//엄격히 검사
            formatDate = dateFormat.parse(birthday);
        } catch (Exception e) {

            Log.d("Test", "date format error: " + e);
            return check;
        }

        // A date later than now fails, so a future birthday is rejected. Today passes, because
        // parsing yields midnight at the start of the day.
        if(formatDate.getTime() > System.currentTimeMillis()) {
            return check;
        }

        birthdayNotifyTextView.setVisibility(View.GONE);

        check = true;
        return check;
    }

    /**
     * Only -1 fails. The buttons pass 0, 1 or 2, so -1 can only come from the stored gender loaded
     * in setVars.
     */
    private boolean genderCheck() {
        boolean check = false;

        if(genderCheckInt != -1) {
            genderNotifyTextView.setVisibility(View.GONE);
            check = true;
        }
        else {
            genderNotifyTextView.setVisibility(View.VISIBLE);
        }

        return check;
    }

    /**
     * Stores the choice in the field, resets all three buttons to the unselected colors and then
     * highlights one. Because of the default branch, any value other than 0 or 1, including -1,
     * highlights the unchecked button.
     */
    private void checkGenderTextView(int genderCheckInt) {

        this.genderCheckInt = genderCheckInt;

        uncheckTextView(maleTextView);
        uncheckTextView(femaleTextView);
        uncheckTextView(uncheckedTextView);

        switch (genderCheckInt) {
            case 0:
                checkTextView(maleTextView);
                break;

            case 1:
                checkTextView(femaleTextView);
                break;

            default:
                checkTextView(uncheckedTextView);
                break;
        }
    }

    /**
     * A selected button gets white text on a dark_green3 background tint.
     */
    private void checkTextView(TextView textView) {

        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_green3)));
    }

    /**
     * An unselected button takes the theme's colorOnSurface and colorSurface attributes through
     * DrawCanvas.getAttrColor, so it follows the current theme.
     */
    private void uncheckTextView(TextView textView) {

        textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        textView.setBackgroundTintList(ColorStateList.valueOf(DrawCanvas.getAttrColor(R.attr.colorSurface,this)));
    }

    /**
     * Offers the 16 MBTI types as a list. The picked type replaces the shown text, and
     * modifyUserInfo later stores it lowercased.
     */
    private void showMbtiSelectDialog() {

        String mbtiArr[] = {"INTJ", "INTP", "ENTJ", "ENTP", "INFJ", "INFP", "ENFJ", "ENFP", "ISTJ", "ISFJ", "ESTJ", "ESFJ", "ISTP", "ISFP", "ESTP", "ESFP"};

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.select_mbti)
                .setItems(mbtiArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mbtiTextView.setText(mbtiArr[which].toUpperCase());
                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();
    }

    /**
     * Shows the month_arr labels. The chosen label is displayed as text and is turned into its
     * 1-based number only during validation and saving.
     */
    private void showMonthSelectDialog() {

        String monthArr[] = getResources().getStringArray(R.array.month_arr);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.select_month)
                .setItems(monthArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        monthTextView.setText(monthArr[which]);
                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();
    }

    /**
     * Changes an email account's password. It validates the new password and its confirmation,
     * re-authenticates with the current password, and then calls updatePassword. The current
     * password is not checked locally, so a wrong or empty one surfaces as a re-authentication
     * failure that reveals currentPasswordNotifyTextView.
     */
    private void changePassword() {

        if(SplashActivity.firebaseAuth != null && SplashActivity.firebaseAuth.getCurrentUser() != null) {

            // The && short-circuits. When the new password fails, the confirmation check does not
            // run and its warning keeps its previous state.
            if(newPasswordCheck() && newPasswordConfirmCheck()) {

                FirebaseUser firebaseUser = SplashActivity.firebaseAuth.getCurrentUser();
                // The credential pairs the account email with the typed current password. Firebase
                // needs a recent sign-in before updatePassword, and this re-authentication
                // provides it.
                AuthCredential userAuthCredential = EmailAuthProvider.getCredential(firebaseUser.getEmail(), currentPasswordEditText.getText().toString());
                progressBar.setVisibility(View.VISIBLE);
                firebaseUser.reauthenticate(userAuthCredential).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        Log.d("Test", "사용자 인증 성공");
                        firebaseUser.updatePassword(newPasswordEditText.getText().toString())
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {

                                        // onComplete handles both results. Success closes the
                                        // screen. Failure shows the current-password warning and a
                                        // toast. In either case the progress bar is hidden.
                                        if(task.isSuccessful()) {
                                            currentPasswordNotifyTextView.setVisibility(View.GONE);
                                            SplashActivity.showToast(UserModifyActivity.this, getString(R.string.success_to_password_modify), Toast.LENGTH_SHORT);
                                            finish();
                                        }
                                        else {
                                            currentPasswordNotifyTextView.setVisibility(View.VISIBLE);
                                            SplashActivity.showToast(UserModifyActivity.this, getString(R.string.fail_to_password_modify), Toast.LENGTH_SHORT);
                                        }
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {

                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                progressBar.setVisibility(View.GONE);
                                                currentPasswordNotifyTextView.setVisibility(View.VISIBLE);
                                                SplashActivity.showToast(UserModifyActivity.this, getString(R.string.fail_to_password_modify), Toast.LENGTH_SHORT);
                                            }
                                        });
                                    }
                                });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        Log.d("Test", "사용자 인증 실패");

                        // Re-authentication failed, so the password is left unchanged and the
                        // current-password warning points at the likely cause.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                progressBar.setVisibility(View.GONE);
                                currentPasswordNotifyTextView.setVisibility(View.VISIBLE);
                                SplashActivity.showToast(UserModifyActivity.this, getString(R.string.fail_to_password_modify), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                });
            }
            else {
                SplashActivity.showToast(this, getString(R.string.check_blank_please), Toast.LENGTH_SHORT);
            }
        }
        else {
            // A missing auth instance or signed-out user ends with the same check_blank_please
            // toast as failed validation.
            SplashActivity.showToast(this, getString(R.string.check_blank_please), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows or hides the new-password warning according to passwordRegex. An empty field fails on
     * the 8-character minimum.
     */
    private boolean newPasswordCheck() {

        boolean check = false;
        String value = newPasswordEditText.getText().toString();

        if(value != null && value.matches(passwordRegex)) {
            newPasswordNotifyTextView.setVisibility(View.GONE);
            check = true;
        }
        else {
            newPasswordNotifyTextView.setVisibility(View.VISIBLE);
        }

        return check;
    }

    /**
     * Only equality with the new password field is checked. Whether that password is valid is left
     * to newPasswordCheck, which runs first.
     */
    private boolean newPasswordConfirmCheck() {

        boolean check = false;
        String value = newPasswordConfirmEditText.getText().toString(), origin = newPasswordEditText.getText().toString();

        if(Objects.equals(origin, value)) {
            newPasswordConfirmNotifyTextView.setVisibility(View.GONE);
            check = true;
        }
        else {
            newPasswordConfirmNotifyTextView.setVisibility(View.VISIBLE);
        }

        return check;
    }

    /**
     * Any non-empty text passes. The real password test is the re-authentication in
     * deleteAuthenticationDetail.
     */
    private boolean currentPasswordDeleteCheck() {

        boolean check = false;
        String value = currentPasswordDeleteEditText.getText().toString();

        if(value != null && !value.isEmpty()) {
            currentPasswordDeleteNotifyTextView.setVisibility(View.GONE);
            check = true;
        }
        else {
            currentPasswordDeleteNotifyTextView.setVisibility(View.VISIBLE);
        }

        return check;
    }

    /**
     * Returns the provider id of the second entry in the current user's provider data. With no
     * auth instance or no user it returns EmailAuthProvider.PROVIDER_ID ("password"). If reading
     * that entry throws, for example because the list has fewer than two entries, it returns
     * "kakao". Callers test the result with contains(), so "google.com" matches "google", and
     * anything matching neither "password" nor "google" is handled as Kakao.
     */
    private String getProviderId() {

        try {
            if(SplashActivity.firebaseAuth != null && SplashActivity.firebaseAuth.getCurrentUser() != null) {
                return ((UserInfo) SplashActivity.firebaseAuth.getCurrentUser().getProviderData().get(1)).getProviderId();
            }
        }
        catch (Exception e) {
            return "kakao";
        }

        return EmailAuthProvider.PROVIDER_ID;
    }


    private void deleteUser() {

        // Withdrawal runs as a chain: re-authentication first, then the Firestore document, the
        // profile images in Storage and the auth account. Each step starts only from the callback
        // of the step before it, so nothing is deleted unless re-authentication succeeds.
        deleteAuthentication();
    }

    /**
     * Called once re-authentication has succeeded, here or by MyFirebaseKakaoService for Kakao.
     */
    public void deleteFirebaseFirestore(String uid) {

        // If the user is not logged in, or userVo or firebaseFirestore is missing, nothing is
        // deleted and no later step runs.
        if(SplashActivity.isLogined() && SplashActivity.userVo != null && SplashActivity.firebaseFirestore != null) {
            // If the delete fails, only a log and a toast are written and the chain stops there.
            SplashActivity.firebaseFirestore.collection("users").document(uid).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {

                    // The storage step starts only after the document delete has succeeded, and it
                    // receives the same uid.
                    deleteFirebaseStorage(uid);
                    Log.d("Test", "파이어스토어 유저 정보 삭제 성공");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                    Log.d("Test", "파이어스토어 유저 정보 삭제 실패: " + e);
                    progressBar.setVisibility(View.GONE);
                    SplashActivity.showToast(UserModifyActivity.this, getString(R.string.fail_to_withdraw), Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Lists the files directly under profileImages/<uid> and deletes each one. ListResult.getItems
     * holds only files at that level, so anything in nested folders is not included. Whether
     * listing succeeds or fails, deleteFirebaseUser runs next. When firebaseStorage is null, the
     * chain stops and the Auth user is kept.
     */
    private void deleteFirebaseStorage(String uid) {

        if(SplashActivity.firebaseStorage != null) {
            SplashActivity.firebaseStorage.getReference().child("profileImages").child(uid).listAll().addOnCompleteListener(new OnCompleteListener<ListResult>() {
                @Override
                public void onComplete(@NonNull Task<ListResult> task) {

                    if(task.isSuccessful()) {
                        Log.d("Test", "스토리지 리스트 불러오기 성공");
                        List<StorageReference> storageReferenceList = task.getResult().getItems();
                        // The file deletes are started but not awaited. deleteFirebaseUser below
                        // runs while they may still be pending, and their results are only logged.
                        for(int i = 0; i < storageReferenceList.size(); i++) {
                            StorageReference storageReference = storageReferenceList.get(i);
                            storageReference.delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {

                                    if(task.isSuccessful()) {
                                        Log.d("Test", "스토리지 유저 정보 삭제 성공");
                                    }
                                    else {
                                        Log.d("Test", "스토리지 유저 정보 삭제 실패: " + task.getException());
                                    }
                                }
                            });
                        }
                        deleteFirebaseUser();
                    }
                    else {
                        Log.d("Test", "스토리지 리스트 불러오기 실패");
                        deleteFirebaseUser();
                    }
                }
            });
        }
    }

    /**
     * Builds a re-authentication credential according to the provider, and does nothing without a
     * signed-in user. Email accounts need a non-empty password in the withdrawal field, otherwise
     * only its warning appears. Google accounts reuse the ID token of the last Google sign-in on
     * the device, and nothing happens if there is none. Every other provider goes through a Kakao
     * login whose token MyFirebaseKakaoService uses.
     */
    private void deleteAuthentication() {

        if(SplashActivity.firebaseAuth != null && SplashActivity.firebaseAuth.getCurrentUser() != null) {

            FirebaseUser firebaseUser = SplashActivity.firebaseAuth.getCurrentUser();

            if(getProviderId().contains(EmailAuthProvider.PROVIDER_ID)) {

                if(currentPasswordDeleteCheck()) {
                    AuthCredential userAuthCredential = EmailAuthProvider.getCredential(firebaseUser.getEmail(), currentPasswordDeleteEditText.getText().toString());
                    deleteAuthenticationDetail(firebaseUser, userAuthCredential);
                }
            }
            else if(getProviderId().contains("google")) {

                GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
                if (acct != null) {
                    AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
                    deleteAuthenticationDetail(firebaseUser, credential);
                }

            }
            else {

                // The Kakao path does not go through deleteAuthenticationDetail, which shows the
                // progress bar for the other providers, so it is shown here before the login
                // starts.
                progressBar.setVisibility(View.VISIBLE);
                signInKakaoCheckToken();
            }
        }
    }

    /**
     * Shared by the email and Google paths. It re-authenticates with the given credential and, on
     * success, starts the Firestore delete with the user's uid. A failure hides the progress bar,
     * shows the withdrawal-password warning and a toast, and deletes nothing.
     */
    private void deleteAuthenticationDetail(FirebaseUser firebaseUser, AuthCredential authCredential) {

        progressBar.setVisibility(View.VISIBLE);
        firebaseUser.reauthenticate(authCredential)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        Log.d("Test", "사용자 인증 성공");
                        deleteFirebaseFirestore(firebaseUser.getUid());
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        Log.d("Test", "사용자 인증 실패");
                        progressBar.setVisibility(View.GONE);
                        currentPasswordDeleteNotifyTextView.setVisibility(View.VISIBLE);
                        SplashActivity.showToast(UserModifyActivity.this, getString(R.string.fail_to_withdraw), Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * The last step of withdrawal, after re-authentication and the data deletes.
     */
    private void deleteFirebaseUser() {

        // The current user is read again here and must still be signed in. Deleting the Auth user
        // is the step that removes the account itself.
        SplashActivity.firebaseAuth.getCurrentUser().delete()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        if(task.isSuccessful()) {
                            Log.d("Test", "파이어베이스 유저 탈퇴 성공");
                            // On success the cached profile is dropped and, if MainActivity is
                            // running, it signs out and refreshes its fragments before this screen
                            // closes.
                            SplashActivity.userVo = null;

                            if(MainActivity._MainActivity != null) {
                                MainActivity._MainActivity.signOut();
                                MainActivity._MainActivity.updateFragmentsUI();
                            }

                            SplashActivity.showToast(UserModifyActivity.this, getString(R.string.success_to_withdraw), Toast.LENGTH_SHORT);
                            finish();
                        }
                        else {
                            Log.d("Test", "파이어베이스 유저 탈퇴 실패");

                            SplashActivity.showToast(UserModifyActivity.this, getString(R.string.fail_to_withdraw), Toast.LENGTH_SHORT);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The dialog is dismissed right after modifyUserInfo starts. The save continues asynchronously
     * and closes the screen only when Firestore reports success.
     */
    private void showModifyUserInfoDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_save, null);
        TextView titleTextView = dialogView.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = dialogView.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = dialogView.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = dialogView.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText(R.string.modify);
        contentTextView.setText(R.string.modify_content);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                modifyUserInfo();
                alertDialog.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        alertDialog.setView(dialogView);
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Same dialog pattern as the modify dialog, but OK runs changePassword.
     */
    private void showChangePasswordDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_save, null);
        TextView titleTextView = dialogView.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = dialogView.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = dialogView.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = dialogView.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText(R.string.modify_password);
        contentTextView.setText(R.string.modify_password_content);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changePassword();
                alertDialog.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        alertDialog.setView(dialogView);
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * OK starts withdrawal through deleteUser and dismisses the dialog at once. Progress and
     * results are then reported by the chain's own callbacks.
     */
    private void showDeleteUserDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_save, null);
        TextView titleTextView = dialogView.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = dialogView.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = dialogView.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = dialogView.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText(R.string.withdrawal);
        contentTextView.setText(R.string.withdrawal_content);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteUser();
                alertDialog.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        alertDialog.setView(dialogView);
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Tries to reuse a stored Kakao token before asking the user to log in. accessTokenInfo checks
     * it with Kakao. An invalid-token error falls back to signInKakaoDetail, and any other error
     * only shows a toast. Success passes the stored access token, the progress bar, the current
     * user and this activity to MyFirebaseKakaoService, which continues the withdrawal. With no
     * stored token, the full login runs directly.
     */
    private void signInKakaoCheckToken() {

        if(AuthApiClient.getInstance().hasToken()) {

            UserApiClient.getInstance().accessTokenInfo(new Function2<AccessTokenInfo, Throwable, Unit>() {
                @Override
                public Unit invoke(AccessTokenInfo accessTokenInfo, Throwable throwable) {

                    if(throwable != null) {
                        if (throwable instanceof KakaoSdkError && ((KakaoSdkError) throwable).isInvalidTokenError()) {

                            signInKakaoDetail();
                        }
                        else {
                            SplashActivity.showToast(UserModifyActivity.this, getString(R.string.kakao_login_error), Toast.LENGTH_SHORT);
                        }
                    }
                    else {
                        // accessTokenInfo returns token metadata, not the token itself, so the
                        // access token is read from the SDK's token manager.
                        String token = AuthApiClient.getInstance().getTokenManagerProvider().getManager().getToken().getAccessToken();
                        Log.d("Test", "빠른 카카오 로그인 성공");

                        MyFirebaseKakaoService.getInstance().getCustomTokenForWithdrawal(token, UserModifyActivity.this, progressBar, SplashActivity.firebaseAuth.getCurrentUser(), UserModifyActivity.this);
                    }
                    return null;
                }
            });
        }
        else {
            signInKakaoDetail();
        }
    }

    /**
     * Logs in through the KakaoTalk app when it is available and otherwise uses the Kakao account
     * login. If the KakaoTalk login fails, a user cancellation ends the flow quietly, while any
     * other error retries with the account login through kakaoAccountLoginCallback.
     */
    private void signInKakaoDetail() {

        if(UserApiClient.getInstance().isKakaoTalkLoginAvailable(this)) {
            UserApiClient.getInstance().loginWithKakaoTalk(this, new Function2<OAuthToken, Throwable, Unit>() {
                @Override
                public Unit invoke(OAuthToken oAuthToken, Throwable throwable) {

                    if (throwable != null) {
                        if (throwable instanceof ClientError && ((ClientError) throwable).getReason() == ClientErrorCause.Cancelled) {
                            return null;
                        }
                        UserApiClient.getInstance().loginWithKakaoAccount(UserModifyActivity.this, kakaoAccountLoginCallback);
                    }
                    else if(oAuthToken != null) {
                        String token = oAuthToken.getAccessToken();

                        Log.d("Test", "카카오 로그인 성공");
                        MyFirebaseKakaoService.getInstance().getCustomTokenForWithdrawal(token, UserModifyActivity.this, progressBar, SplashActivity.firebaseAuth.getCurrentUser(), UserModifyActivity.this);
                    }
                    return null;
                }
            });
        }
        else {
            UserApiClient.getInstance().loginWithKakaoAccount(UserModifyActivity.this, kakaoAccountLoginCallback);
        }
    }

    /**
     * Callback for the Kakao account login. A failure shows a toast. A success continues to
     * getCustomTokenForWithdrawal like the KakaoTalk login.
     */
    Function2<OAuthToken, Throwable, Unit> kakaoAccountLoginCallback = new Function2<OAuthToken, Throwable, Unit>() {
        @Override
        public Unit invoke(OAuthToken oAuthToken, Throwable throwable) {

            // A callback that carries neither an error nor a token does nothing.
            if(throwable != null) {

                SplashActivity.showToast(UserModifyActivity.this, getString(R.string.kakao_login_error), Toast.LENGTH_SHORT);
            }
            else if(oAuthToken != null) {

                Log.d("Test", "카카오 로그인 성공");
                MyFirebaseKakaoService.getInstance().getCustomTokenForWithdrawal(oAuthToken.getAccessToken(), UserModifyActivity.this, progressBar, SplashActivity.firebaseAuth.getCurrentUser(), UserModifyActivity.this);
            }
            return null;
        }
    };

}
