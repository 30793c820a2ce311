package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.NotAppearNumberAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.NotAppearNumberVo;

import java.util.ArrayList;

public class AnalysisNotAppearNumberActivity extends AppCompatActivity
{
    /**
     * Static banner view shared with other screens; it is attached to this screen's banner layout
     * on creation and detached again in onDestroy.
     */
    public static AdView adView;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private NotAppearNumberAdapter adapter;
    /**
     * Rows backing the adapter; the same instance is cleared and refilled on each rebuild so the
     * adapter keeps its reference to it.
     */
    private ArrayList<NotAppearNumberVo> list;
    private LinearLayout bannerLayout;
    private View dividerView;

    /**
     * Index n-1 is true when number n appeared in any draw of the current range; it is replaced
     * with a fresh 45-slot array on every setVars call, so results never carry over between
     * ranges.
     */
    private boolean[] includeNumber;

    private LinearLayout drwNoLayout;
    private TextView drwNoTextView;
    private AlertDialog startDrwNoDialog;
    private AlertDialog endDrwNoDialog;

    /**
     * Inclusive draw-number bounds of the analysed range, loaded from preferences by setVars.
     */
    private int startDrwNo;
    private int endDrwNo;

    private NumberPicker startNumberPicker;
    private NumberPicker endNumberPicker;

    private LinearLayout bonusLayout;
    private RadioButton bonusRadioButton;

    /**
     * 1 when the bonus number is counted, 0 otherwise; it also widens the inner scan in setVars by
     * one field.
     */
    private int bonus;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_appear_number_analysis);

        try
        {
            // Views must be bound before anything else runs, and setVars must fill includeNumber
            // before configRecyclerView builds rows from it; any exception in these steps shows a
            // toast and closes the screen.
            initVars();

            setToolbar();

            setVars();

            configRecyclerView();

            setClickListeners();

            showBannerAdView();
        }
        catch(Exception e)
        {
            SplashActivity.showToast(this, "미출현 통계를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void initVars()
    {
        toolbar = (Toolbar)findViewById(R.id.not_appear_number_toolbar);
        recyclerView = (RecyclerView)findViewById(R.id.not_appear_number_recycler_view);
        bannerLayout = (LinearLayout)findViewById(R.id.not_appear_number_banner_layout);
        dividerView = (View)findViewById(R.id.not_appear_divider);

        drwNoLayout = (LinearLayout)findViewById(R.id.not_appear_number_drw_no_layout);
        drwNoTextView = (TextView)findViewById(R.id.not_appear_number_drw_no_text_view);

        bonusLayout = (LinearLayout)findViewById(R.id.not_appear_number_bonus_layout);
        bonusRadioButton = (RadioButton)findViewById(R.id.not_appear_number_bonus_radio_button);
    }

    private void setToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reloads the settings, applying defaults where needed, scans every draw in the range into
     * includeNumber and sets the range label; callers rely on it re-reading preferences each time.
     */
    private void setVars()
    {
        bonus = PreferenceManager.getInt(this, "notAppearBonus", "pref_analysis");

        // A negative stored value is treated as unset: bonus counting defaults to on and is
        // written back so later reads see 1.
        if(bonus < 0)
        {
            bonus = 1;
            PreferenceManager.setInt(this, "notAppearBonus", bonus, "pref_analysis");
        }

        if(bonus == 0)
        {
            bonusRadioButton.setChecked(false);
        }
        else
        {
            bonusRadioButton.setChecked(true);
        }

        startDrwNo = PreferenceManager.getInt(this, "notAppearStartDrwNo", "pref_analysis");
        endDrwNo = PreferenceManager.getInt(this, "notAppearEndDrwNo", "pref_analysis");

        // -1 marks an unset bound; the defaults are the first draw and the newest draw,
        // SplashActivity.recentNumber, which together give the full history.
        if(this.startDrwNo == -1)
        {
            startDrwNo = 1;
            PreferenceManager.setInt(this, "notAppearStartDrwNo", startDrwNo, "pref_analysis");
        }
        if(endDrwNo == -1)
        {
            endDrwNo = SplashActivity.recentNumber;
            PreferenceManager.setInt(this, "notAppearEndDrwNo", endDrwNo, "pref_analysis");
        }

        includeNumber = new boolean[45];

        // Draw info is "/"-separated; indices 4..9 are the winning numbers, 10 is the bonus number
        for(int i = startDrwNo; i <= endDrwNo; i++)
        {
            // Each record is a "/"-separated string; a missing or short record for a draw in the
            // range makes the indexing below throw.
            String[] drawInfo = PreferenceManager.getString(this, "d" + i, "pref_all_info").split("/");

            // With bonus 0 the loop reads fields 4 to 9; with bonus 1 the bound becomes 10, so
            // field 10 is read as well.
            for(int j = 4; j <= 9 + bonus; j++)
            {
                int temp = Integer.valueOf(drawInfo[j]);

                // Numbers are 1-based and the array is 0-based, so a drawn 7 sets
                // includeNumber[6]; a value outside 1..45 would throw.
                includeNumber[temp - 1] = true;
            }
        }

        // The label is chosen from the range. With recentNumber 1000, the range 1..1000 gets the
        // all-draws text, 996..1000 the last-five text, 991..1000 the last-ten text, and anything
        // else such as 900..950 shows both bounds.
        if(startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber)
        {
            drwNoTextView.setText("모든 회차");
        }
        else if(startDrwNo == SplashActivity.recentNumber - 4 && endDrwNo == SplashActivity.recentNumber)
        {
            drwNoTextView.setText("최근 5회차");
        }
        else if(startDrwNo == SplashActivity.recentNumber - 9 && endDrwNo == SplashActivity.recentNumber)
        {
            drwNoTextView.setText("최근 10회차");
        }
        else
        {
            drwNoTextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }
    }

    private void setClickListeners()
    {
        bonusLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The whole row toggles the radio button, and the new checked state becomes the
                // bonus value, which is saved before setVars reloads it.
                bonusRadioButton.setChecked(!(bonusRadioButton.isChecked()));
                bonus = bonusRadioButton.isChecked() ? 1 : 0;

                PreferenceManager.setInt(AnalysisNotAppearNumberActivity.this, "notAppearBonus", bonus, "pref_analysis");
                // setVars recomputes the table with the new bonus, and setAdapterList then
                // refreshes the visible rows.
                setVars();
                setAdapterList();
            }
        });

        drwNoLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDrwNoDialog();
            }
        });
    }

    /**
     * Rows are built before the adapter is created, so setAdapterList skips its notify on this
     * first call.
     */
    private void configRecyclerView()
    {
        setAdapterList();
        adapter = new NotAppearNumberAdapter(
                R.layout.activity_not_appear_number_analysis_content_item,
                R.layout.copy_right_item,
                R.layout.native_small_ad_item,
                list, this
        );

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(-1) is true once the list has moved away from its top, so
                // the divider is shown only while content sits above the visible area.
                if(recyclerView.canScrollVertically(-1))
                {
                    dividerView.setVisibility(View.VISIBLE);
                }
                else
                {
                    dividerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void setAdapterList()
    {
        if(this.list == null)
        {
            list = new ArrayList<>();
        }
        else
        {
            list.clear();
        }

        for(int i = 0; i < 9; i += 1)
        {
            // For row i the numbers run from i*5+1 to i*5+5; for i=2 that is 11 to 15, and the
            // flags are read from includeNumber[10] to includeNumber[14].
            int startNum = i * 5;
            int endNum = startNum + 5;
            int flag = 0;

            // The all-false array passed here is replaced below by the real flags through
            // setIsInclude.
            NotAppearNumberVo vo = new NotAppearNumberVo(
                    getTitleStr(i),
                    startNum + 1,
                    startNum + 2,
                    startNum + 3,
                    startNum + 4,
                    endNum,
                    new boolean[]{false, false, false, false, false},
                    NotAppearNumberVo.ViewType.CONTENT
            );

            boolean[] temp = new boolean[5];

            for(int j = startNum; j < endNum; j += 1)
            {
                temp[flag] = includeNumber[j];
                flag += 1;
            }

            vo.setIsInclude(temp);
            list.add(vo);
        }

        list.add(new NotAppearNumberVo("", 0, 0, 0, 0, 0, null, NotAppearNumberVo.ViewType.COPYRIGHT));

        // Null only during the first build from configRecyclerView; later rebuilds reuse the list
        // the adapter already holds, so a notify is enough.
        if(adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row title from its block index: i=0 gives "1~5번" and i=8 gives temp 45 and "41~45번".
     */
    private String getTitleStr(int i)
    {
        int temp = (i + 1) * 5;

        return (temp - 4) + "~" + temp + "번";
    }

    /**
     * Builds once a dialog with a single picker for the start draw, limited to 1..endDrwNo; on
     * later calls only the picker's upper limit is refreshed to the current endDrwNo.
     */
    private void createStartDrwNoDialog()
    {
        if(startDrwNoDialog != null)
        {
            if(endNumberPicker != null)
            {
                startNumberPicker.setMaxValue(endDrwNo);
            }

            return;
        }

        startDrwNoDialog = new AlertDialog.Builder(this).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);

        startNumberPicker = (NumberPicker)contentView.findViewById(R.id.dialog_select_number_picker);

        TextView selectDateTextView = (TextView)contentView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = (AppCompatButton)contentView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = (AppCompatButton)contentView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = (ImageView)contentView.findViewById(R.id.dialog_number_picker_edit_image_view);

        startNumberPicker.setMinValue(1);

        if(endNumberPicker != null)
        {
            startNumberPicker.setMaxValue(endDrwNo);
        }
        else
        {
            startNumberPicker.setMaxValue(endDrwNo);
        }

        startNumberPicker.setValue(startDrwNo);

        // Field 2 of the draw record holds a "year-month-day" date, which is parsed into three
        // integers to label the selected draw's date.
        String[] drawInfo = PreferenceManager.getString(this, "d" + startNumberPicker.getValue(), "pref_all_info").split("/");
        String drawDate = drawInfo[2];

        int year = Integer.valueOf(drawDate.split("-")[0]);
        int month = Integer.valueOf(drawDate.split("-")[1]);
        int day = Integer.valueOf(drawDate.split("-")[2]);

        selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");

        // Each scroll of the picker reloads the chosen draw's record so the date label follows the
        // selection.
        startNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                String[] drawInfo = PreferenceManager.getString(AnalysisNotAppearNumberActivity.this, "d" + picker.getValue(), "pref_all_info").split("/");
                String drawDate = drawInfo[2];

                int year = Integer.valueOf(drawDate.split("-")[0]);
                int month = Integer.valueOf(drawDate.split("-")[1]);
                int day = Integer.valueOf(drawDate.split("-")[2]);

                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startDrwNoDialog.dismiss();
                startDrwNoDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing focus commits a number typed into the picker's text field before
                // getValue reads it.
                startNumberPicker.clearFocus();

                startDrwNo = startNumberPicker.getValue();
                setVars();
                setAdapterList();

                startDrwNoDialog.dismiss();
                startDrwNoDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The edit icon forwards its tap to the picker.
                startNumberPicker.performClick();
            }
        });

        startDrwNoDialog.setView(contentView);
        startDrwNoDialog.create();
    }

    /**
     * Counterpart of createStartDrwNoDialog for the end draw: the picker runs from startDrwNo to
     * recentNumber, and on reuse only its lower limit is refreshed.
     */
    private void createEndDrwNoDialog()
    {
        if(endDrwNoDialog != null)
        {
            if(startNumberPicker != null)
            {
                endNumberPicker.setMinValue(startDrwNo);
            }

            return;
        }

        endDrwNoDialog = new AlertDialog.Builder(this).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);

        endNumberPicker = (NumberPicker)contentView.findViewById(R.id.dialog_select_number_picker);

        TextView selectDateTextView = (TextView)contentView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = (AppCompatButton)contentView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = (AppCompatButton)contentView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = (ImageView)contentView.findViewById(R.id.dialog_number_picker_edit_image_view);

        if(startNumberPicker != null)
        {
            endNumberPicker.setMinValue(startDrwNo);
        }
        else
        {
            endNumberPicker.setMinValue(startDrwNo);
        }

        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(endDrwNo);

        // Same date lookup as the start dialog, for the draw shown in the end picker.
        String[] drawInfo = PreferenceManager.getString(this, "d" + endNumberPicker.getValue(), "pref_all_info").split("/");
        String drawDate = drawInfo[2];

        int year = Integer.valueOf(drawDate.split("-")[0]);
        int month = Integer.valueOf(drawDate.split("-")[1]);
        int day = Integer.valueOf(drawDate.split("-")[2]);

        selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");

        endNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                String[] drawInfo = PreferenceManager.getString(AnalysisNotAppearNumberActivity.this, "d" + picker.getValue(), "pref_all_info").split("/");
                String drawDate = drawInfo[2];

                int year = Integer.valueOf(drawDate.split("-")[0]);
                int month = Integer.valueOf(drawDate.split("-")[1]);
                int day = Integer.valueOf(drawDate.split("-")[2]);

                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                endDrwNoDialog.dismiss();
                endDrwNoDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same focus commit as in the start dialog before the value is read.
                endNumberPicker.clearFocus();

                endDrwNo = endNumberPicker.getValue();
                setVars();
                setAdapterList();

                endDrwNoDialog.dismiss();
                endDrwNoDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                endNumberPicker.performClick();
            }
        });

        endDrwNoDialog.setView(contentView);
        endDrwNoDialog.create();
    }

    /**
     * The banner can belong to only one parent at a time, so it is detached from whatever layout
     * still holds it before being added here; any failure is only logged, leaving the screen
     * without a banner.
     */
    private void showBannerAdView()
    {
        try
        {
            if(adView != null)
            {
                // The parent is cast to LinearLayout and emptied, which removes every child of
                // that layout, not just the banner.
                if(adView.getParent() != null && ((LinearLayout)adView.getParent()).getChildCount() > 0)
                {
                    ((LinearLayout)adView.getParent()).removeAllViews();
                }
            }

            bannerLayout.addView(adView);
        }
        catch(Exception e)
        {
            Log.d("Test", "404420: " + e);
        }
    }

    /**
     * Preset picker for the range: all draws, last five, last ten, or a custom range handled by a
     * second dialog.
     */
    private void showDrwNoDialog()
    {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_gung_su_drw_no, null);

        LinearLayout drwNo1Layout = (LinearLayout)contentView.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        LinearLayout drwNo2Layout = (LinearLayout)contentView.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        LinearLayout drwNo3Layout = (LinearLayout)contentView.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        LinearLayout drwNo4Layout = (LinearLayout)contentView.findViewById(R.id.dialog_gung_su_drw_no_4_layout);

        TextView text1 = (TextView)contentView.findViewById(R.id.dialog_gung_su_drw_no_1_text_view);
        TextView text2 = (TextView)contentView.findViewById(R.id.dialog_gung_su_drw_no_2_text_view);
        TextView text3 = (TextView)contentView.findViewById(R.id.dialog_gung_su_drw_no_3_text_view);
        TextView text4 = (TextView)contentView.findViewById(R.id.dialog_gung_su_drw_no_4_text_view);

        // Highlights the option that matches the stored range before the dialog is shown.
        setDialogItemBackground(text1, text2, text3, text4);

        drwNo1Layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Presets write preferences rather than fields, because setVars reads the bounds
                // back from preferences.
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity.this, "notAppearStartDrwNo", 1, "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity.this, "notAppearEndDrwNo", SplashActivity.recentNumber, "pref_analysis");

                setVars();
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        drwNo2Layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Last five draws: with recentNumber 1000 this stores 996..1000.
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity.this, "notAppearStartDrwNo", SplashActivity.recentNumber - 4, "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity.this, "notAppearEndDrwNo", SplashActivity.recentNumber, "pref_analysis");

                setVars();
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        drwNo3Layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Last ten draws: with recentNumber 1000 this stores 991..1000.
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity.this, "notAppearStartDrwNo", SplashActivity.recentNumber - 9, "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity.this, "notAppearEndDrwNo", SplashActivity.recentNumber, "pref_analysis");

                setVars();
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        drwNo4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // This dialog is handed over so the custom range dialog can close it after a
                // successful save.
                showDetailDrwNoDialog(dialog);
            }
        });

        dialog.setView(contentView);
        dialog.create();
        dialog.show();
    }

    /**
     * Resets all four options to the theme's surface colours, then marks the one that matches the
     * stored range, using the same rules as the label in setVars.
     */
    private void setDialogItemBackground(TextView text1, TextView text2, TextView text3, TextView text4)
    {
        int startNum = PreferenceManager.getInt(this, "notAppearStartDrwNo", "pref_analysis");

        int endNum = PreferenceManager.getInt(this, "notAppearEndDrwNo", "pref_analysis");

        ((LinearLayout)text1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        text1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout)text2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        text2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout)text3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        text3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout)text4.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        text4.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        text1.setText("모든 회차");
        text2.setText("최근 5회차");
        text3.setText("최근 10회차");
        text4.setText("범위 설정");

        if(startNum == 1 && endNum == SplashActivity.recentNumber)
        {
            ((LinearLayout)text1.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            text1.setTextColor(getResources().getColor(R.color.white));
        }
        else if(startNum == SplashActivity.recentNumber - 4 && endNum == SplashActivity.recentNumber)
        {
            ((LinearLayout)text2.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            text2.setTextColor(getResources().getColor(R.color.white));
        }
        else if(startNum == SplashActivity.recentNumber - 9 && endNum == SplashActivity.recentNumber)
        {
            ((LinearLayout)text3.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            text3.setTextColor(getResources().getColor(R.color.white));
        }
        else
        {
            ((LinearLayout)text4.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            text4.setTextColor(getResources().getColor(R.color.white));
            text4.setText("범위: " + startNum + " 이상 - " + endNum + " 이하");
        }
    }

    /**
     * Custom range dialog whose two pickers both span 1..recentNumber and start at the stored
     * bounds; the pickers are locals and separate from the fields of the same names.
     */
    private void showDetailDrwNoDialog(AlertDialog previousDialog)
    {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_range_picker, null);

        NumberPicker startNumberPicker = (NumberPicker)contentView.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker endNumberPicker = (NumberPicker)contentView.findViewById(R.id.dialog_range_picker_end_number);
        TextView titleTextView = (TextView)contentView.findViewById(R.id.dialog_range_picker_title_text);
        TextView rangeTextView = (TextView)contentView.findViewById(R.id.dialog_range_picker_range_text);
        AppCompatButton cancel = (AppCompatButton)contentView.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton ok = (AppCompatButton)contentView.findViewById(R.id.dialog_range_picker_ok_button);

        titleTextView.setText("회차 범위 설정");

        startNumberPicker.setMinValue(1);
        startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        startNumberPicker.setValue(PreferenceManager.getInt(this, "notAppearStartDrwNo", "pref_analysis"));

        endNumberPicker.setMinValue(1);
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(PreferenceManager.getInt(this, "notAppearEndDrwNo", "pref_analysis"));

        // Cancel closes only this dialog, so the preset dialog stays open underneath it.
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();

                // Rejects an inverted range, for example start 50 with end 40, with a toast and
                // keeps the dialog open; equal bounds, meaning a single draw, are allowed.
                if(startNumberPicker.getValue() > endNumberPicker.getValue())
                {
                    SplashActivity.showToast(AnalysisNotAppearNumberActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);

                    return;
                }

                // Both bounds are saved before setVars, which reads them back, and the preset
                // dialog is closed along with this one.
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity.this, "notAppearStartDrwNo", startNumberPicker.getValue(), "pref_analysis");
                PreferenceManager.setInt(AnalysisNotAppearNumberActivity.this, "notAppearEndDrwNo", endNumberPicker.getValue(), "pref_analysis");

                setVars();
                setAdapterList();

                if(previousDialog != null)
                {
                    previousDialog.dismiss();
                    previousDialog.cancel();
                }

                dialog.dismiss();
            }
        });

        dialog.setView(contentView);
        dialog.create();
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.menu_not_appear_info:

                // Info popup anchored below the toolbar with a one-line description of the screen.
                PopupWindow popupWindow = new PopupWindow(this);
                View contentView = getLayoutInflater().inflate(R.layout.drawing_popup, null);
                TextView popupText = (TextView)contentView.findViewById(R.id.drawing_popup_text_view);
                popupText.setText("상세 기간 범위 내에 미출현한 번호 내역을 확인할 수 있습니다.");

                popupWindow.setContentView(contentView);
                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.info_rounder_background));
                popupWindow.setElevation(10.0F);

                ImageView cancel = (ImageView)contentView.findViewById(R.id.drawing_info_cancel);
                cancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        popupWindow.dismiss();
                    }
                });

                // Align the popup's right edge with the toolbar's right edge
                contentView.measure(0, 0);
                int x_0 = -(contentView.getMeasuredWidth() - toolbar.getWidth());
                int y_0 = 10;
                x_0 -= 20;

                popupWindow.showAsDropDown(toolbar, x_0, y_0);
                break;

            // The toolbar's up arrow closes this screen.
            case android.R.id.home:

                finish();
                break;
        }

        // The superclass still receives every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.not_appear_number_analysis_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Removes the shared banner from its layout so another screen can attach it.
     */
    @Override
    protected void onDestroy()
    {
        if(adView != null)
        {
            if(adView.getParent() != null && ((LinearLayout)adView.getParent()).getChildCount() > 0)
            {
                ((LinearLayout)adView.getParent()).removeAllViews();
            }
        }

        super.onDestroy();
    }
}
