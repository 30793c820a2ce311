package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AnalysisTogetherActivity;
import com.activity.R;
import com.vo.CopyRightHolder;
import com.vo.TogetherVo;
import com.vo.TogetherVoHolder;

import java.util.ArrayList;

/**
 * 동시출현 번호 어답터
 */
public class TogetherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned for items whose getViewType() is CONTENT.
     */
    private static final int CONTENT_TYPE = 0;
    /**
     * Returned for every other item; selects the footer layout.
     */
    private static final int COPYRIGHT_TYPE = 1;

    private int contentLayoutId;
    private int copyrightLayoutId;
    /**
     * Items in display order; rank is derived from index, so this order defines rank.
     */
    private ArrayList<TogetherVo> list;
    private Context context;

    public TogetherAdapter(int contentLayoutId, int copyrightLayoutId, ArrayList<TogetherVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }

    /**
     * CONTENT_TYPE rows get a TogetherVoHolder; every other viewType gets the footer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == CONTENT_TYPE) {
            // 해당 뷰를 바인딩한다.
            View contentView = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            return new TogetherVoHolder(contentView);
        } else {
            // 해당 뷰를 바인딩한다.
            View contentView = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            return new CopyRightHolder(contentView);
        }
    }

    /**
     * Only content holders are bound; rank is position + 1, so item 0 shows "1".
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // 전달된 뷰타입과 클래스의 타입이 일치할때만 바인딩한다.
        if (holder instanceof TogetherVoHolder) {

            // 해당 아이템을 가져온다.
            TogetherVo vo = list.get(position);

            // 홀더를 형변환
            TogetherVoHolder togetherVoHolder = (TogetherVoHolder) holder;

            // 순위
            togetherVoHolder.rankTextView.setText(String.valueOf(position + 1));

            // 카운트
            togetherVoHolder.countTextView.setText(String.valueOf(vo.getCount()));

            // 회차
            togetherVoHolder.drwNoTextView.setText(String.valueOf(vo.getDrwNo()));

            // 날짜
            togetherVoHolder.dateTextView.setText(vo.getDate());

            // 번호
            for(int i = 0; i < vo.getDrwtNo().length; i++) {

                // 회차번호
                togetherVoHolder.drwtNoTextView[i].setText(String.valueOf(vo.getDrwtNo()[i]));
                // Visibility is set again because a recycled holder may have had this slot hidden
                // by an earlier row.
                togetherVoHolder.drwtNoTextView[i].setVisibility(View.VISIBLE);

                // 색상 지정하기
                setBallColor(togetherVoHolder.drwtNoTextView[i], false);

                // 검색 번호가 있는지 없는지 확인한다.
                if(AnalysisTogetherActivity._AnalysisTogetherActivity != null) {
                    // When the activity instance is null, no ball is outlined.
                    for(int searchNumber : AnalysisTogetherActivity._AnalysisTogetherActivity.getSearchNumberList()) {
                        // 로또 번호가 검색번호에 포함되어있으면 색상 변경
                        if(vo.getDrwtNo()[i] == searchNumber) {
                            // A match replaces the plain style with the outlined one; the number
                            // text is already set, so setBallColor can parse it.
                            setBallColor(togetherVoHolder.drwtNoTextView[i], true);
                            // One match is enough, so the rest of the search list is skipped.
                            break;
                        }
                    }
                }
            }

            // 나머지는 숨김 처리
            for(int i = vo.getDrwtNo().length; i < 4; i++) {
                // Hides slots past the item's numbers, up to four; e.g. two numbers hide slots 2
                // and 3, and four numbers hide none.
                togetherVoHolder.drwtNoTextView[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Any view type other than CONTENT is treated as the footer.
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
        textView.setWidth(AnalysisTogetherActivity.getBallSize());
        // Width and height share one size, so balls stay square.
        textView.setHeight(AnalysisTogetherActivity.getBallSize());

        // 값을 가져온다.
        int number = Integer.valueOf(textView.getText().toString());

        // Buckets: ≤10, 11–20, 21–30, 31–40, >40; text is white in every case.
        if (number <= 10) {

            // Unlike the other adapters, unmatched balls keep their bucket colour with a plain
            // background; matches get the stroke variant.
            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.yellow_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.yellow_ball_background);
            }

        } else if (number <= 20) {

            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.blue_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.blue_ball_background);
            }

        } else if (number <= 30) {

            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.red_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.red_ball_background);
            }

        } else if (number <= 40) {

            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.black_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.black_ball_background);
            }

        } else {

            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.green_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.green_ball_background);
            }
        }
    }
}
