/*
 * Shows each lotto draw from a PrimeNumberVo list as one row, with its draw number, its balls and
 * a count of the balls flagged in the item's include array. onBindViewHolder writes each number
 * into its ball view first and then calls setBallColor, which reads the number back from that text
 * to pick a colour and sizes the ball from the screen width. The seventh ball and the plus image
 * appear only when the static AnalysisPrimeNumberActivity instance reports getBonus() == 1, so
 * that instance must exist before any row is bound.
 */
package com.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AnalysisPrimeNumberActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.vo.PrimeNumberVo;
import com.vo.PrimeNumberVoContentHolder;

import java.util.List;

/**
 * 소수 번호 어답터
 */
public class PrimeNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Layout resource inflated for every row; the adapter has a single view type.
     */
    private int contentLayoutId;
    /**
     * Backing list; its size is the item count and positions index straight into it.
     */
    private List<PrimeNumberVo> list;
    private Context context;

    public PrimeNumberAdapter(int contentLayoutId, List<PrimeNumberVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.list = list;
        this.context = context;
    }

    /**
     * viewType is ignored, so every row gets a PrimeNumberVoContentHolder; attachToRoot is false
     * because RecyclerView adds the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 해당 뷰를 바인딩한다.
        View contentView = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
        return new PrimeNumberVoContentHolder(contentView);
    }

    /**
     * Binds only PrimeNumberVoContentHolder rows, filling draw number, balls, flagged count and
     * bonus visibility from the item at this position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // 전달된 뷰타입과 클래스의 타입이 일치할때만 바인딩한다.
        if (holder instanceof PrimeNumberVoContentHolder) {

            // 홀더를 형변환
            PrimeNumberVoContentHolder primeNumberVoContentHolder = (PrimeNumberVoContentHolder) holder;

            // 해당 아이템을 가져온다.
            PrimeNumberVo vo = list.get(position);

            // 회차 정보
            primeNumberVoContentHolder.drwNoTextView.setText(String.valueOf(vo.getDrwNo()));

            // 당첨번호
            for (int i = 0; i < vo.getDrwtNoArr().length; i++) {
                // The text must be set before setBallColor, which parses it back; getIncludeArr()
                // is read at the same index, so it needs at least as many entries as
                // getDrwtNoArr().
                primeNumberVoContentHolder.drwtNoTextViewArr[i].setText(String.valueOf(vo.getDrwtNoArr()[i]));
                setBallColor(primeNumberVoContentHolder.drwtNoTextViewArr[i], vo.getIncludeArr()[i]);
            }

            // 소수 개수
            primeNumberVoContentHolder.countTextView.setText(getIncludeCount(vo.getIncludeArr()) + "개");

            // 보너스번호 포함여부에 따라서 더하기 이미지를 노출한다.
            if (AnalysisPrimeNumberActivity._AnalysisPrimeNumberActivity.getBonus() == 1) {
                // Both branches set visibility because recycled holders keep whatever state the
                // previous row left.
                primeNumberVoContentHolder.addImageView.setVisibility(View.VISIBLE);
                primeNumberVoContentHolder.drwtNoTextViewArr[6].setVisibility(View.VISIBLE);
            } else {
                primeNumberVoContentHolder.addImageView.setVisibility(View.GONE);
                primeNumberVoContentHolder.drwtNoTextViewArr[6].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Counts true entries, e.g. {true,false,true,false,false,true,false} gives 3, shown as "3개";
     * an empty array gives 0.
     */
    private int getIncludeCount(boolean[] isIncludeArr) {
        int count = 0;
        for (int i = 0; i < isIncludeArr.length; i++) {
            if (isIncludeArr[i]) {
                count++;
            }
        }
        return count;
    }

    /**
     * 공 사이즈
     */
    private int getContentBallSize() {
        // 디바이스 가로 사이즈(px)
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Ball size is (screen width px - 180dp in px) / 7; e.g. if 180dp comes to 540 px on a
        // 1080 px screen, each ball is 77 px.
        int width = dm.widthPixels;

        // 여백 및 패딩 등 공 이외에 필요한 사이즈(180dp)
        int unnecessarySize = MainActivity.convertDpToPx(context, 180);

        // 불필요 영역을 제외한 사이즈
        int requiredSize = width - unnecessarySize;

        // 공 사이즈 지정
        return requiredSize / 7;
    }

    /**
     * 볼 색상을 지정한다.
     *
     * @param textView
     * @param isInclude
     */
    private void setBallColor(TextView textView, boolean isInclude) {

        // 공 사이즈 지정
        int ballSize = getContentBallSize();
        // Size is recomputed for every ball on every bind, so it follows the current display
        // metrics.
        textView.setWidth(ballSize);
        textView.setHeight(ballSize);

        // 값을 가져온다.
        int number = Integer.valueOf(textView.getText().toString());
        // A 0 is shown as "?", but number keeps 0, so the ball still takes the 10-or-below colour
        // branch.
        if (number == 0) {
            textView.setText("?");
        }

        // Colour buckets by value: up to 10, 11–20, 21–30, 31–40, above 40; text is always white.
        if (number <= 10) {

            // A flagged ball gets its bucket's stroke drawable; an unflagged one is grey whatever
            // its bucket.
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
