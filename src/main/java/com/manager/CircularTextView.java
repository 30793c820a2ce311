/*
 * Draws a filled circle in solidColor behind an AppCompatTextView's text, sized from the view's
 * larger side, then lets the normal text drawing run on top of it.
 */
package com.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircularTextView extends AppCompatTextView {
    private float strokeWidth;
    int solidColor;
    int strokeColor;
    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void draw(Canvas canvas) {

        Paint p = new Paint();
        p.setColor(solidColor);
        p.setFlags(1);

        int h = getHeight();
        int w = getWidth();

        // The larger side becomes the diameter: a view 100 wide and 40 high gives diameter 100 and
        // radius 50, a circle centred at (50,50), and a request to resize to 100x100.
        int diameter = ((h > w) ? h : w);
        int radius = diameter/2;

        setHeight(diameter);
        setWidth(diameter);

        canvas.drawCircle(radius, radius, radius, p);
        // super.draw runs after the circle so the text is painted over it.
        super.draw(canvas);
    }

    public void setSolidColor(String color) {
        solidColor = Color.parseColor(color);
    }
}
