/*
 * Lets the user pick a range of drwNo values and a neighbor interval, then lists, for each drwNo
 * in that range, which neighbors of the previous drwNo's numbers reappeared. setVars loads the
 * range and interval from the "pref_history" preferences and writes defaults when none are stored.
 * setAdapterList then rebuilds one shared list of NeighborVo rows that NeighborAdapter renders.
 * The rows are two titles, seven appearance-rate rows, a prediction row for recentNumber + 1, and
 * one row per drwNo from newest to oldest. Each dialog writes preferences first and then calls
 * setVars and setAdapterList in that order, so the fields are reloaded before the list is rebuilt.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.NeighborAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.NeighborVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen for neighbor analysis; the list, the range fields and the interval are rebuilt together
 * whenever any setting changes.
 */
public class AnalysisNeighborActivity extends AppCompatActivity {
    /**
     * Static handle to the live instance; it is set in onCreate and cleared in onDestroy.
     */
    public static AnalysisNeighborActivity _AnalysisNeighborActivity;
    /**
     * Banner view held statically and shared across screens, so it must be detached from any
     * earlier parent before it is added here.
     */
    public static AdView adView;
    private Toolbar toolbar;
    /**
     * The same list object is handed to the adapter once and afterwards refilled in place, so the
     * adapter never needs a new reference.
     */
    private ArrayList<NeighborVo> list;
    private RecyclerView recyclerView;
    private NeighborAdapter adapter;
    /**
     * Inclusive drwNo range and the neighbor offset; all three mirror the "pref_history" values
     * after setVars runs.
     */
    private int startDrwNo, endDrwNo, interval;
    private LinearLayout drwNoLayout;
    private TextView drwNoTextView;
    private TextView intervalTextView;
    private LinearLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neighbor_analysis);

        _AnalysisNeighborActivity = this;

        // Views must be found before setVars writes labels, and the fields must be loaded before
        // configRecyclerView builds the rows.
        initVars();
        setToolbar();
        setVars();
        configRecyclerView();
        setClickListeners();
        showBannerAdView();
    }

    @Override
    protected void onDestroy() {
        // adView is static and outlives this screen, so it is detached from this layout here.
        if (adView != null && adView.getParent() == bannerLayout) {
            bannerLayout.removeView(adView);
        }
        _AnalysisNeighborActivity = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; every other item is passed to the superclass.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initVars() {
        toolbar = findViewById(R.id.neighbor_toolbar);
        drwNoLayout = findViewById(R.id.neighbor_drw_no_layout);
        drwNoTextView = findViewById(R.id.neighbor_drw_no_text_view);
        recyclerView = findViewById(R.id.neighbor_recycler_view);
        bannerLayout = findViewById(R.id.neighbor_banner_layout);
        intervalTextView = findViewById(R.id.neighbor_number_text_view);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Reads the stored range and interval into the fields, fills in defaults, and sets both header
     * labels; callers must run this before setAdapterList.
     */
    private void setVars() {
        startDrwNo = PreferenceManager.getInt(this, "neighborStartDrwNo", "pref_history");
        endDrwNo = PreferenceManager.getInt(this, "neighborEndDrwNo", "pref_history");
        interval = PreferenceManager.getInt(this, "neighborInterval", "pref_history");
        // A value of -1 is treated as not yet stored; the defaults are the range 1 to recentNumber
        // and an interval of 1, and they are saved straight back.
        if (startDrwNo == -1) {
            startDrwNo = 1;
            PreferenceManager.setInt(this, "neighborStartDrwNo", 1, "pref_history");
        }
        if (endDrwNo == -1) {
            endDrwNo = SplashActivity.recentNumber;
            PreferenceManager.setInt(this, "neighborEndDrwNo", SplashActivity.recentNumber, "pref_history");
        }
        if (interval == -1) {
            interval = 1;
            PreferenceManager.setInt(this, "neighborInterval", 1, "pref_history");
        }

        // The label follows the same three presets as setDialogItemBackground. For example, with
        // recentNumber 1000, a range of 951 to 1000 shows the recent-50 text, and any range not
        // ending at recentNumber falls through to the explicit range text.
        if (startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("모든 회차");
        }else if (startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 50회차");
        }else if (startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 100회차");
        }else {
            drwNoTextView.setText("범위: " + startDrwNo + " 이상" + " - " + endDrwNo + " 이하");
        }
        intervalTextView.setText(interval + " 간격");
    }

    private void configRecyclerView() {
        setAdapterList();

        // The adapter gets four layouts, matching the two title types and the two content types
        // used in the rows.
        adapter = new NeighborAdapter(
                R.layout.activity_neighbor_analysis_title_item_1,
                R.layout.activity_neighbor_analysis_title_item_2,
                R.layout.activity_neighbor_analysis_content_item,
                R.layout.activity_neighbor_analysis_content_item_2,
                list, this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Builds every row: titles, the prediction row, one CONTENT1 row per drwNo, and finally the
     * seven CONTENT2 rate rows, which are inserted near the top.
     */
    private void setAdapterList() {
        // Clearing instead of replacing keeps the list instance the adapter already holds.
        if (list == null) {
            list = new ArrayList<>();
        }else {
            list.clear();
        }

        // TITLE2 sits at index 0; TITLE1 starts at index 1 but ends up at index 8 once the rate
        // rows are inserted.
        list.add(new NeighborVo(0, 0, null, null,0, NeighborVo.ViewType.TITLE2));
        list.add(new NeighborVo(0, 0, null, null,0, NeighborVo.ViewType.TITLE1));
        // Neighbors of the latest draw, shown as the prediction row for the next draw
        List<Integer> numbers = MainActivity.getDrwtNoList(SplashActivity.recentNumber, false, this);
        List<Integer> neighbor = getNeighborList(numbers, interval);
        list.add(new NeighborVo(SplashActivity.recentNumber + 1, 0, neighbor, new ArrayList<>(Collections.nCopies(neighbor.size(), false)),0, NeighborVo.ViewType.CONTENT1));
        // The range runs from newest to oldest, so the rows appear in descending drwNo order under
        // the prediction row.
        for (int i = endDrwNo; i >= startDrwNo ; i--) {
            // Each drwNo is scored against the neighbors of the drwNo just before it; if that
            // lookup gives null or an empty list, the neighbor list is empty and the count is 0.
            List<Integer> previousNumbers = MainActivity.getDrwtNoList(i - 1, false, this);
            List<Integer> presentNumbers = MainActivity.getDrwtNoList(i, false, this);
            List<Integer> neighborList = getNeighborList(previousNumbers, interval);

            // Common holds the neighbors that actually appeared in drwNo i. Its size is the row's
            // count, and the booleans mark those same neighbors for highlighting.
            List<Integer> common = getCommonList(neighborList, presentNumbers);
            List<Boolean> booleans = getCommons(neighborList, common);
            NeighborVo vo = new NeighborVo(i, common.size(), neighborList, booleans,0, NeighborVo.ViewType.CONTENT1);
            list.add(vo);
        }

        // Rates are indexed by how many neighbors matched, 0 through 6. getAppearCounts must run
        // here, after the CONTENT1 rows exist and before the rate rows are added.
        double[] rates = new double[7];
        int range = endDrwNo - startDrwNo + 1;
        int[] counts = getAppearCounts();
        for (int i = 0; i < rates.length; i++) {
            // Percentage of drwNo rows in the range with exactly i matches. For example, 30 rows
            // with count 2 out of a range of 100 gives 30.0.
            rates[i] = (double)counts[i]/(double)range * 100;
            // Inserting at i + 1 places the rates in ascending order directly after TITLE2, so i =
            // 0 lands at index 1 and i = 6 lands at index 7.
            list.add(i + 1, new NeighborVo(i, 0, null, null, rates[i], NeighborVo.ViewType.CONTENT2));
        }

        // The adapter is still null during the first call from configRecyclerView; it is only
        // notified on later rebuilds.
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

        intervalTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntervalDialog();
            }
        });
    }

    /**
     * Moves the shared banner into this screen's layout. Adding a view that still has a parent
     * throws, so the old parent is emptied first.
     */
    private void showBannerAdView() {
        try{
            if(adView != null)
            {
                if(adView.getParent() != null)
                {
                    if(((LinearLayout)adView.getParent()).getChildCount() > 0)
                        ((LinearLayout)adView.getParent()).removeAllViews();
                }
            }
            // Any failure, such as a parent that is not a LinearLayout, is only logged, and the
            // screen works without the banner.
            bannerLayout.addView(adView);
        }catch(Exception e){
            Log.d("Test", "4044220: " +e);
        }
    }

    /**
     * Offers three preset ranges that apply at once, plus a fourth entry that opens the custom
     * range picker.
     */
    private void showDrwNoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gung_su_drw_no, null);
        LinearLayout allDrwNoLayout = view.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        LinearLayout drwNo50Layout = view.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        LinearLayout drwNo100Layout = view.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        LinearLayout detailDrwNoLayout = view.findViewById(R.id.dialog_gung_su_drw_no_4_layout);
        TextView allDrwNoTextView = view.findViewById(R.id.dialog_gung_su_drw_no_1_text_view);
        TextView drwNo50TextView = view.findViewById(R.id.dialog_gung_su_drw_no_2_text_view);
        TextView drwNo100TextView = view.findViewById(R.id.dialog_gung_su_drw_no_3_text_view);
        TextView detailDrwNoTextView = view.findViewById(R.id.dialog_gung_su_drw_no_4_text_view);

        // Highlights whichever option matches the currently stored range before the dialog is
        // shown.
        setDialogItemBackground(allDrwNoTextView, drwNo50TextView, drwNo100TextView, detailDrwNoTextView);
        allDrwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNeighborActivity.this, "neighborStartDrwNo", 1, "pref_history");
                PreferenceManager.setInt(AnalysisNeighborActivity.this, "neighborEndDrwNo", SplashActivity.recentNumber, "pref_history");
                // Preferences are written first, because setVars reads from them rather than from
                // the fields.
                setVars();
                setAdapterList();
                dialog.dismiss();
                dialog.cancel();
            }
        });

        drwNo50Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNeighborActivity.this, "neighborStartDrwNo", SplashActivity.recentNumber - 49, "pref_history");
                PreferenceManager.setInt(AnalysisNeighborActivity.this, "neighborEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                dialog.dismiss();
                dialog.cancel();
            }
        });

        drwNo100Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisNeighborActivity.this, "neighborStartDrwNo", SplashActivity.recentNumber - 99, "pref_history");
                PreferenceManager.setInt(AnalysisNeighborActivity.this, "neighborEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                dialog.dismiss();
                dialog.cancel();
            }
        });

        detailDrwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is passed on so the range picker can close it once a valid range is
                // saved.
                showDetailDrwNoDialog(dialog);
            }
        });

        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Resets all four options to the theme surface colors, then highlights the one that matches
     * the stored range. Each text view's parent is cast to LinearLayout.
     */
    private void setDialogItemBackground(TextView allDrwNoTextView, TextView drwNo50TextView, TextView drwNo100TextView, TextView detailDrwNoTextView) {
        int start = PreferenceManager.getInt(this, "neighborStartDrwNo", "pref_history");
        int end = PreferenceManager.getInt(this, "neighborEndDrwNo", "pref_history");

        LinearLayout allDrwNoLayout = ((LinearLayout)allDrwNoTextView.getParent());
        allDrwNoLayout.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        allDrwNoTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        LinearLayout drwNo50Layout = ((LinearLayout)(drwNo50TextView.getParent()));
        drwNo50Layout.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        drwNo50TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        LinearLayout drwNo100Layout = ((LinearLayout)(drwNo100TextView.getParent()));
        drwNo100Layout.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        drwNo100TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        LinearLayout rangeLayout = ((LinearLayout)(detailDrwNoTextView.getParent()));
        rangeLayout.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        detailDrwNoTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        detailDrwNoTextView.setText("범위 설정");

        // The preset checks use the same tests as setVars. A custom range also rewrites the fourth
        // option's text to show its bounds.
        if (start == 1 && end == SplashActivity.recentNumber) {
            allDrwNoLayout.setBackgroundColor(getResources().getColor(R.color.dark_green3));
            allDrwNoTextView.setTextColor(getResources().getColor(R.color.white));
        }else if (start == SplashActivity.recentNumber - 49 && end == SplashActivity.recentNumber) {
            drwNo50Layout.setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo50TextView.setTextColor(getResources().getColor(R.color.white));
        }else if (start == SplashActivity.recentNumber - 99 && end == SplashActivity.recentNumber) {
            drwNo100Layout.setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo100TextView.setTextColor(getResources().getColor(R.color.white));
        }else {
            rangeLayout.setBackgroundColor(getResources().getColor(R.color.dark_green3));
            detailDrwNoTextView.setTextColor(getResources().getColor(R.color.white));
            detailDrwNoTextView.setText("범위: " + start + " 이상" + " - " + end + " 이하");
        }
    }

    /**
     * Lets the user choose any start and end between 1 and recentNumber, and applies them only
     * when start does not exceed end.
     */
    private void showDetailDrwNoDialog(AlertDialog alertDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_range_picker, null);
        NumberPicker startNumberPicker = view.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker endNumberPicker = view.findViewById(R.id.dialog_range_picker_end_number);
        TextView title = view.findViewById(R.id.dialog_range_picker_title_text);
        TextView rangeText = view.findViewById(R.id.dialog_range_picker_range_text);
        AppCompatButton cancelBtn = view.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okBtn = view.findViewById(R.id.dialog_range_picker_ok_button);

        title.setText("회차 범위 설정");
        startNumberPicker.setMinValue(1);
        startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        // The pickers open on the stored bounds, which setVars has already replaced with defaults
        // if they were unset.
        startNumberPicker.setValue(PreferenceManager.getInt(this, "neighborStartDrwNo", "pref_history"));
        endNumberPicker.setMinValue(1);
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(PreferenceManager.getInt(this, "neighborEndDrwNo", "pref_history"));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits any value typed into a picker's text field before
                // getValue reads it.
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();
                // An inverted range shows a toast and returns early, leaving both dialogs open and
                // nothing saved.
                if (startNumberPicker.getValue() > endNumberPicker.getValue()) {
                    SplashActivity.showToast(AnalysisNeighborActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }else {
                    PreferenceManager.setInt(AnalysisNeighborActivity.this, "neighborStartDrwNo", startNumberPicker.getValue(), "pref_history");
                    PreferenceManager.setInt(AnalysisNeighborActivity.this, "neighborEndDrwNo", endNumberPicker.getValue(), "pref_history");
                    setVars();
                    setAdapterList();
                }
                // On success both the range picker and the preset dialog that opened it are
                // closed.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog.cancel();
                }
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    private void showIntervalDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        NumberPicker numberPicker = view.findViewById(R.id.dialog_select_number_picker);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);
        Toolbar toolbar = view.findViewById(R.id.dialog_number_picker_toolbar);
        TextView textView = view.findViewById(R.id.dialog_number_picker_text_view);
        toolbar.setTitle("간격 설정");
        textView.setText("간격");
        // The interval is limited to between 1 and 9.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(9);
        numberPicker.setValue(PreferenceManager.getInt(this, "neighborInterval", "pref_history"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits any typed value before it is read and saved.
                numberPicker.clearFocus();
                int value = numberPicker.getValue();
                PreferenceManager.setInt(AnalysisNeighborActivity.this, "neighborInterval", value, "pref_history");
                setVars();
                setAdapterList();
                dialog.dismiss();
                dialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.performClick();
            }
        });

        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Tallies CONTENT1 rows by their match count, skipping the prediction row for recentNumber +
     * 1, whose count is always 0. Title rows are ignored because only CONTENT1 rows are counted.
     */
    private int[] getAppearCounts() {
        int[] counts = new int[7];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getViewType() == NeighborVo.ViewType.CONTENT1) {
                if (list.get(i).getDrwNo() != SplashActivity.recentNumber + 1) {
                    // The count is used as an index, so it must lie between 0 and 6.
                    counts[list.get(i).getCount()]++;
                }
            }
        }
        return counts;
    }

    /**
     * Valid numbers run from 1 to 45 inclusive; neighbors outside that range are dropped.
     */
    private static boolean isOutRange(int number) {
        if (number < 1 || number > 45) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns the sorted, duplicate-free numbers that lie exactly interval away from any input
     * number and stay within 1 to 45. A null or empty input gives an empty list.
     */
    public static List<Integer> getNeighborList(List<Integer> numbers, int interval) {
        if (numbers == null || numbers.isEmpty()) {
            return new ArrayList<>();
        }

        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < numbers.size(); i++) {
            int number = numbers.get(i);
            // For example, numbers [1, 10] with interval 1 give 0 (dropped), 2, 9 and 11, which
            // sorts to [2, 9, 11].
            int previous = number - interval;
            int latter = number + interval;
            // Duplicates are skipped, so for [3, 5] with interval 1 the shared neighbor 4 appears
            // only once, giving [2, 4, 6].
            if (!isOutRange(previous) && !list.contains(previous)) {
                list.add(previous);
            }
            if (!isOutRange(latter) && !list.contains(latter)) {
                list.add(latter);
            }
        }

        Collections.sort(list);
        return list;
    }

    /**
     * Returns the elements of list that also occur in presentList, in list's order; the input
     * lists are left unchanged because the work is done on a copy.
     */
    public static List<Integer> getCommonList(List<Integer> list, List<Integer> presentList) {
        List<Integer> list2 = new ArrayList<>();
        list2.addAll(list);
        list2.retainAll(presentList);
        return list2;
    }

    /**
     * Builds one flag per element of list1, true where that element occurs in list2, so the result
     * always has the same length and order as list1.
     */
    public static List<Boolean> getCommons(List<Integer> list1, List<Integer> list2) {
        List<Boolean> commons = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            if (list2.contains(list1.get(i))) {
                commons.add(true);
            }else {
                commons.add(false);
            }
        }
        return commons;
    }
}
