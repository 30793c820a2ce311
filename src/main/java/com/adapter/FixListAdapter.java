/*
 * Drives a grid of numbered balls, seven per row. Row p shows the numbers 7p+1 to 7p+7, and row 6
 * shows only 43 to 45. Each FixVo row holds two parallel boolean arrays, isSelect and isMe, one
 * flag per ball. Tapping a ball turns its number from the displayed text back into row and column
 * and toggles it as a fixed number, with at most five allowed. setBallColor then picks each ball's
 * look from the two flags.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.activity.SplashActivity;
import com.vo.FixVo;
import com.vo.FixVoHolder;

import java.util.ArrayList;

public class FixListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int layoutId;
    /**
     * One FixVo per row; clickTextView counts flags over rows 0 to 6, so the list needs at least
     * seven rows, and each row's arrays need indexes up to 6.
     */
    private ArrayList<FixVo> list;

    public FixListAdapter(int layoutId, ArrayList<FixVo> list, Context context) {
        this.layoutId = layoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        FixVoHolder holder = new FixVoHolder(view);
        setClickListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof FixVoHolder){
            FixVoHolder fixHolder = (FixVoHolder)holder;
            // Row 6 is the last one and shows 43, 44 and 45 (6*7+1 to 6*7+3); balls four to seven
            // are hidden, so the numbers stop at 45.
            if(position == 6) {
                fixHolder.textView1.setText(String.valueOf(position * 7 + 1));
                fixHolder.textView2.setText(String.valueOf(position * 7 + 2));
                fixHolder.textView3.setText(String.valueOf(position * 7 + 3));
                setBallColor(fixHolder.textView1, list.get(position).getIsSelect()[0], list.get(position).getIsMe()[0]);
                setBallColor(fixHolder.textView2, list.get(position).getIsSelect()[1], list.get(position).getIsMe()[1]);
                setBallColor(fixHolder.textView3, list.get(position).getIsSelect()[2], list.get(position).getIsMe()[2]);
                fixHolder.textView4.setVisibility(View.INVISIBLE);
                fixHolder.textView5.setVisibility(View.INVISIBLE);
                fixHolder.textView6.setVisibility(View.INVISIBLE);
                fixHolder.textView7.setVisibility(View.INVISIBLE);
            }else {
                // Every other row shows seven numbers; for example row 2 shows 15 to 21.
                fixHolder.textView1.setText(String.valueOf(position * 7 + 1));
                fixHolder.textView2.setText(String.valueOf(position * 7 + 2));
                fixHolder.textView3.setText(String.valueOf(position * 7 + 3));
                fixHolder.textView4.setText(String.valueOf(position * 7 + 4));
                fixHolder.textView5.setText(String.valueOf(position * 7 + 5));
                fixHolder.textView6.setText(String.valueOf(position * 7 + 6));
                fixHolder.textView7.setText(String.valueOf(position * 7 + 7));
                setBallColor(fixHolder.textView1, list.get(position).getIsSelect()[0], list.get(position).getIsMe()[0]);
                setBallColor(fixHolder.textView2, list.get(position).getIsSelect()[1], list.get(position).getIsMe()[1]);
                setBallColor(fixHolder.textView3, list.get(position).getIsSelect()[2], list.get(position).getIsMe()[2]);
                setBallColor(fixHolder.textView4, list.get(position).getIsSelect()[3], list.get(position).getIsMe()[3]);
                setBallColor(fixHolder.textView5, list.get(position).getIsSelect()[4], list.get(position).getIsMe()[4]);
                setBallColor(fixHolder.textView6, list.get(position).getIsSelect()[5], list.get(position).getIsMe()[5]);
                setBallColor(fixHolder.textView7, list.get(position).getIsSelect()[6], list.get(position).getIsMe()[6]);
                // These are made visible again because a recycled holder may come from row 6,
                // where they were hidden.
                fixHolder.textView4.setVisibility(View.VISIBLE);
                fixHolder.textView5.setVisibility(View.VISIBLE);
                fixHolder.textView6.setVisibility(View.VISIBLE);
                fixHolder.textView7.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each listener reads its ball's text at click time, so listeners set once at creation still
     * work after the holder is rebound to another row.
     */
    private void setClickListeners(FixVoHolder holder){
        holder.textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(holder.textView1);
            }
        });
        holder.textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(holder.textView2);
            }
        });
        holder.textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(holder.textView3);
            }
        });
        holder.textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(holder.textView4);
            }
        });
        holder.textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(holder.textView5);
            }
        });
        holder.textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(holder.textView6);
            }
        });
        holder.textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(holder.textView7);
            }
        });
    }

    private void clickTextView(TextView textView){
        // Turns the shown number back into a cell: ball 17 gives 16, so row 16/7 = 2 and column
        // 16%7 = 2. This relies on the text holding exactly the number onBindViewHolder wrote.
        int text = Integer.valueOf(textView.getText().toString()) - 1;

        int index1 = text / 7;
        int index2 = text % 7;
        // There are three cases. Selected and mine clears both flags. Selected but not mine shows
        // a toast and changes nothing. Unselected becomes selected and mine, subject to the limit.
        if(list.get(index1).getIsSelect()[index2]){
            if (list.get(index1).getIsMe()[index2]){
                // The row's array is changed in place and then set back on the row before the
                // refresh.
                boolean[] tmp = list.get(index1).getIsSelect();
                tmp[index2] = false;
                list.get(index1).setIsSelect(tmp);
                tmp = list.get(index1).getIsMe();
                tmp[index2] = false;
                list.get(index1).setIsMe(tmp);
                // Only the row holding the tapped ball is refreshed, with that row passed as the
                // payload.
                notifyItemChanged(index1, list.get(index1));
            }else{
                SplashActivity.showToast(context, "제외수에 이미 등록된 번호입니다.", 0);
            }
        }else{
            // Counts balls flagged isMe over the first seven rows. For example, with five already
            // flagged, the next tap on an unselected ball is refused with a toast.
            int exCount = 0;
            for (int i = 0; i < 7; i++){
                for (int k = 0; k < list.get(i).getIsMe().length; k++){
                    if (list.get(i).getIsMe()[k])
                        exCount++;
                }
            }
            // A tap goes through only when exCount is 0 to 4, so there are never more than five
            // fixed numbers.
            if (exCount >= 5){
                SplashActivity.showToast(context, "고정수는 최대 5개까지 지정할 수 있습니다.", 0);
            }else{
                boolean[] tmp = list.get(index1).getIsSelect();
                tmp[index2] = true;
                list.get(index1).setIsSelect(tmp);
                tmp = list.get(index1).getIsMe();
                tmp[index2] = true;
                list.get(index1).setIsMe(tmp);
                notifyItemChanged(index1, list.get(index1));
            }
        }
    }

    private void setBallColor(TextView textView, boolean isSelect, boolean isMe) {
        // Keeps the ball square by setting its height to its width after the first layout pass that gives it a width.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered while the width is 0, so a view not yet laid out
                // is squared on a later pass; each setBallColor call adds another listener.
                int height = textView.getWidth();
                if (textView.getHeight() != height) textView.setHeight(height);
                if (height > 0) textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Selected and mine gets the fix background, selected but not mine gets the out
        // background, and unselected gets gray; the text is white in all three cases.
        if (isSelect){
            if (isMe) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.fix_ball_background);
            }else{
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.out_ball_background);
            }
        }else {
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.gray_ball_background);
        }
    }
}
