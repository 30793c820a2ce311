/*
 * Shows, for a chosen span of stored rounds, how often each number from 1 to 45 appears, as a
 * RecyclerView of titled sections built by NotAppearNumberAdapter2. The span (start and end round)
 * and the bonus switch are kept in the pref_analysis preferences. setVars loads them into fields
 * and relabels the header, and setAdapterList then recounts appearCounts from the pref_all_info
 * records and refreshes the list. Every user change (the bonus toggle, a preset in the round
 * dialog, or the range picker) first writes preferences and then calls setVars and setAdapterList
 * in that order, so the fields match what was saved. A single static banner AdView is moved into
 * this screen and detached again on destroy.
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

import com.adapter.NotAppearNumberAdapter2;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.NotAppearNumberVo2;

import java.util.ArrayList;
import java.util.List;

public class AnalysisNotAppearNumberActivity2 extends AppCompatActivity {
    /**
     * Static handle set to this activity in onCreate and reset to null in onDestroy; with
     * overlapping instances it points to the one created last, until any of them is destroyed.
     */
    public static AnalysisNotAppearNumberActivity2 instance;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayout bannerLayout;
    private View dividerView;

    private LinearLayout drwNoLayout;
    private TextView drwNoTextView;

    /**
     * 1 when the bonus field is counted and 0 when it is not; it is the upper offset of the field
     * loop in setAdapterList, so it must stay 0 or 1 for that loop to read six or seven fields.
     */
    private int bonus;
    private LinearLayout bonusLayout;
    private RadioButton bonusRadioButton;

    /**
     * Section rows for the RecyclerView; created once and afterwards cleared and refilled in place
     * by setAdapterList, so the object handed to the adapter is never replaced.
     */
    private ArrayList<NotAppearNumberVo2> list;
    private NotAppearNumberAdapter2 adapter;
    /**
     * Occurrence count per number: index n-1 holds the count for number n, 45 entries in all; it
     * is public, and the adapter receives this activity as its last constructor argument.
     */
    public List<Integer> appearCounts;

    /**
     * Banner view held statically so one ad view is shared across screens; before it is added here
     * it is detached from whatever layout held it before.
     */
    public static AdView adView = null;
    /**
     * Inclusive round range read from preferences; both ends count, so the span covers
     * endDrwNo-startDrwNo+1 records.
     */
    private int startDrwNo;
    private int endDrwNo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_appear_number_analysis2);
        instance = this;

        // Order matters: the views must be found before setVars touches them, and setVars must
        // load the range and bonus before configRecyclerView counts records. Any exception in this
        // chain, such as a malformed stored record, shows a toast and closes the screen.
        try { // 예외가 발생할 가능성이 있는 코드
            initVars();
            setToolbar();
            setVars();
            configRecyclerView();
            setClickListeners();
            showBannerAdView();
        } catch(Exception e) {
            SplashActivity.showToast(this, "미출현 통계를 불러올 수 없습니다.", Toast.LENGTH_SHORT); // 예외처리 방시 알림
            finish(); // 엑티비티 종료
        }
    }

    /**
     * Looks up every view the other methods use; it must run first because setVars and the click
     * listeners dereference these fields.
     */
    private void initVars() {
        toolbar = (Toolbar) findViewById(R.id.not_appear_number_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.not_appear_number_recycler_view);
        bannerLayout = (LinearLayout) findViewById(R.id.not_appear_number_banner_layout);
        dividerView = findViewById(R.id.not_appear_divider);

        drwNoLayout = (LinearLayout) findViewById(R.id.not_appear_number_drw_no_layout);
        drwNoTextView = (TextView) findViewById(R.id.not_appear_number_drw_no_text_view);

        bonusLayout = findViewById(R.id.not_appear_number_bonus_layout);
        bonusRadioButton = (RadioButton) findViewById(R.id.not_appear_number_bonus_radio_button);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar); // Toolbar를 액션바로 설정
        getSupportActionBar().setDisplayShowHomeEnabled(true); //액션바에 홈버튼 추가
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //액션바에 업 버튼 추가
    }

    private void setVars() {
        // A negative stored value means no bonus choice has been saved yet; it defaults to 1
        // (bonus counted) and is written back so later reads agree.
        if((bonus = PreferenceManager.getInt(this, "notAppearBonus", "pref_analysis")) < 0) {
            bonus = 1;
            PreferenceManager.setInt(this, "notAppearBonus", bonus, "pref_analysis"); //SharedPreference 에 보너스 포함 설정값 저장
        }
        // Mirrors the bonus value onto the radio button; any non-zero value shows as checked.
        if(bonus == 0) bonusRadioButton.setChecked(false);
        else bonusRadioButton.setChecked(true);

        // Both range ends come from pref_analysis; a stored value of -1 is treated as not yet set.
        startDrwNo = PreferenceManager.getInt(this, "notAppearStartDrwNo", "pref_analysis");
        endDrwNo = PreferenceManager.getInt(this, "notAppearEndDrwNo", "pref_analysis");
        // The defaults make a first visit cover every round, from 1 through
        // SplashActivity.recentNumber; each default is assigned inside the call, so the field and
        // the stored value change together.
        if(startDrwNo == -1) PreferenceManager.setInt(this, "notAppearStartDrwNo", startDrwNo = 1, "pref_analysis");
        if(endDrwNo == -1) PreferenceManager.setInt(this, "notAppearEndDrwNo", endDrwNo = SplashActivity.recentNumber, "pref_analysis");

        // Picks the header label by matching the range against the presets in showDrwNoDialog, all
        // of which end at recentNumber. With recentNumber 1000, the range 996 to 1000 matches the
        // five-round label and 991 to 1000 the ten-round label. Anything else, such as 100 to 150,
        // falls to the last branch, which shows both ends and the inclusive count 150-100+1 = 51.
        if(startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) drwNoTextView.setText("모든 회차");
        else if(startDrwNo == SplashActivity.recentNumber-4 && endDrwNo == SplashActivity.recentNumber) drwNoTextView.setText("최근 5회차");
        else if(startDrwNo == SplashActivity.recentNumber-9 && endDrwNo == SplashActivity.recentNumber) drwNoTextView.setText("최근 10회차");
        else if(startDrwNo == SplashActivity.recentNumber-14 && endDrwNo == SplashActivity.recentNumber) drwNoTextView.setText("최근 15회차");
        else if(startDrwNo == SplashActivity.recentNumber-19 && endDrwNo == SplashActivity.recentNumber) drwNoTextView.setText("최근 20회차");
        else if(startDrwNo == SplashActivity.recentNumber-24 && endDrwNo == SplashActivity.recentNumber) drwNoTextView.setText("최근 25회차");
        else if(startDrwNo == SplashActivity.recentNumber-29 && endDrwNo == SplashActivity.recentNumber) drwNoTextView.setText("최근 30회차");
        else if(startDrwNo == SplashActivity.recentNumber-34 && endDrwNo == SplashActivity.recentNumber) drwNoTextView.setText("최근 35회차");
        else drwNoTextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하 (" + (endDrwNo-startDrwNo+1) + "회차" + ")");
    }

    /**
     * Wires the two header controls; each path saves its choice before recounting through
     * setAdapterList.
     */
    private void setClickListeners() {
        bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bonusRadioButton.setChecked(!bonusRadioButton.isChecked()); //라디오버튼 체크 상태 반전
                bonus = bonusRadioButton.isChecked()? 1 : 0; //보너스 포함 설정값 적용
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearBonus", bonus, "pref_analysis"); //SharedPreference 에 보너스 포함 설정값 저장
                setVars(); //해당 설정값 변수에 적용
                setAdapterList(); //RecyclerView 목록 다시 생성
            }
        });

        // Opens the preset dialog; the chosen range is saved and applied from that dialog's own
        // listeners.
        drwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrwNoDialog();
            }
        });
    }

    private void configRecyclerView() {
        // Runs before the adapter exists, so its notifyDataSetChanged call is skipped and the list
        // is already filled when the adapter is constructed below.
        setAdapterList();

        adapter = new NotAppearNumberAdapter2(
                R.layout.activity_not_appear_number_analysis2_title_item,
                R.layout.activity_not_appear_number_analysis2_content_item_1,
                R.layout.activity_not_appear_number_analysis2_content_item_2,
                R.layout.activity_not_appear_number_analysis2_content_item_3,
                R.layout.copy_right_item,
                list,
                this
        );

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The divider shows only while the list is scrolled away from the top:
                // canScrollVertically(-1) is true whenever content lies above, and false at the
                // very top.
                if (recyclerView.canScrollVertically(-1)) { // 위로 스크롤이 가능한 상태일 경우
                    dividerView.setVisibility(View.VISIBLE);
                } else { // 현재 스크롤이 최상위일때
                    dividerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds the counts and the seven section rows for the current startDrwNo, endDrwNo and
     * bonus. Callers must run setVars first so these fields reflect the saved choices.
     */
    private void setAdapterList() {
        if (list == null) list = new ArrayList<>();
        else list.clear();

        // The 45 counters are zeroed on every call so a new range does not add onto the previous
        // totals.
        if(appearCounts == null) appearCounts = new ArrayList<>();
        else appearCounts.clear();
        for(int i=0;i<45;i++) appearCounts.add(0);

        // Each round i is read from pref_all_info under the key "d"+i as slash-separated fields;
        // fields 4 to 9 are counted, and bonus 1 extends the loop to field 10.
        for(int i=startDrwNo;i<=endDrwNo;i++) {
            String drwInfos[] = PreferenceManager.getString(this, "d"+i, "pref_all_info").split("/");
            // Each number n adds one at index n-1, so a field value of 7 increments
            // appearCounts[6]. With start 996, end 1000 and bonus 1, five records times seven
            // fields give 35 increments in total. A field that is not an integer, or a number
            // outside 1 to 45, throws here; when this runs from onCreate, the exception is caught
            // there.
            for(int j=4;j<=9+bonus;j++) appearCounts.set((Integer.valueOf(drwInfos[j])-1), appearCounts.get((Integer.valueOf(drwInfos[j])-1))+1);
        }

        list.add(new NotAppearNumberVo2("미출현 수", NotAppearNumberVo2.ViewType.TITLE));
        list.add(new NotAppearNumberVo2("", NotAppearNumberVo2.ViewType.CONTENT1));
        list.add(new NotAppearNumberVo2("출현수 통계", NotAppearNumberVo2.ViewType.TITLE));
        list.add(new NotAppearNumberVo2("", NotAppearNumberVo2.ViewType.CONTENT2));
        list.add(new NotAppearNumberVo2("미출현 순위", NotAppearNumberVo2.ViewType.TITLE));
        list.add(new NotAppearNumberVo2("", NotAppearNumberVo2.ViewType.CONTENT3));
        list.add(new NotAppearNumberVo2("", NotAppearNumberVo2.ViewType.COPYRIGHT));

        if(adapter != null) adapter.notifyDataSetChanged(); //RecyclerView.Adapter 에 데이터를 적용하고 동적 할당 된 RecyclerView 에 변경 사항 반영
    }

    /**
     * Maps a zero-based band index to the five numbers it spans: index 0 yields 1~5 and index 8
     * yields 41~45, each followed by the suffix.
     */
    private String getTitleStr(int index) {
        int endCount = ((index+1) * 5);
        return (endCount-4) + "~" + endCount + "번";
    }

    /**
     * Moves the shared static banner into this screen. Android lets a view have only one parent,
     * so the previous parent layout is emptied with removeAllViews first; any failure is only
     * logged, and the screen carries on without the banner.
     */
    private void showBannerAdView() {
        try {
            if (adView != null) {  // 배너 광고가 있을 경우
                if (adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) // 배너 광고가 다른 레이아웃에 들어가 있을 경우
                    ((LinearLayout) adView.getParent()).removeAllViews(); // 기존 부모 레이아웃에서 배너 광고 제거
            }
            bannerLayout.addView(adView); // 배너 광고를 광고 레이아웃에 삽입
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    /**
     * Builds the nine-choice range dialog: eight presets each save a start and an end ending at
     * SplashActivity.recentNumber, and the ninth opens the free range picker on top of it.
     */
    private void showDrwNoDialog() {
        AlertDialog drwNoDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_drw_no_9, null);

        LinearLayout drwNoLayout1 = (LinearLayout) dialogView.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        LinearLayout drwNoLayout2 = (LinearLayout) dialogView.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        LinearLayout drwNoLayout3 = (LinearLayout) dialogView.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        LinearLayout drwNoLayout4 = (LinearLayout) dialogView.findViewById(R.id.dialog_gung_su_drw_no_4_layout);
        LinearLayout drwNoLayout5 = (LinearLayout) dialogView.findViewById(R.id.dialog_gung_su_drw_no_5_layout);
        LinearLayout drwNoLayout6 = (LinearLayout) dialogView.findViewById(R.id.dialog_gung_su_drw_no_6_layout);
        LinearLayout drwNoLayout7 = (LinearLayout) dialogView.findViewById(R.id.dialog_gung_su_drw_no_7_layout);
        LinearLayout drwNoLayout8 = (LinearLayout) dialogView.findViewById(R.id.dialog_gung_su_drw_no_8_layout);
        LinearLayout drwNoLayout9 = (LinearLayout) dialogView.findViewById(R.id.dialog_gung_su_drw_no_9_layout);

        //초기화
        setDialogItemBackground(
                (TextView) dialogView.findViewById(R.id.dialog_gung_su_drw_no_1_text_view),
                (TextView) dialogView.findViewById(R.id.dialog_gung_su_drw_no_2_text_view),
                (TextView) dialogView.findViewById(R.id.dialog_gung_su_drw_no_3_text_view),
                (TextView) dialogView.findViewById(R.id.dialog_gung_su_drw_no_4_text_view),
                (TextView) dialogView.findViewById(R.id.dialog_gung_su_drw_no_5_text_view),
                (TextView) dialogView.findViewById(R.id.dialog_gung_su_drw_no_6_text_view),
                (TextView) dialogView.findViewById(R.id.dialog_gung_su_drw_no_7_text_view),
                (TextView) dialogView.findViewById(R.id.dialog_gung_su_drw_no_8_text_view),
                (TextView) dialogView.findViewById(R.id.dialog_gung_su_drw_no_9_text_view)
        );

        // Every preset listener follows the same sequence: save both ends, reload them with
        // setVars, recount with setAdapterList, then close the dialog. With recentNumber 1000, the
        // presets give starts of 1, 996, 991, 986, 981, 976, 971 and 966.
        drwNoLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearStartDrwNo", 1, "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearEndDrwNo", SplashActivity.recentNumber, "pref_analysis");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNoLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range recentNumber-4 to recentNumber covers five rounds inclusive; this
                // offset must match the one tested in setVars and setDialogItemBackground, or the
                // label and highlight fall through to the custom-range branch.
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearStartDrwNo", SplashActivity.recentNumber-4, "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearEndDrwNo", SplashActivity.recentNumber, "pref_analysis");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNoLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearStartDrwNo", SplashActivity.recentNumber-9, "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearEndDrwNo", SplashActivity.recentNumber, "pref_analysis");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNoLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearStartDrwNo", SplashActivity.recentNumber-14, "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearEndDrwNo", SplashActivity.recentNumber, "pref_analysis");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNoLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearStartDrwNo", SplashActivity.recentNumber-19, "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearEndDrwNo", SplashActivity.recentNumber, "pref_analysis");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNoLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearStartDrwNo", SplashActivity.recentNumber-24, "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearEndDrwNo", SplashActivity.recentNumber, "pref_analysis");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNoLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearStartDrwNo", SplashActivity.recentNumber-29, "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearEndDrwNo", SplashActivity.recentNumber, "pref_analysis");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNoLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearStartDrwNo", SplashActivity.recentNumber-34, "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearEndDrwNo", SplashActivity.recentNumber, "pref_analysis");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNoLayout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this dialog along so the picker can close it too once a valid range is
                // saved.
                showDetailDrwNoDialog(drwNoDialog);
            }
        });

        // The inflated view is attached before show, so the nine choices appear inside the dialog.
        drwNoDialog.setView(dialogView);
        drwNoDialog.create();
        drwNoDialog.show();
    }

        /**
         * Resets all nine choices to the theme's surface colours and fixed labels, then highlights
         * the one that matches the saved range. The checks run in the same order as in setVars; a
         * range that matches no preset highlights the ninth choice and replaces its label with the
         * two ends, for example 100 and 150.
         */
        private void setDialogItemBackground(TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9) {
        // Reads the saved range straight from preferences; after setVars has run, these equal
        // startDrwNo and endDrwNo.
        int startNumber = PreferenceManager.getInt(this, "notAppearStartDrwNo", "pref_analysis");
        int endNumber = PreferenceManager.getInt(this, "notAppearEndDrwNo", "pref_analysis");

        ((LinearLayout) textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout) textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout) textView3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout) textView4.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView4.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout) textView5.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView5.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout) textView6.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView6.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout) textView7.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView7.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout) textView8.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView8.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout) textView9.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView9.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        textView1.setText("모든 회차");
        textView2.setText("최근 5회차");
        textView3.setText("최근 10회차");
        textView4.setText("최근 15회차");
        textView5.setText("최근 20회차");
        textView6.setText("최근 25회차");
        textView7.setText("최근 30회차");
        textView8.setText("최근 35회차");
        textView9.setText("범위 설정");

        if(startNumber == 1 && endNumber == SplashActivity.recentNumber) {
            ((LinearLayout) textView1.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView1.setTextColor(getResources().getColor(R.color.white));
        } else if(startNumber == SplashActivity.recentNumber-4 && endNumber == SplashActivity.recentNumber) {
            ((LinearLayout) textView2.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView2.setTextColor(getResources().getColor(R.color.white));
        } else if(startNumber == SplashActivity.recentNumber-9 && endNumber == SplashActivity.recentNumber) {
            ((LinearLayout) textView3.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView3.setTextColor(getResources().getColor(R.color.white));
        } else if(startNumber == SplashActivity.recentNumber-14 && endNumber == SplashActivity.recentNumber) {
            ((LinearLayout) textView4.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView4.setTextColor(getResources().getColor(R.color.white));
        } else if(startNumber == SplashActivity.recentNumber-19 && endNumber == SplashActivity.recentNumber) {
            ((LinearLayout) textView5.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView5.setTextColor(getResources().getColor(R.color.white));
        } else if(startNumber == SplashActivity.recentNumber-24 && endNumber == SplashActivity.recentNumber) {
            ((LinearLayout) textView6.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView6.setTextColor(getResources().getColor(R.color.white));
        } else if(startNumber == SplashActivity.recentNumber-29 && endNumber == SplashActivity.recentNumber) {
            ((LinearLayout) textView7.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView7.setTextColor(getResources().getColor(R.color.white));
        } else if(startNumber == SplashActivity.recentNumber-34 && endNumber == SplashActivity.recentNumber) {
            ((LinearLayout) textView8.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView8.setTextColor(getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) textView9.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView9.setTextColor(getResources().getColor(R.color.white));
            textView9.setText("범위: " + startNumber + " 이상 - " + endNumber + " 이하");
        }
    }

    /**
     * Lets the user pick any inclusive range between round 1 and SplashActivity.recentNumber with
     * two NumberPickers, and shows the round count as the values change.
     */
    private void showDetailDrwNoDialog(AlertDialog drwNoDialog) {
        AlertDialog detailDrwNoDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_range_picker, null);

        NumberPicker startPicker = (NumberPicker) dialogView.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker endPicker = (NumberPicker) dialogView.findViewById(R.id.dialog_range_picker_end_number);
        TextView titleText = (TextView) dialogView.findViewById(R.id.dialog_range_picker_title_text);
        TextView rangeText = (TextView) dialogView.findViewById(R.id.dialog_range_picker_range_text);
        AppCompatButton cancelButton = (AppCompatButton) dialogView.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okButton = (AppCompatButton) dialogView.findViewById(R.id.dialog_range_picker_ok_button);

        titleText.setText("회차 범위 설정");
        // Both pickers are bounded to 1 through recentNumber and start at the saved ends.
        startPicker.setMinValue(1);
        startPicker.setMaxValue(SplashActivity.recentNumber);
        startPicker.setValue(PreferenceManager.getInt(this, "notAppearStartDrwNo", "pref_analysis"));

        endPicker.setMinValue(1);
        endPicker.setMaxValue(SplashActivity.recentNumber);
        endPicker.setValue(PreferenceManager.getInt(this, "notAppearEndDrwNo", "pref_analysis"));
        // The count is inclusive: start 100 and end 150 show 51. If start passes end, the count
        // drops to zero or below (start 150, end 100 shows -49) until the pickers are corrected.
        rangeText.setText("현재범위 " + (endPicker.getValue() - startPicker.getValue() + 1) + "회차");

        // Both listeners recompute from the two current picker values rather than from newVal, so
        // the text stays right whichever picker moved.
        startPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                rangeText.setText("현재범위 " + (endPicker.getValue() - startPicker.getValue() + 1) + "회차");
            }
        });

        endPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                rangeText.setText("현재범위 " + (endPicker.getValue() - startPicker.getValue() + 1) + "회차");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDrwNoDialog.dismiss(); // 다이얼로그 닫기
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 포커스를 해제해 입력 중인 값을 반영
                startPicker.clearFocus();
                endPicker.clearFocus();

                // 선택된 값 가져오기
                int startNumber = startPicker.getValue();
                int endNumber = endPicker.getValue();

                // A reversed range is refused with a toast and the dialog stays open; equal ends
                // are allowed and select a single round.
                if(startNumber > endNumber) {
                    SplashActivity.showToast(AnalysisNotAppearNumberActivity2.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }


                // Uses the same order as the presets (save, setVars, setAdapterList), so the
                // header, the counts and the next dialog highlight all reflect the new range.
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearStartDrwNo", startNumber, "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity2.this, "notAppearEndDrwNo", endNumber, "pref_analysis");
                setVars();
                setAdapterList();
                // Closes the parent preset dialog as well, so the user returns straight to the
                // list.
                if(drwNoDialog != null) {
                    drwNoDialog.dismiss();
                    drwNoDialog.cancel();
                }
                detailDrwNoDialog.dismiss();
            }
        });

        detailDrwNoDialog.setView(dialogView);
        detailDrwNoDialog.create();
        detailDrwNoDialog.show();
    }


    // 툴바의 버튼이 선택 되었을 때 발생하는 이벤트
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's home item is handled here; it finishes the activity, and every item
        // is still passed on to the superclass.
        switch (item.getItemId()){
            case android.R.id.home: // 툴바의 홈버튼이 선택 되었을 경우
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {

        // Detaches the static banner from this screen's layout, so that a later showBannerAdView
        // can attach it elsewhere.
        if (adView != null) { //배너 광고가 있을 경우
            if (adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) //배너 광고가 레이아웃에 들어가 있을 경우
                ((LinearLayout) adView.getParent()).removeAllViews(); // 부모 레이아웃에서 삭제

        }
        instance = null; //instance 초기화

        super.onDestroy();
    }
}
