/*
 * Shows a grid of numbered balls, seven per row, where row p holds 7p+1 to 7p+7 and row 6 shows
 * only 43 to 45, and lets the user assign balls to the group that AppearGroupActivity currently
 * reports. Each row's AppearGroupVo keeps parallel isSelect and groupType arrays indexed by
 * column. A click reads the ball's own text to find its row and column, updates those arrays,
 * rebinds the row, and then calls setVars on the activity's static instance, which is dereferenced
 * without a check and so must be set while the adapter is in use. setBallColor picks each ball's
 * background by comparing its group with the activity's current group.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AppearGroupActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.vo.AppearGroupVo;
import com.vo.AppearGroupVoHolder;

import java.util.ArrayList;

public class AppearGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int layoutId;
    /**
     * Holds the caller's list reference, so changes made through setIsSelect and setGroupType are
     * seen by whoever owns the list, and getItemCount follows its size.
     */
    private ArrayList<AppearGroupVo> list;
    private Context context;

    public AppearGroupAdapter(int layoutId, ArrayList<AppearGroupVo> list, Context context)
    {
        this.layoutId = layoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        AppearGroupVoHolder holder = new AppearGroupVoHolder(view);
        // Listeners are attached once per holder rather than on each bind. They still work after
        // recycling because clickTextView finds the ball from the text shown at click time, not
        // from a stored position.
        setClickListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        AppearGroupVoHolder conHolder = (AppearGroupVoHolder)holder;
        // Row 6 is the short last row: 6*7+1 to 6*7+3 give 43, 44 and 45. Columns 3 to 6 are made
        // INVISIBLE rather than GONE, so they keep their space and the three balls line up with
        // the cells of full rows.
        if (position==6)
        {
            conHolder.textView1.setText(String.valueOf(position*7+1));
            conHolder.textView2.setText(String.valueOf(position*7+2));
            conHolder.textView3.setText(String.valueOf(position*7+3));
            setBallColor(conHolder.textView1, list.get(position).getIsSelect()[0], list.get(position).getGroupType()[0]);
            setBallColor(conHolder.textView2, list.get(position).getIsSelect()[1], list.get(position).getGroupType()[1]);
            setBallColor(conHolder.textView3, list.get(position).getIsSelect()[2], list.get(position).getGroupType()[2]);
            conHolder.textView4.setVisibility(View.INVISIBLE);
            conHolder.textView5.setVisibility(View.INVISIBLE);
            conHolder.textView6.setVisibility(View.INVISIBLE);
            conHolder.textView7.setVisibility(View.INVISIBLE);
        }
        else
        {
            conHolder.textView1.setText(String.valueOf(position*7+1));
            conHolder.textView2.setText(String.valueOf(position*7+2));
            conHolder.textView3.setText(String.valueOf(position*7+3));
            conHolder.textView4.setText(String.valueOf(position*7+4));
            conHolder.textView5.setText(String.valueOf(position*7+5));
            conHolder.textView6.setText(String.valueOf(position*7+6));
            conHolder.textView7.setText(String.valueOf(position*7+7));
            setBallColor(conHolder.textView1, list.get(position).getIsSelect()[0], list.get(position).getGroupType()[0]);
            setBallColor(conHolder.textView2, list.get(position).getIsSelect()[1], list.get(position).getGroupType()[1]);
            setBallColor(conHolder.textView3, list.get(position).getIsSelect()[2], list.get(position).getGroupType()[2]);
            setBallColor(conHolder.textView4, list.get(position).getIsSelect()[3], list.get(position).getGroupType()[3]);
            setBallColor(conHolder.textView5, list.get(position).getIsSelect()[4], list.get(position).getGroupType()[4]);
            setBallColor(conHolder.textView6, list.get(position).getIsSelect()[5], list.get(position).getGroupType()[5]);
            setBallColor(conHolder.textView7, list.get(position).getIsSelect()[6], list.get(position).getGroupType()[6]);
            // Visibility must be reset here because a holder that last showed row 6 can be
            // recycled for a full row, and its last four balls would otherwise stay hidden.
            conHolder.textView4.setVisibility(View.VISIBLE);
            conHolder.textView5.setVisibility(View.VISIBLE);
            conHolder.textView6.setVisibility(View.VISIBLE);
            conHolder.textView7.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    private void setClickListeners(AppearGroupVoHolder conHolder)
    {
        conHolder.textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection arrays are updated before setVars runs, so the activity reads the
                // new state; the same order holds in all seven listeners below.
                clickTextView(conHolder.textView1);
                AppearGroupActivity._AppearGroupActivity.setVars();
            }
        });

        conHolder.textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(conHolder.textView2);
                AppearGroupActivity._AppearGroupActivity.setVars();
            }
        });

        conHolder.textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(conHolder.textView3);
                AppearGroupActivity._AppearGroupActivity.setVars();
            }
        });

        conHolder.textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(conHolder.textView4);
                AppearGroupActivity._AppearGroupActivity.setVars();
            }
        });

        conHolder.textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(conHolder.textView5);
                AppearGroupActivity._AppearGroupActivity.setVars();
            }
        });

        conHolder.textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(conHolder.textView6);
                AppearGroupActivity._AppearGroupActivity.setVars();
            }
        });

        conHolder.textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTextView(conHolder.textView7);
                AppearGroupActivity._AppearGroupActivity.setVars();
            }
        });
    }

    private void clickTextView(TextView textView)
    {
        // Example: ball 45 gives ballNum 44, so classPosition 6 and varPosition 2; ball 7 gives 6,
        // so row 0 and column 6. The text must be a plain integer, or Integer.valueOf throws
        // NumberFormatException.
        int ballNum = Integer.valueOf(textView.getText().toString())-1;
        int classPosition = ballNum/7;
        int varPosition = ballNum%7;

        if (list.get(classPosition).getIsSelect()[varPosition])//색이 있다(선택되어있다)
        {
            // A selected ball can be cleared only by the group that owns it. Clearing leaves the
            // groupType entry as it was, which has no visible effect because setBallColor draws
            // every unselected ball gray whatever its type.
            if (list.get(classPosition).getGroupType()[varPosition] == AppearGroupActivity._AppearGroupActivity.getGroupType())
            {
                boolean[] isSelect = list.get(classPosition).getIsSelect();
                isSelect[varPosition] = false;
                list.get(classPosition).setIsSelect(isSelect);
                // The payload is not read, since onBindViewHolder with payloads is not overridden,
                // so RecyclerView falls back to a full bind of the row.
                notifyItemChanged(classPosition, list.get(classPosition));
            }
            else
                SplashActivity.showToast(context, "다른 군에 설정된 번호입니다.", Toast.LENGTH_SHORT);
        }
        else//색이 없다(선택안되어있다)
        {
            // Counts the balls in rows 0 to 6 that are selected for the current group only, so
            // each group reaches its limit of ten on its own. The loop reads exactly seven rows,
            // so the list must hold at least seven entries.
            int count = 0;
            for (int i=0; i<7; i++)
            {
                for (int k=0; k<list.get(i).getIsSelect().length; k++)
                {
                    if (list.get(i).getIsSelect()[k] && list.get(i).getGroupType()[k] == AppearGroupActivity._AppearGroupActivity.getGroupType())
                        count++;
                }
            }
            // The check runs before the new ball is set: with nine already selected the tenth is
            // accepted, and the next attempt is refused with a toast and no state change.
            if (count>=10)
            {
                SplashActivity.showToast(context, "숫자를 10개 초과하여 선택할 수 없습니다.", Toast.LENGTH_SHORT);
                return;
            }
            boolean[] isSelect = list.get(classPosition).getIsSelect();
            isSelect[varPosition] = true;
            list.get(classPosition).setIsSelect(isSelect);
            // Selecting a free ball stamps it with the current group. That stamp is what later
            // lets only this group clear it and what makes other groups draw it with
            // out_ball_background.
            AppearGroupVo.GroupType[] temp = list.get(classPosition).getGroupType();
            temp[varPosition] = AppearGroupActivity._AppearGroupActivity.getGroupType();
            list.get(classPosition).setGroupType(temp);
            notifyItemChanged(classPosition, list.get(classPosition));
        }
    }

    /**
     * 볼의 색을 설정함.
     */
    private void setBallColor(@NonNull final TextView textView, boolean isSet, AppearGroupVo.GroupType groupType)
    {
        // A new global layout listener is added on every bind. It unregisters itself once the view
        // has a nonzero width and sets the height equal to the width, which keeps each ball square
        // whatever the row width turns out to be.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = textView.getWidth();
                if (width > 0) textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (textView.getHeight() != width) textView.setHeight(width);
            }
        });
        // Three states: selected by the current group uses fix_ball_background, selected by
        // another group uses out_ball_background, and unselected uses gray_ball_background. The
        // text color is white in every case.
        if (isSet)
        {
            if (groupType == AppearGroupActivity._AppearGroupActivity.getGroupType())
            {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.fix_ball_background);
            }
            else
            {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.out_ball_background);
            }

        }
        else
        {
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.gray_ball_background);
        }
    }
}
