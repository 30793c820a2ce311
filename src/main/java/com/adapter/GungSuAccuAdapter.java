package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AnalysisGungSuAccuActivity;
import com.vo.GungSuAccuVo;
import com.vo.GungSuAccuVoContentHolder;
import com.vo.LottoNumberVoCopyRightHolder;

import java.util.ArrayList;

public class GungSuAccuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int contentLayoutId;
    private int copyrightLayoutId;

    private ArrayList<GungSuAccuVo> list;

    private static final int CONTENT_TYPE = 0;
    /**
     * Any ViewType other than CONTENT maps to this type, and its holder gets no data in
     * onBindViewHolder.
     */
    private static final int COPYRIGHT_TYPE = 1;

    public GungSuAccuAdapter(int layoutId, int copyrightLayoutId, ArrayList<GungSuAccuVo> list, Context context) {
        this.contentLayoutId = layoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == CONTENT_TYPE) {
            View v = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);

            return new GungSuAccuVoContentHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);

            return new LottoNumberVoCopyRightHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GungSuAccuVoContentHolder) {
            GungSuAccuVoContentHolder mHolder = (GungSuAccuVoContentHolder)holder;
            GungSuAccuVo vo = list.get(position);

            mHolder.gungSuNoTextView.setText(String.valueOf(vo.getGungSuNo()));

            // The value is formatted to one decimal place with the default locale, then a percent
            // sign is added.
            mHolder.percentTextView.setText(String.format("%.1f", vo.getPercent()) + "%");

            // Without the activity instance the bar is not set, so a recycled holder keeps the
            // previous row's progress.
            if(AnalysisGungSuAccuActivity._AnalysisGungSuAccuActivity != null) {
                // For example, a maximum of 12.5 gives a ratio of 8, so an entry of 10.0 becomes
                // progress 80 and the maximum entry becomes 100.
                double ratio = 100.0 / AnalysisGungSuAccuActivity._AnalysisGungSuAccuActivity.getMaxPercent();

                int rationedPercent = (int)(vo.getPercent() * ratio);

                mHolder.progressBar.setProgress(rationedPercent);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch(list.get(position).getViewType()) {
            case CONTENT:
                return CONTENT_TYPE;
            default:
                return COPYRIGHT_TYPE;
        }
    }
}
