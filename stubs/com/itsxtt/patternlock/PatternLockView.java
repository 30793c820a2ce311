// Stand-in for com.itsxtt.patternlock.PatternLockView (the pattern-lock library is not served
// here). A plain touch view: 45 dots, one per lotto number, laid out 7 to a row in a 7 x 7 grid
// (the last row holds 3); dot ids run 0..44 row by row, so id + 1 is the number. Touching a dot
// starts a pattern (onStarted), each new dot passed over is added (onProgress with the ids so far),
// lifting the finger ends it (onComplete). The pattern stays until reset() or the next touch.
// A dot is hit within 35% of a cell of its centre; the centre of dot id is
// ((id % 7 + 0.5) * width / 7, (id / 7 + 0.5) * height / 7). Secure mode hides the drawn pattern.
package com.itsxtt.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PatternLockView extends View {
    private static final int COLUMNS = 7;
    private static final int ROWS = 7;
    private static final int DOT_COUNT = 45;
    private static final float HIT_RADIUS = 0.35f;

    private final ArrayList<Integer> selectedIds = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener onPatternListener;
    private boolean secureMode;

    public PatternLockView(Context context) {
        super(context);
        init();
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        dotPaint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.rgb(0, 100, 0));
        selectedPaint.setStrokeWidth(8f);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.onPatternListener = listener;
    }

    public void enableSecureMode() {
        secureMode = true;
        invalidate();
    }

    public void disableSecureMode() {
        secureMode = false;
        invalidate();
    }

    public void reset() {
        selectedIds.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectedIds.clear();
                if (onPatternListener != null) onPatternListener.onStarted();
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addDotAt(event.getX(), event.getY());
                if (onPatternListener != null) onPatternListener.onComplete(new ArrayList<>(selectedIds));
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addDotAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) return;
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS) return;
        int id = row * COLUMNS + column;
        if (id >= DOT_COUNT || selectedIds.contains(id)) return;
        float radius = HIT_RADIUS * Math.min(cellWidth, cellHeight);
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        if (dx * dx + dy * dy > radius * radius) return;
        selectedIds.add(id);
        if (onPatternListener != null) onPatternListener.onProgress(new ArrayList<>(selectedIds));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        float dotRadius = 0.12f * Math.min(cellWidth, cellHeight);
        for (int id = 0; id < DOT_COUNT; id++) {
            boolean selected = !secureMode && selectedIds.contains(id);
            canvas.drawCircle((id % COLUMNS + 0.5f) * cellWidth, (id / COLUMNS + 0.5f) * cellHeight,
                    selected ? dotRadius * 1.5f : dotRadius, selected ? selectedPaint : dotPaint);
        }
        if (secureMode) return;
        for (int i = 1; i < selectedIds.size(); i++) {
            int from = selectedIds.get(i - 1);
            int to = selectedIds.get(i);
            canvas.drawLine((from % COLUMNS + 0.5f) * cellWidth, (from / COLUMNS + 0.5f) * cellHeight,
                    (to % COLUMNS + 0.5f) * cellWidth, (to / COLUMNS + 0.5f) * cellHeight, selectedPaint);
        }
    }

    public interface OnPatternListener {
        void onStarted();

        void onProgress(ArrayList<Integer> ids);

        boolean onComplete(ArrayList<Integer> ids);
    }
}
