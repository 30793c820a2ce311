/*
 * Shows, for a chosen range of draw numbers, a scrolling list of per-draw entries rebuilt from
 * strings stored under the key "d" plus the draw number in "pref_all_info". The range start, range
 * end and bonus flag are kept in "pref_analysis"; setVars loads them into fields, and
 * setAdapterList turns the fields into the adapter's list. Every control (bonus toggle, preset
 * ranges, custom range dialog, sort menu) changes state and then rebuilds the list. Preferences
 * must be written before setVars runs, because setVars reads the range back from them. A static
 * reference exposes the live instance to other classes.
 */
package com.activity;

import android.os.Bundle;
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

import com.adapter.OddEvenAdapter;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.OddEvenVo;

import java.util.ArrayList;
import java.util.Collections;

public class AnalysisOddEvenActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayout bonusLayout;
    private RadioButton bonusRadioButton;
    private View dividerView;
    /**
     * Toggled between 0 and 1 by the sort menu item; setAdapterList builds the list ascending and
     * listOrder reverses it when this is 0.
     */
    private int order = 0;  // 0: 최신순(내림차순), 1: 오름차순
    private LinearLayout drwNoLayout;
    private TextView drwNoTextView;
    /**
     * Inclusive draw range read from preferences by setVars; setAdapterList loads one row for each
     * number from startDrwNo through endDrwNo.
     */
    private int startDrwNo;
    private int endDrwNo;
    /**
     * 1 means the bonus is included and 0 means excluded; setVars replaces a negative stored value
     * with 1.
     */
    private int bonus;
    private AlertDialog startDrwNoDialog;
    private NumberPicker startNumberPicker;
    private AlertDialog endDrwNoDialog;
    private NumberPicker endNumberPicker;
    /**
     * Created once and afterwards cleared and refilled in place, so the object handed to the
     * adapter in configRecyclerView is the same one each rebuild fills.
     */
    private ArrayList<OddEvenVo> list;
    private OddEvenAdapter adapter;
    /**
     * First menu item; null until onCreateOptionsMenu runs, so listOrder checks it before setting
     * the sort title.
     */
    private MenuItem orderItem;

    /**
     * Points at the current instance while it is alive; onDestroy clears it only if it still
     * refers to that instance.
     */
    public static AnalysisOddEvenActivity _AnalysisOddEvenActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odd_even_analysis);

        // Set before the init steps, so the reference is already available while they run.
        _AnalysisOddEvenActivity = this;

        // Any exception from these steps, such as a stored draw string that is missing or fails to
        // parse in setAdapterList, is caught here, shows a toast and closes the screen.
        try {
            initVars();
            setToolbar();
            // Must run before configRecyclerView, since the list is built from the range fields
            // that this call sets.
            setVars();
            configRecyclerView();
            setClickListeners();
        } catch(Exception e) {
            SplashActivity.showToast(this, "데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void initVars() {
        toolbar = findViewById(R.id.odd_even_toolbar);
        recyclerView = findViewById(R.id.odd_even_recycler_view);
        bonusLayout = findViewById(R.id.odd_even_bonus_layout);
        bonusRadioButton = findViewById(R.id.odd_even_bonus_radio_button);
        dividerView = findViewById(R.id.odd_even_divider);
        drwNoLayout = findViewById(R.id.odd_even_drw_no_layout);
        drwNoTextView = findViewById(R.id.odd_even_drw_no_text_view);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        // The code treats a negative value as "not stored yet" and writes a default of 1, so the
        // bonus starts out included.
        bonus = PreferenceManager.getInt(this, "oddEvenBonus", "pref_analysis");

        if(bonus < 0) {
            bonus = 1;
            PreferenceManager.setInt(this, "oddEvenBonus", 1, "pref_analysis");
        }

        if(bonus == 0) {    // 보너스제외
            bonusRadioButton.setChecked(false);
        } else {    // 보너스포함
            bonusRadioButton.setChecked(true);
        }

        startDrwNo = PreferenceManager.getInt(this, "oddEvenStartDrwNo", "pref_analysis");
        endDrwNo = PreferenceManager.getInt(this, "oddEvenEndDrwNo", "pref_analysis");

        // -1 is taken to mean no saved range; the defaults are the first draw and
        // SplashActivity.recentNumber, and they are written back so the dialogs read the same
        // values.
        if(startDrwNo == -1) {
            startDrwNo = 1;
            PreferenceManager.setInt(this, "oddEvenStartDrwNo", startDrwNo, "pref_analysis");
        }

        if(endDrwNo == -1) {
            endDrwNo = SplashActivity.recentNumber;
            PreferenceManager.setInt(this, "oddEvenEndDrwNo", endDrwNo, "pref_analysis");
        }

        // Branches are checked in order, so the first match decides the label. With recentNumber
        // 1000, a start of 951 and an end of 1000 give "최근 50회차". With recentNumber 50, a start of
        // 1 satisfies both the first and the second test, and "모든 회차" wins.
        if(startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("모든 회차");
        } else if(startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 50회차");
        } else if(startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber) {
            drwNoTextView.setText("최근 100회차");
        } else {
            drwNoTextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }
    }

    private void configRecyclerView() {
        setAdapterList();

        adapter = new OddEvenAdapter(R.layout.activity_odd_even_analysis_content_item, R.layout.native_small_ad_item, R.layout.copy_right_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(-1) is true whenever the list is not at its top, so the
                // divider shows only after the user scrolls down.
                if(recyclerView.canScrollVertically(-1)) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void setAdapterList() {
        if(list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        for(int drwNo = startDrwNo; drwNo <= endDrwNo; drwNo++) {
            // Each stored string is split on "/"; fields 4 through 10 go into the row. A missing
            // key or a non-numeric field throws here.
            String[] array = PreferenceManager.getString(this, "d" + drwNo, "pref_all_info").split("/");

            list.add(new OddEvenVo(drwNo, Integer.valueOf(array[4]), Integer.valueOf(array[5]),
                    Integer.valueOf(array[6]), Integer.valueOf(array[7]), Integer.valueOf(array[8]), Integer.valueOf(array[9]),
                    Integer.valueOf(array[10]), OddEvenVo.ViewType.CONTENT));
        }

        // Ordering has to happen before the ad rows go in, so the ads keep fixed positions
        // whichever way the list is sorted.
        listOrder();

        // The list grows while this loop runs, so the bound is re-read each pass and inserted ads
        // are counted in the indexes. An ad lands at every index where i % 7 == 4 (4, 11, 18 ...),
        // which leaves six content rows between ads. With 10 content rows, ads go in at 4 and 11,
        // giving 12 rows.
        for(int i =0; i < list.size(); i++) {
            if(i % 7 == 4) {
                list.add(i, new OddEvenVo(0, 0, 0, 0, 0, 0, 0, 0, OddEvenVo.ViewType.AD));
            }
        }

        list.add(new OddEvenVo(0, 0, 0, 0, 0, 0, 0, 0, OddEvenVo.ViewType.COPYRIGHT));

        // Null on the first call from configRecyclerView, where the adapter does not exist yet.
        if(adapter != null) adapter.notifyDataSetChanged();
    }

    private void setClickListeners() {
        bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole layout acts as the toggle. The radio button is flipped by hand, and
                // its new state becomes the stored 1/0 bonus value before the list is rebuilt.
                bonusRadioButton.setChecked(!bonusRadioButton.isChecked());

                bonus = bonusRadioButton.isChecked() ? 1 : 0;
                PreferenceManager.setInt(AnalysisOddEvenActivity.this, "oddEvenBonus", bonus, "pref_analysis");

                setAdapterList();
            }
        });

        drwNoLayout.setOnClickListener(v -> showDrwNoDialog());
    }

    /**
     * On later calls the dialog is reused, and only the picker's upper bound is reset to endDrwNo
     * so the start cannot pass the end.
     */
    private void createStartDrwNoDialog() {
        if(startDrwNoDialog != null) {
            if(endNumberPicker != null) startNumberPicker.setMaxValue(endDrwNo);
            return;
        }

        startDrwNoDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        startNumberPicker = view.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = view.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);

        startNumberPicker.setMinValue(1);

        // Once the end dialog has been created, the start picker is capped at the chosen end;
        // otherwise the cap is the latest draw.
        if(endNumberPicker != null) {
            startNumberPicker.setMaxValue(endDrwNo);
        } else {
            startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        }

        startNumberPicker.setValue(startDrwNo);

        // Field 2 of the stored draw string is split on "-" into year, month and day.
        // Integer.valueOf drops leading zeros, so a month stored as "03" shows as 3.
        String dateString = PreferenceManager.getString(this, "d" + startNumberPicker.getValue(), "pref_all_info").split("/")[2];
        selectDateTextView.setText("(" + Integer.valueOf(dateString.split("-")[0]) + "년 " + Integer.valueOf(dateString.split("-")[1]) + "월 " + Integer.valueOf(dateString.split("-")[2]) + "일 추첨)");

        // Re-reads the date for each new picker value, so the label always names the draw
        // currently under the picker.
        startNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String dateString = PreferenceManager.getString(AnalysisOddEvenActivity.this, "d" + picker.getValue(), "pref_all_info").split("/")[2];
                int year = Integer.valueOf(dateString.split("-")[0]);
                int month = Integer.valueOf(dateString.split("-")[1]);
                int day = Integer.valueOf(dateString.split("-")[2]);

                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDrwNoDialog.dismiss();
                startDrwNoDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus makes the picker take in a value typed into its text field before
                // getValue reads it.
                startNumberPicker.clearFocus();

                startDrwNo = startNumberPicker.getValue();

                setVars();
                setAdapterList();

                startDrwNoDialog.dismiss();
                startDrwNoDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the pencil icon is forwarded to the picker as a click on the picker
                // itself.
                startNumberPicker.performClick();
            }
        });

        startDrwNoDialog.setView(view);
        startDrwNoDialog.create();
    }

    /**
     * Reuse path mirrors the start dialog: a reused end picker gets its lower bound reset to
     * startDrwNo.
     */
    private void createEndDrwNoDialog() {
        if(endDrwNoDialog != null) {
            if(startNumberPicker != null) endNumberPicker.setMinValue(startDrwNo);
            return;
        }

        endDrwNoDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        endNumberPicker = view.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = view.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);

        if(startNumberPicker != null) {
            endNumberPicker.setMinValue(startDrwNo);
        } else {
            endNumberPicker.setMinValue(startDrwNo);
        }

        // The end can go up to the latest draw, and the picker opens at the current end.
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(endDrwNo);

        String dateString = PreferenceManager.getString(this, "d" + endNumberPicker.getValue(), "pref_all_info").split("/")[2];
        selectDateTextView.setText("(" + Integer.valueOf(dateString.split("-")[0]) + "년 " + Integer.valueOf(dateString.split("-")[1]) + "월 " + Integer.valueOf(dateString.split("-")[2]) + "일 추첨)");

        // Same date lookup as the start dialog, driven by the end picker's value.
        endNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String dateString = PreferenceManager.getString(AnalysisOddEvenActivity.this, "d" + picker.getValue(), "pref_all_info").split("/")[2];
                int year = Integer.valueOf(dateString.split("-")[0]);
                int month = Integer.valueOf(dateString.split("-")[1]);
                int day = Integer.valueOf(dateString.split("-")[2]);

                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDrwNoDialog.dismiss();
                endDrwNoDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same focus step as the start dialog, so typed text is taken in before reading.
                endNumberPicker.clearFocus();

                endDrwNo = endNumberPicker.getValue();

                setVars();
                setAdapterList();

                endDrwNoDialog.dismiss();
                endDrwNoDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endNumberPicker.performClick();
            }
        });

        endDrwNoDialog.setView(view);
        endDrwNoDialog.create();
    }

    /**
     * Reports the bonus preference as a boolean, readable by other classes through this activity;
     * only the value 1 counts as included.
     */
    public boolean isBonus() {
        if(bonus == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called with the list in ascending draw order; order 0 reverses it to newest first, while
     * order 1 leaves it as built and only retitles the menu item.
     */
    private void listOrder() {
        if(order == 0) {    // 최신순
            Collections.reverse(list);

            if(orderItem != null) {
                orderItem.setTitle("내림차순");
            }
        } else if(order == 1) { // 오름차순
            if(orderItem != null) {
                orderItem.setTitle("오름차순");
            }
        }

        if(adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh selection dialog each time, with three preset ranges and a custom range
     * entry; the entry for the current range is highlighted first.
     */
    private void showDrwNoDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gung_su_drw_no, null);
        LinearLayout drwNo1Layout = view.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        LinearLayout drwNo2Layout = view.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        LinearLayout drwNo3Layout = view.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        LinearLayout drwNo4Layout = view.findViewById(R.id.dialog_gung_su_drw_no_4_layout);

        TextView drwNo1TextView = view.findViewById(R.id.dialog_gung_su_drw_no_1_text_view);
        TextView drwNo2TextView = view.findViewById(R.id.dialog_gung_su_drw_no_2_text_view);
        TextView drwNo3TextView = view.findViewById(R.id.dialog_gung_su_drw_no_3_text_view);
        TextView drwNo4TextView = view.findViewById(R.id.dialog_gung_su_drw_no_4_text_view);

        setDialogItemBackground(drwNo1TextView, drwNo2TextView, drwNo3TextView, drwNo4TextView);

        //모든 회차
        drwNo1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each preset writes both bounds to preferences first, because setVars reloads the
                // range from there before the list is rebuilt.
                PreferenceManager.setInt(AnalysisOddEvenActivity.this, "oddEvenStartDrwNo", 1, "pref_analysis");
                PreferenceManager.setInt(AnalysisOddEvenActivity.this, "oddEvenEndDrwNo", SplashActivity.recentNumber, "pref_analysis");

                setVars();
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        //최근 50회차
        drwNo2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting at recentNumber - 49 and ending at recentNumber makes 50 draws
                // inclusive; with recentNumber 1000 that is draws 951 to 1000.
                PreferenceManager.setInt(AnalysisOddEvenActivity.this, "oddEvenStartDrwNo", SplashActivity.recentNumber - 49, "pref_analysis");
                PreferenceManager.setInt(AnalysisOddEvenActivity.this, "oddEvenEndDrwNo", SplashActivity.recentNumber, "pref_analysis");

                setVars();
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        //최근 100회차
        drwNo3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recentNumber - 99 through recentNumber is 100 draws inclusive.
                PreferenceManager.setInt(AnalysisOddEvenActivity.this, "oddEvenStartDrwNo", SplashActivity.recentNumber - 99, "pref_analysis");
                PreferenceManager.setInt(AnalysisOddEvenActivity.this, "oddEvenEndDrwNo", SplashActivity.recentNumber, "pref_analysis");

                setVars();
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        //범위 설정
        drwNo4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection dialog stays open and is passed along, so the range dialog can
                // close it after a valid choice.
                showDetailDrwNoDialog(dialog);
            }
        });

        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Uses the range saved in preferences rather than the fields. It paints all four entries in
     * the theme's surface colors, then highlights the one entry that matches, using the same test
     * order as setVars. A custom range also shows its bounds.
     */
    private void setDialogItemBackground(TextView drwNo1TextView, TextView drwNo2TextView, TextView drwNo3TextView, TextView drwNo4TextView) {
        int startDrwNo = PreferenceManager.getInt(this, "oddEvenStartDrwNo", "pref_analysis");
        int endDrwNo = PreferenceManager.getInt(this, "oddEvenEndDrwNo", "pref_analysis");

        ((LinearLayout) drwNo1TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        drwNo1TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        ((LinearLayout) drwNo2TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        drwNo2TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        ((LinearLayout) drwNo3TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        drwNo3TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        ((LinearLayout) drwNo4TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        drwNo4TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        drwNo4TextView.setText("범위 설정");

        if(startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout) drwNo1TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo1TextView.setTextColor(getResources().getColor(R.color.white));
        } else if(startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout) drwNo2TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo2TextView.setTextColor(getResources().getColor(R.color.white));
        } else if(startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout) drwNo3TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo3TextView.setTextColor(getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) drwNo4TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo4TextView.setTextColor(getResources().getColor(R.color.white));
            drwNo4TextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }

    }

    private void showDetailDrwNoDialog(AlertDialog dialog) {
        final AlertDialog rangePickerDialog = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(AnalysisOddEvenActivity.this).inflate(R.layout.dialog_range_picker, null);
        // These local pickers hide the fields of the same names, so the single-bound dialogs'
        // pickers are left untouched.
        NumberPicker startNumberPicker = view.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker endNumberPicker = view.findViewById(R.id.dialog_range_picker_end_number);
        TextView titleTextView = view.findViewById(R.id.dialog_range_picker_title_text);
        TextView rangeTextView = view.findViewById(R.id.dialog_range_picker_range_text);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_range_picker_ok_button);

        titleTextView.setText("회차 범위 설정");
        // Both pickers allow any draw from 1 to the latest; their order is checked only when OK is
        // pressed.
        startNumberPicker.setMinValue(1);
        startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        startNumberPicker.setValue(PreferenceManager.getInt(AnalysisOddEvenActivity.this, "oddEvenStartDrwNo", "pref_analysis"));

        endNumberPicker.setMinValue(1);
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(PreferenceManager.getInt(AnalysisOddEvenActivity.this, "oddEvenEndDrwNo", "pref_analysis"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rangePickerDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();

                int startDrwNo = startNumberPicker.getValue();
                int endDrwNo = endNumberPicker.getValue();

                // Equal bounds are accepted as a one-draw range. A reversed range shows a toast
                // and returns with the dialog still open, so the user can correct it.
                if(startDrwNo > endDrwNo) {
                    SplashActivity.showToast(AnalysisOddEvenActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // Saved before setVars, which reads these keys back into the range fields.
                PreferenceManager.setInt(AnalysisOddEvenActivity.this, "oddEvenStartDrwNo", startNumberPicker.getValue(), "pref_analysis");
                PreferenceManager.setInt(AnalysisOddEvenActivity.this, "oddEvenEndDrwNo", endNumberPicker.getValue(), "pref_analysis");

                setVars();
                setAdapterList();

                // Closes the parent selection dialog as well, so a valid custom range closes both
                // dialogs at once.
                if(dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                }

                rangePickerDialog.dismiss();
            }
        });

        rangePickerDialog.setView(view);
        rangePickerDialog.create();
        rangePickerDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if(itemId == android.R.id.home) {
            finish();
        } else if(itemId == R.id.menu_odd_even_order) {  //정렬
            // 1 - order flips between 0 and 1, and the rebuild then applies the new ordering.
            order = 1 - order;

            setAdapterList();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.odd_even_analysis_menu, menu);

        // The menu exists only after onCreate, so the list is rebuilt once more here to give the
        // sort item its title.
        orderItem = menu.getItem(0);
        if(orderItem != null) setAdapterList();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference, so it is cleared only
        // if it still points at this one.
        if(_AnalysisOddEvenActivity == this) {
            _AnalysisOddEvenActivity = null;
        }
        super.onDestroy();
    }

}
