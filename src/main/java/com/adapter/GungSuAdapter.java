/*
 * Shows one row per draw, with the draw number, a row of number balls sized to the screen width,
 * and a repeat string. The seventh ball and the plus icon appear only when
 * AnalysisGungSuActivity's static instance reports a bonus value of 1. If that instance is absent,
 * a row is not bound at all.
 */
package com.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AnalysisGungSuActivity;
import com.activity.MainActivity;
import com.vo.GungSuContentVoHolder;
import com.vo.GungSuVo;

import java.util.ArrayList;

public class GungSuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int contentLayoutId;

    private ArrayList<GungSuVo> list;

    public GungSuAdapter(int layoutId, ArrayList<GungSuVo> list, Context context) {
        this.contentLayoutId = layoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);

        return new GungSuContentVoHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GungSuContentVoHolder) {
            // Returning here leaves a recycled holder showing whatever row it last displayed.
            if(AnalysisGungSuActivity._AnalysisGungSuActivity == null) {
                return;
            }

            GungSuVo vo = list.get(position);
            GungSuContentVoHolder mHolder = (GungSuContentVoHolder)holder;

            mHolder.drwNoTextView.setText(String.valueOf(vo.getDrwNo()));

            // One text view per number in the entry. The holder's array must be at least that
            // long, and it must have an index 6, because that slot is toggled below.
            for(int i = 0; i < vo.getGungSuNo().length; i++) {
                mHolder.gungSuNoTextViewArr[i].setText(String.valueOf(vo.getGungSuNo()[i]));

                setTextViewWidth(mHolder.gungSuNoTextViewArr[i]);
            }

            mHolder.repeatGungSuNumberArrStrTextView.setText(String.valueOf(vo.getRepeatGungSuArrStr()));

            // The bonus setting is read from the activity on every bind, so both visibility states
            // are set explicitly for recycled holders.
            if(AnalysisGungSuActivity._AnalysisGungSuActivity.getBonus() == 1) {
                mHolder.addImageView.setVisibility(View.VISIBLE);
                mHolder.gungSuNoTextViewArr[6].setVisibility(View.VISIBLE);
            } else {
                mHolder.addImageView.setVisibility(View.GONE);
                mHolder.gungSuNoTextViewArr[6].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Integer ball size: the screen width minus 182 dp, split into 7. For example, 1080 px at
     * density 3 gives (1080 - 546) / 7 = 76 px.
     */
    private int getContentBallSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = (metrics.widthPixels - MainActivity.convertDpToPx(context, 182)) / 7;

        return width;
    }

    private void setTextViewWidth(TextView textView) {
        // Width and height get the same value, so each ball is square.
        textView.setWidth(getContentBallSize());
        textView.setHeight(getContentBallSize());
    }
}
