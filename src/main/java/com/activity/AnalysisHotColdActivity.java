/*
 * Splits the numbers 1 to 45 into three sorted groups relative to a chosen draw number and shows
 * them as rows of up to seven in a RecyclerView. The first group holds numbers drawn in the
 * hotTerm draws just before drwNo, the second holds numbers first seen in the draws from hotTerm+1
 * to coldTerm back, and the third holds all numbers seen in neither. The draw number, bonus toggle
 * and both term lengths live in the "pref_history" preferences and are mirrored in fields by
 * setVars. Each dialog or toggle writes the new value to preferences, then calls setVars and
 * setAdapterList, which rebuilds the shared list from the per-draw strings in "pref_all_info".
 * onCreate must find the views first, and must build the list before creating the adapter.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.HotColdAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.PreferenceManager;
import com.vo.HotColdVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class AnalysisHotColdActivity extends AppCompatActivity {

    /**
     * Static, so one banner view is shared by every instance of this screen; showBannerAdView
     * moves it into this layout and onDestroy takes it out again.
     */
    public static AdView adView;

    private Toolbar toolbar;
    private View dividerView;
    private RecyclerView recyclerView;
    private HotColdAdapter adapter;
    private ArrayList<HotColdVo> list;
    private LinearLayout bannerLayout, drwNoLayout, bonusLayout;
    private TextView drwNoTextView;
    private RadioButton bonusRadioButton;
    private AlertDialog drwNoPickerDialog, termPickerDialog;
    private MenuItem termMenuItem;

    /**
     * bonus is 0 or 1 and, when 1, adds one more field per draw to the counts; drwNo is the
     * reference draw; hotTerm must be below coldTerm, which the term dialog enforces; the defaults
     * are 5 and 10.
     */
    private int bonus, drwNo, hotTerm, coldTerm;

    //-----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_cold_analysis);

        // initVars must run first because every later step uses the views it looks up;
        // setAdapterList runs inside configRecyclerView, before the adapter exists.
        initVars();
        setToolbar();
        setVars();
        setClickListeners();
        showBannerAdView();
        configRecyclerView();
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    private void initVars() {

        toolbar = findViewById(R.id.hot_cold_toolbar);
        dividerView = findViewById(R.id.hot_cold_divider_view);
        bannerLayout = findViewById(R.id.hot_cold_banner_layout);
        drwNoLayout = findViewById(R.id.hot_cold_standard_layout);
        bonusLayout = findViewById(R.id.hot_cold_bonus_layout);
        drwNoTextView = findViewById(R.id.hot_cold_standard_text_view);
        bonusRadioButton = findViewById(R.id.hot_cold_bonus_radio_button);
        recyclerView = findViewById(R.id.hot_cold_recycler_view);
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    private void setToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    private void setVars() {

        // A stored value of -1 is treated as never saved, so each setting is given its default and
        // written back, and later reads return the saved value.
        bonus = PreferenceManager.getInt(this, "hotColdBonus", "pref_history");
        if (bonus == -1) {
            PreferenceManager.setInt(this, "hotColdBonus", (bonus = 0), "pref_history");
        }

        drwNo = PreferenceManager.getInt(this, "hotColdDrwNo", "pref_history");
        if (drwNo == -1) {
            // By default the reference draw is the one after the most recent stored draw, which is
            // also the highest value the draw picker allows.
            PreferenceManager.setInt(this, "hotColdDrwNo", (drwNo = (SplashActivity.recentNumber + 1)), "pref_history");
        }

        hotTerm = PreferenceManager.getInt(this, "hotTerm", "pref_history");
        if (hotTerm == -1) {
            PreferenceManager.setInt(this, "hotTerm", (hotTerm = 5), "pref_history");
        }

        coldTerm = PreferenceManager.getInt(this, "coldTerm", "pref_history");
        if (coldTerm == -1) {
            PreferenceManager.setInt(this, "coldTerm", (coldTerm = 10), "pref_history");
        }

        drwNoTextView.setText(drwNo + "회");
        bonusRadioButton.setChecked(bonus != 0);

        // onCreate runs before the options menu exists, so the title is set here only on later
        // calls, such as the one from onCreateOptionsMenu.
        if (termMenuItem != null) {
            termMenuItem.setTitle(hotTerm + "주기  |  " + coldTerm + "주기");
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    private void configRecyclerView() {

        // The adapter keeps a reference to this list, and setAdapterList refills that same
        // instance instead of replacing it, so later rebuilds reach the adapter through
        // notifyDataSetChanged.
        setAdapterList();
        adapter = new HotColdAdapter(R.layout.activity_hot_cold_analysis_title_item, R.layout.activity_hot_cold_analysis_content_item,
                R.layout.activity_hot_cold_analysis_footer_item, R.layout.copy_right_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true once the list has moved away from its top, so
                // the divider shows only while content is scrolled under the header.
                if (recyclerView.canScrollVertically(-1)) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            }
        });

    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    private void setAdapterList() {

        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // Index 0 holds the recent group, 1 the middle group and 2 the rest, in the order
        // getHotMiddleColdNumberArrList adds them.
        ArrayList<Integer[]> hotMiddleColdNumberArrList = getHotMiddleColdNumberArrList();
        Integer[] hotNumberArr = hotMiddleColdNumberArrList.get(0);
        Integer[] middleNumberArr = hotMiddleColdNumberArrList.get(1);
        Integer[] coldNumberArr = hotMiddleColdNumberArrList.get(2);

        Log.d("Test", "hot size: " + hotNumberArr.length);
        Log.d("Test", "mid size: " + middleNumberArr.length);
        Log.d("Test", "cold size: " + coldNumberArr.length);

        list.add(new HotColdVo("핫수", "최근 " + hotTerm + "회차 내에 출현한 수", null, HotColdVo.ViewType.TITLE));

        // Numbers are cut into CONTENT rows of seven plus one closing FOOTER row; with 16 numbers
        // that gives two rows of seven and a footer of two.
        int quotient = (hotNumberArr.length / 7);
        int remainder = (hotNumberArr.length % 7);
        // When the count divides evenly, one full row becomes the footer, so 14 numbers give one
        // CONTENT row and a footer of seven; with 0 numbers the footer is an empty array.
        if (remainder == 0 && quotient > 0) {
            quotient -= 1;
            remainder = 7;
        }

        int i;
        for (i=0; i<quotient; i++) {

            int[] values = new int[7];
            for (int j=0; j<7; j++) {
                values[j] = hotNumberArr[(i * 7) + j];
            }

            list.add(new HotColdVo(null, null, values, HotColdVo.ViewType.CONTENT));
        }

        // i keeps its value from the loop above, so i * 7 is the index of the first number not yet
        // placed in a full row.
        int[] values = new int[remainder];
        for (int j=0; j<remainder; j++) {
            values[j] = hotNumberArr[(i * 7) + j];
        }

        list.add(new HotColdVo(null, null, values, HotColdVo.ViewType.FOOTER));

        // The middle group covers the draws from hotTerm+1 to coldTerm back, matching the second
        // loop in getHotMiddleColdNumberArrList.
        list.add(new HotColdVo("미들수", "최근 " + String.valueOf(hotTerm + 1) + "회차 ~ " + coldTerm + "회차 내에 출현한 수", null, HotColdVo.ViewType.TITLE));

        quotient = (middleNumberArr.length / 7);
        remainder = (middleNumberArr.length % 7);
        if (remainder == 0 && quotient > 0) {
            quotient -= 1;
            remainder = 7;
        }

        for (i=0; i<quotient; i++) {

            values = new int[7];
            for (int j=0; j<7; j++) {
                values[j] = middleNumberArr[(i * 7) + j];
            }

            list.add(new HotColdVo(null, null, values, HotColdVo.ViewType.CONTENT));
        }

        values = new int[remainder];
        for (int j=0; j<remainder; j++) {
            values[j] = middleNumberArr[(i * 7) + j];
        }

        list.add(new HotColdVo(null, null, values, HotColdVo.ViewType.FOOTER));

        list.add(new HotColdVo("콜드수", "최근 " + coldTerm + "회차 내에 출현하지 않은 수", null, HotColdVo.ViewType.TITLE));

        quotient = (coldNumberArr.length / 7);
        remainder = (coldNumberArr.length % 7);
        if (remainder == 0 && quotient > 0) {
            quotient -= 1;
            remainder = 7;
        }

        for (i=0; i<quotient; i++) {

            values = new int[7];
            for (int j=0; j<7; j++) {
                values[j] = coldNumberArr[(i * 7) + j];
            }

            list.add(new HotColdVo(null, null, values, HotColdVo.ViewType.CONTENT));
        }

        values = new int[remainder];
        for (int j=0; j<remainder; j++) {
            values[j] = coldNumberArr[(i * 7) + j];
        }

        list.add(new HotColdVo(null, null, values, HotColdVo.ViewType.FOOTER));

        list.add(new HotColdVo(null, null, null, HotColdVo.ViewType.COPYRIGHT));

        // On the first call from configRecyclerView the adapter is still null, so there is nothing
        // to notify.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    private void setClickListeners() {

        drwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built only on the first click; later calls return early and reuse
                // it, with the picker keeping its last value.
                createDrwNoPickerDialog();
                drwNoPickerDialog.show();
            }
        });

        bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 - bonus flips between 0 and 1.
                bonus = 1 - bonus;
                // The value must be saved before setVars, which reloads every field from
                // preferences and would otherwise restore the old value.
                PreferenceManager.setInt(AnalysisHotColdActivity.this, "hotColdBonus", bonus, "pref_history");

                setVars();
                setAdapterList();
            }
        });

    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    private void showBannerAdView() {

        try {

            // A view can have only one parent, so the shared banner is detached by clearing every
            // child of its current LinearLayout before it is added here. Any exception, including
            // one from the cast, is only logged.
            if (adView != null &&
                    adView.getParent() != null &&
                    ((LinearLayout) adView.getParent()).getChildCount() > 0) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }

            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    private void createDrwNoPickerDialog() {

        if (drwNoPickerDialog != null) {
            return;
        }

        drwNoPickerDialog = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        Toolbar dialogToolbar = view.findViewById(R.id.dialog_number_picker_toolbar);
        NumberPicker numberPicker = view.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = view.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);

        dialogToolbar.setTitle("기준 회차");

        // The upper bound is one past the most recent stored draw, which getRawDate handles by
        // projecting a date.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(SplashActivity.recentNumber + 1);
        numberPicker.setValue(drwNo);

        // getRawDate returns "yyyy-MM-dd"; parsing each part as an int drops leading zeros, so a
        // month field of "03" is shown as 3.
        String rawDate = getRawDate(numberPicker.getValue());
        int y = Integer.valueOf(rawDate.split("-")[0]);
        int m = Integer.valueOf(rawDate.split("-")[1]);
        int d = Integer.valueOf(rawDate.split("-")[2]);
        selectDateTextView.setText("(" + y + "년 " + m + "월 " + d + "일 추첨)");

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String rawDate = getRawDate(picker.getValue());
                int y = Integer.valueOf(rawDate.split("-")[0]);
                int m = Integer.valueOf(rawDate.split("-")[1]);
                int d = Integer.valueOf(rawDate.split("-")[2]);
                selectDateTextView.setText("(" + y + "년 " + m + "월 " + d + "일 추첨)");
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
                // clearFocus commits any number typed into the picker's text field, so getValue
                // returns it rather than the last scrolled value.
                numberPicker.clearFocus();
                drwNo = numberPicker.getValue();
                // Saved before setVars for the same reason as the bonus toggle, because setVars
                // rereads every setting from preferences.
                PreferenceManager.setInt(AnalysisHotColdActivity.this, "hotColdDrwNo", drwNo, "pref_history");

                setVars();
                setAdapterList();

                drwNoPickerDialog.dismiss();
                drwNoPickerDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a tap on the edit icon on to the picker itself.
                numberPicker.performClick();
            }
        });

        // The content view is attached once here; the click handlers keep references to this
        // view's pickers for as long as the dialog is reused.
        drwNoPickerDialog.setView(view);
        drwNoPickerDialog.create();
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    private String getRawDate(int number) {

        String[] lottery_info_arr;
        String rawDate = "";
        // Only recentNumber + 1 can pass this test from the picker, and no stored entry exists for
        // it.
        if (number > SplashActivity.recentNumber) {
            // the upcoming draw is dated one week after the most recent one
            lottery_info_arr = PreferenceManager.getString(this, "d" + SplashActivity.recentNumber, "pref_all_info").split("/");
            // Field 2 of the "/"-separated draw string is the draw date in yyyy-MM-dd form.
            rawDate = lottery_info_arr[2];
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(rawDate);

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                // If parsing fails, the exception is logged and rawDate keeps the most recent
                // draw's date without the seven days added.
                cal.add(Calendar.DATE, 7);
                date = cal.getTime();

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                rawDate = format.format(date);
            } catch (Exception e) {
                Log.d("Test", "1412454: " + e.toString());
            }
        } else {
            rawDate = PreferenceManager.getString(this, "d" + number, "pref_all_info").split("/")[2];
        }

        return rawDate;
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    private ArrayList<Integer[]> getHotMiddleColdNumberArrList() {

        String[] lottery_info_arr;
        Integer number_result;
        ArrayList<Integer[]> hotMiddleColdNumberList = new ArrayList<>();
        ArrayList<Integer> tempList = new ArrayList<>();
        // Indexed by number - 1 for numbers 1 to 45. A number is put only in the first group that
        // sees it, so the three groups never overlap and together hold all 45 numbers.
        boolean[] visited = new boolean[45];

        // With drwNo 100 and hotTerm 5 this reads draws 95 to 99; the i >= 1 check skips draw
        // numbers below 1 when drwNo is small.
        for (int i = (drwNo - hotTerm); i < drwNo; i++) {
            if (i >= 1) {
                lottery_info_arr = PreferenceManager.getString(this, "d" + i, "pref_all_info").split("/");
                // Fields 4 to 9 are read, plus field 10 when bonus is 1, and each is parsed as a
                // number from 1 to 45.
                for (int j = 4; j < (10 + bonus); j++) {
                    number_result = Integer.valueOf(lottery_info_arr[j]);
                    if (!visited[(number_result - 1)]) {
                        visited[(number_result - 1)] = true;
                        tempList.add(number_result);
                    }
                }
            }
        }

        ArrayList<Integer> mLists = new ArrayList<>();
        // With drwNo 100, hotTerm 5 and coldTerm 10 this reads draws 90 to 94, keeping only
        // numbers not already placed in the first group.
        for (int i = (drwNo - coldTerm); i < (drwNo - hotTerm); i++) {
            if (i >= 1) {
                lottery_info_arr = PreferenceManager.getString(this, "d" + i, "pref_all_info").split("/");
                for (int j = 4; j < (10 + bonus); j++) {
                    number_result = Integer.valueOf(lottery_info_arr[j]);
                    if (!visited[(number_result - 1)]) {
                        visited[(number_result - 1)] = true;
                        mLists.add(number_result);
                    }
                }
            }
        }

        // Whatever stays unmarked after both loops did not appear in any of the last coldTerm
        // draws.
        ArrayList<Integer> disposedNumberList = new ArrayList<>();
        for (int i = 0; i < visited.length; i++) {
            if (!visited[i]) {
                visited[i] = true;
                disposedNumberList.add(i + 1);
            }
        }

        // Sorting makes each group ascending; the loops add numbers in the order they are found.
        Collections.sort(tempList);
        Collections.sort(mLists);
        Collections.sort(disposedNumberList);

        hotMiddleColdNumberList.add(tempList.toArray(new Integer[tempList.size()]));
        hotMiddleColdNumberList.add(mLists.toArray(new Integer[mLists.size()]));
        hotMiddleColdNumberList.add(disposedNumberList.toArray(new Integer[disposedNumberList.size()]));

        return hotMiddleColdNumberList;
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    private void createTermPickerDialog() {

        if (termPickerDialog != null) {
            return;
        }

        termPickerDialog = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_two_number_picker, null);
        Toolbar dialogToolbar = view.findViewById(R.id.dialog_two_number_picker_toolbar);
        NumberPicker hotNumberPicker = view.findViewById(R.id.dialog_two_number_picker_first_number);
        NumberPicker coldNumberPicker = view.findViewById(R.id.dialog_two_number_picker_second_number);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_two_number_picker_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_two_number_picker_ok_button);

        // The hot term can be 1 to 30 and the cold term 1 to 60; their relation is checked only
        // when OK is pressed.
        hotNumberPicker.setMinValue(1);
        hotNumberPicker.setMaxValue(30);
        hotNumberPicker.setValue(hotTerm);

        coldNumberPicker.setMinValue(1);
        coldNumberPicker.setMaxValue(60);
        coldNumberPicker.setValue(coldTerm);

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
                hotNumberPicker.clearFocus();
                coldNumberPicker.clearFocus();

                // Equal values are rejected as well; on rejection a toast is shown and the dialog
                // stays open with the pickers unchanged.
                if (hotNumberPicker.getValue() >= coldNumberPicker.getValue()) {
                    SplashActivity.showToast(AnalysisHotColdActivity.this, "핫수 주기가 콜드수 주기보다 클 수 없습니다", Toast.LENGTH_SHORT);
                } else {
                    hotTerm = hotNumberPicker.getValue();
                    coldTerm = coldNumberPicker.getValue();
                    PreferenceManager.setInt(AnalysisHotColdActivity.this, "hotTerm", hotTerm, "pref_history");
                    PreferenceManager.setInt(AnalysisHotColdActivity.this, "coldTerm", coldTerm, "pref_history");

                    // setVars also refreshes the menu title with the new terms before the list is
                    // rebuilt.
                    setVars();
                    setAdapterList();

                    termPickerDialog.dismiss();
                    termPickerDialog.cancel();
                }

            }
        });

        termPickerDialog.setView(view);
        termPickerDialog.create();
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.hot_cold_menu_term :
                createTermPickerDialog();
                // Built on first use and reused after, like the draw picker dialog.
                termPickerDialog.show();
                break;
            case android.R.id.home :
                finish();
                break;
        }

        // The superclass call still runs after finish or the dialog, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.hot_cold_menu, menu);
        // The first menu item is taken as the term item whose title shows both term lengths.
        termMenuItem = menu.getItem(0);
        // Called again now that termMenuItem is set, so the title shows the stored terms.
        setVars();

        return super.onCreateOptionsMenu(menu);
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        // adView is static and outlives this screen, so it is detached from this layout here.
        if (adView != null && adView.getParent() == bannerLayout) {
            // Only removed when this screen's banner layout is still the parent, leaving the view
            // in place if another layout already holds it.
            bannerLayout.removeView(adView);
        }
        super.onDestroy();
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------

}
