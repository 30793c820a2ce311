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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.FrequencyNumberAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.FrequencyNumberVo;

import java.util.ArrayList;

public class AnalysisFrequencyNumberActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayout bonusLayout, bannerLayout, drwNoLayout;
    private RadioButton bonusRadioButton;
    private TextView drwNoTextView;
    private View dividerView;
    private NumberPicker startNumberPicker, endNumberPicker;

    private FrequencyNumberAdapter adapter;
    private ArrayList<FrequencyNumberVo> list;
    private AlertDialog orderDialog, bonusDialog, startDrwNoDialog, endDrwNoDialog;
    /**
     * Static, so one banner instance is shared by every instance of this screen; showBannerAdView
     * and onDestroy move it between parents.
     */
    public static AdView adView;

    /**
     * menuItem is the first menu entry (count/percent toggle) and orderItem the second (sort
     * order); both stay null until onCreateOptionsMenu, which is why setVars and listOrder check
     * them before use.
     */
    private MenuItem menuItem, orderItem;
    /**
     * Index n-1 holds how many times number n appeared in the selected range; every setVars call
     * rebuilds it from scratch.
     */
    private int[] frequencies;
    /**
     * order is 0 for ascending number and 1 for descending frequency; bonus is 1 to include field
     * 10 of each record and 0 to skip it; startDrwNo and endDrwNo are the inclusive record range;
     * maxFrequencyNum and totalFrequency are the largest and summed tallies used to scale the
     * rows.
     */
    private int order, bonus, maxFrequencyNum, startDrwNo, endDrwNo, totalFrequency;
    /**
     * Loaded from the "isPercent" key of "pref_history" only once the menu exists, so it stays
     * false until onCreateOptionsMenu runs.
     */
    private boolean isPercent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequency_number_analysis);
        // Order matters: views must be bound before setVars writes to them, and the tallies from
        // setVars must exist before configRecyclerView builds the rows. Any exception here, such
        // as a missing or malformed stored record, shows a toast and closes the screen.
        try {
            initVars();
            setToolbar();
            setVars(9 + bonus);
            configRecyclerView();
            createBonusDialog();
            createOrderDialog();
            setClickListeners();
            showBannerAdView();
        } catch (Exception e) {
            SplashActivity.showToast(this, "데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * Binds the views that every later step touches, so it has to run first.
     */
    private void initVars() {
        toolbar = findViewById(R.id.frequency_number_toolbar);
        recyclerView = findViewById(R.id.frequency_number_recycler_view);
        bonusLayout = findViewById(R.id.frequency_number_bonus_layout);
        bonusRadioButton = findViewById(R.id.frequency_number_bonus_radio_button);
        bannerLayout = findViewById(R.id.frequency_number_banner_layout);
        dividerView = findViewById(R.id.frequency_number_divider);
        drwNoLayout = findViewById(R.id.frequency_number_drw_no_layout);
        drwNoTextView = findViewById(R.id.frequency_number_drw_no_text_view);
    }

    //초기 설정 함수
    private void setToolbar() {
        // Installs the toolbar as the action bar with an up arrow; its android.R.id.home selection
        // finishes the activity in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //변수 설정
    private void setVars(int count) {
        // Reloads bonus from preferences on every call; a negative stored value is treated as
        // unset, defaults to 1 and is written back.
        bonus = PreferenceManager.getInt(this, "frequencyBonus", "pref_analysis");
        if(bonus < 0) {
            bonus = 1;
            PreferenceManager.setInt(this, "frequencyBonus", bonus, "pref_analysis");
        }
        // Keeps the radio button in step with the stored flag.
        if(bonus == 0)
            bonusRadioButton.setChecked(false);
        else
            bonusRadioButton.setChecked(true);

        // The range is read from preferences each time, which is how the preset and custom range
        // choices take effect; -1 marks an unset bound, and the defaults cover 1 to
        // SplashActivity.recentNumber.
        startDrwNo = PreferenceManager.getInt(this, "frequencyStartDrwNo", "pref_analysis");
        endDrwNo = PreferenceManager.getInt(this, "frequencyEndDrwNo", "pref_analysis");
        if(startDrwNo == -1) {
            startDrwNo = 1;
            PreferenceManager.setInt(this, "frequencyStartDrwNo", startDrwNo, "pref_analysis");
        }
        if(endDrwNo == -1) {
            endDrwNo = SplashActivity.recentNumber;
            PreferenceManager.setInt(this, "frequencyEndDrwNo", endDrwNo, "pref_analysis");
        }

        // Resets the tallies so repeated calls do not accumulate counts from earlier ranges.
        maxFrequencyNum = 0;
        totalFrequency = 0;
        frequencies = new int[45];
        for(int i = startDrwNo; i <= endDrwNo; i++) {
            // Each record is a "/"-separated string stored under "d" plus its number in
            // "pref_all_info"; a missing key or too few fields throws here.
            String[] infos = PreferenceManager.getString(this, "d" + i, "pref_all_info").split("/");
            // Counts fields 4 through 9, plus field 10 when bonus is 1; e.g. with bonus 0 and a
            // range of 10 records, 60 values are tallied. Each field must parse to 1..45 because
            // it indexes frequencies[num - 1].
            for(int j = 4; j <= bonus + 9; j++) {
                int num = Integer.valueOf(infos[j]);
                frequencies[num - 1]++;
            }
        }

        // One pass finds the highest tally, which scales each row's bar to 100, and the sum, which
        // is the base for percentages.
        for(int i = 0; i < frequencies.length; i++) {
            if(maxFrequencyNum < frequencies[i])
                maxFrequencyNum = frequencies[i];
            totalFrequency += frequencies[i];
        }

        // Skipped during onCreate because the menu is built later; after that it picks up a
        // toggled percent flag and relabels the entry to offer the other mode.
        if(menuItem != null) {
            isPercent = PreferenceManager.getBoolean(this, "isPercent", "pref_history");
            if(isPercent)
                menuItem.setTitle("개수로 보기");
            else
                menuItem.setTitle("비율로 보기");
        }

        // Picks the label by matching the three presets; e.g. with recentNumber 1000, 951..1000
        // counts as the latest 50 and 901..1000 as the latest 100, and any other range shows its
        // explicit bounds. setDialogItemBackground uses the same tests.
        if(startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber)
            drwNoTextView.setText("모든 회차");
        else if(startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber)
            drwNoTextView.setText("최근 50회차");
        else if(startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber)
            drwNoTextView.setText("최근 100회차");
        else
            drwNoTextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
    }

    //애드피터, 리싸이클러뷰 초기화
    private void configRecyclerView() {
        // The list must be filled before the adapter is made, because the adapter receives this
        // same list instance and later rebuilds mutate it in place.
        setAdapterList();
        adapter = new FrequencyNumberAdapter(R.layout.activity_frequency_number_analysis_content_item, R.layout.copy_right_item, R.layout.native_small_ad_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shows the divider only while the list is scrolled away from its top, since
        // canScrollVertically(-1) is false at the very top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(recyclerView.canScrollVertically(-1))
                    dividerView.setVisibility(View.VISIBLE);
                else
                    dividerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    //리스트 설정
    private void setAdapterList() {
        // Reuses the same list object so the adapter, which holds it, sees the rebuilt rows.
        if(list == null)
            list = new ArrayList<>();
        else
            list.clear();
        for(int i = 0; i < frequencies.length; i++) {
            int frequency = frequencies[i];
            // Each row carries the number, a displayed value and a bar length in percent of the
            // largest tally; e.g. with 12 hits, total 600 and maximum 20, percent mode shows 2.0,
            // count mode shows 12, and both bars are 60. These are float divisions, so a zero
            // total or maximum yields NaN rather than an exception.
            if(isPercent)
                list.add(new FrequencyNumberVo(i + 1, ((float) frequency / (float) totalFrequency) * 100, ((float) frequency / (float) maxFrequencyNum) * 100, FrequencyNumberVo.ViewType.CONTENT));
            else
                list.add(new FrequencyNumberVo(i + 1, (float) frequency, ((float) frequency / (float) maxFrequencyNum) * 100, FrequencyNumberVo.ViewType.CONTENT));
        }

        list.add(new FrequencyNumberVo(0, 0, 0, FrequencyNumberVo.ViewType.COPYRIGHT));
        // Applies the current sort before notifying, so a rebuild keeps the chosen order instead
        // of number order.
        listOrder(order);

        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    //클릭 리스너 설정
    private void setClickListeners() {
        // Flips the radio button, stores the matching flag, then recomputes tallies and rows;
        // storing first matters because setVars rereads the flag from preferences.
        bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bonusRadioButton.setChecked(!bonusRadioButton.isChecked());
                if(bonusRadioButton.isChecked())
                    bonus = 1;
                else
                    bonus = 0;
                PreferenceManager.setInt(AnalysisFrequencyNumberActivity.this, "frequencyBonus", bonus, "pref_analysis");
                setVars(9 + bonus);
                setAdapterList();
            }
        });
        // Opens the range chooser with its preset and custom options.
        drwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDrwNoDialog();
            }
        });
    }

    //보너스 포함 여부 선택 다이얼로그 생성
    private void createBonusDialog() {
        // Built once; later calls return without rebuilding.
        if(bonusDialog != null)
            return;

        bonusDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_two_select, null);

        TextView textView1 = dialogView.findViewById(R.id.dialog_text_1_view);
        TextView textView2 = dialogView.findViewById(R.id.dialog_text_2_view);

        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);

        textView1.setText("보너스 번호 포함");
        textView2.setText("보너스 번호 미포함");
        // Choosing an option only updates bonus and the highlight; nothing is recomputed until OK
        // is pressed.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bonus = 1;
                setSelectTextView(textView1);
                setUnSelectTextView(textView2);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bonus = 0;
                setSelectTextView(textView2);
                setUnSelectTextView(textView1);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVars(9 + bonus);
                setAdapterList();
                bonusDialog.dismiss();
                bonusDialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bonusDialog.dismiss();
                bonusDialog.cancel();
            }
        });

        bonusDialog.setView(dialogView);
        bonusDialog.create();
    }

    //시작 회차 설정 다이얼로그 생성
    private void createStartDrwNoDialog() {
        // On reuse only the picker's upper bound is refreshed, so the start cannot exceed the
        // current end.
        if(startDrwNoDialog != null) {
            if(endNumberPicker != null)
                startNumberPicker.setMaxValue(endDrwNo);
            return;
        }

        startDrwNoDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        startNumberPicker = dialogView.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = dialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = dialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        // The start picker runs from 1 to the current end once the end picker exists, otherwise to
        // SplashActivity.recentNumber.
        startNumberPicker.setMinValue(1);
        if(endNumberPicker != null)
            startNumberPicker.setMaxValue(endDrwNo);
        else
            startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        startNumberPicker.setValue(startDrwNo);
        // Field 2 of the record holds a "-"-separated year, month and day; parsing each part with
        // Integer.valueOf drops leading zeros, so a part "03" is shown as 3.
        String dateString = PreferenceManager.getString(this, "d" + startNumberPicker.getValue(), "pref_all_info").split("/")[2];
        selectDateTextView.setText("(" + Integer.valueOf(dateString.split("-")[0]) + "년 " + Integer.valueOf(dateString.split("-")[1]) + "월 " + Integer.valueOf(dateString.split("-")[2]) + "일 추첨)");
        // Keeps the date caption in step with the scrolled value by reading that record's date
        // field.
        startNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String dateString = PreferenceManager.getString(AnalysisFrequencyNumberActivity.this, "d" + numberPicker.getValue(), "pref_all_info").split("/")[2];
                int year = Integer.valueOf(dateString.split("-")[0]);
                int month = Integer.valueOf(dateString.split("-")[1]);
                int day = Integer.valueOf(dateString.split("-")[2]);
                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDrwNoDialog.dismiss();
                startDrwNoDialog.cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearFocus commits any value typed into the picker's text field, so getValue
                // sees it.
                startNumberPicker.clearFocus();
                startDrwNo = startNumberPicker.getValue();
                setVars(9 + bonus);
                setAdapterList();
                startDrwNoDialog.dismiss();
                startDrwNoDialog.cancel();
            }
        });
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNumberPicker.performClick();
            }
        });

        startDrwNoDialog.setView(dialogView);
        startDrwNoDialog.create();
    }

    //종료 회차 설정 다이얼로그 생성
    private void createEndDrwNoDialog() {
        // On reuse only the lower bound is refreshed, so the end cannot fall below the current
        // start.
        if(endDrwNoDialog != null) {
            if(startNumberPicker != null)
                endNumberPicker.setMinValue(startDrwNo);
            return;
        }

        endDrwNoDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        endNumberPicker = dialogView.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = dialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = dialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        if(startNumberPicker != null)
            endNumberPicker.setMinValue(startDrwNo);
        else
            endNumberPicker.setMinValue(startDrwNo);
        // The end picker's upper bound is the latest record number.
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(endDrwNo);
        String dateString = PreferenceManager.getString(this, "d" + endNumberPicker.getValue(), "pref_all_info").split("/")[2];
        selectDateTextView.setText("(" + Integer.valueOf(dateString.split("-")[0]) + "년 " + Integer.valueOf(dateString.split("-")[1]) + "월 " + Integer.valueOf(dateString.split("-")[2]) + "일 추첨)");
        endNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String dateString = PreferenceManager.getString(AnalysisFrequencyNumberActivity.this, "d" + numberPicker.getValue(), "pref_all_info").split("/")[2];
                int year = Integer.valueOf(dateString.split("-")[0]);
                int month = Integer.valueOf(dateString.split("-")[1]);
                int day = Integer.valueOf(dateString.split("-")[2]);
                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endDrwNoDialog.dismiss();
                endDrwNoDialog.cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the start dialog, focus is cleared before reading so a typed value is
                // committed.
                endNumberPicker.clearFocus();
                endDrwNo = endNumberPicker.getValue();
                setVars(9 + bonus);
                setAdapterList();
                endDrwNoDialog.dismiss();
                endDrwNoDialog.cancel();
            }
        });
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endNumberPicker.performClick();
            }
        });

        endDrwNoDialog.setView(dialogView);
        endDrwNoDialog.create();
    }

    //정렬 다이얼로그 생성
    private void createOrderDialog() {
        // Built once, like the bonus dialog.
        if(orderDialog != null)
            return;

        orderDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_two_select, null);

        TextView textView1 = dialogView.findViewById(R.id.dialog_text_1_view);
        TextView textView2 = dialogView.findViewById(R.id.dialog_text_2_view);

        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);

        textView1.setText("번호순");
        textView2.setText("당첨횟수순");
        // The first option selects number order (0) and the second frequency order (1); the choice
        // is applied only on OK.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order = 0;
                setSelectTextView(textView1);
                setUnSelectTextView(textView2);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order = 1;
                setSelectTextView(textView2);
                setUnSelectTextView(textView1);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-sorts the current rows in place without recomputing the tallies.
                listOrder(order);
                orderDialog.dismiss();
                orderDialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderDialog.dismiss();
                orderDialog.cancel();
            }
        });

        orderDialog.setView(dialogView);
        orderDialog.create();
    }

    //다이얼로그 선택된 텍스트뷰 설정
    private void setSelectTextView(TextView textView) {
        // Highlight for the chosen option: dark green background with white text.
        textView.setBackgroundResource(R.color.dark_green3);
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    //다이얼로그 선택안된 텍스트 뷰 설정
    private void setUnSelectTextView(TextView textView) {
        // Restores the theme's surface and on-surface colors, resolved from theme attributes
        // through DrawCanvas.getAttrColor.
        textView.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
    }

    //리스트 정렬
    private void listOrder(int order) {
        if(order == 0) {
            for(int i = list.size() - 2; i > 0; i--)
                for(int j = 0; j < i; j++)
                    if(list.get(j).getDrwNo() > list.get(j+1).getDrwNo()) {
                        // Swaps by removing element j and reinserting it one position later.
                        FrequencyNumberVo temp = list.get(j);
                        list.remove(temp);
                        list.add(j+1, temp);
                    }
            // Shows the active sort on the order menu entry.
            if(orderItem != null)
                orderItem.setTitle("번호순");
        }
        else if(order == 1) {
            // Order 1 sorts by getFrequencyNumber, descending; the strict comparison only swaps
            // unequal neighbours, so ties keep their earlier relative order.
            for(int i = list.size() - 2; i > 0; i--)
                for(int j = 0; j < i; j++)
                    if(list.get(j).getFrequencyNumber() < list.get(j+1).getFrequencyNumber()) {
                        FrequencyNumberVo temp = list.get(j);
                        list.remove(temp);
                        list.add(j+1, temp);
                    }
            if(orderItem != null)
                orderItem.setTitle("당첨순");
        }
        // Notifies every position separately, so each row whose content moved is redrawn.
        if(adapter != null)
            for(int i = 0; i < list.size(); i++)
                adapter.notifyItemChanged(i);
    }

    //배너 광고 보여주기
    private void showBannerAdView() {
        // A View can have only one parent, so the shared banner is removed from whichever
        // LinearLayout held it before being added here; the cast assumes that parent is a
        // LinearLayout. Any exception is caught and only logged.
        try {
            if(adView != null && adView.getParent() != null && ((LinearLayout)adView.getParent()).getChildCount() > 0)
                ((LinearLayout)adView.getParent()).removeAllViews();
            bannerLayout.addView(adView);
        }
        catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    //회차 선택 다이얼로그 보여주기
    private void showDrwNoDialog() {
        // A fresh chooser is built on every open so its highlight reflects the currently stored
        // range.
        AlertDialog drwNoDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_gung_su_drw_no, null);

        LinearLayout drwNo1 = dialogView.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        LinearLayout drwNo2 = dialogView.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        LinearLayout drwNo3 = dialogView.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        LinearLayout drwNo4 = dialogView.findViewById(R.id.dialog_gung_su_drw_no_4_layout);
        TextView drwNo1TextView = dialogView.findViewById(R.id.dialog_gung_su_drw_no_1_text_view);
        TextView drwNo2TextView = dialogView.findViewById(R.id.dialog_gung_su_drw_no_2_text_view);
        TextView drwNo3TextView = dialogView.findViewById(R.id.dialog_gung_su_drw_no_3_text_view);
        TextView drwNo4TextView = dialogView.findViewById(R.id.dialog_gung_su_drw_no_4_text_view);

        setDialogItemBackground(drwNo1TextView, drwNo2TextView, drwNo3TextView, drwNo4TextView);

        drwNo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each preset writes both bounds to preferences before setVars, which rereads
                // them; this one covers 1 to the latest record.
                PreferenceManager.setInt(AnalysisFrequencyNumberActivity.this, "frequencyStartDrwNo", 1, "pref_analysis");
                PreferenceManager.setInt(AnalysisFrequencyNumberActivity.this, "frequencyEndDrwNo", SplashActivity.recentNumber, "pref_analysis");
                setVars(9 + bonus);
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });
        drwNo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The latest 50 records; with recentNumber 1000 the range is 951..1000.
                PreferenceManager.setInt(AnalysisFrequencyNumberActivity.this, "frequencyStartDrwNo", SplashActivity.recentNumber - 49, "pref_analysis");
                PreferenceManager.setInt(AnalysisFrequencyNumberActivity.this, "frequencyEndDrwNo", SplashActivity.recentNumber, "pref_analysis");
                setVars(9 + bonus);
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });
        drwNo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The latest 100 records; with recentNumber 1000 the range is 901..1000.
                PreferenceManager.setInt(AnalysisFrequencyNumberActivity.this, "frequencyStartDrwNo", SplashActivity.recentNumber - 99, "pref_analysis");
                PreferenceManager.setInt(AnalysisFrequencyNumberActivity.this, "frequencyEndDrwNo", SplashActivity.recentNumber, "pref_analysis");
                setVars(9 + bonus);
                setAdapterList();
                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });
        drwNo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the custom range picker, passing this dialog so both close together on
                // success.
                showDetailDrwNoDialog(drwNoDialog);
            }
        });

        drwNoDialog.setView(dialogView);
        drwNoDialog.create();
        drwNoDialog.show();
    }

    //다이얼로그 항목 배경 설정
    private void setDialogItemBackground(TextView drwNo1TextView, TextView drwNo2TextView, TextView drwNo3TextView, TextView drwNo4TextView) {
        // Reads the stored bounds rather than the fields, matching what setVars will use.
        int startDrwNo = PreferenceManager.getInt(this, "frequencyStartDrwNo", "pref_analysis");
        int endDrwNo = PreferenceManager.getInt(this, "frequencyEndDrwNo", "pref_analysis");

        // Resets all four rows to theme colors first so only one ends up highlighted; the
        // background is set on each text view's LinearLayout parent.
        LinearLayout parent = (LinearLayout) drwNo1TextView.getParent();
        parent.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        drwNo1TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        parent = (LinearLayout) drwNo2TextView.getParent();
        parent.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        drwNo2TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        parent = (LinearLayout) drwNo3TextView.getParent();
        parent.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        drwNo3TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        parent = (LinearLayout) drwNo4TextView.getParent();
        parent.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        drwNo4TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        drwNo4TextView.setText("범위 설정");
        // Highlights the entry matching the stored range with the same preset tests as setVars;
        // the fourth entry doubles as a label showing custom bounds.
        if(startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
            parent = (LinearLayout) drwNo1TextView.getParent();
            parent.setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo1TextView.setTextColor(getResources().getColor(R.color.white));
        }
        else if(startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber) {
            parent = (LinearLayout) drwNo2TextView.getParent();
            parent.setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo2TextView.setTextColor(getResources().getColor(R.color.white));
        }
        else if(startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber) {
            parent = (LinearLayout) drwNo3TextView.getParent();
            parent.setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo3TextView.setTextColor(getResources().getColor(R.color.white));
        }
        else {
            parent = (LinearLayout) drwNo4TextView.getParent();
            parent.setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo4TextView.setTextColor(getResources().getColor(R.color.white));
            drwNo4TextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }
    }

    //회차 자세히 설정 다이얼로그 보여주기
    private void showDetailDrwNoDialog(AlertDialog drwNoDialog) {
        // Uses local pickers that shadow the fields of the same names, so this dialog leaves the
        // start and end dialogs' pickers untouched.
        AlertDialog detailDrwNoDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_range_picker, null);

        NumberPicker startNumberPicker = dialogView.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker endNumberPicker = dialogView.findViewById(R.id.dialog_range_picker_end_number);
        TextView titleTextView = dialogView.findViewById(R.id.dialog_range_picker_title_text);
        TextView rangeTextView = dialogView.findViewById(R.id.dialog_range_picker_range_text);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_range_picker_ok_button);

        titleTextView.setText("회차 범위 설정");
        // Both pickers span 1 to the latest record number and open at the stored bounds.
        startNumberPicker.setMinValue(1);
        startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        startNumberPicker.setValue(PreferenceManager.getInt(this, "frequencyStartDrwNo", "pref_analysis"));
        endNumberPicker.setMinValue(1);
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(PreferenceManager.getInt(this, "frequencyEndDrwNo", "pref_analysis"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDrwNoDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();
                // An inverted range is rejected with a toast and the dialog stays open; equal
                // bounds are allowed and select a single record.
                if(startNumberPicker.getValue() > endNumberPicker.getValue()) {
                    SplashActivity.showToast(AnalysisFrequencyNumberActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // Stored before setVars, which reads the range from preferences.
                PreferenceManager.setInt(AnalysisFrequencyNumberActivity.this, "frequencyStartDrwNo", startNumberPicker.getValue(), "pref_analysis");
                PreferenceManager.setInt(AnalysisFrequencyNumberActivity.this, "frequencyEndDrwNo", endNumberPicker.getValue(), "pref_analysis");
                setVars(9 + bonus);
                setAdapterList();

                // Closes the parent chooser too, since its highlight would now be stale.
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

    //툴바 클릭 리스너
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Flips order between 0 and 1 and rebuilds, which re-sorts; the order dialog writes
            // the same field.
            case R.id.menu_frequency_order:
                order = 1 - order;
                setAdapterList();
                break;
            // Toggles the stored flag; setVars then reloads it into isPercent and relabels the
            // menu before the rows are rebuilt. The bonus argument is taken from the radio button.
            case R.id.menu_frequency_percent:
                boolean isPer = PreferenceManager.getBoolean(this, "isPercent", "pref_history");
                isPer = !isPer;
                PreferenceManager.setBoolean(this, "isPercent", isPer, "pref_history");
                setVars(9 + (bonusRadioButton.isChecked() ? 1 : 0));
                setAdapterList();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.frequency_number_analysis_menu, menu);
        // Relies on the menu resource defining the percent toggle first and the sort entry second.
        menuItem = menu.getItem(0);
        orderItem = menu.getItem(1);
        // onCreate already built the rows with isPercent still false, so the flag is loaded here
        // and the list rebuilt to apply it.
        if(menuItem != null) {
            isPercent = PreferenceManager.getBoolean(this, "isPercent", "pref_history");
            if(isPercent)
                menuItem.setTitle("개수로 보기");
            else
                menuItem.setTitle("비율로 보기");
        }
        if(orderItem != null)
            setAdapterList();
        return super.onCreateOptionsMenu(menu);
    }

    //액티비티 종료시, 배너 뷰 삭제
    @Override
    protected void onDestroy() {
        // Detaches the shared static banner so another screen can add it; a view that still has a
        // parent cannot be added to a new one.
        if(adView != null && adView.getParent() != null && ((LinearLayout)adView.getParent()).getChildCount() > 0)
            ((LinearLayout)adView.getParent()).removeAllViews();
        super.onDestroy();
    }
}
