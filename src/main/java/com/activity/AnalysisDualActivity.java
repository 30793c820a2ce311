/*
 * Shows one row per draw round for a chosen range of rounds, newest first, with each stored number
 * flagged when it is 11, 22, 33 or 44. The range bounds and the bonus flag are kept in the
 * "pref_history" preferences. setVars loads them into fields and fills in defaults, and
 * setAdapterList rebuilds the rows from each round's "pref_all_info" record using those fields.
 * Each control (the bonus toggle, the preset ranges and the custom picker) first writes the
 * preferences and then calls setVars and setAdapterList in that order, so the rows come from the
 * freshly reloaded values. A shared static banner view is moved into this screen on creation and
 * detached on destroy.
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

import com.adapter.DualAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.DualVo;

import java.util.ArrayList;
import java.util.Collections;

public class AnalysisDualActivity extends AppCompatActivity {

    /**
     * Points at the live instance from onCreate until onDestroy and is null outside that span, so
     * other code can reach this screen while it exists.
     */
    public static AnalysisDualActivity _AnalysisDualActivity;

    private Toolbar toolbar;
    private LinearLayout drwNoLayout;
    private LinearLayout bonusLayout;
    private TextView drwNoTextView;
    private RadioButton bonusRadioButton;
    private RecyclerView recyclerView;
    private LinearLayout bannerLayout;
    /**
     * Static, so the same ad view is moved from screen to screen and must be detached from its
     * former parent before it is added here.
     */
    public static AdView adView;

    private ArrayList<DualVo>list;
    private DualAdapter adapter;
    /**
     * Either 0 or 1, and also the number of extra values taken from each round's record beyond the
     * first six.
     */
    private int bonus;
    /**
     * Inclusive bounds of the listed rounds; these copy the preference values and are reloaded by
     * setVars after every change.
     */
    private int startDrwNo;
    private int endDrwNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dual_analysis);
        _AnalysisDualActivity = this;
        initVars();
        setToolbar();
        // setVars has to run before configRecyclerView, because setAdapterList reads bonus,
        // startDrwNo and endDrwNo.
        setVars();
        configRecyclerView();
        setClickListeners();
        showBannerAdView();
    }
    private void initVars() {
        toolbar = findViewById(R.id.dual_toolbar);
        drwNoLayout = findViewById(R.id.dual_drw_no_layout);
        bonusLayout = findViewById(R.id.dual_bonus_layout);
        drwNoTextView = findViewById(R.id.dual_drw_no_text_view);
        bonusRadioButton = findViewById(R.id.dual_bonus_radio_button);
        recyclerView = findViewById(R.id.dual_recycler_view);
        bannerLayout = findViewById(R.id.dual_banner_layout);
    }
    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //홈화면 버튼 활성화
        getSupportActionBar().setDisplayShowHomeEnabled(true); //홈화면 버튼 이미지 적용
    }
    /**
     * Reloads the three settings from preferences. A value of -1 is treated as not yet stored and
     * is replaced by a default that is written back, so later reads, including the dialogs', get a
     * real value.
     */
    private void setVars() {
        bonus = PreferenceManager.getInt(this, "dualBonus", "pref_history");
        startDrwNo = PreferenceManager.getInt(this, "dualStartDrwNo", "pref_history");
        endDrwNo = PreferenceManager.getInt(this, "dualEndDrwNo", "pref_history");
        if (bonus == -1) {
            bonus = 0;
            PreferenceManager.setInt(this, "dualBonus", bonus, "pref_history");
        }
        if (startDrwNo == -1) {
            startDrwNo = 1;
            PreferenceManager.setInt(this, "dualStartDrwNo", startDrwNo, "pref_history");
        }
        if (endDrwNo == -1) {
            endDrwNo = SplashActivity.recentNumber;
            PreferenceManager.setInt(this, "dualEndDrwNo", endDrwNo, "pref_history");
        }
        // The presets are tested in this order, so with recentNumber 50 the range 1..50 gets the
        // all-rounds label, not recent 50. With recentNumber 1000, 951..1000 gets the recent-50
        // label, 901..1000 the recent-100 label, and 10..20 the explicit range text.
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
            drwNoTextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }
        // Keeps the radio button in step with the reloaded flag.
        if (bonus == 0) {
            bonusRadioButton.setChecked(false);
        }
        else {
            bonusRadioButton.setChecked(true);
        }
    }
    private void configRecyclerView() {
        // Fills list before the adapter exists, so on this first call setAdapterList skips its
        // notify step.
        setAdapterList();
        adapter = new DualAdapter(R.layout.activity_dual_analysis_content_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
    /**
     * Clears and refills the same list object that was handed to the adapter instead of replacing
     * it, then notifies the adapter once one exists.
     */
    private void setAdapterList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        else {
            list.clear();
        }
        // Both bounds are inclusive, and when start is greater than end no rows are added.
        for (int i = startDrwNo; i <= endDrwNo; i++) {
            String str = PreferenceManager.getString(this, "d" + i, "pref_all_info");
            // Each record is a slash-separated string whose numbers start at field index 4, so it
            // needs at least 10 + bonus fields or the indexing below fails.
            String []arr = str.split("/");
            int []dualNumberArr = new int[6 + bonus];
            // Copies fields 4..9, plus field 10 when bonus is 1, into slots 0..5 or 0..6. For
            // example, with bonus 1, j runs from 4 to 10 and fills 7 slots. A field that is not an
            // integer throws NumberFormatException, which is not caught here.
            for (int j = 4; j < 10 + bonus; j++) {
                dualNumberArr[j - 4] = Integer.valueOf(arr[j]);
            }
            boolean []includedArr = getIncludeArr(dualNumberArr);
            list.add(new DualVo(i, dualNumberArr, includedArr));
        }
        // Rows were added oldest first, so reversing the list puts endDrwNo at the top.
        Collections.reverse(list);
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
        bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches 0 to 1 and 1 to 0.
                bonus = 1 - bonus;
                boolean checked = (bonus == 1) ? true : false;
                PreferenceManager.setInt(AnalysisDualActivity.this, "dualBonus", bonus, "pref_history");
                bonusRadioButton.setChecked(checked);
                // setVars reloads the value just stored and sets the radio button again, then the
                // rows are rebuilt with 6 or 7 numbers each.
                setVars();
                setAdapterList();
            }
        });
    }
    /**
     * Gives callers outside this class the current bonus flag, 0 or 1.
     */
    public int getBonus() {
        return bonus;
    }
    /**
     * Builds a flag array the same length as the input: true where the number is 11, 22, 33 or 44.
     * For example, [3, 11, 20, 22, 40, 45] gives [false, true, false, true, false, false].
     */
    private boolean[] getIncludeArr(int []dualNumberArr) {
        boolean []includedArr = new boolean[dualNumberArr.length];
        for (int i = 0; i < dualNumberArr.length; i++) {
            if (dualNumberArr[i] == 11 || dualNumberArr[i] == 22 || dualNumberArr[i] == 33 || dualNumberArr[i] == 44) {
                includedArr[i] = true;
            }
            else {
                includedArr[i] = false;
            }
        }
        return includedArr;
    }
    private void showBannerAdView() {
        try {
            // A view can have only one parent, so the shared banner is first taken out of
            // whichever layout holds it. The cast assumes that parent is a LinearLayout, and every
            // child of that layout is removed.
            if (adView != null && adView.getParent() != null) {
                if (((LinearLayout) adView.getParent()).getChildCount() > 0) {
                    ((LinearLayout) adView.getParent()).removeAllViews();
                }
            }
            bannerLayout.addView(adView);
        } catch (Exception e) {
            // Any exception thrown here, such as a failed cast, is only logged, and the screen
            // carries on without a banner.
            Log.d("Test", "404420: " + e);
        }
    }
    /**
     * Offers three preset ranges and a custom range. Each preset writes both bounds, reloads the
     * settings, rebuilds the rows and closes the dialog.
     */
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
        // Highlights the option that matches the saved range before the dialog is shown.
        setDialogItemBackground(dialog_drw_no_text_view_1, dialog_drw_no_text_view_2, dialog_drw_no_text_view_3, dialog_drw_no_text_view_4);
        dialog_drw_no_1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(AnalysisDualActivity.this, "dualStartDrwNo", 1, "pref_history");
                PreferenceManager.setInt(AnalysisDualActivity.this, "dualEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });
        dialog_drw_no_2_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recent 50 rounds: with recentNumber 1000 this stores 951..1000.
                PreferenceManager.setInt(AnalysisDualActivity.this, "dualStartDrwNo", SplashActivity.recentNumber - 49, "pref_history");
                PreferenceManager.setInt(AnalysisDualActivity.this, "dualEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });
        dialog_drw_no_3_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recent 100 rounds: with recentNumber 1000 this stores 901..1000.
                PreferenceManager.setInt(AnalysisDualActivity.this, "dualStartDrwNo", SplashActivity.recentNumber - 99, "pref_history");
                PreferenceManager.setInt(AnalysisDualActivity.this, "dualEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });
        dialog_drw_no_4_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom option leaves this dialog open and passes it along, so the picker
                // dialog can close it once a valid range is saved.
                showDetailDrwNoDialog(drwNoDialog);
            }
        });
        drwNoDialog.setView(dialogView);
        drwNoDialog.create();
        drwNoDialog.show();
    }
    /**
     * Resets all four options to the theme surface colors, then highlights exactly one, chosen
     * with the same preset checks and order as setVars. The fourth option shows the saved range
     * text only when no preset matches.
     */
    private void setDialogItemBackground(TextView dialog_text_1, TextView dialog_text_2, TextView dialog_text_3, TextView dialog_text_4) {
        // Reads the preferences rather than the fields; these locals hide the fields of the same
        // names.
        int startDrwNo = PreferenceManager.getInt(AnalysisDualActivity.this, "dualStartDrwNo", "pref_history");
        int endDrwNo = PreferenceManager.getInt(AnalysisDualActivity.this, "dualEndDrwNo", "pref_history");
        ((LinearLayout)dialog_text_1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisDualActivity.this));
        dialog_text_1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisDualActivity.this));
        ((LinearLayout)dialog_text_2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisDualActivity.this));
        dialog_text_2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisDualActivity.this));
        ((LinearLayout)dialog_text_3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisDualActivity.this));
        dialog_text_3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisDualActivity.this));
        ((LinearLayout)dialog_text_4.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisDualActivity.this));
        dialog_text_4.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisDualActivity.this));
        dialog_text_4.setText("범위 설정");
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
    /**
     * Picker dialog for an arbitrary range, opened on top of the range dialog that is passed in.
     */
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

        // Both pickers are limited to 1..recentNumber and start at the saved bounds.
        startNumberPicker.setMinValue(1);
        startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        startNumberPicker.setValue(PreferenceManager.getInt(this, "dualStartDrwNo", "pref_history"));

        endNumberPicker.setMinValue(1);
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(PreferenceManager.getInt(this, "dualEndDrwNo", "pref_history"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDrwNoDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits a value still being typed into a picker's text field
                // before getValue reads it.
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();

                // Equal bounds are accepted and list a single round. A reversed range only shows a
                // toast and leaves both dialogs open.
                if (startNumberPicker.getValue() > endNumberPicker.getValue()) {
                    SplashActivity.showToast(AnalysisDualActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                }
                else {
                    PreferenceManager.setInt(AnalysisDualActivity.this, "dualStartDrwNo", startNumberPicker.getValue(), "pref_history");
                    PreferenceManager.setInt(AnalysisDualActivity.this, "dualEndDrwNo", endNumberPicker.getValue(), "pref_history");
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
        switch (item.getItemId()) {
            // Only one case exists, so no break is needed; the item is still passed to the
            // superclass after finish.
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
        // Cleared so the static reference does not keep pointing at the destroyed screen.
        _AnalysisDualActivity = null;
        super.onDestroy();
    }
}
