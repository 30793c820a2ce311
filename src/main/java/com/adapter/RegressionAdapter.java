/*
 * Shows each draw from a RegressionVo list as one row, with its draw number, its balls and a
 * ready-made regression-numbers string. Every row uses one layout and RegressionContentVoHolder.
 * Binding needs the static AnalysisRegressionActivity instance, which both gates the bind and
 * decides, through getBonus(), whether the seventh ball and plus image are visible. setBallColor
 * parses each ball's freshly set text to choose a colour bucket, and picks a stroke or grey
 * background from the item's parallel isInclude array.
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

import com.activity.AnalysisRegressionActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.vo.RegressionContentVoHolder;
import com.vo.RegressionVo;

import java.util.ArrayList;

/**
 * 회귀 번호 어답터
 */
public class RegressionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Layout resource inflated for every row.
     */
    private int contentLayoutId;
    /**
     * Source items; position i of the RecyclerView is element i.
     */
    private ArrayList<RegressionVo> list;
    private Context context;

    public RegressionAdapter(int contentLayoutId, ArrayList<RegressionVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.list = list;
        this.context = context;
    }

    /**
     * viewType is not consulted; every row becomes a RegressionContentVoHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 해당 뷰를 바인딩한다.
        View contentView = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
        return new RegressionContentVoHolder(contentView);
    }

    /**
     * When the activity instance is null the holder is left unbound and keeps whatever a previous
     * row put in it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // 전달된 뷰타입과 클래스의 타입이 일치할때만 바인딩한다.
        if (holder instanceof RegressionContentVoHolder && AnalysisRegressionActivity._AnalysisRegressionActivity != null) {

            // 해당 아이템을 가져온다.
            RegressionVo vo = list.get(position);

            // 홀더를 형변환
            RegressionContentVoHolder regressionContentVoHolder = (RegressionContentVoHolder) holder;

            // 회차 정보
            regressionContentVoHolder.standardDrwNoTextView.setText(String.valueOf(vo.getDrwNo()));

            // 당첨번호
            for (int i = 0; i < vo.getDrwtNo().length; i++) {
                // Ball i takes number i and flag getIsInclude()[i], so both arrays are walked with
                // one index; the text must exist before setBallColor parses it.
                regressionContentVoHolder.drwtNoTextViewArr[i].setText(String.valueOf(vo.getDrwtNo()[i]));
                setBallColor(regressionContentVoHolder.drwtNoTextViewArr[i], vo.getIsInclude()[i]);
            }

            // 회귀번호
            regressionContentVoHolder.regressionNumbersTextView.setText(vo.getRegressionNumbersStr());

            // 보너스번호 포함여부에 따라서 더하기 이미지를 노출한다.
            if (AnalysisRegressionActivity._AnalysisRegressionActivity.getBonus() == 1) {
                // getBonus() == 1 shows the plus sign and ball index 6; any other value hides
                // both, which also resets recycled holders.
                regressionContentVoHolder.addImageView.setVisibility(View.VISIBLE);
                regressionContentVoHolder.drwtNoTextViewArr[6].setVisibility(View.VISIBLE);
            } else {
                regressionContentVoHolder.addImageView.setVisibility(View.GONE);
                regressionContentVoHolder.drwtNoTextViewArr[6].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Every list entry is a content row; there is no footer type here.
        return list.size();
    }

    /**
     * 공 사이즈
     */
    private int getContentBallSize() {
        // 디바이스 가로 사이즈(px)
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width left for balls is screen width minus 180dp, split into 7; e.g. 1440 px with 180dp
        // = 720 px gives 102 px per ball.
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
        // The same square size is applied to every ball, recomputed on each call.
        textView.setWidth(ballSize);
        textView.setHeight(ballSize);

        // 값을 가져온다.
        int number = Integer.valueOf(textView.getText().toString());
        // Zero is displayed as "?", yet the colour choice still uses 0 and falls into the lowest
        // bucket.
        if (number == 0) {
            textView.setText("?");
        }

        // Buckets: ≤10, 11–20, 21–30, 31–40, >40, each with its own stroke drawable.
        if (number <= 10) {

            // Included numbers get the coloured stroke; others get the shared grey background.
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
