/*
 * Shows one row per draw, with its draw number and eight counts. Each count equal to the entry's
 * max is drawn bold in the on-surface colour, and the rest in normal weight and the on-secondary
 * colour.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.manager.DrawCanvas;
import com.vo.MultipleVo;
import com.vo.MultipleVoContentHolder;

import java.util.ArrayList;

public class MultipleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<MultipleVo> list;
    private Context context;
    private int contentLayoutId;

    public MultipleAdapter(int contentLayoutId, ArrayList<MultipleVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
        return new MultipleVoContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MultipleVoContentHolder) {
            MultipleVoContentHolder contentHolder = (MultipleVoContentHolder) holder;
            final MultipleVo vo = list.get(position);

            contentHolder.drwNoTextView.setText(String.valueOf(vo.getDrwNo()));

            int max = vo.getMax();
            // Expects at least eight values in getMArr and eight text views in the holder. Every
            // count equal to max is highlighted, so ties all show bold: with counts 4, 7, 7, 2 and
            // max 7, the second and third are bold.
            for (int i = 0; i < 8; i++) {
                int mNumber = vo.getMArr()[i];
                contentHolder.multipleTextViewArr.get(i).setText(String.valueOf(mNumber));

                // Typeface and colour are set in both branches because recycled text views keep
                // the style of their previous row.
                if (max == mNumber) {
                    contentHolder.multipleTextViewArr.get(i).setTypeface(null, Typeface.BOLD);
                    contentHolder.multipleTextViewArr.get(i).setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
                } else {
                    contentHolder.multipleTextViewArr.get(i).setTypeface(null, Typeface.NORMAL);
                    contentHolder.multipleTextViewArr.get(i).setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
                }
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }
}
