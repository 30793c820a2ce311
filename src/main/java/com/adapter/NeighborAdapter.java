/*
 * Renders four row types from one list: two static title layouts, rows of up to twelve numbered
 * balls with a count, and rows with a progress bar and percentage. Ball rows fill as many balls as
 * the entry has neighbours and hide the rest. Each ball is coloured from its number, the entry's
 * draw number and a per-ball flag. Draw number SplashActivity.recentNumber + 1 marks an upcoming
 * draw, which gets plain theme colours and a "?" in place of its count. Ball size comes from the
 * screen width, so twelve balls fit one row.
 */
package com.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.manager.DrawCanvas;
import com.vo.NeighborVo;
import com.vo.NeighborVoContentHolder;
import com.vo.NeighborVoContentHolder2;

import java.util.ArrayList;
import java.util.List;

public class NeighborAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These ids are returned by getItemViewType. Any value other than the first three inflates the
     * second content layout.
     */
    private static int TITLE1_TYPE = 0;
    private static int TITLE2_TYPE = 1;
    private static int CONTENT1_TYPE = 2;
    private static int CONTENT2_TYPE = 3;
    private List<NeighborVo> list;
    private Context context;
    private int titleLayoutId1;
    private int titleLayoutId2;
    private int contentLayoutId1;
    private int contentLayoutId2;

    public NeighborAdapter(int titleLayoutId1, int titleLayoutId2, int contentLayoutId1, int contentLayoutId2, List<NeighborVo> list, Context context) {
        this.titleLayoutId1 = titleLayoutId1;
        this.titleLayoutId2 = titleLayoutId2;
        this.contentLayoutId1 = contentLayoutId1;
        this.contentLayoutId2 = contentLayoutId2;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TITLE1_TYPE) {
            View view1 = LayoutInflater.from(context).inflate(titleLayoutId1, parent, false);
            // Title rows need no binding, so a bare ViewHolder subclass wraps the inflated layout.
            // The anonymous class is needed because RecyclerView.ViewHolder is abstract.
            holder = new RecyclerView.ViewHolder(view1) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        } else if(viewType == TITLE2_TYPE) {
            View view2 = LayoutInflater.from(context).inflate(titleLayoutId2, parent, false);
            holder = new RecyclerView.ViewHolder(view2) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        } else if(viewType == CONTENT1_TYPE) {
            View view3 = LayoutInflater.from(context).inflate(contentLayoutId1, parent, false);
            holder = new NeighborVoContentHolder(view3);
        } else {
            View view4 = LayoutInflater.from(context).inflate(contentLayoutId2, parent, false);
            holder = new NeighborVoContentHolder2(view4);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof NeighborVoContentHolder) {
            final NeighborVoContentHolder nHolder = (NeighborVoContentHolder) holder;
            final NeighborVo vo = list.get(position);
            nHolder.drwNoTextView.setText(String.valueOf(vo.getDrwNo()));

            // Orders the holder's twelve ball views so that index i in the neighbour list maps to
            // ball i.
            List<TextView> numTextViewList = new ArrayList<TextView>() {
                {
                    add(nHolder.numTextView1);
                    add(nHolder.numTextView2);
                    add(nHolder.numTextView3);
                    add(nHolder.numTextView4);
                    add(nHolder.numTextView5);
                    add(nHolder.numTextView6);
                    add(nHolder.numTextView7);
                    add(nHolder.numTextView8);
                    add(nHolder.numTextView9);
                    add(nHolder.numTextView10);
                    add(nHolder.numTextView11);
                    add(nHolder.numTextView12);
                }
            };

            int neighborIndex = 0;
            // getNeighbors() must hold at most twelve numbers, and getCommons() must hold a flag
            // for each at the same index. Example: five neighbours fill balls 0–4 and leave
            // neighborIndex at 5.
            for(int i = 0; i < vo.getNeighbors().size(); i++) {
                Integer number = (Integer) vo.getNeighbors().get(i);
                numTextViewList.get(i).setText(String.valueOf(number));
                numTextViewList.get(i).setVisibility(View.VISIBLE);
                setBallTextView(numTextViewList.get(i), number, vo.getDrwNo(), (Boolean) vo.getCommons().get(i));
                neighborIndex++;
            }

            // Unused balls stay hidden but keep their size in the row
            for(int i = neighborIndex; i < numTextViewList.size(); i++) {
                // Each leftover ball is reset, not only hidden, because a recycled holder may
                // still show numbers from a longer row. With five neighbours, balls 5–11 are
                // reset.
                numTextViewList.get(i).setText("0");
                numTextViewList.get(i).setVisibility(View.INVISIBLE);
                setBallTextView(numTextViewList.get(i), 0, vo.getDrwNo(), false);
            }

            // The count for the draw after the most recent one is shown as "?".
            if (vo.getDrwNo() == SplashActivity.recentNumber + 1)
                nHolder.countTextView.setText("?");
            else
                nHolder.countTextView.setText(String.valueOf(vo.getCount()));
        } else if(holder instanceof NeighborVoContentHolder2) {
            NeighborVoContentHolder2 contentHolder = (NeighborVoContentHolder2) holder;
            final NeighborVo vo = list.get(position);
            contentHolder.numTextView.setText(vo.getDrwNo() + "개");
            // The progress bar takes the percentage truncated to an int, while the text rounds it
            // to one decimal: 37.86 gives progress 37 and text "37.9%".
            contentHolder.progressBar.setProgress((int)vo.getPercent());
            contentHolder.percentTextView.setText(String.format("%.1f", vo.getPercent()) + "%");
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than the first three, including CONTENT2, maps to CONTENT2_TYPE.
        switch (list.get(position).getViewType()) {
            case TITLE1:
                return TITLE1_TYPE;
            case TITLE2:
                return TITLE2_TYPE;
            case CONTENT1:
                return CONTENT1_TYPE;
            case CONTENT2:
            default:
                return CONTENT2_TYPE;
        }
    }

    // Twelve balls share the screen width minus a 136dp margin
    private int getContentBallSize() {
        // Integer division drops the remainder. On a 1080-pixel-wide screen where 136dp is 408
        // pixels, each ball gets (1080 − 408) / 12 = 56 pixels.
        return (context.getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(context, 136)) / 12;
    }

    /**
     * Sets a square ball size, then its colours. Upcoming-draw rows always use the primary theme
     * colours. Balls flagged checkFirst are coloured by band: 1–10, 11–20, 21–30, 31–40, and above
     * 40. All other balls use the primary colours as well.
     */
    private void setBallTextView(TextView textView, int number, int drwNo, boolean checkFirst) {
        // Width and height take the same value, so the ball stays square. The size is recomputed
        // for each ball.
        textView.setWidth(getContentBallSize());
        textView.setHeight(getContentBallSize());

        // The upcoming-draw check comes first, so its rows ignore checkFirst.
        if (drwNo == SplashActivity.recentNumber + 1) {
            textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnPrimary, context));
            textView.setBackgroundTintList(ColorStateList.valueOf(DrawCanvas.getAttrColor(R.attr.colorPrimary, context)));
        } else {
            if (checkFirst) {
                // The flagged branch always uses white text, and only the background tint changes
                // by band: 25 falls in 21–30 and gets red_ball.
                textView.setTextColor(context.getResources().getColor(R.color.white));
                if (number <= 10)
                    textView.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.yellow_ball)));
                else if (number <= 20)
                    textView.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue_ball)));
                else if (number <= 30)
                    textView.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_ball)));
                else if (number <= 40)
                    textView.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.black_ball)));
                else
                    textView.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green_ball)));
            } else {
                textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnPrimary, context));
                textView.setBackgroundTintList(ColorStateList.valueOf(DrawCanvas.getAttrColor(R.attr.colorPrimary, context)));
            }
        }
    }
}
