/*
 * Lets the user pick six numbers from a 45-cell grid, shows the picks in six header balls, and
 * either hands them back or compares them. Selections live in a list of seven InputVo rows of
 * boolean flags, six rows of seven and one of three, that InputGeneratorAdapter renders; a cell at
 * row r, column c stands for number r*7+c+1. Save and compare both require exactly six flags set,
 * then turn the flags into ascending numbers: save passes a PostBallVo to the live
 * PostPostActivity and finishes, compare opens ComparePrevActivity with an int array. An options
 * menu opens a lazily built dialog of ten analysis screens, and a shared static AdView is moved
 * into this screen's banner.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.InputGeneratorAdapter;
import com.google.android.gms.ads.AdView;
import com.vo.InputVo;
import com.vo.PostBallVo;

import java.util.ArrayList;

public class PostInputActivity extends AppCompatActivity {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy; null whenever
     * no instance exists.
     */
    public static PostInputActivity _PostInputActivity;
    private AlertDialog analysisDialog;
    /**
     * Static banner shared across screens; this activity attaches it to bannerLayout and detaches
     * it in onDestroy.
     */
    public static AdView adView;

    private Toolbar toolbar;

    private AppCompatButton saveButton;
    private AppCompatButton compareButton;

    private RecyclerView recyclerView;

    private TextView drwtNo1TextView;
    private TextView drwtNo2TextView;
    private TextView drwtNo3TextView;
    private TextView drwtNo4TextView;
    private TextView drwtNo5TextView;
    private TextView drwtNo6TextView;

    /**
     * Seven rows of selection flags totalling 6*7+3 = 45 cells, one per number 1 to 45.
     */
    private ArrayList<InputVo> list;
    private InputGeneratorAdapter adapter;

    private ImageView refreshImageView;
    private LinearLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_input_generator);
        _PostInputActivity = this;

        // Views must be found before the toolbar and ball backgrounds use them, and the list is
        // built in configRecyclerView before any click handler reads it.
        initVars();

        setToolbar();

        setVars();

        configRecyclerView();

        setClickListeners();

        /* 광고 설정 */
        showBannerAdView();
    }

    /**
     * Basic Vars Initialize Definition
     */
    private void initVars() {
        toolbar = findViewById(R.id.input_generator_toolbar);
        saveButton = findViewById(R.id.input_generator_ok_button);
        compareButton = findViewById(R.id.input_generator_compare_number_button);
        recyclerView = findViewById(R.id.input_generator_recycler_view);

        drwtNo1TextView = findViewById(R.id.input_generator_1_number);
        drwtNo2TextView = findViewById(R.id.input_generator_2_number);
        drwtNo3TextView = findViewById(R.id.input_generator_3_number);
        drwtNo4TextView = findViewById(R.id.input_generator_4_number);
        drwtNo5TextView = findViewById(R.id.input_generator_5_number);
        drwtNo6TextView = findViewById(R.id.input_generator_6_number);

        refreshImageView = findViewById(R.id.input_generator_refresh_image_view);
        bannerLayout = findViewById(R.id.input_generator_banner_layout);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        // Each ball starts with the background sized from the screen width; the ball size is
        // recomputed on every call.
        MainActivity.setBallTextViewBackground(drwtNo1TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(drwtNo2TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(drwtNo3TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(drwtNo4TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(drwtNo5TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(drwtNo6TextView, getHeaderBallSize(), this);
    }

    /**
     * Set RecyclerView Adapter
     */
    private void configRecyclerView() {
        setAdapterList();
        adapter = new InputGeneratorAdapter(R.layout.activity_number_input_content_item, list, PostInputActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Refills the same list object instead of replacing it. On the first call from
     * configRecyclerView the adapter does not exist yet, so notification only happens on later
     * calls such as refresh.
     */
    private void setAdapterList() {
        if (list == null) {
            list = new ArrayList<InputVo>();
        } else {
            list.clear();
        }

        for (int i = 0; i < 6; i++) {
            boolean[] isSelect = {false, false, false, false, false, false, false};
            list.add(new InputVo(isSelect));
        }

        // Last row has three cells, numbers 43 to 45.
        boolean[] isSelect = {false, false, false};
        list.add(new InputVo(isSelect));

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void setClickListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly six is required; five or seven selected both show the toast.
                if (!valueIsSixCount()) {
                    SplashActivity.showToast(PostInputActivity.this, "6개의 번호를 입력하여 주십시오.", Toast.LENGTH_SHORT);
                    return;
                }

                String saveValue = getSaveValue();
                // The flags are scanned row by row, so the six values arrive in ascending order.
                String[] values = saveValue.split(",");
                /* 값을 저장하고, 액티비티 파괴 */
                PostBallVo postBallVo = new PostBallVo(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]),
                        Integer.parseInt(values[3]), Integer.parseInt(values[4]), Integer.parseInt(values[5]), System.currentTimeMillis());
                // The result reaches PostPostActivity only while its instance is alive; this
                // screen finishes either way, so the picks are otherwise dropped.
                if (PostPostActivity._PostPostActivity != null)
                    PostPostActivity._PostPostActivity.appendBallList(postBallVo);
                finish();
            }
        });

        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!valueIsSixCount()) {
                    SplashActivity.showToast(PostInputActivity.this, "6개의 번호를 입력하여 주십시오.", Toast.LENGTH_SHORT);
                    return;
                }

                String saveValue = getSaveValue();
                String[] values = saveValue.split(",");
                /* 입력한 값들 확인 액티비티로 이동 */
                int[] sixNumber = new int[6];
                for (int i = 0; i < 6; i++) {
                    sixNumber[i] = Integer.valueOf(values[i]);
                }

                Intent intent = new Intent(PostInputActivity.this, ComparePrevActivity.class);
                intent.putExtra("sixNumber", sixNumber);
                startActivity(intent);
            }
        });

        refreshImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every flag, then redraws the header so all six balls show "?".
                setAdapterList();
                setSixDrwtNoTextView();
            }
        });
    }

    /**
     * Counts set flags over all seven rows; rows have 7 or 3 flags, read from each array's length.
     */
    private boolean valueIsSixCount() {
        boolean isSixCount = false;

        int count = 0;
        for (int idx = 0; idx < 7; idx++) {
            for (int idx2 = 0; idx2 < list.get(idx).getIsSelect().length; idx2++) {
                if (list.get(idx).getIsSelect()[idx2]) {
                    count++;
                }
            }
        }

        if (count == 6)
            isSixCount = true;

        return isSixCount;
    }

    /**
     * Builds "a,b,c,d,e,f" with commas only between values; only called after valueIsSixCount
     * confirmed exactly six flags.
     */
    private String getSaveValue() {
        StringBuilder value = new StringBuilder();

        int count = 0;
        for (int idx = 0; idx < 7; idx++) {
            for (int idx2 = 0; idx2 < list.get(idx).getIsSelect().length; idx2++) {
                if (list.get(idx).getIsSelect()[idx2]) {
                    count++;

                    if (count != 6) {
                        // Cell number is row*7 + column + 1, e.g. row 2, column 4 gives 19, and
                        // row 6, column 2 gives 45.
                        value.append(((idx * 7) + (idx2 + 1))).append(",");
                    } else {
                        value.append(((idx * 7) + (idx2 + 1)));
                    }
                }
            }
        }

        return value.toString();
    }

    /**
     * Public; in this file only the refresh handler calls it. Fills header slots in ascending
     * number order, then puts "?" in the rest, e.g. four selections fill slots 0 to 3 and slots 4
     * and 5 get "?".
     */
    public void setSixDrwtNoTextView() {
        int count = 0;
        for (int idx = 0; idx < 7; idx++) {
            for (int idx2 = 0; idx2 < list.get(idx).getIsSelect().length; idx2++) {
                if (list.get(idx).getIsSelect()[idx2]) {
                    setDrwtNoTextView(count, (idx * 7) + (idx2 + 1));
                    count++;
                }
            }
        }

        for (int idx = count; idx < 6; idx++) {
            unsetDrwtNoTextView(idx);
        }
    }

    /**
     * A count outside 0 to 5 matches no case and changes nothing, so a seventh selection never
     * reaches the header.
     */
    private void setDrwtNoTextView(int count, int number) {
        switch (count) {
            case 0:
                drwtNo1TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo1TextView, getHeaderBallSize(), this);
                break;
            case 1:
                drwtNo2TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo2TextView, getHeaderBallSize(), this);
                break;
            case 2:
                drwtNo3TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo3TextView, getHeaderBallSize(), this);
                break;
            case 3:
                drwtNo4TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo4TextView, getHeaderBallSize(), this);
                break;
            case 4:
                drwtNo5TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo5TextView, getHeaderBallSize(), this);
                break;
            case 5:
                drwtNo6TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo6TextView, getHeaderBallSize(), this);
                break;
        }
    }

    private void unsetDrwtNoTextView(int count) {
        switch (count) {
            case 0:
                drwtNo1TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo1TextView, getHeaderBallSize(), this);
                break;
            case 1:
                drwtNo2TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo2TextView, getHeaderBallSize(), this);
                break;
            case 2:
                drwtNo3TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo3TextView, getHeaderBallSize(), this);
                break;
            case 3:
                drwtNo4TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo4TextView, getHeaderBallSize(), this);
                break;
            case 4:
                drwtNo5TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo5TextView, getHeaderBallSize(), this);
                break;
            case 5:
                drwtNo6TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo6TextView, getHeaderBallSize(), this);
                break;
        }
    }

    /**
     * A view can have only one parent, so every child of the AdView's current LinearLayout parent
     * is removed before adding it here. Any exception, including a null adView, is logged and
     * leaves the banner empty.
     */
    private void showBannerAdView() {
        try {
            if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }
            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    /**
     * The dialog is built once and reused for later menu taps.
     */
    private void createAnalysisDialog() {
        if (analysisDialog != null)
            return;

        analysisDialog = new AlertDialog.Builder(PostInputActivity.this).create();
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_analysis, null);

        ImageView backImageView = customView.findViewById(R.id.dialog_analysis_back_image_view);

        TextView textView_1 = customView.findViewById(R.id.dialog_text_1_view);
        TextView textView_2 = customView.findViewById(R.id.dialog_text_2_view);
        TextView textView_3 = customView.findViewById(R.id.dialog_text_3_view);
        TextView textView_4 = customView.findViewById(R.id.dialog_text_4_view);
        TextView textView_5 = customView.findViewById(R.id.dialog_text_5_view);
        TextView textView_6 = customView.findViewById(R.id.dialog_text_6_view);
        TextView textView_7 = customView.findViewById(R.id.dialog_text_7_view);
        TextView textView_8 = customView.findViewById(R.id.dialog_text_8_view);
        TextView textView_9 = customView.findViewById(R.id.dialog_text_9_view);
        TextView textView_10 = customView.findViewById(R.id.dialog_text_10_view);

        TextView[] textViews = {
                textView_1,
                textView_2,
                textView_3,
                textView_4,
                textView_5,
                textView_6,
                textView_7,
                textView_8,
                textView_9,
                textView_10,
        };

        // Matched by index to textViews, so both arrays must keep the same length and order: the
        // n-th text opens the n-th activity.
        Class<?>[] classes = {
                AnalysisFrequencyNumberActivity.class,
                AnalysisNotAppearNumberActivity2.class,
                AnalysisOddEvenActivity.class,
                AnalysisContinueNumberActivity.class,
                AnalysisRepeatActivity.class,
                AnalysisPatternActivity.class,
                AnalysisTogetherActivity.class,
                AnalysisRegressionActivity.class,
                AnalysisGungSuActivity.class,
                AnalysisHotColdActivity.class
        };

        for (int idx = 0; idx < textViews.length; idx++) {
            // The anonymous listener needs an effectively final copy of the loop index.
            int finalIdx = idx;
            textViews[idx].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PostInputActivity.this, classes[finalIdx]);
                    startActivity(intent);
                }
            });
        }

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analysisDialog.dismiss();
            }
        });

        analysisDialog.setView(customView);
        analysisDialog.create();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Both handled cases still return the superclass result.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.input_number_menu_analysis) {
            createAnalysisDialog();
            analysisDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.input_number_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private int getHeaderBallSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Screen width minus a 138 dp margin, split over six balls; e.g. if 138 dp is 414 px on a
        // 1080 px wide screen, each ball is (1080-414)/6 = 111 px.
        return (metrics.widthPixels - MainActivity.convertDpToPx(this, 138)) / 6;
    }

    @Override
    protected void onDestroy() {
        // Detaches the shared AdView so it can be attached elsewhere, dismisses a showing dialog
        // before the window goes away, and clears the static handle.
        if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
            ((LinearLayout) adView.getParent()).removeAllViews();
        }
        if (analysisDialog != null && analysisDialog.isShowing())
            analysisDialog.dismiss();
        _PostInputActivity = null;
        super.onDestroy();
    }
}
