/*
 * Binds a single-layout RecyclerView in which each row shows a draw number, up to nine integer
 * counts as text, and how many of those counts are zero. getTextColor and getTextStyle pick each
 * count's color and weight from its value. Slots past the row's array length are hidden, so a
 * recycled row does not keep values from an earlier one.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.manager.DrawCanvas;
import com.vo.DivisionVo;
import com.vo.DivisionVoContentHolder;

import java.util.List;

public class DivisionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DivisionVo> list;
    private int contentLayoutId;

    public DivisionAdapter(int contentLayoutId, List<DivisionVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type uses the same content layout and holder.
        View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
        return new DivisionVoContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DivisionVoContentHolder) {
            DivisionVo vo = list.get(position);

            DivisionVoContentHolder holder1 = (DivisionVoContentHolder) holder;

            holder1.drwNoTextView.setText(String.valueOf(vo.getDrwNo()));

            Log.d("Test", "len: " + vo.getNumArr().length);
            // The holder's text array needs at least as many slots as numArr has entries.
            for (int i = 0; i < vo.getNumArr().length; i++) {
                holder1.divisionTextViewArr[i].setText(String.valueOf(vo.getNumArr()[i]));
                holder1.divisionTextViewArr[i].setVisibility(View.VISIBLE);
                holder1.divisionTextViewArr[i].setTextColor(getTextColor(vo.getNumArr()[i]));
                holder1.divisionTextViewArr[i].setTypeface(null, getTextStyle(vo.getNumArr()[i]));
            }

            // Hides the slots from the row's length up to index 8, because a recycled holder may
            // still show values from a longer earlier row; e.g. a five-entry row hides slots 5 to
            // 8.
            for (int i = vo.getNumArr().length; i < 9; i++) {
                holder1.divisionTextViewArr[i].setVisibility(View.GONE);
            }

            holder1.notAppearNumTextView.setText(getNotAppearNum(vo.getNumArr()) + "개");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 0 and 1 take theme colors resolved from attributes, 2 and 3 take fixed color resources, and
     * any other value, negatives included, gets the green color.
     */
    private int getTextColor(int i) {
        if (i == 0) {
            return DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context);
        } else if (i == 1) {
            return DrawCanvas.getAttrColor(R.attr.colorOnSurface, context);
        } else if (i == 2) {
            return context.getResources().getColor(R.color.select_5);
        } else if (i == 3) {
            return context.getResources().getColor(R.color.blue_ball);
        } else {
            return context.getResources().getColor(R.color.green_ball);
        }
    }

    /**
     * Counts the zero entries, e.g. 0, 2, 1, 0, 3 has two zeros and gives 2.
     */
    private int getNotAppearNum(int[] arr) {
        int count = 0;

        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == 0) count++;
        }
        return count;
    }

    /**
     * Counts of 0 or 1 are plain and anything else is bold, so the weight changes at 2 while the
     * color keeps changing up to 4.
     */
    private int getTextStyle(int count) {
        if (count == 0 || count == 1) {
            return Typeface.NORMAL;
        } else {
            return Typeface.BOLD;
        }
    }
}
