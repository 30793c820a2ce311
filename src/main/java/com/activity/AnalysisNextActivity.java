/*
 * For each number from 1 to 45, works out which numbers most often came up in the draw right after
 * a draw that contained it, over a range of draws kept in preferences. onCreate binds the views,
 * reads the follower count and the range through setVars, builds the rows through setAdapterList
 * and gives them to NextAdapter, then attaches the shared banner AdView. Each dialog choice writes
 * to preferences and then calls setVars followed by setAdapterList. The fields startDrwNo,
 * endDrwNo and count are therefore re-read before the shared list is cleared and refilled in
 * place.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.NextAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.NextVo;

import java.util.ArrayList;
import java.util.List;

public class AnalysisNextActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Static, so one AdView is shared by every instance and outlives this screen; showBannerAdView
     * moves it into this screen's banner layout.
     */
    public static AdView adView;
    private LinearLayout bannerLayout;
    private RecyclerView recyclerView;
    private NextAdapter adapter;

    /**
     * The adapter holds this same list object, so setAdapterList must clear and refill it rather
     * than assign a new one, or the adapter would keep showing the old rows.
     */
    private List<NextVo> list;

    private TextView countTextView, drwNoTextView;
    private LinearLayout drwNoLayout;

    /**
     * startDrwNo and endDrwNo bound the analysed draws, both inclusive; count is how many follower
     * numbers, from 1 to 3, each row shows.
     */
    private int startDrwNo, endDrwNo, count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_analysis);

        // Order matters: initVars must run before setVars, which writes drwNoTextView, and setVars
        // must run before configRecyclerView, because the list is built from the range and count
        // it loads.
        initVars();
        setToolbar();
        setVars();
        configRecyclerView();
        setClickListeners();
        showBannerAdView(); // 광고
    }

    private void initVars() {
        toolbar = findViewById(R.id.next_analysis_toolbar);
        recyclerView = findViewById(R.id.next_analysis_recycler_view);
        bannerLayout = findViewById(R.id.next_analysis_banner_layout);

        drwNoLayout = findViewById(R.id.next_analysis_drw_no_layout);
        drwNoTextView = findViewById(R.id.next_analysis_drw_no_text_view);

        countTextView = findViewById(R.id.next_analysis_count_text_view);
    }

    private void setToolbar() { // 액션바 설정
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        // A stored count below 1 counts as unset and is replaced with 3, which is also written
        // back so the count dialog highlights the same choice.
        count = PreferenceManager.getInt(this, "nextNumber", "pref_analysis");
        if (count < 1) {
            count = 3;
            PreferenceManager.setInt(this, "nextNumber", 3, "pref_analysis");
        }

        startDrwNo = PreferenceManager.getInt(this, "nextStartDrwNo", "pref_history");
        endDrwNo = PreferenceManager.getInt(this, "nextEndDrwNo", "pref_history");
        // A stored value of -1 is treated as unset; the start falls back to the first draw and the
        // end to SplashActivity.recentNumber, and both are saved.
        if (startDrwNo == -1) {
            startDrwNo = 1;
            PreferenceManager.setInt(this, "nextStartDrwNo", 1, "pref_history");
        }
        if (endDrwNo == -1) {
            endDrwNo = SplashActivity.recentNumber;
            PreferenceManager.setInt(this, "nextEndDrwNo", endDrwNo, "pref_history");
        }

        // The checks run in this order, so a range matching more than one preset takes the first
        // label. With recentNumber 50, recentNumber - 49 is 1, and the range 1 to 50 shows the
        // all-draws label, not the recent-50 one.
        if (startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("모든 회차");
        } else if (startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 50회차");
        } else if (startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 100회차");
        } else {
            drwNoTextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }
    }

    private void setClickListeners() {
        drwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDrwNoDialog();
            }
        });

        countTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCountDialog();
            }
        });
    }

    private void configRecyclerView() { // 리사이클러뷰 초기화
        setAdapterList();

        adapter = new NextAdapter(R.layout.activity_next_analysis_content_item,
                R.layout.copy_right_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setAdapterList() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // A 45 by 45 count matrix: the cell at row a-1, column b-1 counts how often b was drawn in
        // the draw right after a draw that contained a.
        List<int[]> numList = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            int[] nArr = new int[45];
            for (int j = 0; j < 45; j++) {
                nArr[i] = 0;
            }
            numList.add(nArr);
        }

        int drwNo1, drwNo2;
        String num1, num2, sArr1[], sArr2[];
        // Each step pairs draw i with draw i+1, so only draws from startDrwNo to endDrwNo are
        // read. With start 1 and end 3 the pairs are (1,2) and (2,3); if start equals end no pair
        // is counted and every row stays all zeros.
        for (int i = startDrwNo; i < endDrwNo; i++) { // 전체 기록
            drwNo1 = i;
            drwNo2 = i + 1;
            num1 = PreferenceManager.getString(this, "d" + drwNo1, "pref_all_info");
            num2 = PreferenceManager.getString(this, "d" + drwNo2, "pref_all_info");
            // Fields 4 to 9 of each slash-separated record are read as the six drawn numbers; each
            // must parse as an integer from 1 to 45, or the parse or the array index throws.
            sArr1 = num1.split("/");
            sArr2 = num2.split("/");

            int a, b;
            for (int j = 4; j < 10; j++) {
                a = Integer.valueOf(sArr1[j]);
                for (int k = 4; k < 10; k++) {
                    b = Integer.valueOf(sArr2[k]);
                    // Every one of the six numbers in the earlier draw is paired with every one of
                    // the six in the later draw, so each draw pair adds 36 to the matrix.
                    numList.get(a - 1)[b - 1] = numList.get(a - 1)[b - 1] + 1;
                }
            }
        }

        int[] nArr; // 한 숫자가 나온 다음 회차에 각 숫자가 나온 횟수
        for (int i = 0; i < numList.size(); i++) {
            nArr = numList.get(i);

            // getThreeMaxIndex sets the chosen entries of nArr to zero, which is harmless because
            // numList is rebuilt on every call.
            int[] nums = getThreeMaxIndex(nArr);

            // Blanks the slots past the chosen count. With count 1, nums[1] and nums[2] become -1
            // and are stored as 0 after the +1 below; with count 3 the loop does not run.
            for (int j = count; j < 3; j++) { // 갯수에 따라 a,b,c 바꾸기
                nums[j] = -1;
            }

            // The row number is i + 1, and the 0-based indices from getThreeMaxIndex are shifted
            // to numbers 1 to 45.
            list.add(new NextVo(
                    i + 1, nums[0] + 1, nums[1] + 1, nums[2] + 1,
                    NextVo.ViewType.CONTENT));
        }

        // 제일 하단의 copyright 등록
        list.add(new NextVo(0, 0, 0, 0, NextVo.ViewType.COPYRIGHT));

        // On the first build, from configRecyclerView, the adapter is still null and reads the
        // filled list when it is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the 0-based indices of the three largest counts by three passes, zeroing each winner
     * before the next pass. Because the test is strictly greater, ties go to the lowest index: for
     * counts [0,5,5,2,...] the result is 1, 2, 3.
     */
    private int[] getThreeMaxIndex(int[] nArr) {
        int maxIndex = 0;
        int maxValue = 0;

        for (int i = 0; i < nArr.length; i++) {
            int num = nArr[i];
            if (maxValue < num) {
                maxIndex = i;
                maxValue = num;
            }
        }
        nArr[maxIndex] = 0;

        // The search starts from the previous winner, so if no positive count remains this pass
        // returns the same index as the one before; an all-zero row yields 0, 0, 0.
        int maxIndex2 = maxIndex;
        int maxValue2 = 0;
        for (int i = 0; i < nArr.length; i++) {
            int num = nArr[i];
            if (maxValue2 < num) {
                maxIndex2 = i;
                maxValue2 = num;
            }
        }
        nArr[maxIndex2] = 0;

        int maxIndex3 = maxIndex2;
        int maxValue3 = 0;
        for (int i = 0; i < nArr.length; i++) {
            int num = nArr[i];
            if (maxValue3 < num) {
                maxIndex3 = i;
                maxValue3 = num;
            }
        }

        return new int[] {maxIndex, maxIndex2, maxIndex3};
    }

    /**
     * Offers follower counts 1 to 3; a pick saves it, reloads the fields and rebuilds the list
     * before closing the dialog.
     */
    private void showCountDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_together_number, null);

        LinearLayout number1Layout, number2Layout, number3Layout;
        number1Layout = v.findViewById(R.id.dialog_together_number_1_layout);
        number2Layout = v.findViewById(R.id.dialog_together_number_2_layout);
        number3Layout = v.findViewById(R.id.dialog_together_number_3_layout);

        TextView number1TextView, number2TextView, number3TextView;
        number1TextView = v.findViewById(R.id.dialog_together_number_1_text_view);
        number2TextView = v.findViewById(R.id.dialog_together_number_2_text_view);
        number3TextView = v.findViewById(R.id.dialog_together_number_3_text_view);

        number1TextView.setText("1개");
        number2TextView.setText("2개");
        number3TextView.setText("3개");

        setCountLayoutDesign(number1TextView, number2TextView, number3TextView); // 디자인 설정

        number1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceManager.setInt(AnalysisNextActivity.this, "nextNumber", 1, "pref_analysis");

                // setVars must run first so count holds the new choice when setAdapterList blanks
                // the unused slots.
                setVars(); // 변수 다시 초기화
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        number2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceManager.setInt(AnalysisNextActivity.this, "nextNumber", 2, "pref_analysis");

                setVars(); // 변수 다시 초기화
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        number3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceManager.setInt(AnalysisNextActivity.this, "nextNumber", 3, "pref_analysis");

                setVars(); // 변수 다시 초기화
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        dialog.setView(v);
        dialog.create();
        dialog.show();
    }

    /**
     * First gives all three options the surface colours, then highlights the current count. Any
     * count other than 1 or 2 highlights the third option, matching the default of 3 in setVars.
     */
    private void setCountLayoutDesign(TextView number1TextView, TextView number2TextView, TextView number3TextView) {
        // 디자인 설정
        ((LinearLayout) number1TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        number1TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        ((LinearLayout) number2TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        number2TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        ((LinearLayout) number3TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        number3TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        // 현재 선택 된 버튼에 백그라운드 색상 바꾸기

        if (count == 1) {
            ((LinearLayout) number1TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            number1TextView.setTextColor(getResources().getColor(R.color.white));

        } else if (count == 2) {
            ((LinearLayout) number2TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            number2TextView.setTextColor(getResources().getColor(R.color.white));

        } else {
            ((LinearLayout) number3TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            number3TextView.setTextColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * Moves the shared AdView into this screen's banner layout. Any exception, such as from the
     * casts or from adding the view, is logged, and the screen goes on without the banner.
     */
    private void showBannerAdView() { // 하단 배너광고
        try {
            if (adView != null) {
                if (adView.getParent() != null) {
                    // A view can have only one parent, so the AdView is detached first.
                    // removeAllViews clears every child of that parent, not only the AdView.
                    if (((LinearLayout) adView.getParent()).getChildCount() > 0)
                        ((LinearLayout) adView.getParent()).removeAllViews();
                }
            }

            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "4044250: " + e);
        }
    }

    /**
     * Offers all draws, the last 50, the last 100, or a custom range; the first three save their
     * range and rebuild at once, the fourth opens the range pickers.
     */
    private void showDrwNoDialog() {
        // 조회 회차 설정 다이얼로그
        AlertDialog drwNoDialog = new AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_gung_su_drw_no, null);

        LinearLayout dialogDrwNo1Layout, dialogDrwNo2Layout, dialogDrwNo3Layout, dialogDrwNo4Layout;

        dialogDrwNo1Layout = v.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        dialogDrwNo2Layout = v.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        dialogDrwNo3Layout = v.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        dialogDrwNo4Layout = v.findViewById(R.id.dialog_gung_su_drw_no_4_layout);

        TextView dialogDrwNo1TextView, dialogDrwNo2TextView, dialogDrwNo3TextView, dialogDrwNo4TextView;

        dialogDrwNo1TextView = v.findViewById(R.id.dialog_gung_su_drw_no_1_text_view);
        dialogDrwNo2TextView = v.findViewById(R.id.dialog_gung_su_drw_no_2_text_view);
        dialogDrwNo3TextView = v.findViewById(R.id.dialog_gung_su_drw_no_3_text_view);
        dialogDrwNo4TextView = v.findViewById(R.id.dialog_gung_su_drw_no_4_text_view);

        setDialogItemBackground(dialogDrwNo1TextView, dialogDrwNo2TextView,
                dialogDrwNo3TextView, dialogDrwNo4TextView);

        // 클릭 리스너
        dialogDrwNo1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNextActivity.this,
                        "nextStartDrwNo", 1, "pref_history");
                PreferenceManager.setInt(AnalysisNextActivity.this,
                        "nextEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars(); // 변수 다시 초기화
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        dialogDrwNo2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNextActivity.this,
                        "nextStartDrwNo", SplashActivity.recentNumber - 49, "pref_history");
                PreferenceManager.setInt(AnalysisNextActivity.this,
                        "nextEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars(); // 변수 다시 초기화
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        dialogDrwNo3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNextActivity.this,
                        "nextStartDrwNo", SplashActivity.recentNumber - 99, "pref_history");
                PreferenceManager.setInt(AnalysisNextActivity.this,
                        "nextEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars(); // 변수 다시 초기화
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        dialogDrwNo4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent dialog is passed in so the picker dialog can close it too after a
                // valid range is saved.
                showDetailDrwNoDialog(drwNoDialog);
            }
        });

        drwNoDialog.setView(v);
        drwNoDialog.create();
        drwNoDialog.show();
    }

    private void setDialogItemBackground(TextView dialogDrwNo1TextView,
                                 TextView dialogDrwNo2TextView,
                                 TextView dialogDrwNo3TextView,
                                 TextView dialogDrwNo4TextView) { // 백그라운드 설정
        // Reads the range from preferences, not the fields, but uses the same preset comparisons
        // as setVars, so the highlighted option matches the label on the screen.
        int tempStartDrwNo = PreferenceManager.getInt(this, "nextStartDrwNo", "pref_history");
        int tempEndDrwNo = PreferenceManager.getInt(this, "nextEndDrwNo", "pref_history");
        ((LinearLayout) dialogDrwNo1TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        dialogDrwNo1TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        ((LinearLayout) dialogDrwNo2TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        dialogDrwNo2TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        ((LinearLayout) dialogDrwNo3TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        dialogDrwNo3TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        ((LinearLayout) dialogDrwNo4TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        dialogDrwNo4TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        // The label is reset each time, and only the custom branch below replaces it with the
        // saved bounds.
        dialogDrwNo4TextView.setText("범위 설정");
        
        if (tempStartDrwNo == 1 && tempEndDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout) dialogDrwNo1TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            dialogDrwNo1TextView.setTextColor(getResources().getColor(R.color.white));
        } else if (tempStartDrwNo == SplashActivity.recentNumber - 49 && tempEndDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout) dialogDrwNo2TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            dialogDrwNo2TextView.setTextColor(getResources().getColor(R.color.white));
        } else if (tempStartDrwNo == SplashActivity.recentNumber - 99 && tempEndDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout) dialogDrwNo3TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            dialogDrwNo3TextView.setTextColor(getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) dialogDrwNo4TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            dialogDrwNo4TextView.setTextColor(getResources().getColor(R.color.white));
            dialogDrwNo4TextView.setText("범위: " + tempStartDrwNo + " 이상 - " + tempEndDrwNo + " 이하");
        }
    }

    /**
     * Lets the user pick start and end draws, each limited to 1 through recentNumber, starting
     * from the saved values.
     */
    private void showDetailDrwNoDialog(AlertDialog drwNoDialog) {
        // 상세 회차 조회 탐색 다이얼로그
        AlertDialog detailDrwNoDialog = new AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_range_picker, null);

        final NumberPicker startNumberPicker, endNumberPicker;
        startNumberPicker = v.findViewById(R.id.dialog_range_picker_start_number);
        endNumberPicker = v.findViewById(R.id.dialog_range_picker_end_number);

        TextView titleTextView, rangeTextView;
        titleTextView = v.findViewById(R.id.dialog_range_picker_title_text);
        rangeTextView = v.findViewById(R.id.dialog_range_picker_range_text);

        AppCompatButton cancelButton, okButton;
        cancelButton = v.findViewById(R.id.dialog_range_picker_cancel_button);
        okButton = v.findViewById(R.id.dialog_range_picker_ok_button);

        titleTextView.setText("회차 범위 설정");
        startNumberPicker.setMinValue(1);
        startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        startNumberPicker.setValue(PreferenceManager.getInt(this, "nextStartDrwNo", "pref_history"));
        endNumberPicker.setMinValue(1);
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(PreferenceManager.getInt(this, "nextEndDrwNo", "pref_history"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDrwNoDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits any value typed into a picker's text field before
                // getValue reads it.
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();

                // Only a start above the end is rejected, with a toast, and the dialog stays open;
                // equal bounds are accepted and yield no draw pairs.
                if (startNumberPicker.getValue() > endNumberPicker.getValue()) {
                    SplashActivity.showToast(AnalysisNextActivity.this,
                            "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                } else {
                    PreferenceManager.setInt(AnalysisNextActivity.this,
                            "nextStartDrwNo", startNumberPicker.getValue(), "pref_history");
                    PreferenceManager.setInt(AnalysisNextActivity.this,
                            "nextEndDrwNo", endNumberPicker.getValue(), "pref_history");

                    setVars(); // 변수 다시 초기화
                    setAdapterList();

                    // The parent dialog closes only on a valid range, so after an error the user
                    // is still in the picker dialog.
                    if (drwNoDialog != null) {
                        drwNoDialog.dismiss();
                        drwNoDialog.cancel();
                    }

                    detailDrwNoDialog.dismiss();
                }
            }
        });

        detailDrwNoDialog.setView(v);
        detailDrwNoDialog.create();
        detailDrwNoDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) { // 액션바 버튼 클릭 이벤트
        // The toolbar's up button, turned on in setToolbar, closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // adView is static and outlives this screen, so it is detached from this layout here.
        if (adView != null && adView.getParent() == bannerLayout) {
            bannerLayout.removeView(adView);
        }
        super.onDestroy();
    }
}
