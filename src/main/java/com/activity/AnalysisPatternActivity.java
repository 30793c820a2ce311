package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.manager.DrawCanvas;
import com.manager.PatternView;
import com.manager.PreferenceManager;

import java.util.ArrayList;

/**
 * Pattern analysis over past draws: the winning numbers of one draw, read from the stored history
 * (pref_all_info "d" + drwNo, fields 4 to 9), are marked on the 7-column pattern sheet and joined
 * by PatternView's lines. Prev/next or a fling steps through the draws, wrapping between 1 and the
 * latest. Opened with no extras; it starts at the latest draw. Uses PatternActivity's layout.
 */
public class AnalysisPatternActivity extends AppCompatActivity implements GestureDetector.OnGestureListener {

    private Toolbar toolbar;
    private PatternView patternView;
    private View rootView;
    private ArrayList<TextView> list;
    private ArrayList<LinearLayout> patternItemLayoutList;
    private ImageView prevImageView, nextImageView;
    private TextView drwTextView;

    private int drwNo;

    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        // A missing or short draw record throws while the sheet is built; the screen then shows a
        // toast and closes, as PatternActivity does.
        try {
            drwNo = SplashActivity.recentNumber;
            initVars();
            patternView.setRootView(patternView, 150, 102);
            setToolbar();
            setPatternLayout();
            setClickListeners();
        } catch (Exception e) {
            SplashActivity.showToast(AnalysisPatternActivity.this, "데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            Log.d("Test", "AnalysisPattern: " + e);
            finish();
        }
    }

    private void initVars() {
        toolbar = findViewById(R.id.pattern_toolbar);
        patternItemLayoutList = new ArrayList<>();
        patternItemLayoutList.add(findViewById(R.id.pattern_number_layout_1));
        patternItemLayoutList.add(findViewById(R.id.pattern_number_layout_2));
        patternItemLayoutList.add(findViewById(R.id.pattern_number_layout_3));
        patternItemLayoutList.add(findViewById(R.id.pattern_number_layout_4));
        patternItemLayoutList.add(findViewById(R.id.pattern_number_layout_5));
        patternItemLayoutList.add(findViewById(R.id.pattern_number_layout_6));
        patternItemLayoutList.add(findViewById(R.id.pattern_number_layout_7));
        patternView = findViewById(R.id.pattern_pattern_view);
        prevImageView = findViewById(R.id.pattern_drw_prev_image_view);
        nextImageView = findViewById(R.id.pattern_drw_next_image_view);
        rootView = findViewById(R.id.pattern_root_view);
        gestureDetector = new GestureDetector(this, this);
        drwTextView = findViewById(R.id.pattern_drw_text_view);
    }

    private void setToolbar() {
        toolbar.setTitle("패턴 분석");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setClickListeners() {
        prevImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrevDrwNo();
            }
        });

        nextImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextDrwNo();
            }
        });

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Returning true keeps the rest of the touch sequence coming to this view, so the
                // detector can see a whole fling.
                gestureDetector.onTouchEvent(ev);
                return true;
            }
        });
    }

    /**
     * Stepping back from draw 1 wraps to the latest draw.
     */
    private void showPrevDrwNo() {
        drwNo--;
        if (drwNo < 1) {
            drwNo = SplashActivity.recentNumber;
        }
        showDrwNo();
    }

    /**
     * Stepping past the latest draw wraps to draw 1.
     */
    private void showNextDrwNo() {
        drwNo++;
        if (drwNo > SplashActivity.recentNumber) {
            drwNo = 1;
        }
        showDrwNo();
    }

    private void showDrwNo() {
        try {
            setPatternLayout();
        } catch (Exception e) {
            SplashActivity.showToast(AnalysisPatternActivity.this, "데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            Log.d("Test", "AnalysisPattern: " + e);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * A horizontal fling longer than 120 pixels moves one draw, right-to-left to the next and
     * left-to-right to the previous, wrapping at either end.
     */
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        if (event1.getX() - event2.getX() > 120) {
            showNextDrwNo();
            return true;
        } else if (event2.getX() - event1.getX() > 120) {
            showPrevDrwNo();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks the six winning numbers of drwNo on the 7-column grid and passes the marked cells, in
     * drawn order, to the pattern view. The label shows the draw and its date.
     */
    private void setPatternLayout() {
        String[] arr = PreferenceManager.getString(this, "d" + drwNo, "pref_all_info").split("/");
        int[] sixNumber = new int[6];
        for (int i = 4; i < 10; i++) {
            sixNumber[i - 4] = Integer.valueOf(arr[i]);
        }

        clearBackground();
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        for (int i = 0; i < 6; i++) {
            // Numbers are 1-based and fill the seven row layouts seven per row, so 45 gives j=44,
            // row a=6, column b=2.
            int j = sixNumber[i] - 1;
            int a = j / 7;
            int b = j % 7;
            TextView textView = ((TextView) patternItemLayoutList.get(a).getChildAt(b));
            textView.setBackgroundResource(R.drawable.red_ball_stroke_background);
            textView.setTextColor(getResources().getColor(R.color.white));
            list.add(textView);
        }
        patternView.setList(list);
        // Example: "1100회 (2023-12-30)".
        drwTextView.setText(drwNo + "회 (" + arr[2] + ")");
    }

    /**
     * Resets every cell to no background and the theme text color before the draw is marked.
     */
    private void clearBackground() {
        for (final LinearLayout linearLayout : patternItemLayoutList) {
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                linearLayout.getChildAt(i).setBackground(null);
                TextView textView = ((TextView) linearLayout.getChildAt(i));
                textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
