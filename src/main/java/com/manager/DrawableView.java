/*
 * Overlays arrows on a row of circular ball slots, one arrow per ArrowVo, each running from a slot
 * near the bottom edge to a slot near the top edge. Slot radius, view height and repeat range are
 * read from static getters on AnalysisRepeatActivity, and setPointList supplies the data. Nothing
 * is drawn until a list is set, and setPointList only stores the list without requesting a redraw.
 */
package com.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.activity.AnalysisRepeatActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.vo.ArrowVo;

import java.util.ArrayList;

public class DrawableView extends View {
    private ArrayList<ArrowVo> list;
    Context mContext;

    public DrawableView(Context context) {
        super(context);
        mContext = context;
    }

    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public DrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(list == null) return;
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.black_333333));
        paint.setStrokeWidth(5);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE); // 테두리 안채우기

        for(ArrowVo arrowVo : list) {
            int fromBallNumber = arrowVo.getFrom();
            int toBallNumber = arrowVo.getTo();
            int count = arrowVo.getCount();
            // Entries whose count is below the current repeat range are skipped. The remaining
            // count picks the colour, and any count not matched by a case, such as 5 or more, uses
            // blue.
            if(count < AnalysisRepeatActivity.getRepeatRange()) continue;
            switch (count) {
                case 1:
                    paint.setColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, mContext));
                    break;
                case 2:
                    paint.setColor(getResources().getColor(R.color.gnt_red));
                    break;
                case 3:
                    paint.setColor(getResources().getColor(R.color.dark_green3));
                    break;
                case 4:
                    paint.setColor(getResources().getColor(R.color.gold));
                    break;
                default:
                    paint.setColor(getResources().getColor(R.color.gnt_blue));
                    break;
            }

            // Slot centres sit at index*2r + r, and slot 6 alone gets an extra 24dp shift. For r =
            // 20px, slot 2 is at x = 100 and slot 6 is at 260px plus 24dp.
            float padding = fromBallNumber == 6 ? MainActivity.convertDpToPx(mContext, 24) : 0;
            float fromX = padding + fromBallNumber * AnalysisRepeatActivity.getRadius() * 2 + AnalysisRepeatActivity.getRadius();
            padding = toBallNumber == 6 ? MainActivity.convertDpToPx(mContext, 24) : 0;
            float toX = padding + toBallNumber * AnalysisRepeatActivity.getRadius() * 2 + AnalysisRepeatActivity.getRadius();
            // Arrows run from 3dp above the bottom to 3dp below the top, so each arrow points
            // upward on screen.
            drawArrow(canvas, paint, fromX, AnalysisRepeatActivity.getHeight()-MainActivity.convertDpToPx(mContext, 3), toX, MainActivity.convertDpToPx(mContext, 3), count);
        }

    }

    private void drawArrow(Canvas canvas, Paint paint, float fromX, float fromY, float toX, float toY, int count) {
        float arrowSize = 15;
        float angle = (float) (50 * Math.PI / 180);
        // rad is the shaft direction. The two head points lie arrowSize px back from the tip at
        // rad plus and minus 25 degrees, forming a 50-degree head.
        float rad = (float) Math.atan2(toY - fromY, toX - fromX);
        // Picks the label offset: arrows going right or straight up put the count 15px right of
        // the tip, and leftward arrows put it 30px left of the tip.
        int constant = (fromX <= toX ? 1: -2);

        canvas.drawLine(fromX, fromY, toX, toY, paint); // 선 그리는거

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(toX, toY);
        path.lineTo((float)(toX - arrowSize * Math.cos(rad - angle / 2.0)), (float)(toY - arrowSize * Math.sin(rad - angle / 2.0)));
        path.lineTo((float)(toX - arrowSize * Math.cos(rad + angle / 2.0)), (float)(toY - arrowSize * Math.sin(rad + angle / 2.0)));
        path.close(); // 화살표 끝 부분 그리는거
        // The paint is still in stroke style, so the head is outlined rather than filled.
        canvas.drawPath(path, paint);

        Paint paint2 = new Paint(paint);
        paint2.setStyle(Paint.Style.FILL);
        // A copy of the paint switched to fill marks the arrow's start with a solid dot of radius
        // 7px.
        canvas.drawCircle(fromX, fromY, 7f, paint2);

        Paint textPaint = new Paint();
        textPaint.setColor(paint.getColor());
        textPaint.setTextSize(MainActivity.convertDpToPx(mContext, 16));

        canvas.drawText(String.valueOf(count), toX + arrowSize * constant, toY + MainActivity.convertDpToPx(mContext, 12), textPaint);

    }

    public void setPointList(ArrayList<ArrowVo> list) {
        this.list = list;
    }



}
