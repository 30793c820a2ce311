/*
 * Shows, for each round in a chosen range, how many of that round's six stored numbers are
 * multiples of 2 through 9. onCreate binds views, loads the inclusive range from the pref_history
 * preferences (defaulting to round 1 through recentNumber), builds MultipleVo rows from the
 * pref_all_info entries and hands them to MultipleAdapter, newest round first. Tapping the range
 * bar opens a dialog with three preset ranges and a custom picker. Every choice writes the two
 * preference keys first and then calls setVars and setAdapterList, which read them back, so the
 * preferences hold the range. A static AdView is moved into this screen's banner on creation and
 * detached on destroy.
 */
package com.activity;

import static com.activity.SplashActivity.recentNumber;
import static com.activity.SplashActivity.showToast;
import static com.manager.DrawCanvas.getAttrColor;

import android.annotation.SuppressLint;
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

import com.adapter.MultipleAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.PreferenceManager;
import com.vo.MultipleVo;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("StaticFieldLeak")
public class AnalysisMultipleActivity extends AppCompatActivity {
    /**
     * Static handle to the live instance; set in onCreate and cleared in onDestroy so it does not
     * keep a destroyed screen reachable.
     */
    public static AnalysisMultipleActivity _AnalysisMultipleActivity;
    /**
     * Shared across screens; only one parent can hold it at a time, which is why showBannerAdView
     * detaches it from its previous parent first.
     */
    public static AdView adView;
    private Toolbar toolbar;
    private LinearLayout drwNoLayout;
    private TextView drwNoTextView;
    private RecyclerView recyclerView;
    private LinearLayout bannerLayout;
    private MultipleAdapter adapter;
    private ArrayList<MultipleVo> list;
    /**
     * Inclusive round bounds, kept equal to the multipleStartDrwNo and multipleEndDrwNo
     * preferences by setVars.
     */
    private int startDrwNo, endDrwNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_analysis);

        _AnalysisMultipleActivity = AnalysisMultipleActivity.this;

        // Views must be bound first because every later step touches them, and setVars must run
        // before configRecyclerView because the list is built from the range fields it fills.
        initVars();
        setToolbar();
        setVars();
        configRecyclerView();
        setClickListeners();
        showBannerAdView();
    }

    private void initVars() {
        toolbar = findViewById(R.id.multiple_toolbar);
        drwNoLayout = findViewById(R.id.multiple_drw_no_layout);
        drwNoTextView = findViewById(R.id.multiple_drw_no_text_view);
        recyclerView = findViewById(R.id.multiple_recycler_view);
        bannerLayout = findViewById(R.id.multiple_banner_layout);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setVars() {
        // A value of -1 is treated as "not stored yet", which is handled just below.
        startDrwNo = PreferenceManager.getInt(AnalysisMultipleActivity.this, "multipleStartDrwNo", "pref_history");
        endDrwNo = PreferenceManager.getInt(AnalysisMultipleActivity.this, "multipleEndDrwNo", "pref_history");

        /** default values **/
        if (startDrwNo == -1) {
            // Defaults are written back so the dialogs, which read the preferences directly, see
            // the same range as this screen.
            startDrwNo = 1; // 1회차
            PreferenceManager.setInt(AnalysisMultipleActivity.this, "multipleStartDrwNo", startDrwNo, "pref_history");
        }
        if (endDrwNo == -1) {
            endDrwNo = recentNumber; // 가장 최근 회차
            PreferenceManager.setInt(AnalysisMultipleActivity.this, "multipleEndDrwNo", endDrwNo, "pref_history");
        }

        // The label is chosen by matching the range against the three presets. For example, with
        // recentNumber 1000, a range of 951 to 1000 matches recentNumber - 49 and shows the
        // recent-50 label, while 950 to 1000 matches nothing and falls through to the explicit
        // range text.
        if (startDrwNo == 1 && endDrwNo == recentNumber) drwNoTextView.setText("모든 회차");
        else if (startDrwNo == recentNumber - 49 && endDrwNo == recentNumber) drwNoTextView.setText("최근 50회차");
        else if (startDrwNo == recentNumber - 99 && endDrwNo == recentNumber) drwNoTextView.setText("최근 100회차");
        else drwNoTextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
    }

    private void configRecyclerView() {
        setAdapterList();
        // The list is filled before the adapter is created, so the first render already has rows.
        adapter = new MultipleAdapter(R.layout.activity_multiple_analysis_content_item, list, AnalysisMultipleActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(AnalysisMultipleActivity.this));
    }

    private void setAdapterList() {
        // The list is cleared in place rather than reassigned, so the reference passed to
        // MultipleAdapter stays the one being refilled on later range changes.
        if (list == null) list = new ArrayList<>();
        else list.clear();

        // One row per round from startDrwNo to endDrwNo inclusive, so 951 to 1000 gives 50 rows;
        // if start exceeds end the loop does not run and the list stays empty.
        for (int i = startDrwNo; i <= endDrwNo; i++) {
            String s = PreferenceManager.getString(AnalysisMultipleActivity.this, "d" + i, "pref_all_info");
            String[] array = s.split("/");
            int[] mainArr = new int[6];
            // Fields 4 to 9 of the slash-separated entry are taken as the six numbers; an entry
            // with fewer than ten fields throws ArrayIndexOutOfBoundsException, and a non-numeric
            // field throws NumberFormatException.
            for (int j = 4; j < 10; j++) mainArr[j - 4] = Integer.valueOf(array[j]);

            int[] multipleArr = getMultipleArr(mainArr);
            int max = getMax(multipleArr);
            list.add(new MultipleVo(i, multipleArr, max));
        }

        // Rows are built in ascending round order and reversed so the newest round is shown first.
        Collections.reverse(list);

        // Skipped on the first call from configRecyclerView, when the adapter does not exist yet;
        // later calls from the dialogs need it to redraw.
        if (adapter != null) adapter.notifyDataSetChanged();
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
     * Slot i holds the count for divisor i + 2, so slots 0 to 7 cover divisors 2 to 9. For {3, 6,
     * 10, 14, 27, 45} the result is {3, 4, 0, 2, 1, 1, 0, 2}: three evens, four multiples of 3 and
     * so on.
     */
    private int[] getMultipleArr(int[] mainArr) {
        int[] resultArr = new int[8];
        for (int i = 0; i < 8; i++) {
            resultArr[i] = getMultipleCount(mainArr, i + 2);
        }

        return resultArr;
    }

    private int getMultipleCount(int[] mainArr, int number) {
        int count = 0;
        for (int i = 0; i < mainArr.length; i++) if (mainArr[i] % number == 0) count++;

        return count;
    }

    /**
     * Starts at 0, so an array of all zeros returns 0; with the example counts above it returns 4.
     */
    private int getMax(int[] multipleArr) {
        int max = 0;
        for (int i = 0; i < multipleArr.length; i++) if (multipleArr[i] > max) max = multipleArr[i];
        return max;
    }

    private void showBannerAdView() {
        try {
            // If the ad is still attached elsewhere, that parent's children are all removed,
            // because addView throws when the view already has a parent; the cast assumes the old
            // parent is a LinearLayout.
            if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0)
                ((LinearLayout) adView.getParent()).removeAllViews();
            bannerLayout.addView(adView);
        } catch (Exception e) {
            // Any failure, including a null adView or a parent of another type, is only logged,
            // leaving the banner empty.
            Log.d("Test", "404425: " + e);
        }
    }

    @SuppressLint("InflateParams")
    private void showDrwNoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AnalysisMultipleActivity.this);
        final AlertDialog alertDialog = builder.create();
        View dialogView = LayoutInflater.from(AnalysisMultipleActivity.this).inflate(R.layout.dialog_gung_su_drw_no, null);

        LinearLayout drw_no_1_layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        LinearLayout drw_no_2_layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        LinearLayout drw_no_3_layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        LinearLayout drw_no_4_layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_4_layout);
        TextView drw_no_1_text_view = dialogView.findViewById(R.id.dialog_gung_su_drw_no_1_text_view);
        TextView drw_no_2_text_view = dialogView.findViewById(R.id.dialog_gung_su_drw_no_2_text_view);
        TextView drw_no_3_text_view = dialogView.findViewById(R.id.dialog_gung_su_drw_no_3_text_view);
        TextView drw_no_4_text_view = dialogView.findViewById(R.id.dialog_gung_su_drw_no_4_text_view);

        // Highlights whichever option matches the currently stored range before the dialog is
        // shown.
        setDialogItemBackground(drw_no_1_text_view, drw_no_2_text_view, drw_no_3_text_view,
                drw_no_4_text_view);

        drw_no_1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are written before setVars because setVars reads the range back from
                // them rather than from these arguments.
                PreferenceManager.setInt(AnalysisMultipleActivity.this, "multipleStartDrwNo", 1, "pref_history");
                PreferenceManager.setInt(AnalysisMultipleActivity.this, "multipleEndDrwNo", recentNumber, "pref_history");
                setVars();
                setAdapterList();
                // Both dialogs close only after the list is rebuilt.
                alertDialog.dismiss();
                alertDialog.cancel();
            }
        });

        drw_no_2_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisMultipleActivity.this, "multipleStartDrwNo", recentNumber - 49, "pref_history");
                PreferenceManager.setInt(AnalysisMultipleActivity.this, "multipleEndDrwNo", recentNumber, "pref_history");
                setVars();
                setAdapterList();
                alertDialog.dismiss();
                alertDialog.cancel();
            }
        });

        drw_no_3_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisMultipleActivity.this, "multipleStartDrwNo", recentNumber - 99, "pref_history");
                PreferenceManager.setInt(AnalysisMultipleActivity.this, "multipleEndDrwNo", recentNumber, "pref_history");
                setVars();
                setAdapterList();
                alertDialog.dismiss();
                alertDialog.cancel();
            }
        });

        drw_no_4_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option dialog is passed along so the picker can close it once a custom range
                // is confirmed.
                showDetailDrwNoDialog(alertDialog);
            }
        });

        alertDialog.setView(dialogView);
        alertDialog.create();
        alertDialog.show();
    }

    private void setDialogItemBackground(TextView drw_no_1_text_view, TextView drw_no_2_text_view, TextView drw_no_3_text_view,
                                         TextView drw_no_4_text_view) {
        // Reads the preferences instead of the fields; both agree because setVars has already
        // written any defaults.
        int startDrwNo = PreferenceManager.getInt(AnalysisMultipleActivity.this, "multipleStartDrwNo", "pref_history");
        int endDrwNo = PreferenceManager.getInt(AnalysisMultipleActivity.this, "multipleEndDrwNo", "pref_history");

        ((LinearLayout) drw_no_1_text_view.getParent()).setBackgroundColor(getAttrColor(R.attr.colorSurface, AnalysisMultipleActivity.this));
        drw_no_1_text_view.setTextColor(getAttrColor(R.attr.colorOnSurface, AnalysisMultipleActivity.this));

        ((LinearLayout) drw_no_2_text_view.getParent()).setBackgroundColor(getAttrColor(R.attr.colorSurface, AnalysisMultipleActivity.this));
        drw_no_2_text_view.setTextColor(getAttrColor(R.attr.colorOnSurface, AnalysisMultipleActivity.this));

        ((LinearLayout) drw_no_3_text_view.getParent()).setBackgroundColor(getAttrColor(R.attr.colorSurface, AnalysisMultipleActivity.this));
        drw_no_3_text_view.setTextColor(getAttrColor(R.attr.colorOnSurface, AnalysisMultipleActivity.this));

        ((LinearLayout) drw_no_4_text_view.getParent()).setBackgroundColor(getAttrColor(R.attr.colorSurface, AnalysisMultipleActivity.this));
        drw_no_4_text_view.setTextColor(getAttrColor(R.attr.colorOnSurface, AnalysisMultipleActivity.this));
        drw_no_4_text_view.setText("범위 설정");

        // Uses the same preset matching as setVars, so the highlighted option agrees with the
        // label on the main screen; a custom range highlights the fourth option and shows its
        // bounds.
        if (startDrwNo == 1 && endDrwNo == recentNumber) {
            ((LinearLayout) drw_no_1_text_view.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drw_no_1_text_view.setTextColor(getResources().getColor(R.color.white));
        } else if (startDrwNo == recentNumber - 49 && endDrwNo == recentNumber) {
            ((LinearLayout) drw_no_2_text_view.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drw_no_2_text_view.setTextColor(getResources().getColor(R.color.white));
        } else if (startDrwNo == recentNumber - 99 && endDrwNo == recentNumber) {
            ((LinearLayout) drw_no_3_text_view.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drw_no_3_text_view.setTextColor(getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) drw_no_4_text_view.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drw_no_4_text_view.setTextColor(getResources().getColor(R.color.white));
            drw_no_4_text_view.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }
    }

    @SuppressLint("InflateParams")
    private void showDetailDrwNoDialog(AlertDialog drwNoDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AnalysisMultipleActivity.this);
        final AlertDialog alertDialog = builder.create();
        View dialogView = LayoutInflater.from(AnalysisMultipleActivity.this).inflate(R.layout.dialog_range_picker, null);

        NumberPicker startNumberPicker = dialogView.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker endNumberPicker = dialogView.findViewById(R.id.dialog_range_picker_end_number);
        TextView titleText = dialogView.findViewById(R.id.dialog_range_picker_title_text);
        TextView rangeText = dialogView.findViewById(R.id.dialog_range_picker_range_text);
        AppCompatButton cancelBtn = dialogView.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okBtn = dialogView.findViewById(R.id.dialog_range_picker_ok_button);

        titleText.setText("회차 범위 설정");

        // Both pickers span round 1 to recentNumber and start at the stored range.
        startNumberPicker.setMinValue(1);
        startNumberPicker.setMaxValue(recentNumber);
        startNumberPicker.setValue(PreferenceManager.getInt(AnalysisMultipleActivity.this, "multipleStartDrwNo", "pref_history"));

        endNumberPicker.setMinValue(1);
        endNumberPicker.setMaxValue(recentNumber);
        endNumberPicker.setValue(PreferenceManager.getInt(AnalysisMultipleActivity.this, "multipleEndDrwNo", "pref_history"));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes only the picker and leaves the option dialog open.
                alertDialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits any value typed into a picker's text field, so getValue
                // reads what the user entered.
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();
                // Start equal to end is accepted and yields a single row; only start greater than
                // end is refused, with a toast, and the picker stays open.
                if (startNumberPicker.getValue() > endNumberPicker.getValue()) {
                    showToast(AnalysisMultipleActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                } else {
                    PreferenceManager.setInt(AnalysisMultipleActivity.this, "multipleStartDrwNo", startNumberPicker.getValue(), "pref_history");
                    PreferenceManager.setInt(AnalysisMultipleActivity.this, "multipleEndDrwNo", endNumberPicker.getValue(), "pref_history");

                    setVars();
                    setAdapterList();
                    // The option dialog is closed along with the picker so the user returns
                    // straight to the updated list.
                    if (drwNoDialog != null) {
                        drwNoDialog.dismiss();
                        drwNoDialog.cancel();
                    }
                    alertDialog.dismiss();
                }
            }
        });

        alertDialog.setView(dialogView);
        alertDialog.create();
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in setToolbar, simply finishes this screen.
        if (item.getItemId() == android.R.id.home) {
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
        // Cleared after the ad is detached so nothing static still points at this destroyed
        // instance.
        _AnalysisMultipleActivity = null;
        super.onDestroy();
    }
}
