/*
 * Lists past draws for a chosen standard draw number, stepping back by a chosen term, and marks on
 * each row the numbers that reappear in the next listed, older draw. The standard draw number, the
 * term and a bonus flag are stored in the "pref_history" preferences. On first use each falls back
 * to a default that is saved at once. Draw records are read from "pref_all_info" under "d" plus
 * the draw number as "/"-separated fields. Every change from the picker dialogs or the bonus
 * toggle saves the new value and then calls setAdapterList. That method rebuilds the list in place
 * and refreshes the adapter.
 */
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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.RegressionAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.PreferenceManager;
import com.vo.RegressionVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AnalysisRegressionActivity extends AppCompatActivity {

    /**
     * Holds the live instance: set in onCreate and reset to null in onDestroy.
     */
    public static AnalysisRegressionActivity _AnalysisRegressionActivity = null;

    private Toolbar toolbar = null;
    private LinearLayout standardDrwNoLayout = null;
    private LinearLayout bnusLayout = null;
    private TextView standardDrwNoTextView = null;
    private RadioButton bnusRadioButton = null;
    /**
     * Newest draw shown; the list runs from here down toward 1.
     */
    private int standardDrwNo;
    /**
     * 1 adds a seventh number to each row, 0 shows six; the toggle flips it with 1 - bonus.
     */
    private int bonus;
    /**
     * Step between listed draws; 1 lists consecutive draws.
     */
    private int term;
    private AlertDialog drwNoPickerDialog;
    private AlertDialog termPickerDialog;
    private RecyclerView recyclerView = null;
    private ArrayList<RegressionVo> list;
    private RegressionAdapter adapter;
    private MenuItem menuItem;
    private LinearLayout bannerLayout;
    /**
     * Shared by every instance; showBannerAdView moves it into this screen's banner layout.
     */
    public static AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regression_analysis);

        _AnalysisRegressionActivity = this;

        // initVars must run before configRecyclerView because building the list reads
        // standardDrwNo, term and bonus.
        initVars();
        setToolbar();
        configRecyclerView();
        setClickListeners();
        showBannerAdView();
    }

    private void initVars() {
        toolbar = (Toolbar) findViewById(R.id.regression_toolbar);
        standardDrwNoLayout = (LinearLayout) findViewById(R.id.regression_standard_layout);
        bnusLayout = (LinearLayout) findViewById(R.id.regression_bonus_layout);
        standardDrwNoTextView = (TextView) findViewById(R.id.regression_standard_text_view);
        bnusRadioButton = (RadioButton) findViewById(R.id.regression_bonus_radio_button);
        recyclerView = (RecyclerView) findViewById(R.id.regression_recycler_view);

        // A value of -1 is treated as unset, so the bonus defaults to on and is saved right away.
        bonus = PreferenceManager.getInt(this, "regressionBonus", "pref_history");

        if (bonus == -1) {
            bonus = 1;
            PreferenceManager.setInt(this, "regressionBonus", 1, "pref_history");
        }

        boolean bonusChecked = (bonus == 1);
        bnusRadioButton.setChecked(bonusChecked);

        standardDrwNo = PreferenceManager.getInt(this, "regressionDrwNo", "pref_history");

        if (standardDrwNo == -1) {
            // Defaults to the draw after SplashActivity.recentNumber, whose date getRawDate
            // estimates as one week after the latest.
            standardDrwNo = SplashActivity.recentNumber + 1;
            PreferenceManager.setInt(this, "regressionDrwNo", standardDrwNo, "pref_history");
        }

        standardDrwNoTextView.setText(standardDrwNo + "회");

        term = PreferenceManager.getInt(this, "regressionTerm", "pref_history");

        if (term == -1) {
            term = 2;
            PreferenceManager.setInt(this, "regressionTerm", term, "pref_history");
        }

        bannerLayout = (LinearLayout) findViewById(R.id.regression_banner_layout);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void configRecyclerView() {
        setAdapterList();
        // setAdapterList runs first while adapter is still null, so it skips the notify and the
        // adapter starts with a filled list.
        adapter = new RegressionAdapter(R.layout.activity_regression_analysis_content_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setAdapterList() {
        // The list is cleared rather than replaced so the adapter keeps pointing at the same
        // object after a rebuild.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // Example: standard 1001 with term 2 visits 1001, 999, 997 … 3, 1; with term 3 it visits
        // 1001, 998 … 2 and stops once i drops below 1.
        for (int i = standardDrwNo; i >= 1; i = i - term) {
            String drwtNoAllInfo = PreferenceManager.getString(this, "d" + i, "pref_all_info");
            String[] drwtNoAllInfoArray = drwtNoAllInfo.split("/");
            int[] drwtNos = new int[6 + bonus];
            // A record that splits into a single field leaves drwtNos as all zeros.
            if (drwtNoAllInfoArray.length > 1) {
                // Fields 4 to 9 fill drwtNos[0..5]; with bonus 1 field 10 also goes into
                // drwtNos[6].
                for (int j = 4; j < 10 + bonus; j++) {
                    drwtNos[j - 4] = Integer.valueOf(drwtNoAllInfoArray[j]);
                }
            }

            // Flags and text are placeholders here; they are filled when the next, older draw is
            // added, so the last row keeps all-false flags and an empty string.
            RegressionVo vo = new RegressionVo(i, drwtNos, "", new boolean[6 + bonus]);
            list.add(vo);

            // The entry added just before is the newer draw, and it is compared with the older
            // draw vo. Each row therefore marks its numbers that also came up term draws earlier.
            if (list.size() != 1) {
                RegressionVo previousVo = list.get(list.size() - 2);
                previousVo.setIsInclude(getIsInclude(previousVo, vo));
                previousVo.setRegressionNumbersStr(getRegressionNumbersStr(previousVo));
            }
        }

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void setClickListeners() {
        standardDrwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDrwNoPickerDialog();

                drwNoPickerDialog.show();
            }
        });

        bnusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row arrays are sized 6 + bonus, so the whole list is rebuilt rather than just
                // redrawn.
                bonus = 1 - bonus;

                boolean bonusChecked = (bonus == 1);
                PreferenceManager.setInt(AnalysisRegressionActivity.this, "regressionBonus", bonus, "pref_history");
                bnusRadioButton.setChecked(bonusChecked);
                setAdapterList();
            }
        });
    }

    private void createDrwNoPickerDialog() {
        // The dialog is built once and reused, so later openings show the picker at its last
        // value.
        if (drwNoPickerDialog != null) return;

        drwNoPickerDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.dialog_number_picker_toolbar);
        NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = (TextView) view.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = (AppCompatButton) view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = (ImageView) view.findViewById(R.id.dialog_number_picker_edit_image_view);

        toolbar.setTitle("기준 회차");
        numberPicker.setMinValue(1);
        // One draw past the latest stored is allowed, matching the default standard draw.
        numberPicker.setMaxValue(SplashActivity.recentNumber + 1);
        numberPicker.setValue(standardDrwNo);

        // getRawDate returns "yyyy-MM-dd". Integer.valueOf drops leading zeros, so a month field
        // of "03" is shown as 3.
        String resultDate = getRawDate(numberPicker.getValue());
        int year = Integer.valueOf(resultDate.split("-")[0]);
        int month = Integer.valueOf(resultDate.split("-")[1]);
        int day = Integer.valueOf(resultDate.split("-")[2]);
        selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String resultDate = getRawDate(picker.getValue());
                int year = Integer.valueOf(resultDate.split("-")[0]);
                int month = Integer.valueOf(resultDate.split("-")[1]);
                int day = Integer.valueOf(resultDate.split("-")[2]);
                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drwNoPickerDialog.dismiss();
                drwNoPickerDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits any number typed into the picker's edit field before
                // getValue reads it.
                numberPicker.clearFocus();

                standardDrwNo = numberPicker.getValue();
                PreferenceManager.setInt(AnalysisRegressionActivity.this, "regressionDrwNo", standardDrwNo, "pref_history");
                standardDrwNoTextView.setText(standardDrwNo + "회");

                // Rebuilds rows from the new standard draw using the current term and bonus.
                setAdapterList();

                drwNoPickerDialog.dismiss();
                drwNoPickerDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards a tap on the edit icon to the picker itself.
                numberPicker.performClick();
            }
        });

        drwNoPickerDialog.setView(view);
        drwNoPickerDialog.create();
    }

    private String getRawDate(int number) {
        String result = null;

        // Only a number past recentNumber has no stored record; its date is taken from the latest
        // draw.
        if (number > SplashActivity.recentNumber) {
            // Field 2 of a draw record holds the draw date.
            String RawDate = PreferenceManager.getString(this, "d" + SplashActivity.recentNumber, "pref_all_info").split("/")[2];
            result = RawDate;

            // A draw after the most recent one is assumed to be one week later
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(RawDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, 7);
                Date d = cal.getTime();
                result = new SimpleDateFormat("yyyy-MM-dd").format(d);
            } catch (Exception e) {
                Log.d("Test", "1412454: " + e.toString());
            }
        } else {
            String RawDate = PreferenceManager.getString(this, "d" + number, "pref_all_info").split("/")[2];
            result = RawDate;
        }

        return result;
    }

    private void createTermPickerDialog() {
        if (termPickerDialog != null) return;

        termPickerDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.dialog_number_picker_toolbar);
        NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.dialog_select_number_picker);
        AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = (AppCompatButton) view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = (ImageView) view.findViewById(R.id.dialog_number_picker_edit_image_view);

        toolbar.setTitle("회귀 선택");
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(SplashActivity.recentNumber + 1);
        // The term range runs from 1 to one past the latest draw number; any term above
        // standardDrwNo - 1 leaves a single row with nothing marked.
        numberPicker.setValue(term);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                termPickerDialog.dismiss();
                termPickerDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.clearFocus();

                term = numberPicker.getValue();
                PreferenceManager.setInt(AnalysisRegressionActivity.this, "regressionTerm", term, "pref_history");
                // menuItem is set in onCreateOptionsMenu, so the title shows the new term at once.
                menuItem.setTitle(term + " 회귀수");

                setAdapterList();

                termPickerDialog.dismiss();
                termPickerDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.performClick();
            }
        });

        termPickerDialog.setView(view);
        termPickerDialog.create();
    }

    /**
     * Flags positions of previousVo, the newer draw, whose number also appears anywhere in vo. For
     * example, previous {3, 11, 20, …} with 11 in vo sets result[1]. The break stops at the first
     * match for each number in vo.
     */
    private boolean[] getIsInclude(RegressionVo previousVo, RegressionVo vo) {
        int[] previousDrwNos = previousVo.getDrwtNo();
        int[] drwNos = vo.getDrwtNo();

        // Both rows were built with the same bonus, so both arrays and the result have length 6 +
        // bonus.
        boolean[] result = new boolean[6 + bonus];

        for (int i = 0; i < drwNos.length; i++) {
            for (int j = 0; j < previousDrwNos.length; j++) {
                if (drwNos[i] == previousDrwNos[j]) {
                    result[j] = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Joins the flagged numbers in position order with commas. For example, flags at positions 1
     * and 4 holding 11 and 27 give "11,27"; no flags give an empty string.
     */
    private String getRegressionNumbersStr(RegressionVo vo) {
        String result;

        boolean[] isIncludes = vo.getIsInclude();
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < isIncludes.length; i++) {
            if (isIncludes[i]) {
                if (stringBuilder.toString().isEmpty()) stringBuilder.append(vo.getDrwtNo()[i]);
                else stringBuilder.append("," + vo.getDrwtNo()[i]);
            }
        }

        result = stringBuilder.toString();

        return result;
    }

    /**
     * Exposes the current bonus setting, 0 or 1.
     */
    public int getBonus() {
        return bonus;
    }

    private void showBannerAdView() {
        try {
            // A view can have only one parent, so the shared AdView is first cleared out of its
            // previous LinearLayout before being added here.
            if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }

            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both handled items still fall through to the superclass call below.
        switch (item.getItemId()) {
            case R.id.regression_menu_term :
                createTermPickerDialog();
                termPickerDialog.show();
                break;
            case android.R.id.home :
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.regression_menu, menu);

        // The term item is expected to be the first item in regression_menu.
        menuItem = menu.getItem(0);
        // Shows the saved term in the menu title as soon as the menu is inflated.
        menuItem.setTitle(term + " 회귀수");

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference and detaching the shared AdView keep this destroyed screen
        // from staying attached through either static field.
        _AnalysisRegressionActivity = null;

        if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
            ((LinearLayout) adView.getParent()).removeAllViews();
        }

        super.onDestroy();
    }
}
