/*
 * Shows, for each draw in a stored inclusive range, every drawn number reduced to a single digit
 * by summing its digits, along with which of those digits also occurred in the previous draw. The
 * range and a bonus flag live in the pref_history preferences, where -1 means unset. setVars loads
 * them into fields and sets the labels, and setAdapterList rebuilds the row list from the
 * "/"-separated strings stored per draw in pref_all_info. The bonus toggle and the range dialogs
 * write the preferences first, then call setVars and setAdapterList, so the fields always follow
 * what was stored. A static AdView is moved into this screen's banner layout on create and removed
 * on destroy.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.GungSuAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.GungSuVo;

import java.util.ArrayList;
import java.util.Collections;

/** 궁수 분석 화면 **/
public class AnalysisGungSuActivity extends AppCompatActivity {

    /**
     * Assigned the newly created instance in onCreate and set to null in onDestroy.
     */
    public static AnalysisGungSuActivity _AnalysisGungSuActivity;

    /**
     * 0 or 1: whether the bonus number is included, and also how many values each draw contributes
     * beyond six.
     */
    private int bonus;
    /**
     * Inclusive draw range being analysed, loaded from pref_history by setVars.
     */
    private int startDrwNo;
    private int endDrwNo;

    private Toolbar toolbar;
    private LinearLayout drwNoLayout;
    private LinearLayout bonusLayout;
    private TextView drwNoTextView;
    private RadioButton bonusRadioButton;
    private RecyclerView recyclerView;
    private GungSuAdapter adapter;
    /**
     * Rows are in newest-first order. The same instance is cleared and refilled on each rebuild.
     */
    private ArrayList<GungSuVo> list;

    private LinearLayout bannerLayout;
    public static AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below run in order. initVars must find the views before setVars writes labels
        // into them, and setVars must load the range and bonus before configRecyclerView builds
        // the rows.
        setContentView(R.layout.activity_gung_su_analysis);

        _AnalysisGungSuActivity = this;

        initVars();
        setToolbar();
        setVars();
        configRecyclerView();
        setClickListeners();
        showBannerAdView();
    }

    private void initVars() {
        toolbar = findViewById(R.id.gung_su_toolbar);
        drwNoLayout = findViewById(R.id.gung_su_drw_no_layout);
        bonusLayout = findViewById(R.id.gung_su_bonus_layout);
        drwNoTextView = findViewById(R.id.gung_su_drw_no_text_view);
        bonusRadioButton = findViewById(R.id.gung_su_bonus_radio_button);
        recyclerView = findViewById(R.id.gung_su_recycler_view);
        bannerLayout =  findViewById(R.id.gung_su_banner_layout);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);

        // 뒤로가기 버튼 사용
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    // 변수 설정
    private void setVars() {
        // getInt returns -1 for a key that was never stored. The checks below replace that with a
        // default and save it, so the next read finds a real value.
        bonus = PreferenceManager.getInt(this, "gungSuBonus", "pref_history");
        startDrwNo = PreferenceManager.getInt(this, "gungSuStartDrwNo", "pref_history");
        endDrwNo = PreferenceManager.getInt(this, "gungSuEndDrwNo", "pref_history");

        if (bonus == -1) {
            bonus = 0;
            PreferenceManager.setInt(this, "gungSuBonus", 0, "pref_history");
        }

        if (startDrwNo == -1) {
            startDrwNo = 1;
            PreferenceManager.setInt(this, "gungSuStartDrwNo", 1, "pref_history");
        }

        if (endDrwNo == -1) {
            // The default end is the latest draw number known to SplashActivity at the moment this
            // runs.
            endDrwNo = SplashActivity.recentNumber;
            PreferenceManager.setInt(this, "gungSuEndDrwNo", endDrwNo, "pref_history");
        }

        // Picks the label for the stored range. With recentNumber 1000, a start of 951 matches
        // 1000 - 49, which covers 50 draws inclusive and shows "최근 50회차". Branches are checked in
        // order, so the full range wins whenever it also matches a later pattern.
        if (startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("모든 회차");
        } else if (startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 50회차");
        } else if (startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 100회차");
        } else {
            drwNoTextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }

        if (bonus == 0) {
            bonusRadioButton.setChecked(false);
        } else {
            bonusRadioButton.setChecked(true);
        }
    }

    /** recycler view 설정 **/
    private void configRecyclerView() {
        // The list must be filled before the adapter is built, because the adapter receives this
        // list object at construction.
        setAdapterList();

        adapter = new GungSuAdapter(R.layout.activity_gung_su_analysis_content_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /** 어댑터 리스트에 값 셋팅 하기 **/
    private void setAdapterList() {

        // 리스트 초기화 하기
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // 실제 정보 셋팅 하기
        for (int drwNo=startDrwNo; drwNo<=endDrwNo; drwNo++) {

            // Expects at least 10 + bonus fields, with numeric values from index 4 on.
            // Integer.valueOf throws on any other field, and a shorter string throws an index
            // error.
            String[] infos = PreferenceManager.getString(this, "d" + drwNo, "pref_all_info").split("/");

            // 메인 숫자 6개(+1개, 보너스) 구하기
            int[] mainNoArr = new int[6 + bonus];

            // Fields 4 to 9 are the six main numbers, and field 10 is the bonus. With bonus 1 the
            // loop runs i = 4..10 and fills all 7 slots, i - 4 = 0..6.
            for (int i=4; i<10 + bonus; i++) {
                mainNoArr[i-4] = Integer.valueOf(infos[i]);
            }

            // 궁수 구하기
            int[] gungSuNoArr = getGungSuNoArr(mainNoArr);

            // 이전 회차와 중복되는 궁수 구하기
            int prevDrwNo = drwNo - 1;
            // For the first draw, prevDrwNo is 0 and the result is an empty string.
            String gungSuNoStr = getRepeatGungSuArrStr(gungSuNoArr, prevDrwNo);

            // 리스트에 추가 하기
            list.add(new GungSuVo(drwNo, gungSuNoArr, gungSuNoStr));
        }

        // 최신 회차 순으로 설정하기
        Collections.reverse(list);

        // 어댑터에 변경 알리기
        if (adapter != null) {
            // On the first call from configRecyclerView the adapter does not exist yet, so nothing
            // is notified. Later calls refill the list object the adapter was given and then
            // notify it.
            adapter.notifyDataSetChanged();
        }
    }

    private void setClickListeners() {

        drwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDrwNoDialog();
            }
        });

        bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips 0 to 1 and 1 to 0.
                bonus = 1 - bonus;
                boolean isBonus = (bonus == 1);
                // The preference must be written before setVars, because setVars reloads bonus
                // from it. Otherwise the toggle would be undone.
                PreferenceManager.setInt(AnalysisGungSuActivity.this, "gungSuBonus", bonus, "pref_history");
                bonusRadioButton.setChecked(isBonus);

                // UI 업데이트
                setVars();
                // Rebuilding is required because the array length per row, 6 + bonus, changes with
                // the flag.
                setAdapterList();
            }
        });
    }

    /**
     * Returns the current 0/1 flag, equal to the number of bonus values in each row's array.
     */
    public int getBonus() {
        return bonus;
    }

    /** 6개 숫자 입력 해서 궁수 배열 구하기 **/
    private int[] getGungSuNoArr(int[] numArr) {

        // Output has the same length and order as the input, one reduced digit per number.
        int[] result = new int[numArr.length];

        for (int i=0; i<numArr.length; i++) {
            result[i] = getGungSu(numArr[i]);
        }

        return result;
    }

    /** 2자리 숫자에 대하여 궁수 구하기 **/
    private int getGungSu(int num) {

        // Digit sum applied at most twice, which yields one digit for inputs 0..99. For example,
        // 38 gives 3 + 8 = 11, then 1 + 1 = 2. 19 gives 10, then 1. 7 gives 0 + 7 = 7. Two digits
        // sum to at most 18, so one more split is enough.
        int firstIndex = num / 10;
        int secondIndex = num % 10;

        // 둘 더하기
        int sum = firstIndex + secondIndex;

        // 10 아래 수가 나오도록 수 자릿수 구하기
        if (sum > 9){
            firstIndex = sum / 10;
            secondIndex = sum % 10;
        }

        return firstIndex + secondIndex;
    }

    /** 이전 회차와 중복되는 6개 숫자에 대하여 중복 궁수 구하기 **/
    private String getRepeatGungSuArrStr(int[] gungSuNoArr, int prevDrwNo) {

        // Draw 0 does not exist, so there is nothing to compare against.
        if (prevDrwNo == 0) {
            return "";
        }

        ArrayList<Integer> gungSuList = new ArrayList<>();

        // 이전 회차 궁수 숫자 구하기
        String[] prevInfos = PreferenceManager.getString(this, "d" + prevDrwNo, "pref_all_info").split("/");
        // 메인 숫자 6개 구하기
        int[] mainNoArr = new int[6 + bonus];

        // Reads the previous draw with the same 4..(9 + bonus) field layout and the current bonus
        // flag, so both arrays have equal length.
        for (int i=4; i<10+bonus; i++) {
            mainNoArr[i-4] = Integer.valueOf(prevInfos[i]);
        }

        int[] prevGungSuNoArr =  getGungSuNoArr(mainNoArr);

        // Every matching pair is added, so a value can appear in gungSuList more than once. For
        // current [2, 5, 2] and previous [2, 7], the list becomes [2, 2], and the joining step
        // below reduces it to "2".
        for (int i=0; i<gungSuNoArr.length; i++) {
            for(int j=0; j < prevGungSuNoArr.length; j++) {
                if (gungSuNoArr[i] == prevGungSuNoArr[j]) {
                    gungSuList.add(gungSuNoArr[i]);
                }
            }
        }

        // 궁수 ','로 연결해서 스트링 만들기
        StringBuilder builder = new StringBuilder();

        for (int i=0; i<gungSuList.size(); i++) {
            // The first value is appended without a separator. Later ones are skipped if their
            // text already occurs in the builder. Because the values here are single digits, that
            // substring check acts as a duplicate check.
            if (builder.toString().isEmpty()) {
                builder.append(gungSuList.get(i));
            } else {
                if (!builder.toString().contains(String.valueOf(gungSuList.get(i)))) {
                    builder.append("," + gungSuList.get(i));
                }
            }
        }

        return builder.toString();
    }

    // 배너 광고 보여주기
    private void showBannerAdView() {

        // adView is static and shared with other screens. Any exception from the casts or from
        // addView is caught and only logged, so the screen still opens without the banner.
        try {
            if (adView != null) {
                // Detaching is needed because a view that still has a parent cannot be added
                // elsewhere. removeAllViews clears every child of that previous parent, not only
                // the ad.
                if (adView.getParent() != null && ((LinearLayout)adView.getParent()).getChildCount() > 0) {
                    ((LinearLayout) adView.getParent()).removeAllViews();
                }
            }

            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    private void showDrwNoDialog() {
        // One dialog offers four choices: all draws, last 50, last 100, and a custom range. The
        // first three write both range preferences and reload. The fourth opens the picker dialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AnalysisGungSuActivity.this);
        AlertDialog dialog = dialogBuilder.create();

        View dialogView = LayoutInflater.from(AnalysisGungSuActivity.this).inflate(R.layout.dialog_gung_su_drw_no, null);

        // 레이아웃
        LinearLayout drwNo1Layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        LinearLayout drwNo2Layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        LinearLayout drwNo3Layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        LinearLayout drwNo4Layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_4_layout);

        // 텍스트
        TextView drwNo1TextView = dialogView.findViewById(R.id.dialog_gung_su_drw_no_1_text_view);
        TextView drwNo2TextView = dialogView.findViewById(R.id.dialog_gung_su_drw_no_2_text_view);
        TextView drwNo3TextView = dialogView.findViewById(R.id.dialog_gung_su_drw_no_3_text_view);
        TextView drwNo4TextView = dialogView.findViewById(R.id.dialog_gung_su_drw_no_4_text_view);

        // 선택된 영역 설정
        setDialogItemBackground(drwNo1TextView, drwNo2TextView, drwNo3TextView, drwNo4TextView);

        // 클릭 리스너
        drwNo1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int startNumber = 1;
                int endNumber = SplashActivity.recentNumber;

                PreferenceManager.setInt(AnalysisGungSuActivity.this, "gungSuStartDrwNo", startNumber, "pref_history");
                PreferenceManager.setInt(AnalysisGungSuActivity.this, "gungSuEndDrwNo", endNumber, "pref_history");

                // setVars must run after the preference writes, because it reads the range back
                // from pref_history. setAdapterList then uses the new fields.
                setVars();
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        drwNo2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int startNumber = SplashActivity.recentNumber - 49;
                int endNumber = SplashActivity.recentNumber;

                PreferenceManager.setInt(AnalysisGungSuActivity.this, "gungSuStartDrwNo", startNumber, "pref_history");
                PreferenceManager.setInt(AnalysisGungSuActivity.this, "gungSuEndDrwNo", endNumber, "pref_history");

                setVars();
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        drwNo3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int startNumber = SplashActivity.recentNumber - 99;
                int endNumber = SplashActivity.recentNumber;

                PreferenceManager.setInt(AnalysisGungSuActivity.this, "gungSuStartDrwNo", startNumber, "pref_history");
                PreferenceManager.setInt(AnalysisGungSuActivity.this, "gungSuEndDrwNo", endNumber, "pref_history");

                setVars();
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        drwNo4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog is passed along so the picker can close it after a valid range is
                // saved.
                showDetailDrwNoDialog(dialog);
            }
        });

        // The inflated view is attached before show, so the listeners above are active once the
        // dialog appears.
        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }

    // 회차 범위 설정 항목 배경 색 설정
    private void setDialogItemBackground(TextView drwNo1TextView,
                                         TextView drwNo2TextView,
                                         TextView drwNo3TextView,
                                         TextView drwNo4TextView) {

        // Reads the preferences rather than the fields. The two match, because every change writes
        // the preferences before calling setVars.
        int startNumber = PreferenceManager.getInt(AnalysisGungSuActivity.this, "gungSuStartDrwNo", "pref_history");
        int endNumber = PreferenceManager.getInt(AnalysisGungSuActivity.this, "gungSuEndDrwNo", "pref_history");

        // 초기화
        ((LinearLayout)drwNo1TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisGungSuActivity.this));
        drwNo1TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisGungSuActivity.this));

        ((LinearLayout)drwNo2TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisGungSuActivity.this));
        drwNo2TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisGungSuActivity.this));

        ((LinearLayout)drwNo3TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisGungSuActivity.this));
        drwNo3TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisGungSuActivity.this));

        ((LinearLayout)drwNo4TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisGungSuActivity.this));
        drwNo4TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisGungSuActivity.this));
        drwNo4TextView.setText("범위 설정");

        // Uses the same order of matches as setVars, so the highlighted item agrees with the
        // screen label. Any other range highlights the fourth item and shows its bounds in place
        // of "범위 설정".
        if (startNumber == 1 && endNumber == SplashActivity.recentNumber) {
            ((LinearLayout)drwNo1TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo1TextView.setTextColor(getResources().getColor(R.color.white));
        } else if (startNumber == SplashActivity.recentNumber - 49 && endNumber == SplashActivity.recentNumber) {
            ((LinearLayout)drwNo2TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo2TextView.setTextColor(getResources().getColor(R.color.white));
        } else if (startNumber == SplashActivity.recentNumber - 99 && endNumber == SplashActivity.recentNumber) {
            ((LinearLayout)drwNo3TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo3TextView.setTextColor(getResources().getColor(R.color.white));
        } else {
            ((LinearLayout)drwNo4TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo4TextView.setTextColor(getResources().getColor(R.color.white));
            drwNo4TextView.setText("범위: " + startNumber + " 이상 - " + endNumber + " 이하");
        }
    }

    // 세부 회차 설정
    private void showDetailDrwNoDialog(AlertDialog drwNoDialog) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AnalysisGungSuActivity.this);
        AlertDialog dialog = dialogBuilder.create();

        View dialogView = LayoutInflater.from(AnalysisGungSuActivity.this).inflate(R.layout.dialog_range_picker, null);

        // 번호 칸
        NumberPicker startNumberPicker = dialogView.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker endNumberPicker = dialogView.findViewById(R.id.dialog_range_picker_end_number);

        // 텍스트
        TextView titleTextView = dialogView.findViewById(R.id.dialog_range_picker_title_text);
        TextView rangeTextView = dialogView.findViewById(R.id.dialog_range_picker_range_text);

        // 버튼
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_range_picker_ok_button);

        // 텍스트 설정
        titleTextView.setText("회차 범위 설정");

        // 숫자 범위 설정
        startNumberPicker.setMinValue(1);
        // Both pickers are bounded to 1..recentNumber and start at the stored values.
        startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        startNumberPicker.setValue(PreferenceManager.getInt(AnalysisGungSuActivity.this, "gungSuStartDrwNo", "pref_history"));

        endNumberPicker.setMinValue(1);
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(PreferenceManager.getInt(AnalysisGungSuActivity.this, "gungSuEndDrwNo", "pref_history"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 스크롤 중일 경우 포커스 사라지게 만들기
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();

                // 범위 설정 오류 체크
                if (startNumberPicker.getValue() > endNumberPicker.getValue()) {
                    SplashActivity.showToast(AnalysisGungSuActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                } else {

                    // Both bounds are saved before setVars, which reads them back into startDrwNo
                    // and endDrwNo.
                    PreferenceManager.setInt(AnalysisGungSuActivity.this, "gungSuStartDrwNo", startNumberPicker.getValue(), "pref_history");
                    PreferenceManager.setInt(AnalysisGungSuActivity.this, "gungSuEndDrwNo", endNumberPicker.getValue(), "pref_history");

                    // UI 업데이트
                    setVars();

                    // 어댑터 설정
                    setAdapterList();
                }

                // Closes the choice dialog as well, so the user returns straight to the refreshed
                // list.
                if (drwNoDialog != null) {
                    drwNoDialog.dismiss();
                    drwNoDialog.cancel();
                }

                dialog.dismiss();
            }
        });

        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }

    /** 메뉴 관련 설정 **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up button, enabled in setToolbar, finishes this screen.
            case android.R.id.home:
                finish();
                break;

            case R.id.gung_su_accu_menu:
                // Passes the currently loaded range and bonus flag as extras, so the next screen
                // uses the same selection.
                Intent intent = new Intent(this, AnalysisGungSuAccuActivity.class);
                intent.putExtra("startDrwNo", startDrwNo);
                intent.putExtra("endDrwNo", endDrwNo);
                intent.putExtra("bonus", bonus);
                startActivity(intent);
                break;
        }

        // Both handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gung_su_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // adView is static and outlives this screen, so it is detached from this layout here.
        if (adView != null && adView.getParent() == bannerLayout) {
            bannerLayout.removeView(adView);
        }
        // Clears the static reference assigned in onCreate.
        _AnalysisGungSuActivity = null;
        super.onDestroy();
    }
}
