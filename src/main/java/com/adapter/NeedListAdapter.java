/*
 * Lists submitted requests, or an empty-state row when the entry's view type says so. Each request
 * row shows a running number, title, content, date, a progress label and an optional reply. The
 * progress label's colour is chosen by matching its exact text, and the reply line is hidden when
 * it has no text.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.manager.DrawCanvas;
import com.vo.NeedListVo;
import com.vo.NeedListVoContentHolder;
import com.vo.NeedListVoEmptyHolder;

import java.util.ArrayList;

public class NeedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<NeedListVo> list;
    private Context context;
    private int contentLayoutId;
    private int emptyLayoutId;

    /**
     * These ids are returned by getItemViewType. onCreateViewHolder inflates the empty layout for
     * any value other than CONTENT_TYPE.
     */
    private static int CONTENT_TYPE = 0;
    private static int EMPTY_TYPE = 1;

    public NeedListAdapter(int contentLayoutId, int emptyLayoutId, ArrayList<NeedListVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.emptyLayoutId = emptyLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            final NeedListVoContentHolder holder = new NeedListVoContentHolder(view);
            setClickListeners(holder);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(emptyLayoutId, parent, false);
            return new NeedListVoEmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NeedListVoContentHolder) {
            final NeedListVo vo = list.get(position);
            NeedListVoContentHolder contentHolder = (NeedListVoContentHolder) holder;

            contentHolder.titleTextView.setText(vo.getTitle());
            contentHolder.contentTextView.setText(vo.getContent());
            // The number shown is the adapter position plus one, so the first row reads 1. It
            // counts every row before it, of any type.
            contentHolder.orderTextView.setText(String.valueOf(position + 1));
            contentHolder.dateTextView.setText(vo.getDate());
            contentHolder.progressRateTextView.setText(vo.getProgressRate());
            // The label is matched as an exact string. The first listed label gets the on-primary
            // theme colour, the second gets dark green, and any other label, such as a new status,
            // gets dark blue. A null label would throw here.
            switch (vo.getProgressRate()) {
                case "검토중":
                    contentHolder.progressRateTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnPrimary, context));
                    break;
                case "업데이트 완료":
                    contentHolder.progressRateTextView.setTextColor(context.getResources().getColor(R.color.dark_green3));
                    break;
                default:
                    contentHolder.progressRateTextView.setTextColor(context.getResources().getColor(R.color.dark_blue));
                    break;
            }

            // getResponse() must be non-null. Visibility is set in both branches so a recycled
            // holder does not keep another row's reply line.
            if(vo.getResponse().isEmpty())
                contentHolder.responseTextView.setVisibility(View.GONE);
            else {
                contentHolder.responseTextView.setVisibility(View.VISIBLE);
                contentHolder.responseTextView.setText(vo.getResponse());
            }
        }

    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any view type other than CONTENT, including EMPTY, maps to EMPTY_TYPE.
        switch (list.get(position).getViewType()) {
            case CONTENT:
                return CONTENT_TYPE;
            case EMPTY:
            default:
                return EMPTY_TYPE;
        }
    }

    private void setClickListeners(RecyclerView.ViewHolder holder) {
        if (holder instanceof NeedListVoContentHolder) {
            final NeedListVoContentHolder contentHolder = (NeedListVoContentHolder) holder;
        }
    }
}
