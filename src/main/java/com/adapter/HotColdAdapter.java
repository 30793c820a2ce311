package com.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.vo.CopyRightHolder;
import com.vo.HotColdVo;
import com.vo.HotColdVoContentHolder;
import com.vo.HotColdVoFooterHolder;
import com.vo.HotColdVoTitleHolder;

import java.util.ArrayList;

public class HotColdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int titleLayoutId;
    private int contentLayoutId;
    private int footerLayoutId;
    private int copyrightLayoutId;

    private ArrayList<HotColdVo> list;

    /**
     * These are static but not final; onCreateViewHolder compares against their values, so the
     * four must stay distinct.
     */
    private static int TITLE_TYPE = 0;
    private static int CONTENT_TYPE = 1;
    private static int FOOTER_TYPE = 2;
    private static int COPYRIGHT_TYPE = 3;

    public HotColdAdapter(int titleLayoutId, int contentLayoutId, int footerLayoutId, int copyrightLayoutId, ArrayList<HotColdVo> list, Context context) {
        this.titleLayoutId = titleLayoutId;
        this.contentLayoutId = contentLayoutId;
        this.footerLayoutId = footerLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TITLE_TYPE) {
            View v = LayoutInflater.from(context).inflate(titleLayoutId, parent, false);

            return new HotColdVoTitleHolder(v);
        } else if(viewType == CONTENT_TYPE) {
            View v = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);

            return new HotColdVoContentHolder(v);
        } else if(viewType == FOOTER_TYPE) {
            View v = LayoutInflater.from(context).inflate(footerLayoutId, parent, false);

            return new HotColdVoFooterHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);

            return new CopyRightHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HotColdVo vo = list.get(position);

        if(holder instanceof HotColdVoTitleHolder) {
            HotColdVoTitleHolder mHolder = (HotColdVoTitleHolder)holder;

            mHolder.titleTextView.setText(vo.getTitle());
            mHolder.infoTextView.setText(vo.getInfo());
        } else if(holder instanceof HotColdVoContentHolder) {
            HotColdVoContentHolder mHolder = (HotColdVoContentHolder)holder;

            // Each number is set, styled at the computed ball size and made visible again, because
            // a recycled holder may have had that slot hidden.
            for(int i = 0; i < vo.getDrwtNoArr().length; i++) {
                mHolder.drwtNoTextViewArr[i].setText(String.valueOf(vo.getDrwtNoArr()[i]));
                MainActivity.setBallTextViewBackground(mHolder.drwtNoTextViewArr[i], getContentBallSize(), context);
                mHolder.drwtNoTextViewArr[i].setVisibility(View.VISIBLE);
            }

            // Hides the slots after the last number up to index 6; for example, 5 numbers hide
            // slots 5 and 6. The holder therefore needs at least seven text views.
            for(int i = vo.getDrwtNoArr().length; i < 7; i++) {
                mHolder.drwtNoTextViewArr[i].setVisibility(View.GONE);
            }
        } else if(holder instanceof HotColdVoFooterHolder) {
            HotColdVoFooterHolder mHolder = (HotColdVoFooterHolder)holder;

            // Footer rows fill and hide their balls exactly as content rows do, using the footer
            // holder's own text view array.
            for(int i = 0; i < vo.getDrwtNoArr().length; i++) {
                mHolder.drwtNoTextViewArr[i].setText(String.valueOf(vo.getDrwtNoArr()[i]));
                MainActivity.setBallTextViewBackground(mHolder.drwtNoTextViewArr[i], getContentBallSize(), context);
                mHolder.drwtNoTextViewArr[i].setVisibility(View.VISIBLE);
            }

            for(int i = vo.getDrwtNoArr().length; i < 7; i++) {
                mHolder.drwtNoTextViewArr[i].setVisibility(View.GONE);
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
            case TITLE:
                return TITLE_TYPE;
            case CONTENT:
                return CONTENT_TYPE;
            case FOOTER:
                return FOOTER_TYPE;
            default:
                return COPYRIGHT_TYPE;
        }
    }

    /**
     * Called once per ball on each bind. For example, a 1080 px screen at density 3 gives (1080 -
     * 360) / 7 = 102 px with integer division.
     */
    private int getContentBallSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = (metrics.widthPixels - MainActivity.convertDpToPx(context, 120)) / 7;

        return width;
    }
}
