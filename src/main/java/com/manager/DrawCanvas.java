/*
 * Freehand drawing view that records each touch event as a point carrying the colour and width
 * active at that moment, then repaints the whole list on every draw. changeTool switches between a
 * theme-coloured pen and an eraser that paints in the surface colour with a wider stroke. Points
 * recorded afterwards take the new setting, while earlier points keep their stored colour and
 * width.
 */
package com.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.activity.DrawingActivity;
import com.activity.R;

import java.util.ArrayList;

public class DrawCanvas extends View {
    public static final int MODE_ERASER = 0;
    public static final int MODE_PEN = 1;
    private final int PEN_SIZE = 10;
    private final int ERASER_SIZE = 30;
    private Paint paint;

    /**
     * Ordered history of touch points; a move entry is joined to the entry just before it, so the
     * order must be kept.
     */
    private ArrayList<Pen> drawCommandList;
    private int color;
    private int size;
    public DrawCanvas(Context context) {
        super(context);
        init();
    }

    public DrawCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawCanvas(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        drawCommandList = new ArrayList<>();
        color = getResources().getColor(R.color.dark_green);
        size = PEN_SIZE;
    }

    public void changeTool(int toolType) {
        if(toolType == MODE_PEN) {
            // Colours come from the theme of the static DrawingActivity instance, not from this
            // view's own context.
            color = DrawCanvas.getAttrColor(R.attr.colorOnSurface, DrawingActivity._DrawingActivity);
            size = PEN_SIZE;
        }else {
            color = DrawCanvas.getAttrColor(R.attr.colorSurface, DrawingActivity._DrawingActivity);
            size= ERASER_SIZE;
        }
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getResources().getColor(R.color.transparent));

        // Each move entry draws a segment from the previous entry, and start entries draw nothing
        // on their own. For example, a down at (0,0), a move to (5,5) and an up at (6,6) yield two
        // segments.
        for(int i=0; i<drawCommandList.size(); ++i) {
            Pen currentPen = drawCommandList.get(i);
            paint.setColor(currentPen.getColor());
            paint.setStrokeWidth(currentPen.getSize());
            if(currentPen.isMove()) {
                Pen previousPen = drawCommandList.get(i-1);
                canvas.drawLine(previousPen.getX(), previousPen.getY(),
                        currentPen.getX(), currentPen.getY(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any action other than ACTION_DOWN, including ACTION_UP, is stored as a continuation.
        boolean isTouch = event.getAction() == MotionEvent.ACTION_DOWN ? true : false;
        // 0 marks the start of a stroke, 1 a move continuing it
        drawCommandList.add(new Pen(event.getX(), event.getY(), isTouch ? 0 : 1, color, size));
        invalidate();
        return true;
    }

    public ArrayList<Pen> getDrawCommandList() {
        // Returns the live list itself, so callers see, and can change, the history this view
        // draws.
        return drawCommandList;
    }

    public static int getAttrColor(int themeAttr, Context context) {

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(themeAttr, typedValue, true);
        // With reference resolution on, data holds the colour int when the attribute resolves to a
        // colour value.
        return typedValue.data;
    }
}
