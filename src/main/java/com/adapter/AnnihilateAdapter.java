/*
 * Shows one row per draw number with five appear flags, labelling each as appeared or wiped out in
 * a different colour. A check icon marks rows whose flags are all true. Rows are bound from the
 * shared list and have no click handling.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.manager.DrawCanvas;
import com.vo.AnnihilateVo;
import com.vo.AnnihilateVoContentHolder;

import java.util.List;

public class AnnihilateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AnnihilateVo> list;
    private int contentLayoutId;

    public AnnihilateAdapter(int contentLayoutId, List<AnnihilateVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
        return new AnnihilateVoContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AnnihilateVoContentHolder) {
            AnnihilateVoContentHolder contentHolder = (AnnihilateVoContentHolder) holder;
            AnnihilateVo vo = list.get(position);
            contentHolder.drwNoTextView.setText(String.valueOf(vo.getDrwNo()));
            // Exactly the first five flags are shown, which matches the five label views the
            // holder provides.
            for (int i = 0; i < 5; i++) {
                if (vo.getIsAppear()[i]) {
                    contentHolder.appearTextViewArr[i].setText("출현");
                    contentHolder.appearTextViewArr[i].setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
                } else {
                    contentHolder.appearTextViewArr[i].setText("전멸");
                    contentHolder.appearTextViewArr[i].setTextColor(context.getResources().getColor(R.color.lotto_red));
                }
            }
            if (getIsAllAppear(vo.getIsAppear())) {
                contentHolder.imageView.setImageResource(R.drawable.ic_check_line);
            } else {
                // The image is cleared explicitly so a recycled row does not keep a previous row's
                // check mark.
                contentHolder.imageView.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ANDs every entry in the array, not just the first five; an empty array gives true.
     */
    private boolean getIsAllAppear(boolean[] flagArr) {
        boolean flag = true;
        for (int i = 0; i < flagArr.length; i++) {
            flag = flag && flagArr[i];
        }
        return flag;
    }
}
