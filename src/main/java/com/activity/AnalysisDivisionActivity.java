/*
 * Shows, for each draw in a stored range, how its six numbers spread over nine blocks of five. The
 * range's bounds are read from the "pref_history" preferences, and each draw's record is read from
 * "pref_all_info". The range is chosen in a dialog with three presets or a second dialog with two
 * number pickers. Every choice writes both bounds to preferences first, then calls setVars and
 * then setAdapterList, which refills the same list in place and notifies the adapter. A static
 * banner view is moved into this screen's layout on open and detached on destroy.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.DivisionAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.DivisionVo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Division statistic: 1 to 45 is cut into nine blocks of five (1-5, 6-10, ..., 41-45) and, for each
 * draw in the chosen range, shows how many of its six numbers fall in each block; "N개" counts the
 * blocks no number fell in.
 */
public class AnalysisDivisionActivity extends AppCompatActivity {

    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy.
     */
    public static AnalysisDivisionActivity _AnalysisDivisionActivity;

    private Toolbar toolbar;
    private LinearLayout drwNoLayout;
    private TextView drwNoTextView;
    private RecyclerView recyclerView;
    private LinearLayout bannerLayout;
    /**
     * Static banner shared with other screens; showBannerAdView moves it out of whatever layout
     * holds it into bannerLayout.
     */
    public static AdView adView;

    /**
     * The adapter receives this list once and keeps it; later ranges clear and refill the same
     * object, so only notifyDataSetChanged is needed.
     */
    private ArrayList<DivisionVo> list;
    private DivisionAdapter adapter;
    /**
     * Inclusive draw range, mirrored from preferences by setVars and read by setAdapterList.
     */
    private int startDrwNo;
    private int endDrwNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before setVars writes to them, and setVars runs before the list is
        // built because the list reads the range fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_division_analysis);
        _AnalysisDivisionActivity = this;
        initVars();
        setToolbar();
        setVars();
        configRecyclerView();
        setClickListeners();
        showBannerAdView();
    }
    private void initVars() {
        toolbar = findViewById(R.id.division_toolbar);
        drwNoLayout = findViewById(R.id.division_drw_no_layout);
        drwNoTextView = findViewById(R.id.division_drw_no_text_view);
        recyclerView = findViewById(R.id.division_recycler_view);
        bannerLayout = findViewById(R.id.division_banner_layout);
    }
    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //홈화면 버튼 활성화
        getSupportActionBar().setDisplayShowHomeEnabled(true); //홈화면 버튼 이미지 적용
    }
    /**
     * Re-reads the range from preferences every time, so callers must store new values
     * before calling this and must call it before setAdapterList.
     */
    private void setVars() {
        startDrwNo = PreferenceManager.getInt(this, "divisionStartDrwNo", "pref_history");
        endDrwNo = PreferenceManager.getInt(this, "divisionEndDrwNo", "pref_history");
        // A stored -1 is taken as unset. Start falls back to draw 1 and end to the latest draw.
        // The fallback is written back so that the dialogs, which read preferences directly, see
        // the same range.
        if (startDrwNo == -1) {
            startDrwNo = 1;
            PreferenceManager.setInt(this, "divisionStartDrwNo", startDrwNo, "pref_history");
        }
        if (endDrwNo == -1) {
            endDrwNo = SplashActivity.recentNumber;
            PreferenceManager.setInt(this, "divisionEndDrwNo", endDrwNo, "pref_history");
        }
        // The full range is tested first, so when presets coincide it wins. For example, with
        // latest draw 50, "last 50" also starts at 1, and the label reads "모든 회차".
        if (startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("모든 회차");
        }
        else if (startDrwNo == (SplashActivity.recentNumber - 49) && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 50회차");
        }
        else if (startDrwNo == (SplashActivity.recentNumber - 99) && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 100회차");
        }
        else {
            // Any other range, e.g. 10 to 20, reads "범위: 10 이상 - 20 이하".
            drwNoTextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }
    }
    private void configRecyclerView() {
        // The list is filled before the adapter exists, so the adapter starts with rows, and
        // setAdapterList skips its notify because adapter is still null.
        setAdapterList();
        adapter = new DivisionAdapter(R.layout.activity_division_analysis_content_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
    private void setAdapterList() {
        // The first call creates the list; later calls reuse it so the adapter's reference stays
        // valid.
        if (list == null) {
            list = new ArrayList<>();
        }
        else {
            list.clear();
        }
        // Inclusive on both ends: range 1 to 3 builds three rows, for draws 1, 2 and 3.
        for (int i = startDrwNo; i <= endDrwNo; i++) {
            // Each draw's record is stored under the key "d" followed by its number, e.g. "d1100".
            String str = PreferenceManager.getString(this, "d" + i, "pref_all_info");
            String []arr = str.split("/");
            // The slash-separated record holds the six numbers at indices 4 to 9.
            int []mainArr = new int[6];
            for (int j = 4; j < 10; j++) {
                // A record with fewer than ten fields, or a non-numeric field here, throws from
                // this method.
                mainArr[j - 4] = Integer.valueOf(arr[j]);
            }
            // Example: numbers 3, 7, 12, 13, 40, 45 fall in blocks 0, 1, 2, 2, 7, 8, giving counts
            // 1,1,2,0,0,0,0,1,1.
            list.add(new DivisionVo(i, getDivisionArr(mainArr)));
        }
        // Rows are built oldest first; reversing puts the latest draw at the top.
        Collections.reverse(list);
        // Null only during the first build from configRecyclerView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    private void setClickListeners() {
        drwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrwNoDialog();
            }
        });
    }
    /**
     * Nine counts, one per block of five: number n falls in block (n - 1) / 5, so 5 is in block 0
     * and 41 to 45 are in block 8.
     */
    private int[] getDivisionArr(int []mainArr) {
        int []divisionArr = new int[9];
        for (int number : mainArr) {
            // A number above 45 gives an index of 9 or more and throws, since there are only nine
            // slots.
            divisionArr[(number - 1) / 5]++;
        }
        return divisionArr;
    }
    private void showBannerAdView() {
        try {
            // A view can have only one parent, so the banner is first taken out of its previous
            // layout. This clears every child of that layout, not just the banner, and assumes
            // that parent is a LinearLayout.
            if (adView != null && adView.getParent() != null) {
                if (((LinearLayout) adView.getParent()).getChildCount() > 0) {
                    ((LinearLayout) adView.getParent()).removeAllViews();
                }
            }
            // Any exception here is only logged, so the screen still opens, just without the
            // banner.
            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }
    private void showDrwNoDialog() {
        AlertDialog drwNoDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_gung_su_drw_no, null);
        LinearLayout dialog_drw_no_1_layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        LinearLayout dialog_drw_no_2_layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        LinearLayout dialog_drw_no_3_layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        LinearLayout dialog_drw_no_4_layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_4_layout);
        TextView dialog_drw_no_text_view_1 = dialogView.findViewById(R.id.dialog_gung_su_drw_no_1_text_view);
        TextView dialog_drw_no_text_view_2 = dialogView.findViewById(R.id.dialog_gung_su_drw_no_2_text_view);
        TextView dialog_drw_no_text_view_3 = dialogView.findViewById(R.id.dialog_gung_su_drw_no_3_text_view);
        TextView dialog_drw_no_text_view_4 = dialogView.findViewById(R.id.dialog_gung_su_drw_no_4_text_view);
        // Highlights the option matching the stored range before the dialog is shown.
        setDialogItemBackground(dialog_drw_no_text_view_1, dialog_drw_no_text_view_2, dialog_drw_no_text_view_3, dialog_drw_no_text_view_4);
        dialog_drw_no_1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences must be written before setVars, because setVars reloads the range
                // from them, and setAdapterList needs the reloaded fields.
                PreferenceManager.setInt(AnalysisDivisionActivity.this, "divisionStartDrwNo", 1, "pref_history");
                PreferenceManager.setInt(AnalysisDivisionActivity.this, "divisionEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });
        dialog_drw_no_2_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With latest draw 1100 this stores 1051 to 1100, which is exactly 50 draws
                // counted inclusively.
                PreferenceManager.setInt(AnalysisDivisionActivity.this, "divisionStartDrwNo", SplashActivity.recentNumber - 49, "pref_history");
                PreferenceManager.setInt(AnalysisDivisionActivity.this, "divisionEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });
        dialog_drw_no_3_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With latest draw 1100 this stores 1001 to 1100, which is 100 draws.
                PreferenceManager.setInt(AnalysisDivisionActivity.this, "divisionStartDrwNo", SplashActivity.recentNumber - 99, "pref_history");
                PreferenceManager.setInt(AnalysisDivisionActivity.this, "divisionEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });
        dialog_drw_no_4_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range picker opens on top of this dialog and receives it, so a valid OK
                // closes both.
                showDetailDrwNoDialog(drwNoDialog);
            }
        });
        drwNoDialog.setView(dialogView);
        drwNoDialog.create();
        drwNoDialog.show();
    }
    private void setDialogItemBackground(TextView dialog_text_1, TextView dialog_text_2, TextView dialog_text_3, TextView dialog_text_4) {
        // Local copies shadow the fields and come straight from preferences, which hold the same
        // values after setVars has run.
        int startDrwNo = PreferenceManager.getInt(AnalysisDivisionActivity.this, "divisionStartDrwNo", "pref_history");
        int endDrwNo = PreferenceManager.getInt(AnalysisDivisionActivity.this, "divisionEndDrwNo", "pref_history");
        ((LinearLayout)dialog_text_1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisDivisionActivity.this));
        dialog_text_1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisDivisionActivity.this));
        ((LinearLayout)dialog_text_2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisDivisionActivity.this));
        dialog_text_2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisDivisionActivity.this));
        ((LinearLayout)dialog_text_3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisDivisionActivity.this));
        dialog_text_3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisDivisionActivity.this));
        ((LinearLayout)dialog_text_4.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisDivisionActivity.this));
        dialog_text_4.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisDivisionActivity.this));
        // Default label for the custom option; it is replaced with the actual bounds when the
        // range is custom.
        dialog_text_4.setText("범위 설정");
        // Same test order as setVars, so the highlighted option always agrees with the screen's
        // label.
        if (startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout)dialog_text_1.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            dialog_text_1.setTextColor(getResources().getColor(R.color.white));
        }
        else if (startDrwNo == (SplashActivity.recentNumber - 49) && endDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout)dialog_text_2.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            dialog_text_2.setTextColor(getResources().getColor(R.color.white));
        }
        else if (startDrwNo == (SplashActivity.recentNumber - 99) && endDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout)dialog_text_3.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            dialog_text_3.setTextColor(getResources().getColor(R.color.white));
        }
        else {
            ((LinearLayout)dialog_text_4.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            dialog_text_4.setTextColor(getResources().getColor(R.color.white));
            dialog_text_4.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }
    }
    private void showDetailDrwNoDialog(AlertDialog drwNoDialog) {
        AlertDialog detailDrwNoDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_range_picker, null);
        NumberPicker startNumberPicker = dialogView.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker endNumberPicker = dialogView.findViewById(R.id.dialog_range_picker_end_number);
        TextView titleTextView = dialogView.findViewById(R.id.dialog_range_picker_title_text);
        TextView detailTextView = dialogView.findViewById(R.id.dialog_range_picker_range_text);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_range_picker_ok_button);

        titleTextView.setText("회차 범위 설정");

        // Both pickers span draw 1 to the latest draw and start at the stored bounds.
        startNumberPicker.setMinValue(1);
        startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        startNumberPicker.setValue(PreferenceManager.getInt(this, "divisionStartDrwNo", "pref_history"));

        endNumberPicker.setMinValue(1);
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(PreferenceManager.getInt(this, "divisionEndDrwNo", "pref_history"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDrwNoDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits a value typed into a picker's text field, so getValue
                // below returns it.
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();

                // A start above the end is rejected with a toast, and the dialog stays open. Equal
                // values are accepted and show a single draw.
                if (startNumberPicker.getValue() > endNumberPicker.getValue()) {
                    SplashActivity.showToast(AnalysisDivisionActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                }
                else {
                    // Same write, then setVars, then setAdapterList order as the presets.
                    PreferenceManager.setInt(AnalysisDivisionActivity.this, "divisionStartDrwNo", startNumberPicker.getValue(), "pref_history");
                    PreferenceManager.setInt(AnalysisDivisionActivity.this, "divisionEndDrwNo", endNumberPicker.getValue(), "pref_history");
                    setVars();
                    setAdapterList();
                    // Closes the preset dialog underneath as well, so the user returns straight to
                    // the list.
                    if (drwNoDialog != null) {
                        drwNoDialog.dismiss();
                        drwNoDialog.cancel();
                    }

                    detailDrwNoDialog.dismiss();
                }
            }
        });

        detailDrwNoDialog.setView(dialogView);
        detailDrwNoDialog.create();
        detailDrwNoDialog.show();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home button is handled: it closes the screen, and the item still goes
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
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
        // Cleared so the static field no longer holds this destroyed activity.
        _AnalysisDivisionActivity = null;
        super.onDestroy();
    }
}
