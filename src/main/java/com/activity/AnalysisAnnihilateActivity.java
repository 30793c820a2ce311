/*
 * An Android screen that shows, for each draw number in a stored range, which of five number bands
 * (below 10, 10s, 20s, 30s, 40 and up) had at least one drawn number, with the bonus number
 * optionally counted. onCreate binds the views, reads the range and bonus flag from the
 * "pref_history" preferences (storing defaults when they are missing), builds the rows from
 * per-draw strings in "pref_all_info" and hands them to AnnihilateAdapter. The range row opens a
 * dialog of preset ranges or a custom picker, and the bonus row toggles the flag. Each of these
 * paths first writes preferences and then calls setVars followed by setAdapterList, which reload
 * the state and rebuild the shared list in place. A static ad view is moved into this screen's
 * banner layout on create and detached on destroy.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.adapter.AnnihilateAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.AnnihilateVo;

import java.util.ArrayList;
import java.util.Collections;

public class AnalysisAnnihilateActivity extends AppCompatActivity {

    /**
     * Holds the running instance from onCreate until onDestroy clears it.
     */
    public static AnalysisAnnihilateActivity _AnalysisAnnihilateActivity = null;

    /**
     * Shared static banner; this class never creates it, only moves it into bannerLayout and
     * detaches it again.
     */
    public static AdView adView;

    private Toolbar toolbar;
    private LinearLayout drwNoLayout, bonusLayout;
    private TextView drwNoTextView;
    private RadioButton bonusRadioButton;
    private RecyclerView recyclerView;

    private LinearLayout bannerLayout;

    private AnnihilateAdapter adapter;
    private ArrayList<AnnihilateVo> list;

    /**
     * Inclusive draw range read from preferences; bonus is 0 or 1 and is used both as the on/off
     * flag and as the count of extra numbers read per draw.
     */
    private int startDrwNo, endDrwNo, bonus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annihilate_analysis);

        _AnalysisAnnihilateActivity = this;

        // Order matters: setVars writes to drwNoTextView and bonusRadioButton, so views must be
        // bound first, and configRecyclerView needs the range and bonus that setVars loads.
        initVars(); //변수 초기화
        setToolbar(); //툴바 초기화
        setVars(); //변수 기본값 설정
        configRecyclerView(); //리사이클러뷰 설정
        setClickListeners(); //클릭 이벤트 설정
        showBannerAdView(); //배너 광고 보여줌
    }

    private void initVars() {
        toolbar = findViewById(R.id.annihilate_toolbar);
        drwNoLayout = findViewById(R.id.annihilate_drw_no_layout);
        bonusLayout = findViewById(R.id.annihilate_bonus_layout);
        drwNoTextView = findViewById(R.id.annihilate_drw_no_text_view);
        bonusRadioButton = findViewById(R.id.annihilate_bonus_radio_button);
        recyclerView = findViewById(R.id.annihilate_recycler_view);
        bannerLayout = findViewById(R.id.annihilate_banner_layout);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar); //액션바와 툴바 연결
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //이전 버튼 활성화
        getSupportActionBar().setDisplayShowHomeEnabled(true); //이전 버튼에 이미지 설정
    }

    private void setVars() {
        // A stored value of -1 is treated as "not set yet", and each missing value is replaced by
        // a default that is written back.
        bonus = PreferenceManager.getInt(AnalysisAnnihilateActivity.this, "annihilateBonus", "pref_history");
        startDrwNo = PreferenceManager.getInt(AnalysisAnnihilateActivity.this, "annihilateStartDrwNo", "pref_history");
        endDrwNo = PreferenceManager.getInt(AnalysisAnnihilateActivity.this, "annihilateEndDrwNo", "pref_history");

        if (bonus == -1) {
            bonus = 0;
            PreferenceManager.setInt(AnalysisAnnihilateActivity.this, "annihilateBonus", bonus, "pref_history");
        }

        if (startDrwNo == -1) {
            startDrwNo = 1;
            PreferenceManager.setInt(AnalysisAnnihilateActivity.this, "annihilateStartDrwNo", startDrwNo, "pref_history");
        }

        if (endDrwNo == -1) {
            // The default end is the latest draw, so the default range covers every draw from 1 to
            // SplashActivity.recentNumber.
            endDrwNo = SplashActivity.recentNumber;
            PreferenceManager.setInt(AnalysisAnnihilateActivity.this, "annihilateEndDrwNo", endDrwNo, "pref_history");
        }

        // Chooses a label by checking the presets in order; with recentNumber 1000, a range of
        // 951–1000 shows "최근 50회차", 901–1000 shows "최근 100회차", and anything else shows the raw
        // bounds.
        if (startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("모든 회차");
        } else if (startDrwNo == (SplashActivity.recentNumber - 49) && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 50회차");
        } else if (startDrwNo == (SplashActivity.recentNumber - 99) && endDrwNo == SplashActivity.recentNumber) {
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

    /**
     * setAdapterList runs first so the adapter is built over a filled list; the adapter keeps that
     * same list object, which later rebuilds mutate in place.
     */
    private void configRecyclerView() {
        setAdapterList();

        adapter = new AnnihilateAdapter(R.layout.activity_annihilate_analysis_content_item, list, AnalysisAnnihilateActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(AnalysisAnnihilateActivity.this));
    }

    private void setAdapterList() {
        // The existing list is cleared rather than replaced because the adapter holds the
        // reference given at construction.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        for (int i = startDrwNo; i <= endDrwNo; i++) {
            // Each draw is stored under key "d" plus its number as a "/"-separated string whose
            // numbers start at field index 4.
            String allInfo = PreferenceManager.getString(AnalysisAnnihilateActivity.this, "d" + i, "pref_all_info");
            String[] allInfoSplit = allInfo.split("/");

            // Reads 6 numbers, or 7 with the bonus; with bonus 1, j runs 4 to 10 and fills indices
            // 0 to 6.
            int[] numberArr = new int[bonus + 6];
            for (int j = 4; j < (bonus + 10); j++) {
                numberArr[j - 4] = Integer.valueOf(allInfoSplit[j]);
            }

            boolean[] annihilateArr = getAppearArr(numberArr);
            AnnihilateVo vo = new AnnihilateVo(i, annihilateArr);
            list.add(vo);
        }

        // Draws are appended in ascending order, so reversing puts the newest draw at the top.
        Collections.reverse(list);

        // The adapter is still null on the first call from configRecyclerView, which notifies
        // nothing; later calls redraw the list.
        if (adapter != null) {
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
                // Flips between 0 and 1.
                bonus = 1 - bonus;
                boolean value;

                if (bonus == 1) {
                    value = true;
                } else {
                    value = false;
                }

                PreferenceManager.setInt(AnalysisAnnihilateActivity.this, "annihilateBonus", bonus, "pref_history");
                bonusRadioButton.setChecked(value);
                // setVars rereads the value just written, so the flag stays the same while the
                // label and radio button refresh; setAdapterList then rebuilds rows with the new
                // number count.
                setVars();
                setAdapterList();
            }
        });
    }

    /**
     * Exposes the current flag, 0 or 1.
     */
    public int getBonus() {
        return bonus;
    }

    /**
     * Marks a band true when any number falls in it: {3, 15, 17, 33, 41, 44} gives [true, true,
     * false, true, true]. Every value of 40 or more lands in the last band and every value below
     * 10 in the first.
     */
    private boolean[] getAppearArr(int[] arr) {
        boolean[] tempArr = new boolean[5];

        for (int i = 0; i < 5; i++) {
            tempArr[i] = false;
        }

        for (int i = 0; i < arr.length; i++) {
            if (arr[i] < 10) {
                tempArr[0] = true;
            } else if (arr[i] < 20) {
                tempArr[1] = true;
            } else if (arr[i] < 30) {
                tempArr[2] = true;
            } else if (arr[i] < 40) {
                tempArr[3] = true;
            } else {
                tempArr[4] = true;
            }
        }

        return tempArr;
    }

    private void showBannerAdView() {
        // A view that already has a parent cannot be added elsewhere, so the static banner's old
        // container is emptied first; removeAllViews clears every child of that container, not
        // just the banner.
        try {
            if (adView != null) {
                if (adView.getParent() != null) {
                    if (((LinearLayout) adView.getParent()).getChildCount() > 0) {
                        ((LinearLayout) adView.getParent()).removeAllViews();
                    }
                }
            }

            // Any exception in this step, such as a parent that is not a LinearLayout, is only
            // logged and the screen shows no banner.
            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    /**
     * Builds the range dialog: three rows store a preset range and rebuild the list, and the
     * fourth opens the custom picker.
     */
    private void showDrwNoDialog() {
        final AlertDialog drwNoDialog = new AlertDialog.Builder(AnalysisAnnihilateActivity.this).create();
        View drwNoDialogView = LayoutInflater.from(AnalysisAnnihilateActivity.this).inflate(R.layout.dialog_gung_su_drw_no, null);

        LinearLayout drwNo1Layout = drwNoDialogView.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        LinearLayout drwNo2Layout = drwNoDialogView.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        LinearLayout drwNo3Layout = drwNoDialogView.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        LinearLayout drwNo4Layout = drwNoDialogView.findViewById(R.id.dialog_gung_su_drw_no_4_layout);

        TextView drwNo1TextView = drwNoDialogView.findViewById(R.id.dialog_gung_su_drw_no_1_text_view);
        TextView drwNo2TextView = drwNoDialogView.findViewById(R.id.dialog_gung_su_drw_no_2_text_view);
        TextView drwNo3TextView = drwNoDialogView.findViewById(R.id.dialog_gung_su_drw_no_3_text_view);
        TextView drwNo4TextView = drwNoDialogView.findViewById(R.id.dialog_gung_su_drw_no_4_text_view);

        // Highlights the row matching the stored range before the dialog is shown.
        setDialogItemBackground(drwNo1TextView, drwNo2TextView, drwNo3TextView, drwNo4TextView);

        drwNo1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences are written before setVars because setVars reads the range from
                // preferences, not from the fields.
                PreferenceManager.setInt(AnalysisAnnihilateActivity.this, "annihilateStartDrwNo", 1, "pref_history");
                PreferenceManager.setInt(AnalysisAnnihilateActivity.this, "annihilateEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNo2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // recentNumber - 49 gives 50 draws inclusive, e.g. 951 to 1000 when the latest
                // draw is 1000.
                PreferenceManager.setInt(AnalysisAnnihilateActivity.this, "annihilateStartDrwNo", SplashActivity.recentNumber - 49, "pref_history");
                PreferenceManager.setInt(AnalysisAnnihilateActivity.this, "annihilateEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNo3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // recentNumber - 99 gives 100 draws inclusive, e.g. 901 to 1000.
                PreferenceManager.setInt(AnalysisAnnihilateActivity.this, "annihilateStartDrwNo", SplashActivity.recentNumber - 99, "pref_history");
                PreferenceManager.setInt(AnalysisAnnihilateActivity.this, "annihilateEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNo4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preset dialog stays open; the picker receives it and closes it only when OK
                // accepts a range.
                showDetailDrwNoDialog(drwNoDialog);
            }
        });

        drwNoDialog.setView(drwNoDialogView);
        drwNoDialog.create();
        drwNoDialog.show();
    }

    /**
     * Resets all four rows to the theme's surface colors, then highlights one using the same
     * preset order as the label in setVars so the dialog and label agree. tv4 reads "범위 설정" unless
     * the range is custom, in which case it shows the bounds.
     */
    private void setDialogItemBackground(TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        int start = PreferenceManager.getInt(AnalysisAnnihilateActivity.this, "annihilateStartDrwNo", "pref_history");
        int end = PreferenceManager.getInt(AnalysisAnnihilateActivity.this, "annihilateEndDrwNo", "pref_history");

        ((LinearLayout) tv1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorSurface, AnalysisAnnihilateActivity.this));
        tv1.setTextColor(DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorOnSurface, AnalysisAnnihilateActivity.this));

        ((LinearLayout) tv2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorSurface, AnalysisAnnihilateActivity.this));
        tv2.setTextColor(DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorOnSurface, AnalysisAnnihilateActivity.this));

        ((LinearLayout) tv3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorSurface, AnalysisAnnihilateActivity.this));
        tv3.setTextColor(DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorOnSurface, AnalysisAnnihilateActivity.this));

        ((LinearLayout) tv4.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorSurface, AnalysisAnnihilateActivity.this));
        tv4.setTextColor(DrawCanvas.getAttrColor(com.google.android.material.R.attr.colorOnSurface, AnalysisAnnihilateActivity.this));
        tv4.setText("범위 설정");

        // Only one row is highlighted; a range matching no preset falls to the custom row.
        if (start == 1 && end == SplashActivity.recentNumber) {
            ((LinearLayout) tv1.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            tv1.setTextColor(getResources().getColor(R.color.white));
        } else if (start == (SplashActivity.recentNumber - 49) && end == SplashActivity.recentNumber) {
            ((LinearLayout) tv2.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            tv2.setTextColor(getResources().getColor(R.color.white));
        } else if (start == (SplashActivity.recentNumber - 99) && end == SplashActivity.recentNumber) {
            ((LinearLayout) tv3.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            tv3.setTextColor(getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) tv4.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            tv4.setTextColor(getResources().getColor(R.color.white));
            tv4.setText("범위: " + start + " 이상 - " + end + " 이하");
        }
    }

    /**
     * Custom range picker; pDialog is the preset dialog to close after a valid choice and may be
     * null.
     */
    private void showDetailDrwNoDialog(AlertDialog pDialog) {
        final AlertDialog drwNoDialog = new AlertDialog.Builder(AnalysisAnnihilateActivity.this).create();
        View drwNoDialogView = LayoutInflater.from(AnalysisAnnihilateActivity.this).inflate(R.layout.dialog_range_picker, null);

        NumberPicker drwNoStartNumberPicker = drwNoDialogView.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker drwNoEndNumberPicker = drwNoDialogView.findViewById(R.id.dialog_range_picker_end_number);
        TextView drwNoTitleTextView = drwNoDialogView.findViewById(R.id.dialog_range_picker_title_text);
        TextView drwNoRangeTextView = drwNoDialogView.findViewById(R.id.dialog_range_picker_range_text);
        AppCompatButton drwNoCancelButton = drwNoDialogView.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton drwNoOkButton = drwNoDialogView.findViewById(R.id.dialog_range_picker_ok_button);

        drwNoTitleTextView.setText("회차 범위 설정");

        // Both pickers span 1 to the latest draw, and each starts at the stored bound.
        drwNoStartNumberPicker.setMinValue(1);
        drwNoStartNumberPicker.setMaxValue(SplashActivity.recentNumber);
        drwNoStartNumberPicker.setValue(PreferenceManager.getInt(AnalysisAnnihilateActivity.this, "annihilateStartDrwNo", "pref_history"));

        drwNoEndNumberPicker.setMinValue(1);
        drwNoEndNumberPicker.setMaxValue(SplashActivity.recentNumber);
        drwNoEndNumberPicker.setValue(PreferenceManager.getInt(AnalysisAnnihilateActivity.this, "annihilateEndDrwNo", "pref_history"));

        // Cancel closes only this picker, leaving the preset dialog open.
        drwNoCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drwNoDialog.dismiss();
            }
        });

        drwNoOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus commits any number typed into a picker's text field, so getValue
                // sees it.
                drwNoStartNumberPicker.clearFocus();
                drwNoEndNumberPicker.clearFocus();

                // Equal bounds are accepted and give a single-draw range; only start greater than
                // end is refused, with the dialog left open.
                if (drwNoStartNumberPicker.getValue() > drwNoEndNumberPicker.getValue()) {
                    SplashActivity.showToast(AnalysisAnnihilateActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                } else {
                    PreferenceManager.setInt(AnalysisAnnihilateActivity.this, "annihilateStartDrwNo", drwNoStartNumberPicker.getValue(), "pref_history");
                    PreferenceManager.setInt(AnalysisAnnihilateActivity.this, "annihilateEndDrwNo", drwNoEndNumberPicker.getValue(), "pref_history");
                    setVars();
                    setAdapterList();

                    // Closes the preset dialog beneath as well, so the user returns straight to
                    // the list.
                    if (pDialog != null) {
                        pDialog.dismiss();
                        pDialog.cancel();
                    }

                    drwNoDialog.dismiss();
                }
            }
        });

        drwNoDialog.setView(drwNoDialogView);
        drwNoDialog.create();
        drwNoDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { //툴바 클릭 이벤트 처리
        switch (item.getItemId()) {
            // The toolbar's back arrow closes the screen; there is no break, so control still
            // reaches the super call.
            case android.R.id.home: //이전 버튼 클릭 시
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // adView is static and outlives this screen, so it is detached from this layout here.
        if (adView != null && adView.getParent() == bannerLayout) {
            bannerLayout.removeView(adView);
        }
        // Clears the static instance reference so it does not point to a destroyed activity.
        _AnalysisAnnihilateActivity = null;
        super.onDestroy();
    }
}
