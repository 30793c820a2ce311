/*
 * Shows a sign-up form for the account that is already signed in through
 * SplashActivity.firebaseAuth, checks each field, and saves the result as a UserVo in the
 * Firestore "users" collection. The MBTI and month pickers are dialogs that write the chosen label
 * into a TextView, and registerUserInfo later reads that label back. The gender buttons store
 * their choice in genderCheckInt, which genderCheck and registerUserInfo read. A successful save
 * sets success, shows a toast, calls SplashActivity.configUserInfo and finishes. If the activity
 * is destroyed while success is still false, onDestroy calls signOut on MainActivity's static
 * instance.
 */
package com.activity;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.manager.DrawCanvas;
import com.manager.MyFirebaseMessagingService;
import com.manager.PreferenceManager;
import com.vo.UserVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class UserRegisterActivity extends AppCompatActivity {
    /**
     * Accepts 2 to 16 characters, each a lowercase ASCII letter, a digit or a Hangul syllable:
     * "kim01" passes, while "Kim" fails on the uppercase letter and "a" fails on length.
     */
    private static String nameRegex = "^(?=.*[a-z0-9가-힣])[a-z0-9가-힣]{2,16}$";

    private TextView genderMaleTextView, genderFemaleTextView, genderUncheckedTextView, mbtiNotifyTextView, birthdayNotifyTextView, genderNotifyTextView, privacyTextView, privacyNotifyTextView;
    private View mbtiSelectLayout, monthSelectLayout;
    private EditText nameEditText,introduceEditText,yearEditText,dayEditText;
    private TextView mbtiSelectTextView,monthSelectTextView,nameNotifyTextView,completeTextView,introduceNotifyTextView;
    private ImageView backPressImageView;

    //성별 체크 구분을 위함. 0: 남성, 1: 여성, 2: 비공개
    private int genderCheckInt = -1;
    /**
     * Set only in the Firestore success callback; onDestroy reads it to decide whether to sign
     * out.
     */
    private boolean success;
    private CheckBox privacyCheckBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        // Must run before setVars and setClickListeners, because both dereference the view fields
        // it fills.
        initVars();
        setVars();
        setClickListeners();
    }

    private void initVars() {
        backPressImageView = findViewById(R.id.user_register_back_press_image_view);
        nameEditText = findViewById(R.id.user_register_name_edit_text);
        yearEditText = findViewById(R.id.user_register_year_edit_text);
        dayEditText = findViewById(R.id.user_register_day_edit_text);
        mbtiSelectTextView = findViewById(R.id.user_register_mbti_select_text_view);
        monthSelectTextView = findViewById(R.id.user_register_month_text_view);
        genderMaleTextView = findViewById(R.id.user_register_gender_male_text_view);
        genderFemaleTextView = findViewById(R.id.user_register_gender_female_text_view);
        genderUncheckedTextView = findViewById(R.id.user_register_gender_unchecked_text_view);
        completeTextView = findViewById(R.id.user_register_complete_text_view);
        nameNotifyTextView = findViewById(R.id.user_register_name_notify_text_view);
        mbtiNotifyTextView = findViewById(R.id.user_register_mbti_notify_text_view);
        birthdayNotifyTextView = findViewById(R.id.user_register_birthday_notify_text_view);
        genderNotifyTextView = findViewById(R.id.user_register_gender_notify_text_view);
        mbtiSelectLayout = findViewById(R.id.user_register_mbti_select_layout);
        monthSelectLayout = findViewById(R.id.user_register_month_select_layout);
        introduceEditText =  findViewById(R.id.user_register_introduce_edit_text);
        introduceNotifyTextView =  findViewById(R.id.user_register_introduce_notify_text_view);
        privacyTextView = findViewById(R.id.user_register_privacy_text_view);
        privacyNotifyTextView = findViewById(R.id.user_register_privacy_notify_text_view);
        privacyCheckBox = findViewById(R.id.user_register_privacy_check_box);
    }

    private void setVars() {
        // Html.fromHtml renders the markup in the privacy string resource, and LinkMovementMethod
        // makes any links in it tappable.
        privacyTextView.setText(Html.fromHtml(getString(R.string.privacy_text)));
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setClickListeners() {
        backPressImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        completeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerUserInfo();
            }
        });

        mbtiSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMbtiSelectDialog();
            }
        });

        monthSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthSelectDialog();
            }
        });

        genderMaleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGenderTextView(0);
            }
        });

        genderFemaleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGenderTextView(1);
            }
        });

        genderUncheckedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGenderTextView(2);
            }
        });
    }

    private void registerUserInfo(){
        // On any failed check, only the generic toast is shown and nothing is written.
        if(allCheck()){
            //회원 정보 폼에 데이터가 정상적 입력일 경우, 파이어베이스에 저장 시작
            Log.d("Test","파이어베이스에 유저 정보 저장 시작");
            String nickName = nameEditText.getText().toString();
            // Assumes getCurrentUser() is non-null, because the form expects an already
            // authenticated account.
            String mailAddress = SplashActivity.firebaseAuth.getCurrentUser().getEmail();
            String uuid = SplashActivity.firebaseAuth.getCurrentUser().getUid();
            // The MBTI is stored in lowercase, so a picked "INTJ" is saved as "intj".
            String mbtiType = mbtiSelectTextView.getText().toString().toLowerCase();
            String year = yearEditText.getText().toString();
            String month = monthSelectTextView.getText().toString();
            String[] monthArr = getResources().getStringArray(R.array.month_arr);
            // Turns the month label into its 1-based position, so the third label becomes "3". If
            // no label matches, month keeps the label text.
            for(int i=0; i<monthArr.length;i++){
                if(monthArr[i].equals(month)){
                    month = String.valueOf((i+1));
                    break;
                }
            }
            String day = dayEditText.getText().toString();
            // %Ns pads with spaces, not zeros: year "1999", month "3" and day "7" become "1999- 3-
            // 7".
            String birthday = String.format("%4s",year)+"-"+String.format("%2s",month)+"-"+String.format("%2s",day);
            int gender = genderCheckInt;
            String introduce = introduceEditText.getText().toString();
            // The new profile takes the current time and the messaging token read from
            // preferences, and it is kept in the static SplashActivity.userVo before the write.
            SplashActivity.userVo = new UserVo(uuid, nickName, mailAddress,"",mbtiType,birthday, gender, System.currentTimeMillis(), 2, MyFirebaseMessagingService.getTokenFromPref(this), new HashMap<>(), introduce, new ArrayList<>(), "","","",new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new HashMap<>(), new HashMap<>(), UserVo.ViewType.CONTENT );

            // The document id is the auth uid, and set() replaces any existing document with that
            // id.
            SplashActivity.firebaseFirestore.collection("users").document(SplashActivity.firebaseAuth.getCurrentUser().getUid()).set(SplashActivity.userVo).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    Log.d("Test","파이어베이스 유저 정보 저장 성공");
                    // Marks the save as done so that the finish() below does not lead onDestroy to
                    // sign the user out.
                    success = true;
                    PreferenceManager.setBoolean(UserRegisterActivity.this,"needShowLocView",true,"pref_history");
                    SplashActivity.showToast(UserRegisterActivity.this,getString(R.string.success_to_register),Toast.LENGTH_SHORT);
                    SplashActivity.configUserInfo(UserRegisterActivity.this,null);
                    finish();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // success stays false and the activity stays open, so the user can press
                    // complete again.
                    SplashActivity.showToast(UserRegisterActivity.this,getString(R.string.fail_to_register),Toast.LENGTH_SHORT);
                }
            });
        }else{
            SplashActivity.showToast(this,getString(R.string.check_blank_please),Toast.LENGTH_SHORT);
        }
    }

    private boolean allCheck(){
        // && short-circuits, so checking stops at the first failing field. Only that field's
        // notice is updated, and the notices after it keep their previous visibility.
        return nameCheck() && mbtiTypeCheck() && birthdayCheck() && genderCheck() && introduceCheck() && privacyCheck();
    }


    private boolean nameCheck(){
        String name = nameEditText.getText().toString();
        // getText().toString() does not yield null here, so the regex decides the result.
        if(name != null && name.matches(nameRegex)){
            nameNotifyTextView.setVisibility(View.GONE);
            return true;
        }else{
            nameNotifyTextView.setVisibility(View.VISIBLE);
            return false;
        }
    }
    private boolean mbtiTypeCheck(){
        String mbti = mbtiSelectTextView.getText().toString();
        // The TextView is empty until a pick from the MBTI dialog fills it.
        if(mbti == null || mbti.isEmpty()){
            mbtiNotifyTextView.setVisibility(View.VISIBLE);
            return false;
        }else{
            mbtiNotifyTextView.setVisibility(View.GONE);
            return true;
        }
    }
    private boolean birthdayCheck(){
        String year = yearEditText.getText().toString();
        String month = monthSelectTextView.getText().toString();
        String day = dayEditText.getText().toString();
        // Repeats the label-to-number mapping from registerUserInfo, so both see the same month
        // value.
        final String[] monthArr = getResources().getStringArray(R.array.month_arr);
        for(int i=0; i<monthArr.length;i++){
            if(monthArr[i].equals(month)){
                month = String.valueOf((i+1));
                break;
            }
        }
        // The notice is shown first and hidden only when the date is valid, so every failing path
        // below leaves it visible.
        birthdayNotifyTextView.setVisibility(View.VISIBLE);
        if(year == null || year.isEmpty() || month == null || month.isEmpty() || day == null || day.isEmpty()){
            return false;
        }else{
            String targetDate = year+"-"+month+"-"+day;

            SimpleDateFormat dateFormat;
            Date date;
            try {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Non-lenient parsing rejects impossible dates such as "2023-2-30" instead of
                // rolling them into March. An unmatched month label also fails to parse, and the
                // catch turns both into false.
                dateFormat.setLenient(false);
                date = dateFormat.parse(targetDate);
            }
            catch (Exception e){
                return false;
            }
            // The parsed date is midnight local time, so today's date passes the selected<=now
            // test and only future dates fail.
            long selected = date.getTime();
            long now = System.currentTimeMillis();
            if(selected<=now){
                birthdayNotifyTextView.setVisibility(View.GONE);
                return true;
            }else{
                return false;
            }
        }
    }

    private boolean genderCheck(){
        // -1 is the starting value, and it changes only when one of the three gender buttons is
        // tapped.
        if(genderCheckInt == -1){
            genderNotifyTextView.setVisibility(View.VISIBLE);
            return false;
        }else{
            genderNotifyTextView.setVisibility(View.GONE);
            return true;
        }
    }

    private boolean introduceCheck(){
        String introduce = introduceEditText.getText().toString();
        // An empty introduction passes, and anything up to 100 characters is accepted.
        if(introduce == null || (introduce != null && introduce.length()<=100)){
            introduceNotifyTextView.setVisibility(View.GONE);
            return true;
        }else{
            introduceNotifyTextView.setVisibility(View.VISIBLE);
            return false;
        }
    }

    private boolean privacyCheck(){
        // The user must tick the box next to the privacy text before registration can go ahead.
        if(privacyCheckBox.isChecked()){
            privacyNotifyTextView.setVisibility(View.GONE);
            return true;
        }else{
            privacyNotifyTextView.setVisibility(View.VISIBLE);
            return false;
        }
    }

    private void checkGenderTextView(int index){
        // All three buttons are reset before one is highlighted, so exactly one looks selected.
        // Index 2 falls to the default branch.
        genderCheckInt = index;
        uncheckTextView(genderMaleTextView);
        uncheckTextView(genderFemaleTextView);
        uncheckTextView(genderUncheckedTextView);
        switch (index){
            case 0:
                checkTextView(genderMaleTextView);
                break;
            case 1:
                checkTextView(genderFemaleTextView);
                break;
            default:
                checkTextView(genderUncheckedTextView);
                break;
        }
    }


    private void checkTextView(TextView textView) {
        // The selected look is white text on a dark_green3 background tint.
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_green3)));
    }
    private void uncheckTextView(TextView textView) {
        // The unselected look uses the theme's colorOnSurface and colorSurface attributes, as
        // resolved by DrawCanvas.getAttrColor.
        textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        textView.setBackgroundTintList(ColorStateList.valueOf(DrawCanvas.getAttrColor(R.attr.colorSurface, this)));
    }


    private void showMbtiSelectDialog() {
        // Each pick replaces any earlier selection in mbtiSelectTextView.
        final String[] mbtiArr = {"INTJ","INTP","ENTJ","ENTP","INFJ","INFP","ENFJ","ENFP","ISTJ","ISFJ","ESTJ","ESFJ","ISTP","ISFP","ESTP","ESFP"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.select_mbti)
                .setItems(mbtiArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mbtiSelectTextView.setText(mbtiArr[i].toUpperCase());
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    private void showMonthSelectDialog() {
        // The same month_arr resource is searched later to turn the chosen label back into a month
        // number.
        final String[] monthArr = getResources().getStringArray(R.array.month_arr);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.select_month)
                .setItems(monthArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Stores the label itself, not its index; birthdayCheck and
                        // registerUserInfo map it back to a number.
                        monthSelectTextView.setText(monthArr[i]);
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    protected void onDestroy() {
        // Also runs when the back arrow calls finish() or when the Firestore write failed, so
        // leaving without a saved profile triggers signOut.
        if(!success && MainActivity._MainActivity!=null){
            MainActivity._MainActivity.signOut();
        }
        super.onDestroy();
    }
}
