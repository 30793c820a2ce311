/*
 * Draws a red, semi-transparent line through a list of day cells laid out seven to a row, joining
 * each cell to the next in list order. setRootView supplies the view whose height sets the row
 * spacing, plus two dp offsets. It must be called before setList, because setList triggers a
 * redraw that reads the root view.
 */
package com.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.activity.MainActivity;
import com.activity.R;

import java.util.ArrayList;

public class PatternView extends View {
    Context context;
    private Paint paint;
    private ArrayList<TextView> list;
    private View rootView;
    /**
     * dp1 is subtracted from the root height before it is divided into rows; dp2 is the top offset
     * added to every line's y.
     */
    private int dp1, dp2, topOffset, patternItemHeight, rootViewHeight;

    public PatternView(Context context) {
        super(context);
        this.context = context;
        init();
    }
    public PatternView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    public PatternView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.red));
        paint.setAlpha(180);
        paint.setStrokeWidth(5);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(list == null) {
            return;
        }
        // A zero topOffset marks the row height as not yet computed, so it is worked out from the
        // measured root view: a 1400 px root less 140 px gives 1260 / 7 = 180 px per row.
        if(topOffset == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            rootViewHeight = rootView.getMeasuredHeight();
            topOffset = dm.heightPixels - rootView.getMeasuredHeight();
            Log.d("Test","rootView: "+rootView.getMeasuredHeight() + ", dm: "+dm.heightPixels + ", topOffset: "+topOffset);
            patternItemHeight = (rootViewHeight - MainActivity.convertDpToPx(context, dp1)) / 7; // 7은 1주일이니까 항상 7이다.
        }
        // 패턴 점 좌표
        for(int i=0; i<list.size()-1; i++) {
            TextView textView1 = list.get(i);
            TextView textView2 = list.get(i + 1);
            // Each cell's text must be its 1-based position in the grid; text that is not a number
            // makes Integer.valueOf throw.
            int order1 = Integer.valueOf(textView1.getText().toString());
            int order2 = Integer.valueOf(textView2.getText().toString());
            // Row index from the position: cells 1 to 7 are row 0, and cell 9 is row 1.
            int line1 = (order1 - 1) / 7; // 7은 1주일이니까 항상 7이다.
            int line2 = (order2 - 1) / 7; // 7은 1주일이니까 항상 7이다.

            Rect rect1 = new Rect();
            Rect rect2 = new Rect();
            textView1.getGlobalVisibleRect(rect1);
            textView2.getGlobalVisibleRect(rect2);
            int[] ar1 = new int[2];
            int[] ar2 = new int[2];
            textView1.getLocationOnScreen(ar1);
            textView2.getLocationOnScreen(ar2);

            // x comes from the cell's position on screen, but y is computed from the row: row 1
            // with 180 px rows lands at the dp2 offset plus 270 px.
            int pivotX1 = ar1[0] + rect1.width() / 2;
            int pivotY1 = MainActivity.convertDpToPx(context, dp2) + line1 * patternItemHeight + patternItemHeight / 2;
            int pivotX2 = ar2[0] + rect2.width() / 2;
            int pivotY2 = MainActivity.convertDpToPx(context, dp2) + line2 * patternItemHeight + patternItemHeight / 2;

            canvas.drawLine(pivotX1, pivotY1, pivotX2, pivotY2, paint);
        }
    }

    public void setList(ArrayList<TextView> list) {
        this.list = list;
        invalidate();
    }

    public void setRootView(View view, int spinnerDp, int topOffsetDp) {
        rootView = view;
        dp1 = spinnerDp;
        dp2 = topOffsetDp;
    }
}
