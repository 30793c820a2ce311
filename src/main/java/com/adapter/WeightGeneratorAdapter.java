package com.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.google.android.material.slider.Slider;
import com.manager.PreferenceManager;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.WeightVo;
import com.vo.WeightVoContentHolder;

import java.util.ArrayList;

public class WeightGeneratorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts, read colors and resources, and read and write the preferences.
     */
    private Context context;

    private static final int CONTENT_TYPE = 0;
    private static final int COPYRIGHT_TYPE = 1;

    private int contentLayoutId;
    private int copyrightLayoutId;
    private ArrayList<WeightVo> list;

    /**
     * @param contentLayoutId 리스트 아이템 뷰
     * @param copyrightLayoutId 저작권 고지 뷰
     * @param list Vo 데이터
     * @param context 컨텍스트
     */
    public WeightGeneratorAdapter(int contentLayoutId, int copyrightLayoutId, ArrayList<WeightVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }

    /**
     * The slider listener is attached here, once per created holder, rather than in
     * onBindViewHolder, so a recycled holder never gets a second listener; the listener looks up
     * its row when the touch ends.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        /* View 세팅 */
        if(viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context)
                    .inflate(contentLayoutId, parent,false);
            WeightVoContentHolder weightVoHolder = new WeightVoContentHolder(view);
            setTouchListeners(weightVoHolder);
            return weightVoHolder;
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(copyrightLayoutId, parent,false);
            return new LottoNumberVoCopyRightHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        /* View 설정 */
        if(viewHolder instanceof WeightVoContentHolder) {
            WeightVo weightLottoNumberVo = list.get(position);
            WeightVoContentHolder lottoNumberVoHolder = ((WeightVoContentHolder)viewHolder);
            lottoNumberVoHolder.drwNoTextView.setText(String.valueOf(weightLottoNumberVo.getDrwtNo()));
            lottoNumberVoHolder.slider.setValue(weightLottoNumberVo.getPercent());
            // Shows two decimals, e.g. 33.3333 appears as "33.33".
            lottoNumberVoHolder.percentTextView.setText(String.format("%.2f", weightLottoNumberVo.getPercent()));
            // Must run after drwNoTextView gets its text, because setBackground parses the number
            // back out of that text to choose colors.
            setBackground(lottoNumberVoHolder.drwNoTextView, lottoNumberVoHolder.slider);
            lottoNumberVoHolder.countTextView.setText(String.valueOf(weightLottoNumberVo.getCount()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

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
     * 리스너 적용
     *
     * @param holder 홀더
     */
    private void setTouchListeners(RecyclerView.ViewHolder holder) {
        if (holder instanceof WeightVoContentHolder) {
            WeightVoContentHolder wHolder = ((WeightVoContentHolder)holder);
            ((WeightVoContentHolder) holder).slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @Override
                public void onStartTrackingTouch(@NonNull Slider slider) {
                }

                @Override
                public void onStopTrackingTouch(@NonNull Slider slider) {

                    // The position is read when the touch ends, not when the holder was created,
                    // so it matches the row the holder is bound to at that moment.
                    int position = wHolder.getBindingAdapterPosition();
                    updateValue(position, slider.getValue());
                }
            });
        }
    }

    /**
     * 백분율 업데이트
     *
     * @param position 업데이트할 뷰의 position
     * @param percent 업데이트 할 값 (백분율)
     */
    private void updateValue(int position, float percent) {

        boolean isAutoUpdate = PreferenceManager.getBoolean(context, "isAuto",
                "pref_weight_generator");

        /* 자동 갱신 일 때*/
        if (isAutoUpdate) {

            // 백분율 변경
            list.get(position).setPercent(percent);

            // 초기값 설정
            float initialValue = 100.0F;
            // Each content row is saved under its own number's key, "n" + drwtNo, whatever the list
            // order.
            int preferenceKey = 1;

            /*백분율 재기록*/
            // 전체 백분율 계산
            float sum = 0;
            // First pass sums only content rows, and it already includes the new percent set just
            // above.
            for (int i = 0; i < list.size(); i++) {
                WeightVo weightLottoNumberVo = list.get(i);
                if (weightLottoNumberVo.getViewType() == WeightVo.ViewType.CONTENT) {
                    sum += weightLottoNumberVo.getPercent();
                }
            }

            // 백분율 갱신
            for (int i = 0; i < list.size(); i++) {

                // 백분율 계산
                WeightVo weightLottoNumberVo = list.get(i);
                if (weightLottoNumberVo.getViewType() == WeightVo.ViewType.CONTENT) {
                    float value = weightLottoNumberVo.getPercent();
                    // When the sum is not zero, scales every content row so the rows add up to 100.
                    // For example, 50, 30 and 40 sum to 120; the factor 100/120 gives 41.67, 25 and 33.33.
                    if (sum != 0) {
                        value *= initialValue / sum;
                    }

                    // 백분율 설정
                    weightLottoNumberVo.setPercent(value);
                    // Each row is rebound because the other sliders and labels change too, not
                    // just the one touched.
                    notifyItemChanged(i);

                    // preference 설정
                    PreferenceManager.setFloat(context, "n" + weightLottoNumberVo.getDrwtNo(), value, "pref_weight_generator");
                    preferenceKey++;
                }
            }
        } else {
            /* 자동 갱신 OFF*/
            // preference 설정
            list.get(position).setPercent(percent);
            // With auto update off, only the touched row changes, so the content rows may no
            // longer add up to 100.
            notifyItemChanged(position);
            // Key is the row's number, e.g. the row of number 7 saves "n7".
            PreferenceManager.setFloat(context, "n" + list.get(position).getDrwtNo(), percent, "pref_weight_generator");
        }

        // Runs after both branches so the log shows the total that results from either mode.
        printFloatSum();
    }

    /**
     * 합계 출력
     */
    private void printFloatSum() {
        // Repeats the content-only sum from updateValue and only writes it to the debug log under
        // the tag "Test"; it changes nothing.
        float sum = 0;
        for (int i = 0; i < list.size(); i++) {
            WeightVo weightLottoNumberVo = list.get(i);
            if (weightLottoNumberVo.getViewType() == WeightVo.ViewType.CONTENT) {
                sum += weightLottoNumberVo.getPercent();
            }
        }
        Log.d("Test", "sum: " + sum);
    }

    /**
     * 번호 배경과 slider 색상을 로또번호에 따라 설정
     * 
     * @param textView 로또 번호 TextView
     * @param slider slider
     */
    private void setBackground(TextView textView, Slider slider) {

        // 로또 번호
        int number = Integer.valueOf(textView.getText().toString());

        // 글자 색 설정
        textView.setTextColor(context.getResources().getColor(R.color.white));

        // 배경색 설정
        if(number <= 10) {
            // Colors follow the number's range: up to 10 yellow, 11 to 20 blue, 21 to 30 red, 31
            // to 40 gray and black, and any higher number green; for example, 25 fails the first
            // two tests and gets the red set. Each branch sets the ball background, both slider
            // track tints and the thumb tint together.
            textView.setBackgroundResource(R.drawable.yellow_ball_background);
            slider.setTrackInactiveTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.yellow_background)));
            slider.setTrackActiveTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.dark_yellow)));
            slider.setThumbTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.yellow_ball)));
        } else if (number <=20) {
            textView.setBackgroundResource(R.drawable.blue_ball_background);
            slider.setTrackInactiveTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue_background)));
            slider.setTrackActiveTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.dark_blue)));
            slider.setThumbTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue_ball)));
        } else if (number <= 30) {
            textView.setBackgroundResource(R.drawable.red_ball_background);
            slider.setTrackInactiveTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_background)));
            slider.setTrackActiveTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.lotto_red)));
            slider.setThumbTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_ball)));
        } else if (number <= 40) {
            textView.setBackgroundResource(R.drawable.black_ball_background);
            slider.setTrackInactiveTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.light_gray)));
            slider.setTrackActiveTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.dark_gray)));
            slider.setThumbTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.black_ball)));
        } else {
            // The fallback branch, so any number above 40 ends up here.
            textView.setBackgroundResource(R.drawable.green_ball_background);
            slider.setTrackInactiveTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green_background)));
            slider.setTrackActiveTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.dark_green)));
            slider.setThumbTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green_ball)));
        }
    }
}
