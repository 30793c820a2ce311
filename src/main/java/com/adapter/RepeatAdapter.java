/*
 * Lists RepeatVo rows as draw rows with seven balls and a drawing view, plus footer rows for any
 * item whose view type is not CONTENT. Each content row links to the row above it: balls pointed
 * to by this item's arrows (their "to" index) and balls named by the previous item's arrows (their
 * "from" index) are both outlined. Every bind first resets all seven balls to grey so a recycled
 * holder carries no old highlights. Ball size comes from AnalysisRepeatActivity.getRadius(), and
 * colour from the number parsed back out of each ball's text.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AnalysisRepeatActivity;
import com.activity.R;
import com.vo.ArrowVo;
import com.vo.CopyRightHolder;
import com.vo.RepeatVo;
import com.vo.RepeatVoHolder;

import java.util.ArrayList;

/**
 * 반복 어답터
 */
public class RepeatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type returned for items whose getViewType() is CONTENT.
     */
    private static final int CONTENT_TYPE = 0;
    /**
     * View type for every other item; it inflates the footer layout.
     */
    private static final int COPYRIGHT_TYPE = 1;

    private int contentLayoutId;
    private int copyrightLayoutId;
    private ArrayList<RepeatVo> list;
    /**
     * Paint built once in the constructor with the black_333333 colour.
     */
    private Paint paint;
    private Context context;

    public RepeatAdapter(int contentLayoutId, int copyrightLayoutId, ArrayList<RepeatVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;

        this.paint = new Paint();
        this.paint.setColor(context.getResources().getColor(R.color.black_333333));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == CONTENT_TYPE) {
            // 해당 뷰를 바인딩한다.
            View contentView = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            return new RepeatVoHolder(contentView);
        } else {
            // 해당 뷰를 바인딩한다.
            View contentView = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            return new CopyRightHolder(contentView);
        }
    }

    /**
     * Footer holders fail the instanceof check and are not bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // 전달된 뷰타입과 클래스의 타입이 일치할때만 바인딩한다.
        if (holder instanceof RepeatVoHolder) {

            // 홀더를 형변환
            RepeatVoHolder repeatVoHolder = (RepeatVoHolder) holder;

            // 현재 아이템
            RepeatVo vo = list.get(position);

            // 이전 아이템
            RepeatVo preVo = null;
            // Position 0 has no previous item, so the first row gets no "from" highlights.
            if (position != 0) {
                preVo = list.get(position - 1);
            }

            // 회차 정보
            repeatVoHolder.drwNoTextView.setText(vo.getDrwNo() + "회");

            // 당첨번호
            repeatVoHolder.drwtNoTextView[0].setText(String.valueOf(vo.getDrwtNo()[0]));
            // All seven numbers are written before any styling, because setBallColor parses the
            // text; the seven calls with false then clear highlights a recycled holder may carry
            // from another row.
            repeatVoHolder.drwtNoTextView[1].setText(String.valueOf(vo.getDrwtNo()[1]));
            repeatVoHolder.drwtNoTextView[2].setText(String.valueOf(vo.getDrwtNo()[2]));
            repeatVoHolder.drwtNoTextView[3].setText(String.valueOf(vo.getDrwtNo()[3]));
            repeatVoHolder.drwtNoTextView[4].setText(String.valueOf(vo.getDrwtNo()[4]));
            repeatVoHolder.drwtNoTextView[5].setText(String.valueOf(vo.getDrwtNo()[5]));
            repeatVoHolder.drwtNoTextView[6].setText(String.valueOf(vo.getDrwtNo()[6]));

            // 다시 초기화한다.
            setBallColor(repeatVoHolder.drwtNoTextView[0], false);
            setBallColor(repeatVoHolder.drwtNoTextView[1], false);
            setBallColor(repeatVoHolder.drwtNoTextView[2], false);
            setBallColor(repeatVoHolder.drwtNoTextView[3], false);
            setBallColor(repeatVoHolder.drwtNoTextView[4], false);
            setBallColor(repeatVoHolder.drwtNoTextView[5], false);
            setBallColor(repeatVoHolder.drwtNoTextView[6], false);

            // 현재 회차의 화살표가 가리키는 번호를 표시한다.
            ArrayList<ArrowVo> arrowList = vo.getArrowList();
            // A null arrow list leaves every ball grey; each arrow's to value is used directly as
            // an index 0–6 into the ball views.
            if (arrowList != null) {
                for (int i = 0; i < arrowList.size(); i++) {
                    int to = arrowList.get(i).getTo();
                    setBallColor(repeatVoHolder.drwtNoTextView[to], true);
                }
            }
            // The drawing view gets this item's arrow list, which may be null.
            repeatVoHolder.drawView.setPointList(arrowList);

            // 이전 뷰에 지정된 포인트가 있으면 해당 포인트에 동그라미를 친다.
            if (preVo != null) {
                // The previous item's arrows mark their from index on this row's balls, so one
                // arrow outlines a ball in each of two adjacent rows.
                ArrayList<ArrowVo> preArrowList = preVo.getArrowList();
                if (preArrowList != null) {
                    for (int i = 0; i < preArrowList.size(); i++) {
                        int from = preArrowList.get(i).getFrom();
                        setBallColor(repeatVoHolder.drwtNoTextView[from], true);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Maps the item's own view type onto the two int constants used by onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        switch (list.get(position).getViewType()) {
            case CONTENT:
                return CONTENT_TYPE;
            default:
                return COPYRIGHT_TYPE;
        }
    }

    /**
     * 볼 색상을 지정한다.
     *
     * @param textView
     * @param isInclude
     */
    private void setBallColor(TextView textView, boolean isInclude) {

        // 공 사이즈 지정
        textView.setWidth((int) AnalysisRepeatActivity.getRadius() * 2);
        // Width and height are both the radius cast to int and then doubled, e.g. a radius of 38.7
        // becomes 38 and gives 76 px.
        textView.setHeight((int) AnalysisRepeatActivity.getRadius() * 2);

        // 값을 가져온다.
        int number = Integer.valueOf(textView.getText().toString());

        // Buckets: ≤10, 11–20, 21–30, 31–40, >40; there is no zero case here, so the text must
        // parse as an int.
        if (number <= 10) {

            // Highlighted balls get the bucket's stroke drawable; all others are grey.
            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.yellow_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }

        } else if (number <= 20) {

            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.blue_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }

        } else if (number <= 30) {

            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.red_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }

        } else if (number <= 40) {

            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.black_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }

        } else {

            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.green_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }
    }
}
