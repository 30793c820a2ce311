package com.activity;

import android.content.DialogInterface;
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

import com.adapter.AllLottoAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.PreferenceManager;
import com.vo.AllLottoNumberVo;

import java.util.ArrayList;
import java.util.Collections;

public class AllLottoActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView drwNoStartTextView, drwNoEndTextView, dateStartTextView, dateEndTextView;
    private LinearLayout orderLayout, bannerLayout;
    private RecyclerView recyclerView;
    /**
     * startDrwNo and endDrwNo are the applied inclusive draw range. A startDrwNo of 0 means the
     * defaults have not been set yet. order is 0 for descending and 1 for ascending.
     */
    private int startDrwNo, endDrwNo, order;
    private AlertDialog startDrwNoDialog, endDrwNoDialog;
    private NumberPicker startNumberPicker, endNumberPicker;
    private ArrayList<AllLottoNumberVo> list;
    private AllLottoAdapter adapter;
    /**
     * Whether content rows show their detailed form. It is persisted under "allLottoMoreShow" in
     * "pref_history", so it survives restarts.
     */
    private boolean moreShow;
    private View dividerView;
    /**
     * Numbers picked in the search dialog. An empty list means no filter, and then every draw is
     * listed with all seven positions flagged.
     */
    private ArrayList<Integer> searchNumberList;
    private LinearLayout searchOptionLayout;
    private RadioButton searchOptionRadioButton;
    private AlertDialog searchDialog;
    /**
     * Static, so one ad view is shared across screens. It must be detached from any earlier parent
     * before it is added here, because a view can have only one parent.
     */
    public static AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_lotto);

        // The order matters. Views must be bound before the toolbar and listeners use them, and
        // setVars must fix the range before configRecyclerView. Otherwise setAdapterList would
        // loop over draw 0 to 0 and read the entry "d0". Any failure ends the screen with a toast.
        try {
            initVars();
            setToolbar();
            setVars();
            setClickListeners();
            configRecyclerView();
            showBannerAdView();
        } catch (Exception e) {
            SplashActivity.showToast(this, "데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void initVars() {
        toolbar = findViewById(R.id.all_lotto_toolbar);
        drwNoStartTextView = findViewById(R.id.all_lotto_start_drw_no_text_view);
        drwNoEndTextView = findViewById(R.id.all_lotto_end_drw_no_text_view);
        dateStartTextView = findViewById(R.id.all_lotto_start_date_text_view);
        dateEndTextView = findViewById(R.id.all_lotto_end_date_text_view);
        orderLayout = findViewById(R.id.all_lotto_order_layout);
        recyclerView = findViewById(R.id.all_lotto_recycler_view);
        bannerLayout = findViewById(R.id.all_lotto_banner_layout);
        // The flag is read here, before onCreateOptionsMenu runs, so the menu title can reflect
        // it.
        moreShow = PreferenceManager.getBoolean(this, "allLottoMoreShow", "pref_history");
        dividerView = findViewById(R.id.all_lotto_divider);

        // The list is reused and emptied rather than replaced, so a re-run starts with no search
        // numbers.
        if (searchNumberList == null) {
            searchNumberList = new ArrayList<>();
        } else {
            searchNumberList.clear();
        }

        searchOptionLayout = findViewById(R.id.all_lotto_search_option_layout);
        searchOptionRadioButton = findViewById(R.id.all_lotto_search_option_radio_button);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        // Defaults apply only on the first call. Later calls from the dialog OK buttons keep the
        // picked range and only refresh the labels.
        if (startDrwNo == 0) {
            startDrwNo = 1;
            endDrwNo = SplashActivity.recentNumber;
            order = 0;
        }

        drwNoStartTextView.setText(startDrwNo + "회");
        drwNoEndTextView.setText(endDrwNo + "회");

        try {
            // A stored entry is slash-separated, and field 2 holds the draw date. A missing entry
            // makes split or the index throw, which is caught below.
            dateStartTextView.setText(PreferenceManager.getString(this, "d" + startDrwNo, "pref_all_info").split("/")[2]);
            dateEndTextView.setText(PreferenceManager.getString(this, "d" + endDrwNo, "pref_all_info").split("/")[2]);
        } catch (Exception e) {
            SplashActivity.showToast(this, "역대 당첨번호를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void setClickListeners() {
        drwNoStartTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createStartDrwNoDialog();
                startDrwNoDialog.show();
            }
        });

        drwNoEndTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createEndDrwNoDialog();
                endDrwNoDialog.show();
            }
        });

        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 0 and 1. The rebuild re-reads everything and listOrder applies the
                // new direction and label.
                order = 1 - order;
                setAdapterList();
            }
        });

        searchOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is handled on the whole row, so the radio button is toggled by hand.
                // With it checked, draws that match no searched number are dropped.
                boolean isChecked = searchOptionRadioButton.isChecked();
                searchOptionRadioButton.setChecked(!isChecked);
                setAdapterList();
            }
        });
    }

    private void configRecyclerView() {
        // The list is filled before the adapter exists. At this point listOrder finds adapter null
        // and skips the notify. Later rebuilds clear and refill this same list object.
        setAdapterList();
        adapter = new AllLottoAdapter(R.layout.activity_all_lotto_content_item, R.layout.copy_right_item, R.layout.native_small_ad_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true once the list has left its top. The divider
                // therefore shows only while content is scrolled under the header.
                if (recyclerView.canScrollVertically(-1)) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void setAdapterList() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // Each draw from start to end inclusive is loaded in ascending order. For example, range 5
        // to 7 reads "d5", "d6" and "d7".
        for (int i = startDrwNo; i <= endDrwNo; i++) {
            String preferenceTemp = PreferenceManager.getString(this, "d" + i, "pref_all_info");
            String[] temp = preferenceTemp.split("/");
            boolean[] isAdd = new boolean[7];
            // Fields 4 to 10 hold the seven numbers. isAdd[j] marks whether field j+4 is a
            // searched number. For example, with search {3, 17} and fields 3,8,17,…, isAdd is true
            // at j=0 and j=2, so count is 2 and the draw is kept.
            if (searchNumberList != null && !searchNumberList.isEmpty()) {
                searchOptionLayout.setVisibility(View.VISIBLE);
                int count = 0;
                for (int j = 0; j < 7; j++) {
                    if (searchNumberList != null && searchNumberList.contains(Integer.valueOf(temp[j + 4]))) {
                        isAdd[j] = true;
                        ++count;
                    } else {
                        isAdd[j] = false;
                    }
                }

                // A draw with no match is skipped only when the search option is checked.
                // Otherwise it stays in the list with all flags false.
                if (count == 0 && searchOptionRadioButton.isChecked()) {
                    continue;
                }
            } else {
                searchOptionLayout.setVisibility(View.GONE);
                // With no search active, every position is flagged and the option row is hidden.
                isAdd = new boolean[]{true, true, true, true, true, true, true};
            }

            AllLottoNumberVo vo = new AllLottoNumberVo(i, Integer.valueOf(temp[4]), Integer.valueOf(temp[5]), Integer.valueOf(temp[6]), Integer.valueOf(temp[7]), Integer.valueOf(temp[8]), Integer.valueOf(temp[9]), Integer.valueOf(temp[10]), isAdd, moreShow, AllLottoNumberVo.ViewType.CONTENT);
            list.add(vo);
        }
        listOrder();
        list.add(new AllLottoNumberVo(0, 0, 0, 0, 0, 0, 0, 0, null, false, AllLottoNumberVo.ViewType.COPYRIGHT));
    }

    /**
     * The dialog is built once. On reuse, only the upper bound is moved to the applied end draw,
     * so the start cannot pass the end.
     */
    private void createStartDrwNoDialog() {
        if (startDrwNoDialog != null) {
            if (endNumberPicker != null) {
                // The picker value is not reset here. When the dialog is shown again, it keeps
                // whatever the last build or user left in it.
                startNumberPicker.setMaxValue(endDrwNo);
            }
            return;
        }
        startDrwNoDialog = new AlertDialog.Builder(AllLottoActivity.this).create();
        View dialogView = LayoutInflater.from(AllLottoActivity.this).inflate(R.layout.dialog_number_picker, null);
        startNumberPicker = dialogView.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = dialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = dialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        // The range is 1 up to the applied end draw, or recentNumber if the end picker does
        // not exist yet.
        startNumberPicker.setMinValue(1);

        if (endNumberPicker != null) {
            startNumberPicker.setMaxValue(endDrwNo);
        } else {
            startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        }

        // The date label is filled from the picker's own value, so it always matches what the
        // picker shows. For example, a stored "2002-12-07" is shown as 2002, 12 and 7, because
        // Integer.valueOf drops the leading zero.
        startNumberPicker.setValue(startDrwNo);
        String date = PreferenceManager.getString(this, "d" + startNumberPicker.getValue(), "pref_all_info").split("/")[2];
        int year = Integer.valueOf(date.split("-")[0]);
        int month = Integer.valueOf(date.split("-")[1]);
        int day = Integer.valueOf(date.split("-")[2]);
        selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");

        startNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                // This re-reads the preference on every scroll step, so each value the picker
                // passes must have a stored entry.
                String date = PreferenceManager.getString(AllLottoActivity.this, "d" + picker.getValue(), "pref_all_info").split("/")[2];
                int year = Integer.valueOf(date.split("-")[0]);
                int month = Integer.valueOf(date.split("-")[1]);
                int day = Integer.valueOf(date.split("-")[2]);
                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDrwNoDialog.dismiss();
                // Calling cancel() after dismiss() adds nothing here, because this dialog has no
                // cancel listener.
                startDrwNoDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus makes the NumberPicker commit any value typed into its text field
                // before getValue reads it.
                startNumberPicker.clearFocus();
                startDrwNo = startNumberPicker.getValue();
                // setVars refreshes the range labels (its defaults are skipped, since startDrwNo
                // is now nonzero). setAdapterList then rebuilds and notifies the adapter through
                // listOrder.
                setVars();
                setAdapterList();
                startDrwNoDialog.dismiss();
                startDrwNoDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the edit icon forwards a click to the picker itself.
                startNumberPicker.performClick();
            }
        });

        startDrwNoDialog.setView(dialogView);
        startDrwNoDialog.create();
    }

    private void createEndDrwNoDialog() {
        // On reuse, only the lower bound is moved to the applied start draw, keeping end at or
        // above start.
        if (endDrwNoDialog != null) {
            if (startNumberPicker != null) {
                endNumberPicker.setMinValue(startDrwNo);
            }
            return;
        }
        endDrwNoDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(AllLottoActivity.this).inflate(R.layout.dialog_number_picker, null);
        endNumberPicker = dialogView.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = dialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = dialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        if (startNumberPicker != null) {
            endNumberPicker.setMinValue(startDrwNo);
        } else {
            endNumberPicker.setMinValue(startDrwNo);
        }

        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        // NumberPicker clamps setValue into the min and max set just above. An end below the
        // applied start therefore comes up as the start.
        endNumberPicker.setValue(endDrwNo);
        String date = PreferenceManager.getString(this, "d" + endNumberPicker.getValue(), "pref_all_info").split("/")[2];
        int year = Integer.valueOf(date.split("-")[0]);
        int month = Integer.valueOf(date.split("-")[1]);
        int day = Integer.valueOf(date.split("-")[2]);
        selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");

        endNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                String date = PreferenceManager.getString(AllLottoActivity.this, "d" + picker.getValue(), "pref_all_info").split("/")[2];
                int year = Integer.valueOf(date.split("-")[0]);
                int month = Integer.valueOf(date.split("-")[1]);
                int day = Integer.valueOf(date.split("-")[2]);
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
                endNumberPicker.clearFocus();
                endDrwNo = endNumberPicker.getValue();
                // The end draw is applied the same way as the start: the labels are updated first,
                // and then the list is rebuilt for the new range.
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

        endDrwNoDialog.setView(dialogView);
        endDrwNoDialog.create();
    }

    /**
     * The list arrives in ascending draw order, so a reverse is enough for descending. The first
     * child of orderLayout is relabelled to match when it is a TextView.
     */
    private void listOrder() {
        if (order == 0) {
            Collections.reverse(list);
            View view = orderLayout.getChildAt(0);
            if (view != null) {
                if (view instanceof TextView) {
                    ((TextView) view).setText("내림차순");
                }
            }
        } else if (order == 1) {
            View view = orderLayout.getChildAt(0);
            if (view != null) {
                if (view instanceof TextView) {
                    ((TextView) view).setText("오름차순");
                }
            }
        }
        // The adapter is null only during the first fill from configRecyclerView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showBannerAdView() {
        try {
            if (adView != null) {
                // The shared ad view may still sit in another screen's layout. Emptying that
                // parent frees the view so addView below does not throw. Any failure, including a
                // parent that is not a LinearLayout, is only logged and the screen continues
                // without the banner.
                if (adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
                    ((LinearLayout) adView.getParent()).removeAllViews();
                }
            }
            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_all_lotto_detail:
                moreShow = !moreShow;
                PreferenceManager.setBoolean(this, "allLottoMoreShow", moreShow, "pref_history");
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getViewType() == AllLottoNumberVo.ViewType.CONTENT) {
                        list.get(i).setMoreShow(moreShow);
                        adapter.notifyItemChanged(i);
                    }
                }
                if (moreShow) {
                    item.setTitle("간단히");
                } else {
                    item.setTitle("자세히");
                }

                break;
            case R.id.menu_all_lotto_search:
                // The dialog is built on first use and kept. Its selections persist between
                // openings, together with searchNumberList.
                createSearchDialog();
                searchDialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void createSearchDialog() {
        if (searchDialog != null) {
            return;
        }
        searchDialog = new AlertDialog.Builder(this, R.style.Dialog).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_number_input, null);
        ArrayList<LinearLayout> layoutList = new ArrayList<>();

        layoutList.add((LinearLayout) dialogView.findViewById(R.id.dialog_number_input_layout_1));
        layoutList.add((LinearLayout) dialogView.findViewById(R.id.dialog_number_input_layout_2));
        layoutList.add((LinearLayout) dialogView.findViewById(R.id.dialog_number_input_layout_3));
        layoutList.add((LinearLayout) dialogView.findViewById(R.id.dialog_number_input_layout_4));
        layoutList.add((LinearLayout) dialogView.findViewById(R.id.dialog_number_input_layout_5));
        layoutList.add((LinearLayout) dialogView.findViewById(R.id.dialog_number_input_layout_6));
        layoutList.add((LinearLayout) dialogView.findViewById(R.id.dialog_number_input_layout_7));

        TextView okTextView = dialogView.findViewById(R.id.dialog_number_input_ok_text_view);

        // Seven rows of seven balls; cells past 45 are hidden
        for (int i = 0; i < layoutList.size(); i++) {
            LinearLayout layout = (LinearLayout) layoutList.get(i).getChildAt(0);
            for (int j = 0; j < layout.getChildCount(); j++) {
                TextView textView = (TextView) layout.getChildAt(j);
                final int drwtNo = (i * 7) + j + 1;
                if (drwtNo > 45) {
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    textView.setText(String.valueOf(drwtNo));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on a selected ball greys it and removes it. Because number is
                            // an Integer, remove(Object) drops that value rather than an index.
                            // The method returns right after removing, so the loop never continues
                            // over the modified list.
                            for (Integer number : searchNumberList) {
                                if (number == drwtNo) {
                                    setBallColor(textView, false);
                                    searchNumberList.remove(number);
                                    return;
                                }
                            }
                            // The tapped number was not found, so it becomes selected and is
                            // added.
                            setBallColor(textView, true);
                            searchNumberList.add(drwtNo);
                        }
                    });
                }
            }
        }

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() after dismiss() still fires the cancel listener below. That listener
                // rebuilds the list, and so does closing the dialog with Back.
                searchDialog.dismiss();
                searchDialog.cancel();
            }
        });

        searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setAdapterList();
            }
        });

        searchDialog.setView(dialogView);
        searchDialog.create();
    }

    private void setBallColor(TextView textView, boolean isAdd) {
        // The ball text is parsed as its number, so this only works on the numbered cells of the
        // search grid.
        int textNumber = Integer.valueOf(textView.getText().toString());
        // The bands are 1–10, 11–20, 21–30, 31–40 and 41 and up. Each band has its own colour when
        // selected and turns grey when deselected. The text stays white in every case. For
        // example, 17 is blue when selected.
        if (textNumber <= 10) {
            if (isAdd) {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.yellow_ball_background);
            } else {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (textNumber <= 20) {
            if (isAdd) {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.blue_ball_background);
            } else {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (textNumber <= 30) {
            if (isAdd) {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.red_ball_background);
            } else {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (textNumber <= 40) {
            if (isAdd) {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.black_ball_background);
            } else {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else {
            if (isAdd) {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.green_ball_background);
            } else {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.all_lotto_menu, menu);
        // The title reflects the saved moreShow value. Tapping the item later swaps it in
        // onOptionsItemSelected.
        if (moreShow) {
            menu.getItem(0).setTitle("간단히");
        } else {
            menu.getItem(0).setTitle("자세히");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The shared static ad view is detached from this layout, so the next screen can add it to
        // its own.
        if (adView != null) {
            if (adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }
        }
        super.onDestroy();
    }
}
