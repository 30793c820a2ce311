package com.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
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

import com.adapter.NumberInfoAdapter;
import com.manager.PreferenceManager;
import com.vo.NumberInfoVo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Screen for browsing per-draw number data over a range. The adapter is given this activity, and
 * isBonus exposes the bonus toggle to code that holds it.
 */
public class AnalysisNumberInfoActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private RecyclerView recyclerView;
    private NumberInfoAdapter adapter;

    private LinearLayout orderShowLayout, bonusLayout;

    private TextView startDrwNoTextView, startDateTextView,
            endDrwNoTextView, endDateTextView;

    private RadioButton bonusRadioButton;
    private View dividerView;

    /**
     * The range runs from start to end, both inclusive. A start of 0 marks the range as not yet
     * chosen, so setVars fills in the defaults. An order of 0 means newest draw first and 1 means
     * oldest first.
     */
    private int start = 0, end = 0, order;
    private boolean bonus;

    private AlertDialog startDrwNoDialog, endDrwNoDialog;
    private NumberPicker startNumberPicker, endNumberPicker;

    /**
     * The row list handed to the adapter. setAdapterList clears and refills this same object
     * instead of replacing it.
     */
    private ArrayList<NumberInfoVo> list;

    public static AnalysisNumberInfoActivity _AnalysisNumberInfoActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_info_analysis);
        // Holds the most recently created instance. It is cleared when that instance is destroyed.
        _AnalysisNumberInfoActivity = this;

        // initVars must run first because the later steps use the views it looks up.
        // configRecyclerView must run before setClickListeners, since the listeners rebuild the
        // list it creates. If any step throws, for example on a missing or malformed preference
        // record, the user sees a toast and the screen closes.
        try {
            initVars();
            setToolbar();
            setVars();
            configRecyclerView();
            setClickListeners();
        } catch (Exception e) {
            SplashActivity.showToast(AnalysisNumberInfoActivity.this, "데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void initVars() {
        toolbar = findViewById(R.id.number_info_toolbar);

        recyclerView = findViewById(R.id.number_info_recycler_view);

        orderShowLayout = findViewById(R.id.number_info_order_layout);
        bonusLayout = findViewById(R.id.number_info_bonus_layout);

        startDrwNoTextView = findViewById(R.id.number_info_start_drw_no_text_view);
        endDrwNoTextView = findViewById(R.id.number_info_end_drw_no_text_view);

        startDateTextView = findViewById(R.id.number_info_start_date_text_view);
        endDateTextView = findViewById(R.id.number_info_end_date_text_view);

        bonusRadioButton = findViewById(R.id.number_info_bonus_radio_button);

        dividerView = findViewById(R.id.number_info_divider);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar has just installed
        // the toolbar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        // Defaults apply only on the first call. Later calls come after a dialog has set start to
        // at least 1, so they only refresh the labels from the chosen range.
        if (start == 0) {
            start = 1;
            end = SplashActivity.recentNumber;
            bonus = false;
        }

        startDrwNoTextView.setText(start + "회");
        endDrwNoTextView.setText(end + "회");

        try {
            // Field 2 of the "/"-split record is the draw date. It is shown in parentheses under
            // each draw number.
            startDateTextView.setText("(" + PreferenceManager.getString(this, "d" + start, "pref_all_info")
                    .split("/")[2] + ")");
            endDateTextView.setText("(" + PreferenceManager.getString(this, "d" + end, "pref_all_info")
                    .split("/")[2] + ")");
        } catch (Exception e) {
            SplashActivity.showToast(AnalysisNumberInfoActivity.this, "번호 정보 통계를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void configRecyclerView() {
        setAdapterList();
        adapter = new NumberInfoAdapter(R.layout.activity_number_info_analysis_content_item, R.layout.native_small_ad_item, R.layout.copy_right_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.canScrollVertically(-1))
                    dividerView.setVisibility(View.VISIBLE);
                else
                    dividerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Rebuilds all rows from the current start, end and order. The first call comes from
     * configRecyclerView before the adapter exists, so no notify happens then.
     */
    private void setAdapterList() {
        if (list == null)
            list = new ArrayList<>();
        else
            list.clear();
        // Rows are first built in ascending draw order. With start 1 and end 5, for example, this
        // reads keys "d1" to "d5". listOrder may then reverse them.
        for (int i = start; i <= end; i++) {
            String[] nums = PreferenceManager.getString(this, "d" + i, "pref_all_info").split("/");
            // Integer.valueOf throws on a non-numeric field, and a record with fewer than 11
            // fields throws on the array index. Either failure ends up in the caller's catch.
            list.add(new NumberInfoVo(i, Integer.valueOf(nums[4]), Integer.valueOf(nums[5]),
                    Integer.valueOf(nums[6]), Integer.valueOf(nums[7]), Integer.valueOf(nums[8]),
                    Integer.valueOf(nums[9]), Integer.valueOf(nums[10]), NumberInfoVo.ViewType.CONTENT));
        }
        listOrder();

        //add NativeSmallAd in every 7 items
        for (int i = 0; i < list.size(); i++) {
            if (i % 7 == 4) {
                list.add(i, new NumberInfoVo(0, 0, 0,
                        0, 0, 0,
                        0, 0, NumberInfoVo.ViewType.AD));
            }
        }

        //add Copy Right layout
        list.add(new NumberInfoVo(0, 0, 0,
                0, 0, 0, 0,
                0, NumberInfoVo.ViewType.COPYRIGHT));

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void setClickListeners() {
        orderShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips order between 0 and 1. The rebuild then applies the new direction in
                // listOrder.
                order = 1 - order;
                setAdapterList();
            }
        });

        bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The radio button is toggled by hand so that a tap anywhere on the layout changes
                // it. bonus mirrors the new state before the rows are rebuilt.
                bonusRadioButton.setChecked(!bonusRadioButton.isChecked());
                bonus = bonusRadioButton.isChecked();
                setAdapterList();
            }
        });

        startDrwNoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is created or refreshed before show, so its picker bounds reflect the
                // latest start and end.
                createStartDrwNoDialog();
                startDrwNoDialog.show();
            }
        });

        endDrwNoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createEndDrwNoDialog();
                endDrwNoDialog.show();
            }
        });
    }

    private void createStartDrwNoDialog() {
        // The dialog is built once and reused. On reopening, only its upper bound is refreshed
        // from the applied end draw, which keeps start from going past it.
        if (startDrwNoDialog != null) {
            if (endNumberPicker != null)
                startNumberPicker.setMaxValue(end);
            return;
        }

        startDrwNoDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        startNumberPicker = dialogView.findViewById(R.id.dialog_select_number_picker);

        final TextView selectDateTextView = dialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);

        ImageView editImageView = dialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        startNumberPicker.setMinValue(1);
        // The upper bound keeps the chosen start at or below the current end. Before the end
        // dialog exists, end still equals the default latest draw, so both branches give the same
        // bound.
        if (endNumberPicker != null)
            startNumberPicker.setMaxValue(end);
        else
            startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        // The picker starts on the currently applied draw, and the date label is filled right
        // away. Otherwise the label would stay empty until the value changes.
        startNumberPicker.setValue(start);

        String str = PreferenceManager.getString(this, "d" + startNumberPicker.getValue(), "pref_all_info")
                .split("/")[2];
        // The record date is split on "-" and each part is parsed as an integer. A zero-padded
        // month such as "03" is therefore shown as 3.
        selectDateTextView.setText("(" + Integer.valueOf(str.split("-")[0]) + "년 "
                + Integer.valueOf(str.split("-")[1]) + "월 " + Integer.valueOf(str.split("-")[2]) + "일 추첨)");
        startNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Re-reads the preference record for each new picker value, so the label always
                // shows the date of the draw under the cursor.
                String str = PreferenceManager.getString(AnalysisNumberInfoActivity.this, "d" + picker.getValue(), "pref_all_info")
                        .split("/")[2];
                int y = Integer.valueOf(str.split("-")[0]),
                        m = Integer.valueOf(str.split("-")[1]),
                        d = Integer.valueOf(str.split("-")[2]);
                selectDateTextView.setText("(" + y + "년 " + m + "월 " + d + "일 추첨)");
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
            public void onClick(View view) {
                // Clearing focus makes the NumberPicker commit any typed text first. Without it,
                // getValue could return the value from before the user's edit.
                startNumberPicker.clearFocus();
                start = startNumberPicker.getValue();
                // setVars here only updates the labels, since start is now nonzero. setAdapterList
                // then rebuilds the rows for the new range.
                setVars();
                setAdapterList();

                startDrwNoDialog.dismiss();
                startDrwNoDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a tap on the edit icon to the picker itself.
                startNumberPicker.performClick();
            }
        });

        startDrwNoDialog.setView(dialogView);
        startDrwNoDialog.create();
    }

    private void createEndDrwNoDialog() {
        // The dialog is built once and reused. On reopening, only its lower bound is refreshed
        // from the committed start.
        if (endDrwNoDialog != null) {
            if (startNumberPicker != null)
                endNumberPicker.setMinValue(start);
            return;
        }

        endDrwNoDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        endNumberPicker = dialogView.findViewById(R.id.dialog_select_number_picker);

        final TextView selectDateTextView = dialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);

        ImageView editImageView = dialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        // Both branches set the same lower bound, the applied start. This keeps the chosen end at
        // or above start.
        if (startNumberPicker != null)
            endNumberPicker.setMinValue(start);
        else
            endNumberPicker.setMinValue(start);
        // The end can reach the latest draw number held by SplashActivity.
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(end);
        String str = PreferenceManager.getString(this, "d" + endNumberPicker.getValue(), "pref_all_info")
                .split("/")[2];
        selectDateTextView.setText("(" + Integer.valueOf(str.split("-")[0]) + "년 "
                + Integer.valueOf(str.split("-")[1]) + "월 " + Integer.valueOf(str.split("-")[2]) + "일 추첨)");
        endNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String str = PreferenceManager.getString(AnalysisNumberInfoActivity.this, "d" + picker.getValue(), "pref_all_info")
                        .split("/")[2];
                int y = Integer.valueOf(str.split("-")[0]),
                        m = Integer.valueOf(str.split("-")[1]),
                        d = Integer.valueOf(str.split("-")[2]);
                selectDateTextView.setText("(" + y + "년 " + m + "월 " + d + "일 추첨)");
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
            public void onClick(View view) {
                endNumberPicker.clearFocus();
                // As in the start dialog, clearFocus has already committed any typed value, and
                // the rebuild uses the new end.
                end = endNumberPicker.getValue();
                setVars();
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

    public boolean isBonus() {
        return bonus;
    }

    private void listOrder() {
        if (order == 0) {
            Collections.reverse(list);
            if (orderShowLayout.getChildAt(0) != null
                    && orderShowLayout.getChildAt(0) instanceof TextView)
                ((TextView) orderShowLayout.getChildAt(0)).setText("내림차순");
        } else if (order == 1) {
            if (orderShowLayout.getChildAt(0) != null
                    && orderShowLayout.getChildAt(0) instanceof TextView)
                ((TextView) orderShowLayout.getChildAt(0)).setText("오름차순");
        }
        // When listOrder is called from setAdapterList, this notify is followed by a second one
        // there once the ads are added.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The static is cleared only if it still points here. This stops an older instance's
        // teardown from wiping the reference to a newer one.
        if (_AnalysisNumberInfoActivity == this)
            _AnalysisNumberInfoActivity = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, since setToolbar enables it.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
