/*
 * Binds a list of DualVo items into RecyclerView rows, each showing the value of getDrwNo, a row
 * of ball views filled from getDrwtNoArr, and the number of true flags in getIncludeArr followed
 * by "개". setBallColor sizes each ball from the screen width and picks its background from the
 * ball's number band and its include flag. On every bind, getBonus() on the static
 * AnalysisDualActivity instance decides whether the seventh ball view and the add image are shown
 * or hidden, so that instance must exist whenever rows are bound.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AnalysisDualActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.vo.DualVo;
import com.vo.DualVoContentHolder;

import java.util.List;

public class DualAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Layout resource inflated for every row, whatever the view type.
     */
    private int contentLayoutId;
    private List<DualVo> list;
    private Context context;

    public DualAdapter(int contentLayoutId, List<DualVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);

        return new DualVoContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof DualVoContentHolder){
            DualVoContentHolder dualVoContentHolder = (DualVoContentHolder) holder;
            DualVo dualVo = list.get(position);

            dualVoContentHolder.drwNoTextView.setText(String.valueOf(dualVo.getDrwNo()));

            // Balls are filled only up to the length of getDrwtNoArr; the holder's view array and
            // getIncludeArr are indexed by the same i, so both must be at least that long.
            for(int i = 0; i < dualVo.getDrwtNoArr().length; i++){
                // The number is written first because setBallColor parses it back out of the
                // view's text.
                dualVoContentHolder.drwtNoTextViewArr[i].setText(String.valueOf(dualVo.getDrwtNoArr()[i]));
                // 볼 색상이랑 크기 설정
                setBallColor(dualVoContentHolder.drwtNoTextViewArr[i], dualVo.getIncludeArr()[i]);
            }

            // 개수
            dualVoContentHolder.countTextView.setText(getIncludeCount(dualVo.getIncludeArr()) + "개");

            // Bonus value 1 shows index 6 of the ball array (the seventh view) and the add image;
            // any other value hides both with GONE so they take no space. Both branches set
            // visibility because a recycled holder keeps the state of its last bind.
            if(AnalysisDualActivity._AnalysisDualActivity.getBonus() == 1){
                dualVoContentHolder.addImageView.setVisibility(View.VISIBLE);
                dualVoContentHolder.drwtNoTextViewArr[6].setVisibility(View.VISIBLE);
            }
            else{
                dualVoContentHolder.addImageView.setVisibility(View.GONE);
                dualVoContentHolder.drwtNoTextViewArr[6].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Counts the true entries; for example {true, false, true, true} gives 3, and an empty array
     * gives 0.
     */
    private int getIncludeCount(boolean[] includeArr){
        int count = 0;

        for(int i = 0; i < includeArr.length; i++){
            if(includeArr[i]){
                count++;
            }
        }

        return count;
    }

    /**
     * Splits the screen width, less a 180 dp margin, into seven equal parts. On a 1080 px wide
     * screen where the margin converts to 540 px, each ball is (1080 - 540) / 7 = 77 px, with
     * integer division dropping the remainder.
     */
    private int getContentBallSize(){
        return ((context.getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(context, 180)) / 7);
    }

    private void setBallColor(TextView ball, boolean checkFlag){
        ball.setWidth(getContentBallSize());
        ball.setHeight(getContentBallSize());
        // The number is parsed from the text already on the view, so non-numeric text throws
        // NumberFormatException.
        int num = Integer.valueOf(ball.getText().toString());

        // A 0 is shown as "?", but num keeps the value 0, so the ball still falls into the first
        // band below.
        if(num == 0){
            ball.setText("?");
        }

        // The bands are up to 10, 11-20, 21-30, 31-40 and everything above 40. A true checkFlag
        // picks that band's stroked drawable, a false one always picks the gray drawable, and the
        // text is white in every case.
        if(num <= 10){
            if(checkFlag){
                ball.setTextColor(context.getResources().getColor(R.color.white));
                ball.setBackgroundResource(R.drawable.yellow_ball_stroke_background);
            }
            else{
                ball.setTextColor(context.getResources().getColor(R.color.white));
                ball.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }
        else if (num <= 20){
            if(checkFlag){
                ball.setTextColor(context.getResources().getColor(R.color.white));
                ball.setBackgroundResource(R.drawable.blue_ball_stroke_background);
            }
            else{
                ball.setTextColor(context.getResources().getColor(R.color.white));
                ball.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }
        else if (num <= 30){
            if(checkFlag){
                ball.setTextColor(context.getResources().getColor(R.color.white));
                ball.setBackgroundResource(R.drawable.red_ball_stroke_background);
            }
            else{
                ball.setTextColor(context.getResources().getColor(R.color.white));
                ball.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }
        else if (num <= 40){
            if(checkFlag){
                ball.setTextColor(context.getResources().getColor(R.color.white));
                ball.setBackgroundResource(R.drawable.black_ball_stroke_background);
            }
            else{
                ball.setTextColor(context.getResources().getColor(R.color.white));
                ball.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }
        else{
            if(checkFlag){
                ball.setTextColor(context.getResources().getColor(R.color.white));
                ball.setBackgroundResource(R.drawable.green_ball_stroke_background);
            }
            else{
                ball.setTextColor(context.getResources().getColor(R.color.white));
                ball.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }
    }
}
