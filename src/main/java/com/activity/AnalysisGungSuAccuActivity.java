package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.GungSuAccuAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.PreferenceManager;
import com.vo.GungSuAccuVo;

import java.util.ArrayList;

public class AnalysisGungSuAccuActivity extends AppCompatActivity {

    /** 액티비티 스태틱 변수 **/
    public static AnalysisGungSuAccuActivity _AnalysisGungSuAccuActivity = null;

    /** 배너 광고 객체 **/
    public static AdView adView = null;

    /** 궁수 별 누적 합 배열 **/
    private int[] gungSuSumArr;

    /** 궁수 별 누적 합 리스트 데이터 **/
    private ArrayList<GungSuAccuVo> list;

    /** 궁수 별 누적 합 최대 퍼센트 숫자 **/
    private double maxPercent;

    /** 궁수 별 누적 합 어댑터 객체 **/
    private GungSuAccuAdapter adapter;

    /** 보너스 포함 여부 **/
    private int bonus;

    /** 보너스 여부 확인 메뉴 객체 **/
    private MenuItem bonusMenuItem;

    /** 회차 시작 번호 **/
    private int startDrwNo;

    /** 회차 끝 번호 **/
    private int endDrwNo;

    /** 액티비티 뷰 객체 **/
    private View dividerView;

    /** 액티비티 텍스트 뷰 객체 **/
    private TextView drwNoStartTextView, drwNoEndTextView, dateStartTextView, dateEndTextView;

    /** 액티비티 레이아웃 객체 **/
    private LinearLayout bannerLayout;

    /** 액티비티 리사이클러 뷰 객체 **/
    private RecyclerView recyclerView;

    /** 액티비티 툴바 객체 **/
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gung_su_accu_analysis);
        // The static reference is cleared in onDestroy, so it points to this screen only while it
        // exists.
        _AnalysisGungSuAccuActivity = this;

        /** Intent 변수 가져오기 **/
        getIntentVars();

        /** 변수 초기화 **/
        initVars();

        /** 액티비티 툴바 설정 **/
        setToolbar();

        /** 액티비티 변수 설정 **/
        setVars();

        /** 리사이클러 뷰 설정 **/
        configRecyclerView();

        /** 클릭 이벤트 설정 **/
        setClickListeners();

        /** 배너 광고 업데이트 **/
        showBannerAdView();
    }

    /** Intent 변수 가져오는 메소드 **/
    private void getIntentVars() {
        /** 회차 시작 번호 설정 **/
        startDrwNo = getIntent().getIntExtra("startDrwNo", 1);

        /** 회차 끝 번호 설정 **/
        endDrwNo = getIntent().getIntExtra("endDrwNo", SplashActivity.recentNumber);

        /** 보너스 포함 여부 설정 **/
        bonus = getIntent().getIntExtra("bonus", 0);
    }

    /** 변수 초기화 메소드 **/
    private void initVars() {
        toolbar = findViewById(R.id.gung_su_accu_toolbar);
        drwNoStartTextView = findViewById(R.id.gung_su_accu_start_drw_no_text_view);
        drwNoEndTextView = findViewById(R.id.gung_su_accu_end_drw_no_text_view);
        dateStartTextView = findViewById(R.id.gung_su_accu_start_date_text_view);
        dateEndTextView = findViewById(R.id.gung_su_accu_end_date_text_view);
        recyclerView = findViewById(R.id.gung_su_accu_recycler_view);
        bannerLayout = findViewById(R.id.gung_su_accu_ad_layout);
        dividerView = findViewById(R.id.gung_su_accu_divider_view);
    }

    /** 액티비티 툴바 설정 메소드 **/
    private void setToolbar() {
        /** 툴바 설정 **/
        setSupportActionBar(toolbar);

        /** 툴바 화살표 아이콘 설정 **/
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** 액티비티 변수 설정 메소드 **/
    private void setVars() {
        /** 시작 회차 숫자 설정 **/
        drwNoStartTextView.setText(startDrwNo + "회");

        /** 끝 회차 숫자 설정 **/
        drwNoEndTextView.setText(endDrwNo + "회");

        /** 보너스 여부 메뉴 설정 **/
        if (bonusMenuItem != null) {
            // The menu item is null during onCreate because the options menu is created later.
            // onCreateOptionsMenu sets the title itself for that case.
            if (bonus == 0) {
                bonusMenuItem.setTitle("보너스 X");
            } else {
                bonusMenuItem.setTitle("보너스 O");
            }
        }

        /** 시작 회차 날짜 데이터 설정 **/
        String pref_all_info_start_drw_no = PreferenceManager.getString(this, "d" + startDrwNo, "pref_all_info");
        // Each stored draw record is split on "/". Field 2 is the draw date as year-month-day.
        String[] parsed_pref_all_info_start_drw_no = pref_all_info_start_drw_no.split("/");
        String date_start_drw_no = parsed_pref_all_info_start_drw_no[2];

        /** 시작 회차 날짜 설정 **/
        int year_start_drw_no = Integer.valueOf(date_start_drw_no.split("-")[0]);
        // Integer.valueOf drops leading zeros, so a month or day stored as 07 prints as 7.
        int month_start_drw_no = Integer.valueOf(date_start_drw_no.split("-")[1]);
        int day_start_drw_no = Integer.valueOf(date_start_drw_no.split("-")[2]);
        dateStartTextView.setText("(" + year_start_drw_no + "년 " + month_start_drw_no + "월 " + day_start_drw_no + "일 추첨)");

        /** 끝 회차 날짜 데이터 설정 **/
        String pref_all_info_end_drw_no = PreferenceManager.getString(this, "d" + endDrwNo, "pref_all_info");
        String[] parsed_pref_all_info_end_drw_no = pref_all_info_end_drw_no.split("/");
        String date_end_drw_no = parsed_pref_all_info_end_drw_no[2];

        /** 끝 회차 날짜 설정 **/
        int year_end_drw_no = Integer.valueOf(date_end_drw_no.split("-")[0]);
        int month_end_drw_no = Integer.valueOf(date_end_drw_no.split("-")[1]);
        int day_end_drw_no = Integer.valueOf(date_end_drw_no.split("-")[2]);
        dateEndTextView.setText("(" + year_end_drw_no + "년 " + month_end_drw_no + "월 " + day_end_drw_no + "일 추첨)");
    }

    /** 리사이클러 뷰 설정 메소드 **/
    private void configRecyclerView() {
        /** 리스트 설정 **/
        setAdapterList();

        /** 어댑터 객체 생성 **/
        adapter = new GungSuAccuAdapter(R.layout.activity_gung_su_accu_analysis_content_item, R.layout.copy_right_item, list, this);

        /** 리사이클러 뷰 설정 **/
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        /** 레이아웃 스크롤 이벤트 등록 **/
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(-1) is true once the list has moved away from the top. The
                // divider only shows then, and stays hidden when the list is back at the top.
                if (recyclerView.canScrollVertically(-1)) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /** 어댑터 리스트 설정 메소드 **/
    private void setAdapterList() {
        /** 리스트 설정 **/
        if (list == null) {
            // The list is cleared in place, not replaced, because the adapter holds this same
            // instance and only needs notifyDataSetChanged to redraw.
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        /** 궁수 별 배열 설정 **/
        gungSuSumArr = new int[9];

        /** 모든 회차 순회 **/
        for (int drwNo = startDrwNo; drwNo <= endDrwNo; drwNo++) {
            String pref_all_info = PreferenceManager.getString(this, "d" + drwNo, "pref_all_info");
            String[] parsed_pref_all_info = pref_all_info.split("/");

            /** 특정 회차의 번호 순회 **/
            for (int i = 4; i < bonus + 10; i++) {
                // Fields 4 and up hold the drawn numbers, so this reads indexes 4 to 9 (six
                // numbers) when bonus is 0 and 4 to 10 (seven) when bonus is 1.
                int drawnNumber = Integer.valueOf(parsed_pref_all_info[i]);
                int gungSu = getGungSu(drawnNumber);
                // The sum from getGungSu is between 1 and 9, so it is shifted down by one to index
                // the nine slots.
                gungSuSumArr[gungSu - 1]++;
            }
        }

        /** 최대 퍼센트 초기화 **/
        maxPercent = 0;

        /** 궁수 별 퍼센트로 변경 하기 위해 총 개수를 구함 **/
        int total = getTotalGungSu(gungSuSumArr);

        /** 궁수 별 배열 순회 **/
        for (int i = 0; i < gungSuSumArr.length; i++) {
            // Shares are in percent of every counted number in the range, so the nine values add
            // up to 100. Example: 10 draws without bonus give a total of 60, and a count of 12
            // gives 20.0.
            double percentGungSu = ( (double) gungSuSumArr[i] / total ) * 100;
            list.add(new GungSuAccuVo(i + 1, percentGungSu, GungSuAccuVo.ViewType.CONTENT));

            // The largest share is kept for getMaxPercent. It is computed before the adapter is
            // created or notified, so it always matches the current list.
            if (percentGungSu > maxPercent) {
                maxPercent = percentGungSu;
            }
        }

        /** 카피라이트 항목 삽입 **/
        list.add(new GungSuAccuVo(0, 0, GungSuAccuVo.ViewType.COPYRIGHT));

        /** 어댑터 새로고침 **/
        if (adapter != null) {
            // The adapter is null on the first call from configRecyclerView, which builds the list
            // before the adapter exists.
            adapter.notifyDataSetChanged();
        }
    }

    /** 클릭 이벤트 설정 메소드 **/
    private void setClickListeners() {
        /** 시작 회차 버튼 클릭 **/
        drwNoStartTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrwNoStartDialog();
            }
        });

        /** 끝 회차 버튼 클릭 **/
        drwNoEndTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrwNoEndDialog();
            }
        });
    }

    /** 시작 회차 선택 다이얼로그 메소드 **/
    private void showDrwNoStartDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The dialog comes from an empty builder, and its content view is attached at the end with
        // setView, before show.
        AlertDialog startDrwNoDialog = builder.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);

        NumberPicker numberPicker = dialogView.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = dialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton buttonCancel = dialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton buttonOk = dialogView.findViewById(R.id.dialog_ok_button);
        ImageView dialogNumberPickerEditImageView = dialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        // The picker cannot go above the current end draw, so the start never passes the end and
        // the counting loop covers at least one draw.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(endDrwNo);
        numberPicker.setValue(startDrwNo);

        /** 회차 정보 가져오기 **/
        String pref_all_info = PreferenceManager.getString(this, "d" + numberPicker.getValue(), "pref_all_info");
        String[] parsed_pref_all_info = pref_all_info.split("/");
        String date = parsed_pref_all_info[2];

        /** 날짜 설정 **/
        int year = Integer.valueOf(date.split("-")[0]);
        int month = Integer.valueOf(date.split("-")[1]);
        int day = Integer.valueOf(date.split("-")[2]);
        selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");

        /** 회차 숫자 바뀔 때 이벤트 **/
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The shown date is read again for every value the picker moves to, so the label
                // always matches the selected draw.
                String pref_all_info = PreferenceManager.getString(AnalysisGungSuAccuActivity.this, "d" + picker.getValue(), "pref_all_info");
                String[] parsed_pref_all_info = pref_all_info.split("/");

                String date = parsed_pref_all_info[2];

                /** 날짜 설정 **/
                int year = Integer.valueOf(date.split("-")[0]);
                int month = Integer.valueOf(date.split("-")[1]);
                int day = Integer.valueOf(date.split("-")[2]);
                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });

        /** 취소 버튼 클릭 이벤트 **/
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDrwNoDialog.dismiss();
                startDrwNoDialog.cancel();
            }
        });

        /** 확인 버튼 클릭 이벤트 **/
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits any number typed into the picker's edit field before
                // getValue reads it.
                numberPicker.clearFocus();
                startDrwNo = numberPicker.getValue();

                /** 액티비티 변수 설정 **/
                setVars();

                /** 어댑터 리스트 업데이트 **/
                setAdapterList();

                /** 다이얼로그 종료 **/
                startDrwNoDialog.dismiss();
                startDrwNoDialog.cancel();
            }
        });

        /** 편집 아이콘 이미지 뷰 클릭 이벤트 **/
        dialogNumberPickerEditImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit icon only forwards the tap to the picker.
                numberPicker.performClick();
            }
        });

        startDrwNoDialog.setView(dialogView);
        startDrwNoDialog.create();
        startDrwNoDialog.show();
    }

    /** 끝 회차 선택 다이얼로그 메소드 **/
    private void showDrwNoEndDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        AlertDialog endDrwNoDialog = builder.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);

        NumberPicker numberPicker = dialogView.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = dialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton buttonCancel = dialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton buttonOk = dialogView.findViewById(R.id.dialog_ok_button);
        ImageView dialogNumberPickerEditImageView = dialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        // The picker cannot go below the current start draw, and its upper bound is the latest
        // draw known to SplashActivity.
        numberPicker.setMinValue(startDrwNo);
        numberPicker.setMaxValue(SplashActivity.recentNumber);
        numberPicker.setValue(endDrwNo);

        /** 회차 정보 가져오기 **/
        String pref_all_info = PreferenceManager.getString(this, "d" + numberPicker.getValue(), "pref_all_info");
        String[] parsed_pref_all_info = pref_all_info.split("/");
        String date = parsed_pref_all_info[2];

        /** 날짜 설정 **/
        int year = Integer.valueOf(date.split("-")[0]);
        int month = Integer.valueOf(date.split("-")[1]);
        int day = Integer.valueOf(date.split("-")[2]);
        selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");

        /** 회차 숫자 바뀔 때 이벤트 **/
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String pref_all_info = PreferenceManager.getString(AnalysisGungSuAccuActivity.this, "d" + picker.getValue(), "pref_all_info");
                String[] parsed_pref_all_info = pref_all_info.split("/");

                String date = parsed_pref_all_info[2];

                /** 날짜 설정 **/
                int year = Integer.valueOf(date.split("-")[0]);
                int month = Integer.valueOf(date.split("-")[1]);
                int day = Integer.valueOf(date.split("-")[2]);
                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });

        /** 취소 버튼 클릭 이벤트 **/
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDrwNoDialog.dismiss();
                endDrwNoDialog.cancel();
            }
        });

        /** 확인 버튼 클릭 이벤트 **/
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.clearFocus();
                endDrwNo = numberPicker.getValue();

                /** 액티비티 변수 설정 **/
                setVars();

                /** 어댑터 리스트 업데이트 **/
                setAdapterList();

                /** 다이얼로그 종료 **/
                endDrwNoDialog.dismiss();
                endDrwNoDialog.cancel();
            }
        });

        /** 편집 아이콘 이미지 뷰 클릭 이벤트 **/
        dialogNumberPickerEditImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.performClick();
            }
        });

        endDrwNoDialog.setView(dialogView);
        endDrwNoDialog.create();
        endDrwNoDialog.show();
    }

    /** 번호 별 궁수 변환하는 메소드 **/
    private int getGungSu(int number) {
        // Adds the two decimal digits, then adds the digits of that sum once more. For 1 to 99 one
        // extra pass always gives 1 to 9, since the largest first sum is 18. Examples: 29 gives
        // 11, then 2; 99 gives 18, then 9.
        int gungSu = 0;
        int first_drw_number = number / 10;
        int second_drw_number = number % 10;

        gungSu = first_drw_number + second_drw_number;

        if (gungSu > 9) {
            first_drw_number = gungSu / 10;
            second_drw_number = gungSu % 10;
            gungSu = first_drw_number + second_drw_number;
        }

        return gungSu;
    }

    /** 전체 궁수 개수를 계산하는 메소드 **/
    private int getTotalGungSu(int[] gungSuSumArr) {
        int total = 0;

        for (int i = 0; i < gungSuSumArr.length; i++) {
            total += gungSuSumArr[i];
        }

        return total;
    }

    /** 궁수 별 누적 합의 최대 퍼센트 얻어오기 메소드 **/
    public double getMaxPercent() {
        return this.maxPercent;
    }

    /** 배너 광고 보이기 메소드 **/
    private void showBannerAdView() {
        try {
            // The banner view is shared through a static field, and a view can only have one
            // parent. It is taken out of its previous layout first, or addView would throw.
            if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }

            // Any failure while attaching the banner is logged and ignored, so the screen opens
            // without the ad.
            bannerLayout.addView(adView);
        } catch (Exception e) {
            /** 광고 띄우기 중 오류 발생 **/
            Log.d("Test", "404420: " + e);
        }
    }

    /** 옵션 선택 메소드 **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                /** 액티비티 종료 **/
                finish();
                break;
            case R.id.gung_su_accu_bonus_menu:
                /** 보너스 설정 변경 **/
                bonus = 1 - bonus;

                /** 액티비티 변수 설정 **/
                setVars();

                /** 어댑터 리스트 업데이트 **/
                setAdapterList();
                break;
        }

        // Both handled cases still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /** 메뉴 생성 메소드 **/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gung_su_accu_menu, menu);

        // The bonus toggle is the first item in the menu resource, and its title reflects the
        // bonus value from the intent.
        bonusMenuItem = menu.getItem(0);
        if (bonus == 0) {
            bonusMenuItem.setTitle("보너스 X");
        } else {
            bonusMenuItem.setTitle("보너스 O");
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // adView is static and outlives this screen, so it is detached from this layout here.
        if (adView != null && adView.getParent() == bannerLayout) {
            bannerLayout.removeView(adView);
        }
        // The static reference is cleared before the superclass teardown, so it never outlives the
        // screen.
        _AnalysisGungSuAccuActivity = null;

        super.onDestroy();
    }
}
