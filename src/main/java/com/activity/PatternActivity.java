/*
 * Shows groups of six numbers from the launching intent as highlighted cells in seven row layouts
 * of text views, and lets the user step through the groups. onCreate reads the extras, looks up
 * the views, sets up the toolbar and draws the current group. The prev and next buttons and
 * horizontal flings on the root view each change index with wraparound and then call
 * setPatternLayout again. setPatternLayout clears every cell, highlights the six cells of the
 * current group, hands them to the pattern view and updates the position counter.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.manager.DrawCanvas;
import com.manager.PatternView;

import java.util.ArrayList;

public class PatternActivity extends AppCompatActivity implements GestureDetector.OnGestureListener {

    private Toolbar toolbar;
    private PatternView patternView;
    private View rootView;
    private ArrayList<TextView> list;
    private ArrayList<LinearLayout> patternItemLayoutList;
    private ImageView prevImageView, nextImageView;
    private TextView drwTextView;

    /**
     * Flat array of groups with six values per group: group k occupies positions k*6 to k*6+5, and
     * each value is a 1-based cell number.
     */
    private int[] sixNumbers;
    /**
     * Zero-based position of the group being shown; it starts from the extra, or 0 when that extra
     * is absent.
     */
    private int index;
    /**
     * -1 means no number was passed, and the title is then shown without one.
     */
    private int drwNo;

    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        // Any exception during setup, such as a null array from a missing sixNumbers extra
        // reaching setPatternLayout, shows a toast and closes the activity.
        try {
            getIntentVars();
            // Must run before the calls below, because they use the views looked up here.
            initVars();
            patternView.setRootView(patternView, 150, 102);
            setToolbar();
            setVars();
            setClickListeners();
        } catch(Exception e) {
            SplashActivity.showToast(PatternActivity.this, "데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            Log.d("Test", "???: "+e);
            finish();
        }
    }

    private void getIntentVars() {
        sixNumbers = getIntent().getIntArrayExtra("sixNumbers");
        index = getIntent().getIntExtra("index", 0);
        drwNo = getIntent().getIntExtra("drwNo", -1);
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
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        if(drwNo == -1) {
            toolbar.setTitle("패턴 용지로 보기");
        } else {
            toolbar.setTitle("패턴 용지로 보기 ("+drwNo+"회)");
        }
        setPatternLayout();
    }

    private void setClickListeners() {
        prevImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index--;
                if(index < 0) {
                    // Wraps from the first group to the last: with 18 numbers there are 3 groups,
                    // so stepping back from 0 lands on 2.
                    index = sixNumbers.length/6 - 1;
                }
                setPatternLayout();
            }
        });

        nextImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                // Wraps from the last group back to the first, so with 3 groups index 3 becomes 0.
                if(index >= sixNumbers.length/6) {
                    index = 0;
                }
                setPatternLayout();
            }
        });

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Returning true consumes every touch, so the root view keeps receiving the whole
                // gesture and the detector can recognise a fling.
                gestureDetector.onTouchEvent(ev);
                return true;
            }
        });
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

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        Log.d("Test", "onFling");
        // A horizontal travel of more than 120 pixels counts as a swipe, and velocity is ignored.
        // Right-to-left advances like the next button and left-to-right goes back like prev.
        // Shorter or mostly vertical flings fall through and return false.
        if (event1.getX() - event2.getX() > 120) {
            Log.i("Test", "Right to Left(+)");
            index++;
            if(index >= sixNumbers.length/6) {
                index = 0;
            }
            setPatternLayout();
            return true;

        } else if (event2.getX() - event1.getX() > 120) {
            Log.i("Test", "Left to Right(-)");
            index--;
            if(index < 0) {
                index = sixNumbers.length/6 - 1;
            }
            setPatternLayout();
            return true;
        } else {

            return false;
        }
    }

    private void setPatternLayout() {
        clearBackground();
        // The list is reused across redraws. It is null only on the first call, which
        // clearBackground relies on to add its layout listeners just once.
        if(list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        for(int i = 0; i < 6; i++) {
            // Cell number n maps to j = n-1, row layout j/7 and child j%7. For 17, j is 16, giving
            // the third row layout and its third child.
            int j = sixNumbers[index*6+i] -1;
            int a = j / 7;
            int b = j % 7;
            TextView textView = ((TextView)patternItemLayoutList.get(a).getChildAt(b));
            checkBackground(textView, false);
            list.add(textView);
        }
        // The pattern view receives the six highlighted cells in the same order as they appear in
        // the group.
        patternView.setList(list);
        // Shows the 1-based position over the group count, for example "2/3" for index 1 with 18
        // numbers.
        drwTextView.setText(String.valueOf(index+1) +"/"+ String.valueOf(sixNumbers.length/6));
    }

    private void clearBackground() {
        for(final LinearLayout linearLayout : patternItemLayoutList) {
            for(int i = 0; i < linearLayout.getChildCount(); i++) {
                // Every cell is reset before highlighting, so cells from the previous group do not
                // stay marked.
                linearLayout.getChildAt(i).setBackground(null);
                final TextView textView = ((TextView)linearLayout.getChildAt(i));
                textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
                // After layout, each cell's height is set to its width so the cells stay square.
                // The listener is added on the first redraw only, while list is still null.
                if (list == null) {
                    textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int height = textView.getWidth();
                            if (textView.getHeight() != height) textView.setHeight(height);
                        }
                    });
                }
            }
        }
    }

    /**
     * The only call here passes false, so highlighted cells get the red stroke background. Both
     * branches set white text.
     */
    private void checkBackground(TextView textView, boolean isChecked) {
        if(isChecked) {
            textView.setBackgroundResource(R.drawable.green_ball_stroke_background);
            textView.setTextColor(getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.red_ball_stroke_background);
            textView.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
