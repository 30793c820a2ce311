/*
 * Shows, for a chosen span of draws, which drawn numbers are prime, one row per draw with the
 * newest first. The range and bonus settings live in the pref_history preferences: setVars reads
 * them, writes defaults for any stored as -1, and updates the header, and setAdapterList then
 * rebuilds the rows from each draw's pref_all_info string. Each control that changes a setting (a
 * preset range, the custom range picker or the bonus toggle) follows the same order: write the
 * preference, call setVars, then call setAdapterList. A banner view shared through a static field
 * is moved into this screen's layout on create and detached on destroy.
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

import com.adapter.PrimeNumberAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.PrimeNumberVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AnalysisPrimeNumberActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private LinearLayout drwNoLayout, bonusLayout, bannerLayout;
    private TextView drwNoTextView;
    private RadioButton bonusRadioButton;
    private RecyclerView recyclerView;

    /**
     * Holds the live instance from onCreate until onDestroy sets it back to null.
     */
    public static AnalysisPrimeNumberActivity _AnalysisPrimeNumberActivity;

    /**
     * Rows are built in ascending draw order and then reversed, so index 0 is the newest draw in
     * the range.
     */
    private ArrayList<PrimeNumberVo> list;
    private PrimeNumberAdapter adapter;

    /**
     * bonus is 0 or 1 and is the count of extra numbers read per draw beyond the first six; the
     * two draw numbers bound the range inclusively.
     */
    private int bonus, startDrwNo, endDrwNo;

    /**
     * Static, so the same banner view outlives any one activity and must be detached from its
     * previous parent before it is added here.
     */
    public static AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime_number_analysis);
        _AnalysisPrimeNumberActivity = this;

        // Views must be bound before setVars writes the header text. The range and bonus must be
        // loaded before configRecyclerView builds the first list from them.
        initVars();
        setToolbar();
        setVars();
        configRecyclerView();
        setClickListeners();
        showBannerAdView();
    }

    private void initVars() {
        toolbar = findViewById(R.id.prime_number_toolbar);
        drwNoLayout = findViewById(R.id.prime_number_drw_no_layout);
        bonusLayout = findViewById(R.id.prime_number_bonus_layout);
        drwNoTextView = findViewById(R.id.prime_number_drw_no_text_view);
        bonusRadioButton = findViewById(R.id.prime_number_bonus_radio_button);
        recyclerView = findViewById(R.id.prime_number_recycler_view);
        bannerLayout = findViewById(R.id.prime_number_banner_layout);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setVars() {
        // -1 is treated as "never stored"; each such value gets a default that is written back so
        // later reads see it.
        bonus = PreferenceManager.getInt(this, "primeNumberBonus", "pref_history");
        startDrwNo = PreferenceManager.getInt(this, "primeNumberStartDrwNo", "pref_history");
        endDrwNo = PreferenceManager.getInt(this, "primeNumberEndDrwNo", "pref_history");
        if(bonus == -1) {
            bonus = 0;
            PreferenceManager.setInt(this, "primeNumberBonus", 0, "pref_history");
        }
        if(startDrwNo == -1) {
            startDrwNo = 1;
            PreferenceManager.setInt(this, "primeNumberStartDrwNo", 1, "pref_history");
        }
        if(endDrwNo == -1) {
            // Default range is the full history, from draw 1 to SplashActivity.recentNumber.
            endDrwNo = SplashActivity.recentNumber;
            PreferenceManager.setInt(this, "primeNumberEndDrwNo", endDrwNo, "pref_history");
        }
        // Full range is tested first, so with recentNumber = 50 the start value 1 also equals
        // recentNumber - 49 and the header still shows the full-range label rather than the
        // last-50 one.
        if(startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("모든 회차");
        } else if(startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 50회차");
        } else if(startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 100회차");
        } else {
            drwNoTextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }
        if(bonus == 0) {
            bonusRadioButton.setChecked(false);
        } else {
            bonusRadioButton.setChecked(true);
        }
    }

    private void configRecyclerView() {
        // setAdapterList runs before the adapter exists, so on this first call it only fills the
        // list and skips the notify.
        setAdapterList();
        adapter = new PrimeNumberAdapter(R.layout.activity_prime_number_analysis_content_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setAdapterList() {
        // Later calls refill the same list object in place and then notify the adapter instead of
        // building a new one.
        if(list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // If start exceeds end the loop does not run and the list stays empty.
        for(int i = startDrwNo; i <= endDrwNo; i++) {
            String totalString = PreferenceManager.getString(this, "d" + i, "pref_all_info");
            // Fields are slash-separated; the drawn numbers start at index 4.
            String[] totalArr = totalString.split("/");
            int[] numbers = new int[6+bonus];
            // With bonus = 0, j runs from 4 to 9 and fills numbers[0..5] from fields 4 to 9. With
            // bonus = 1, j runs to 10, so a seventh entry comes from field 10.
            for(int j = 4; j < 10+bonus; j++) {
                numbers[j-4] = Integer.valueOf(totalArr[j]);
            }
            boolean[] includeArr = getIncludeArr(numbers);
            list.add(new PrimeNumberVo(i, numbers, includeArr));
        }

        // Reverse the ascending list so the newest draw is shown first.
        Collections.reverse(list); // arraylist 순서 뒤집기

        if(adapter != null) {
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
                boolean selected = bonus == 1;

                PreferenceManager.setInt(AnalysisPrimeNumberActivity.this, "primeNumberBonus", bonus, "pref_history");
                bonusRadioButton.setChecked(selected);
                // setVars re-reads the value just stored, so the field and the radio button end up
                // matching the preference, and setAdapterList then rebuilds the rows with six or
                // seven numbers.
                setVars();
                setAdapterList();
            }
        });
    }

    /**
     * Returns the current bonus flag, 0 or 1.
     */
    public int getBonus() {
        return bonus;
    }

    /**
     * Returns one flag per number, in the same order, telling whether it is in the fixed list of
     * primes from 2 to 43.
     */
    private boolean[] getIncludeArr(int[] numbers) {
        List<Integer> primeNumbers = Arrays.asList(2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43);
        boolean[] arr = new boolean[numbers.length];
        for(int i = 0; i<numbers.length; i++) {
            if(primeNumbers.contains(numbers[i])) {
                arr[i] = true;
            } else {
                arr[i] = false;
            }
        }

        return arr;
    }

    private void showBannerAdView() {
        try {
            // The shared banner may still sit in another layout; that parent's children are
            // removed before it is added here.
            if(adView != null) {
                if (adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0)
                    ((LinearLayout) adView.getParent()).removeAllViews();
            }
            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    private void showDrwNoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        AlertDialog drwNoDialog = builder.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_gung_su_drw_no, null);

        LinearLayout drwNo1Layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        LinearLayout drwNo2Layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        LinearLayout drwNo3Layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        LinearLayout drwNo4Layout = dialogView.findViewById(R.id.dialog_gung_su_drw_no_4_layout);

        TextView text1 = dialogView.findViewById(R.id.dialog_gung_su_drw_no_1_text_view);
        TextView text2 = dialogView.findViewById(R.id.dialog_gung_su_drw_no_2_text_view);
        TextView text3 = dialogView.findViewById(R.id.dialog_gung_su_drw_no_3_text_view);
        TextView text4 = dialogView.findViewById(R.id.dialog_gung_su_drw_no_4_text_view);

        // Highlights the option that matches the stored range before the dialog is shown.
        setDialogItemBackground(text1, text2, text3, text4);

        drwNo1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First option: the full range, from 1 to recentNumber.
                PreferenceManager.setInt(AnalysisPrimeNumberActivity.this, "primeNumberStartDrwNo", 1, "pref_history");
                PreferenceManager.setInt(AnalysisPrimeNumberActivity.this, "primeNumberEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNo2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Second option: the last 50 draws, ending at recentNumber.
                PreferenceManager.setInt(AnalysisPrimeNumberActivity.this, "primeNumberStartDrwNo", SplashActivity.recentNumber - 49, "pref_history");
                PreferenceManager.setInt(AnalysisPrimeNumberActivity.this, "primeNumberEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNo3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Third option: the last 100 draws, from recentNumber - 99 to recentNumber.
                PreferenceManager.setInt(AnalysisPrimeNumberActivity.this, "primeNumberStartDrwNo", SplashActivity.recentNumber - 99, "pref_history");
                PreferenceManager.setInt(AnalysisPrimeNumberActivity.this, "primeNumberEndDrwNo", SplashActivity.recentNumber, "pref_history");
                setVars();
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNo4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the custom picker on top of this dialog. The dialog is passed along so the
                // picker can close both on a valid choice.
                showDetailDrwNoDialog(drwNoDialog);
            }
        });

        drwNoDialog.setView(dialogView);
        drwNoDialog.create();
        drwNoDialog.show();
    }

    private void setDialogItemBackground(TextView textView1, TextView textView2, TextView textView3, TextView textView4) {
        // Reads the stored range rather than the fields; setVars keeps them equal after each
        // change.
        int startDrwNo = PreferenceManager.getInt(this, "primeNumberStartDrwNo", "pref_history");
        int endDrwNo = PreferenceManager.getInt(this, "primeNumberEndDrwNo", "pref_history");
        ((LinearLayout)textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout)textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout)textView3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout)textView4.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView4.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        textView4.setText("범위 설정");

        // Uses the same branch order as the header label in setVars, so the highlighted option and
        // the header always agree.
        if(startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout)textView1.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView1.setTextColor(getResources().getColor(R.color.white));
        } else if(startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout)textView2.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView2.setTextColor(getResources().getColor(R.color.white));
        } else if(startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout)textView3.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView3.setTextColor(getResources().getColor(R.color.white));
        } else {
            ((LinearLayout)textView4.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView4.setTextColor(getResources().getColor(R.color.white));
            // A custom range puts its bounds on the fourth option in place of its default text.
            textView4.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }
    }

    private void showDetailDrwNoDialog(final AlertDialog drwNoDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog detailDrwNoDialog = builder.create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_range_picker, null);

        final NumberPicker startNumberPicker = dialogView.findViewById(R.id.dialog_range_picker_start_number);
        final NumberPicker endNumberPicker = dialogView.findViewById(R.id.dialog_range_picker_end_number);
        TextView titleText = dialogView.findViewById(R.id.dialog_range_picker_title_text);
        TextView rangeText = dialogView.findViewById(R.id.dialog_range_picker_range_text);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_range_picker_ok_button);

        titleText.setText("회차 범위 설정");

        // Both pickers are limited to draws 1 through recentNumber and start at the stored bounds,
        // which setVars has already filled with defaults.
        startNumberPicker.setMinValue(1);
        startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        startNumberPicker.setValue(PreferenceManager.getInt(this, "primeNumberStartDrwNo", "pref_history"));

        endNumberPicker.setMinValue(1);
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(PreferenceManager.getInt(this, "primeNumberEndDrwNo", "pref_history"));

        // Cancel closes only the picker, so the preset dialog beneath it stays open.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDrwNoDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus commits a value still being typed into a picker's text field
                // before getValue reads it.
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();

                // Start greater than end is rejected with a toast and the picker stays open. Equal
                // bounds are allowed and give a single draw.
                if(startNumberPicker.getValue() > endNumberPicker.getValue()) {
                    SplashActivity.showToast(AnalysisPrimeNumberActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                } else {
                    PreferenceManager.setInt(AnalysisPrimeNumberActivity.this, "primeNumberStartDrwNo", startNumberPicker.getValue(), "pref_history");
                    PreferenceManager.setInt(AnalysisPrimeNumberActivity.this, "primeNumberEndDrwNo", endNumberPicker.getValue(), "pref_history");
                    setVars();
                    setAdapterList();

                    // Closes the preset dialog underneath as well, so both dialogs go away after a
                    // valid range is saved.
                    if(drwNoDialog != null) {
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
        // The toolbar's up arrow closes this screen.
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
        // Cleared here so the static field no longer points at a destroyed activity.
        _AnalysisPrimeNumberActivity = null;
        super.onDestroy();
    }
}
