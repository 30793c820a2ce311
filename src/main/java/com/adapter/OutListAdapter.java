/*
 * Shows the numbers 1 to 45 as a seven-column grid in which each list item is one row, and lets
 * the user mark numbers as excluded by tapping them. Each row's OutVo carries two parallel boolean
 * arrays, isSelect and isMe, indexed by column. A tap maps the tapped number back to its row and
 * column, updates both arrays and rebinds that row. setBallColor draws three states: selected by
 * this list (out ball), selected but not by this list (fix ball) and unselected (gray).
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.activity.SplashActivity;
import com.vo.OutVo;
import com.vo.OutVoHolder;

import java.util.ArrayList;

public class OutListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One layout with seven number views serves every row, because onCreateViewHolder ignores the
     * view type.
     */
    private int layoutId;
    private ArrayList<OutVo> list;
    private Context context;

    public OutListAdapter(int layoutId, ArrayList<OutVo> list, Context context) {
        this.layoutId = layoutId;
        this.list = list;
        this.context = context;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);

        OutVoHolder vh = new OutVoHolder(itemView);
        // Listeners are attached once per holder rather than per bind; they read the number from
        // the view's text, so they stay correct when the holder is recycled to another row.
        setClickListeners(vh);

        return vh;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof OutVoHolder) {
            OutVoHolder vh = (OutVoHolder) holder;

            // Row 6 holds only 43, 44 and 45, so the last four views are made INVISIBLE, which
            // keeps their space in the row and stops them taking taps.
            if (position == 6) {
                vh.textView1.setText(String.valueOf(position * 7 + 1));
                vh.textView2.setText(String.valueOf(position * 7 + 2));
                vh.textView3.setText(String.valueOf(position * 7 + 3));

                setBallColor(vh.textView1, list.get(position).getIsSelect()[0], list.get(position).getIsMe()[0]);
                setBallColor(vh.textView2, list.get(position).getIsSelect()[1], list.get(position).getIsMe()[1]);
                setBallColor(vh.textView3, list.get(position).getIsSelect()[2], list.get(position).getIsMe()[2]);

                vh.textView4.setVisibility(View.INVISIBLE);
                vh.textView5.setVisibility(View.INVISIBLE);
                vh.textView6.setVisibility(View.INVISIBLE);
                vh.textView7.setVisibility(View.INVISIBLE);

            } else {
                vh.textView1.setText(String.valueOf(position * 7 + 1));
                vh.textView2.setText(String.valueOf(position * 7 + 2));
                vh.textView3.setText(String.valueOf(position * 7 + 3));
                vh.textView4.setText(String.valueOf(position * 7 + 4));
                vh.textView5.setText(String.valueOf(position * 7 + 5));
                vh.textView6.setText(String.valueOf(position * 7 + 6));
                vh.textView7.setText(String.valueOf(position * 7 + 7));

                setBallColor(vh.textView1, list.get(position).getIsSelect()[0], list.get(position).getIsMe()[0]);
                setBallColor(vh.textView2, list.get(position).getIsSelect()[1], list.get(position).getIsMe()[1]);
                setBallColor(vh.textView3, list.get(position).getIsSelect()[2], list.get(position).getIsMe()[2]);
                setBallColor(vh.textView4, list.get(position).getIsSelect()[3], list.get(position).getIsMe()[3]);
                setBallColor(vh.textView5, list.get(position).getIsSelect()[4], list.get(position).getIsMe()[4]);
                setBallColor(vh.textView6, list.get(position).getIsSelect()[5], list.get(position).getIsMe()[5]);
                setBallColor(vh.textView7, list.get(position).getIsSelect()[6], list.get(position).getIsMe()[6]);

                // Recycled holders may come from row 6, so the full-row branch must make these
                // views visible again.
                vh.textView4.setVisibility(View.VISIBLE);
                vh.textView5.setVisibility(View.VISIBLE);
                vh.textView6.setVisibility(View.VISIBLE);
                vh.textView7.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void setClickListeners(OutVoHolder holder) {
        holder.textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView1);
            }
        });
        holder.textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView2);
            }
        });
        holder.textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView3);
            }
        });
        holder.textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView4);
            }
        });
        holder.textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView5);
            }
        });
        holder.textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView6);
            }
        });
        holder.textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTextView(holder.textView7);
            }
        });
    }

    /**
     * Recovers the row and column from the tapped number: for 45, (45 - 1) / 7 = 6 and (45 - 1) %
     * 7 = 2, so it uses row 6, third slot.
     */
    private void clickTextView(TextView textView) {
        int tvPosition = Integer.valueOf(textView.getText().toString()) - 1;
        int listPosition = tvPosition / 7;
        int booleanPosition = tvPosition % 7;

        // A number selected through this list is cleared. A number selected without isMe gets a
        // toast and stays unchanged, so this list never clears a selection it did not make.
        if (list.get(listPosition).getIsSelect()[booleanPosition]) {
            if (list.get(listPosition).getIsMe()[booleanPosition]) {
                boolean[] isSelect = list.get(listPosition).getIsSelect();
                isSelect[booleanPosition] = false;
                list.get(listPosition).setIsSelect(isSelect);

                boolean[] isMe = list.get(listPosition).getIsMe();
                isMe[booleanPosition] = false;
                list.get(listPosition).setIsMe(isMe);

                notifyItemChanged(listPosition, list.get(listPosition));

            } else {
                SplashActivity.showToast(context, "고정수에 이미 등록된 번호입니다.", 0);
            }

        } else {
            int pCount = 0;
            // Counts isMe flags over the first seven rows only, so the list must have at least
            // seven items or get(i) throws.
            for (int i = 0; i < 7; i++) {
                for (int k = 0; k < list.get(i).getIsMe().length; k++) {
                    if (list.get(i).getIsMe()[k]) pCount++;
                }
            }

            // New exclusions are refused once 38 are set; numbers are only ever added one at a
            // time, so the count cannot pass 38 here.
            if (pCount >= 38) {
                SplashActivity.showToast(context, "제외수는 최대 38개까지 지정할 수 있습니다.", 0);
            } else {
                boolean[] isSelect = list.get(listPosition).getIsSelect();
                isSelect[booleanPosition] = true;
                list.get(listPosition).setIsSelect(isSelect);

                boolean[] isMe = list.get(listPosition).getIsMe();
                isMe[booleanPosition] = true;
                list.get(listPosition).setIsMe(isMe);

                // Passing the item as a payload rebinds only this row, which redraws the new ball
                // state.
                notifyItemChanged(listPosition, list.get(listPosition));

            }
        }
    }

    /**
     * A new listener is added on every bind. Each listener removes itself only after it sees a
     * positive width, so one that runs before layout stays attached and tries again on the next
     * pass.
     */
    private void setBallColor(TextView textView, boolean isSelect, boolean isOut) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            //너비에 맞춰 높이를 설정해 정사각형으로 만든다.
            public void onGlobalLayout() {
                int px = textView.getWidth();
                if (px > 0) textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (textView.getHeight() != px) textView.setHeight(px);

            }
        });

        // isOut decides between the out and fix drawables only when the number is selected; an
        // unselected ball is gray regardless of isOut.
        if (isSelect) {
            if (isOut) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.out_ball_background);

            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.fix_ball_background);

            }
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.gray_ball_background);
        }
    }

}
