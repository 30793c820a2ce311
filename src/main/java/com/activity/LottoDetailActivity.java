/*
 * Shows one lottery draw's details: the round and draw date, six winning numbers plus a bonus,
 * and, for five prize tiers, the total payout, the per-winner amount and the winner count. All of
 * it is parsed from strings kept in preferences under the key "d" + round. onCreate binds the
 * views, reads the starting round from the intent, and calls setVars to fill the screen. The
 * prev/next arrows and the number-picker dialog each change the shared drwNo and call setVars
 * again. Two native ads are requested once per creation.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.manager.PreferenceManager;
import com.vo.LottoDetailInfoVo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LottoDetailActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy; the picker's value listener uses it as its
     * preferences context.
     */
    public static LottoDetailActivity _LottoDetailActivity;

    /**
     * Created once on the first setVars call and then overwritten on every later call, so it
     * always holds the round currently displayed.
     */
    private LottoDetailInfoVo lottoDetailInfoVo;

    private Toolbar toolbar;

    private TextView numberTextView;
    private TextView dateTextView;
    private TextView number1TextView;
    private TextView number2TextView;
    private TextView number3TextView;
    private TextView number4TextView;
    private TextView number5TextView;
    private TextView number6TextView;
    private TextView numberBonusTextView;

    private TextView firstTotalAmountTextView;
    private TextView firstOneAmountTextView;
    private TextView firstCountTextView;
    private TextView secondTotalAmountTextView;
    private TextView secondOneAmountTextView;
    private TextView secondCountTextView;
    private TextView thirdTotalAmountTextView;
    private TextView thirdOneAmountTextView;
    private TextView thirdCountTextView;
    private TextView fourthTotalAmountTextView;
    private TextView fourthOneAmountTextView;
    private TextView fourthCountTextView;
    private TextView fifthTotalAmountTextView;
    private TextView fifthOneAmountTextView;
    private TextView fifthCountTextView;

    private LinearLayout selectNumberLayout;

    /**
     * Round currently shown; every preferences lookup in this class is keyed by "d" + this value.
     */
    private int drwNo;

    private AlertDialog numberPickerDialog;

    private ImageView prevImageView;
    private ImageView nextImageView;

    private AdLoader adLoader;
    private AdLoader adLoader2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto_detail);

        // Published before setVars runs, so the static reference is already set while the first
        // round is loaded.
        _LottoDetailActivity = this;

        initVars();

        // setVars needs the views bound by initVars and the round read there, so this order must
        // be kept.
        setVars();

        setToolbar();

        setClickListeners();

        showAd();

        setFirebaseAnalytics();

    }

    private void initVars() {
        toolbar = findViewById(R.id.detail_toolbar);

        numberTextView = findViewById(R.id.detail_number_text_view);
        dateTextView = findViewById(R.id.detail_date_text_view);
        number1TextView = findViewById(R.id.detail_1_number);
        number2TextView = findViewById(R.id.detail_2_number);
        number3TextView = findViewById(R.id.detail_3_number);
        number4TextView = findViewById(R.id.detail_4_number);
        number5TextView = findViewById(R.id.detail_5_number);
        number6TextView = findViewById(R.id.detail_6_number);
        numberBonusTextView = findViewById(R.id.detail_bonus_number);

        firstTotalAmountTextView = findViewById(R.id.detail_first_total_amount_text_view);
        firstOneAmountTextView = findViewById(R.id.detail_first_one_amount_text_view);
        firstCountTextView = findViewById(R.id.detail_first_count_text_view);
        secondTotalAmountTextView = findViewById(R.id.detail_second_total_amount_text_view);
        secondOneAmountTextView = findViewById(R.id.detail_second_one_amount_text_view);
        secondCountTextView = findViewById(R.id.detail_second_count_text_view);
        thirdTotalAmountTextView = findViewById(R.id.detail_third_total_amount_text_view);
        thirdOneAmountTextView = findViewById(R.id.detail_third_one_amount_text_view);
        thirdCountTextView = findViewById(R.id.detail_third_count_text_view);
        fourthTotalAmountTextView = findViewById(R.id.detail_fourth_total_amount_text_view);
        fourthOneAmountTextView = findViewById(R.id.detail_fourth_one_amount_text_view);
        fourthCountTextView = findViewById(R.id.detail_fourth_count_text_view);
        fifthTotalAmountTextView = findViewById(R.id.detail_fifth_total_amount_text_view);
        fifthOneAmountTextView = findViewById(R.id.detail_fifth_one_amount_text_view);
        fifthCountTextView = findViewById(R.id.detail_fifth_count_text_view);

        selectNumberLayout = findViewById(R.id.detail_select_number_layout);

        // Falls back to -1 when the launching intent carries no "lottoNumber" extra.
        drwNo = getIntent().getIntExtra("lottoNumber", -1);

        prevImageView = findViewById(R.id.detail_drw_no_prev_image_view);
        nextImageView = findViewById(R.id.detail_drw_no_next_image_view);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // Only shows the up arrow; the press itself is handled in onOptionsItemSelected, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    private void setVars() {
        // Any exception here (a missing key, too few fields, a non-numeric value) is caught below.
        // Because the arrows and the dialog's OK button also call setVars, a bad round closes the
        // screen there too.
        try {
            if (lottoDetailInfoVo == null) {
                lottoDetailInfoVo = new LottoDetailInfoVo();
            }

            // The Korean round suffix is appended, so round 1000 is shown as "1000회".
            lottoDetailInfoVo.setDrwNo(drwNo+"회");
            String rawDate = getRawDate(drwNo);
            // Integer.valueOf drops leading zeros, so month "03" and day "06" become "3월 6일" in
            // the label built below.
            int year = Integer.valueOf(rawDate.split("-")[0]);
            int month = Integer.valueOf(rawDate.split("-")[1]);
            int day = Integer.valueOf(rawDate.split("-")[2]);
            lottoDetailInfoVo.setDate("(" + year + "년 " + month + "월 " +  day + "일 추첨)");

            // Slots 0 to 5 hold the six main numbers and slot 6 holds the bonus number.
            int[] drwNoArr = getDrwNoArr();
            lottoDetailInfoVo.setDrwtNo1(drwNoArr[0]);
            lottoDetailInfoVo.setDrwtNo2(drwNoArr[1]);
            lottoDetailInfoVo.setDrwtNo3(drwNoArr[2]);
            lottoDetailInfoVo.setDrwtNo4(drwNoArr[3]);
            lottoDetailInfoVo.setDrwtNo5(drwNoArr[4]);
            lottoDetailInfoVo.setDrwtNo6(drwNoArr[5]);
            lottoDetailInfoVo.setBnusNo(drwNoArr[6]);


            String[] infoArr = getInfoArr();
            // The regex inserts a comma at each non-boundary position followed by a whole multiple
            // of three digits up to the end of the digit run. For example, "1234567" becomes
            // "1,234,567". Each tier fills three consecutive slots in the order total, winner
            // count, per-winner amount.
            lottoDetailInfoVo.setFirstTotalAmount(infoArr[0].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
            lottoDetailInfoVo.setFirstCountStr(infoArr[1].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") +  " 명");
            lottoDetailInfoVo.setFirstOneAmount(infoArr[2].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
            lottoDetailInfoVo.setSecondTotalAmount(infoArr[3].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
            lottoDetailInfoVo.setSecondCountStr(infoArr[4].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 명");
            lottoDetailInfoVo.setSecondOneAmount(infoArr[5].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
            lottoDetailInfoVo.setThirdTotalAmount(infoArr[6].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
            lottoDetailInfoVo.setThirdCountStr(infoArr[7].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 명");
            lottoDetailInfoVo.setThirdOneAmount(infoArr[8].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
            lottoDetailInfoVo.setFourthTotalAmount(infoArr[9].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
            lottoDetailInfoVo.setFourthCountStr(infoArr[10].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 명");
            lottoDetailInfoVo.setFourthOneAmount(infoArr[11].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
            lottoDetailInfoVo.setFifthTotalAmount(infoArr[12].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
            lottoDetailInfoVo.setFifthCountStr(infoArr[13].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 명");
            lottoDetailInfoVo.setFifthOneAmount(infoArr[14].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");

            numberTextView.setText(lottoDetailInfoVo.getDrwNo());
            dateTextView.setText(lottoDetailInfoVo.getDate());
            number1TextView.setText(String.valueOf(lottoDetailInfoVo.getDrwtNo1()));
            number2TextView.setText(String.valueOf(lottoDetailInfoVo.getDrwtNo2()));
            number3TextView.setText(String.valueOf(lottoDetailInfoVo.getDrwtNo3()));
            number4TextView.setText(String.valueOf(lottoDetailInfoVo.getDrwtNo4()));
            number5TextView.setText(String.valueOf(lottoDetailInfoVo.getDrwtNo5()));
            number6TextView.setText(String.valueOf(lottoDetailInfoVo.getDrwtNo6()));
            numberBonusTextView.setText(String.valueOf(lottoDetailInfoVo.getBnusNo()));

            firstTotalAmountTextView.setText(lottoDetailInfoVo.getFirstTotalAmount());
            firstOneAmountTextView.setText(lottoDetailInfoVo.getFirstOneAmount());
            firstCountTextView.setText(lottoDetailInfoVo.getFirstCountStr());
            secondTotalAmountTextView.setText(lottoDetailInfoVo.getSecondTotalAmount());
            secondOneAmountTextView.setText(lottoDetailInfoVo.getSecondOneAmount());
            secondCountTextView.setText(lottoDetailInfoVo.getSecondCountStr());
            thirdTotalAmountTextView.setText(lottoDetailInfoVo.getThirdTotalAmount());
            thirdOneAmountTextView.setText(lottoDetailInfoVo.getThirdOneAmount());
            thirdCountTextView.setText(lottoDetailInfoVo.getThirdCountStr());
            fourthTotalAmountTextView.setText(lottoDetailInfoVo.getFourthTotalAmount());
            fourthOneAmountTextView.setText(lottoDetailInfoVo.getFourthOneAmount());
            fourthCountTextView.setText(lottoDetailInfoVo.getFourthCountStr());
            fifthTotalAmountTextView.setText(lottoDetailInfoVo.getFifthTotalAmount());
            fifthOneAmountTextView.setText(lottoDetailInfoVo.getFifthOneAmount());
            fifthCountTextView.setText(lottoDetailInfoVo.getFifthCountStr());

            // Each ball gets the width computed by getHeaderBallSize. That value is recomputed for
            // every call but is the same on every call.
            MainActivity.setBallTextViewBackground(number1TextView, getHeaderBallSize(), LottoDetailActivity.this);
            MainActivity.setBallTextViewBackground(number2TextView, getHeaderBallSize(), LottoDetailActivity.this);
            MainActivity.setBallTextViewBackground(number3TextView, getHeaderBallSize(), LottoDetailActivity.this);
            MainActivity.setBallTextViewBackground(number4TextView, getHeaderBallSize(), LottoDetailActivity.this);
            MainActivity.setBallTextViewBackground(number5TextView, getHeaderBallSize(), LottoDetailActivity.this);
            MainActivity.setBallTextViewBackground(number6TextView, getHeaderBallSize(), LottoDetailActivity.this);
            MainActivity.setBallTextViewBackground(numberBonusTextView, getHeaderBallSize(), LottoDetailActivity.this);
        } catch (Exception e) {
            SplashActivity.showToast(LottoDetailActivity.this, "다시 클릭해주세요.", Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void setClickListeners() {
        // The dialog is rebuilt on each tap, so its range and starting value reflect the current
        // drwNo and recentNumber.
        selectNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNumberPickerDialog();
                numberPickerDialog.show();
            }
        });

        ((LinearLayout) prevImageView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back from round 1 reaches 0 and wraps to the latest round,
                // SplashActivity.recentNumber.
                drwNo--;
                if (drwNo == 0) {
                    drwNo = SplashActivity.recentNumber;
                }

                setVars();
            }
        });

        ((LinearLayout) nextImageView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping forward past the latest round wraps back to round 1. With recentNumber
                // 1100, going from 1100 gives 1101, which becomes 1.
                drwNo++;
                if (drwNo > SplashActivity.recentNumber) {
                    drwNo = 1;
                }

                setVars();
            }
        });
    }

    private void createNumberPickerDialog() {
        numberPickerDialog = new AlertDialog.Builder(this).create();
        final View alertView = LayoutInflater.from(MainActivity._MainActivity).inflate(R.layout.dialog_number_picker, null);
        final NumberPicker numberPicker = alertView.findViewById(R.id.dialog_select_number_picker);
        final TextView selectDateTextView = alertView.findViewById(R.id.dialog_select_date_text_view);

        final AppCompatButton cancelButton = alertView.findViewById(R.id.dialog_cancel_button);
        final AppCompatButton okButton = alertView.findViewById(R.id.dialog_ok_button);

        final ImageView editImageView = alertView.findViewById(R.id.dialog_number_picker_edit_image_view);

        // The range runs from 1 to the latest round, matching the bounds the arrows wrap between.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(SplashActivity.recentNumber);

        numberPicker.setValue(drwNo);

        // Field 2 of the "/"-separated preferences record is the "yyyy-MM-dd" draw date. It is
        // turned into the same label format that setVars uses.
        String dateStr = PreferenceManager.getString(LottoDetailActivity.this, "d" + numberPicker.getValue(), "pref_all_info").split("/")[2];
        int year = Integer.valueOf(dateStr.split("-")[0]);
        int month = Integer.valueOf(dateStr.split("-")[1]);
        int day = Integer.valueOf(dateStr.split("-")[2]);

        selectDateTextView.setText("(" + year + "년 " + month + "월 " +  day + "일 추첨)");

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // Re-reads the date for the newly selected round, so the label tracks the wheel as
                // it scrolls.
                String dateStr = PreferenceManager.getString(_LottoDetailActivity, "d" + numberPicker.getValue(), "pref_all_info").split("/")[2];
                int year = Integer.valueOf(dateStr.split("-")[0]);
                int month = Integer.valueOf(dateStr.split("-")[1]);
                int day = Integer.valueOf(dateStr.split("-")[2]);

                selectDateTextView.setText("(" + year + "년 " + month + "월 " +  day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus commits any number typed into the picker's text field, so
                // getValue returns it rather than the previous value.
                numberPicker.clearFocus();
                drwNo = numberPicker.getValue();
                // setVars runs before the dialog closes. If it fails, the activity finishes.
                setVars();
                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit icon just forwards a click to the picker.
                numberPicker.performClick();
            }
        });


        numberPickerDialog.setView(alertView);
        // Created here but shown by the layout's click listener right after this method returns.
        numberPickerDialog.create();
    }

    private void showAd() {
        // Two loaders run independently, each with its own ad unit string and its own target view
        // inside the root layout.
        adLoader = MainActivity.getNativeAdLoader(findViewById(R.id.detail_root_view), LottoDetailActivity.this, R.string.ad_top_native, R.id.detail_native_ad_view);
        adLoader.loadAd(new AdRequest.Builder().build());
        adLoader2 = MainActivity.getNativeAdLoader(findViewById(R.id.detail_root_view), LottoDetailActivity.this, R.string.ad_top_native_2, R.id.detail_native_ad_view_top);
        adLoader2.loadAd(new AdRequest.Builder().build());
    }

    private void setFirebaseAnalytics() {
        // Only obtains the analytics instance; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);
    }

    //회차 날짜 구하기
    private String getRawDate(int target) {
        // For a round beyond the latest one, there is no stored record, so the date is derived
        // from the latest round's date plus 7 days. A latest date of "…-01-28" yields "…-02-04",
        // because Calendar rolls the month over. If parsing fails, the exception is logged and the
        // latest round's date is returned unchanged. Rounds up to recentNumber read their own
        // record directly.
        String rawDate;
        if (target > SplashActivity.recentNumber) {
            rawDate = PreferenceManager.getString(LottoDetailActivity.this, "d" + SplashActivity.recentNumber, "pref_all_info").split("/")[2];
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = format.parse(rawDate);

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DAY_OF_MONTH, 7);

                Date date2 = cal.getTime();

                String tomorrow = (new SimpleDateFormat("yyyy-MM-dd").format(date2));

                rawDate = tomorrow;
            } catch (Exception e) {
                Log.d("Test", "MyLotto1234: " + e.toString());
            }
        } else {
            rawDate = PreferenceManager.getString(LottoDetailActivity.this, "d" + target, "pref_all_info").split("/")[2];
        }

        return rawDate;
    }

    //회차의 당첨번호 구하기
    private int[] getDrwNoArr() {
        // Fields 4 through 10 of the "/"-separated record are the seven numbers. A record with
        // fewer than 11 fields throws here, and setVars catches it.
        int[] numberArr = new int[7];
        String[] strArr = PreferenceManager.getString(LottoDetailActivity.this, "d" + drwNo, "pref_all_info").split("/");
        for (int i=0; i<7; i++) {
            numberArr[i] = Integer.valueOf(strArr[i + 4]);
        }
        return numberArr;
    }

    //회차의 상세 정보 구하기
    private String[] getInfoArr() {
        // The "pref_all_info_2" record holds tiers separated by "," and, within each tier, values
        // separated by "/". Tier i fills slots 3i to 3i+2, so "a/b/c,d/e/f" gives [a, b, c, d, e,
        // f, null, …]. Slots left unfilled stay null, and the replaceAll calls in setVars then
        // throw, which is handled by its catch.
        String[] infoArr = new String[15];

        String[] mainArr = PreferenceManager.getString(LottoDetailActivity.this, "d" + drwNo, "pref_all_info_2").split(",");
        for (int i=0; i<mainArr.length; i++) {
            String[] tmpArr = mainArr[i].split("/");
            for (int k=0; k<tmpArr.length; k++) {
                infoArr[(i * 3) + k] = tmpArr[k];
            }
        }
        return infoArr;
    }

    //번호 사이즈 구하기
    private int getHeaderBallSize() {
        // The full screen width in pixels, minus a fixed 113dp margin, is split across seven balls
        // using integer division. If 113dp comes to 339px on a 1080px-wide screen, each ball is
        // (1080 − 339) / 7 = 105px.
        int width = getResources().getDisplayMetrics().widthPixels;
        int dp = MainActivity.convertDpToPx(LottoDetailActivity.this, 113);

        return ((width - dp) / 7);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        // Cleared before the superclass teardown, so the static field does not keep pointing at a
        // destroyed activity.
        _LottoDetailActivity = null;
        super.onDestroy();
    }
}
