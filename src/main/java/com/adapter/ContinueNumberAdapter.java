package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.manager.PreferenceManager;
import com.vo.ContinueNumberVo;
import com.vo.ContinueNumberVoContentHolder;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.NativeAdVoHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ContinueNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ContinueNumberVo> list;

    private static final int CONTENT_TYPE = 0;
    private static final int COPYRIGHT_TYPE = 1;
    private static final int AD_TYPE = 2;

    private int contentLayoutId;
    private int adLayoutId;
    private int copyrightLayoutId;

    /**
     * Replaced on every showAd call, so it refers only to the most recently created loader.
     */
    private AdLoader adLoader;
    /**
     * Counts bind-time ad loads across all ad rows; nothing in this adapter resets it.
     */
    private int showCount = 0;
    /**
     * Ad views from onCreateViewHolder whose load has already started. The first bind removes the
     * view and skips loading, so a new view is not loaded twice in a row.
     */
    private final Set<View> freshAdViews = new HashSet<>();

    public ContinueNumberAdapter(int contentLayoutId, int adLayoutId, int copyrightLayoutId, ArrayList<ContinueNumberVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.adLayoutId = adLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            return new ContinueNumberVoContentHolder(view);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            NativeAdVoHolder holder = new NativeAdVoHolder(view);
            // Every newly inflated ad view creates a loader and loads once. Later binds of the
            // view reload through a loader made for that view.
            showAd(view);
            freshAdViews.add(view);
            return holder;
        } else { // COPYRIGHT_TYPE
            View view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            return new LottoNumberVoCopyRightHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContinueNumberVoContentHolder) {
            ContinueNumberVoContentHolder holder1 = (ContinueNumberVoContentHolder) holder;
            ContinueNumberVo vo = list.get(position);

            holder1.drwNoTextView.setText(vo.getDrwNo() + "회");
            String allInfo = PreferenceManager.getString(context, "d" + vo.getDrwNo(), "pref_all_info");
            // The stored string needs at least three '/'-separated fields; field 2 is shown as the
            // date.
            holder1.dateTextView.setText(allInfo.split("/")[2]);

            holder1.drwtNo1TextView.setText(String.valueOf(vo.getDrwtNo1()));
            holder1.drwtNo2TextView.setText(String.valueOf(vo.getDrwtNo2()));
            holder1.drwtNo3TextView.setText(String.valueOf(vo.getDrwtNo3()));
            holder1.drwtNo4TextView.setText(String.valueOf(vo.getDrwtNo4()));
            holder1.drwtNo5TextView.setText(String.valueOf(vo.getDrwtNo5()));
            holder1.drwtNo6TextView.setText(String.valueOf(vo.getDrwtNo6()));

            // Flag j links ball j and ball j+1 (0-based), so each ball is colored when the flag on
            // its left or its own flag is set; the first ball has no left flag and gets false.
            // E.g. flags true, true, false, false, false, false color balls 1 to 3 and leave 4 to
            // 6 gray. These calls parse the text set above, so they must come after it.
            setBallColor(holder1.drwtNo1TextView, false, vo.getIsContinue()[0]);
            setBallColor(holder1.drwtNo2TextView, vo.getIsContinue()[0], vo.getIsContinue()[1]);
            setBallColor(holder1.drwtNo3TextView, vo.getIsContinue()[1], vo.getIsContinue()[2]);
            setBallColor(holder1.drwtNo4TextView, vo.getIsContinue()[2], vo.getIsContinue()[3]);
            setBallColor(holder1.drwtNo5TextView, vo.getIsContinue()[3], vo.getIsContinue()[4]);
            setBallColor(holder1.drwtNo6TextView, vo.getIsContinue()[4], vo.getIsContinue()[5]);

            // The pair count is the number of true flags, e.g. 2 for the flags in the example
            // above.
            holder1.continueTextView.setText(getContinueCount(vo.getIsContinue()) + "쌍");
        } else if (holder instanceof NativeAdVoHolder){
            // Bind-time loads pass while showCount is 0 through 10, so at most 11 are made. Loads
            // started when an ad view is created are not counted.
            if (!freshAdViews.remove(holder.itemView) && showCount <= 10) {
                showCount++;
                showAd(holder.itemView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (list.get(position).getViewType()) {
            case COPYRIGHT:
                return COPYRIGHT_TYPE;
            case AD:
                return AD_TYPE;
            default:
                return CONTENT_TYPE;
        }
    }

    /**
     * Builds a loader bound to the given ad view and starts a load with a default request; it also
     * overwrites the shared adLoader field.
     */
    private void showAd(View holderView) {
        adLoader = MainActivity.getNativeAdLoader(holderView, context, R.string.ad_top_native, R.id.small_native_ad_item_view);
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * A ball is colored when either neighboring flag is set, with the band taken from its number:
     * up to 10 yellow, 11–20 blue, 21–30 red, 31–40 black, above 40 green. Otherwise it is gray,
     * and text is white in all cases.
     */
    private void setBallColor(TextView numberTextView, boolean prevIsContinue, boolean isContinue) {
        numberTextView.setWidth(getContentBallSize());
        numberTextView.setHeight(getContentBallSize());
        int colorNum = Integer.valueOf(numberTextView.getText().toString());

        if (isContinue || prevIsContinue) {
            if (colorNum <= 10) {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.yellow_ball_stroke_background);
            } else if (colorNum <= 20) {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.blue_ball_stroke_background);
            } else if (colorNum <= 30) {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.red_ball_stroke_background);
            } else if (colorNum <= 40) {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.black_ball_stroke_background);
            } else {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.green_ball_stroke_background);
            }
        } else {
            numberTextView.setTextColor(context.getResources().getColor(R.color.white));
            numberTextView.setBackgroundResource(R.drawable.gray_ball_background);
        }
    }

    /**
     * Counts every true entry in the array, whatever its length.
     */
    private int getContinueCount(boolean[] isContinueArr) {
        int len = isContinueArr.length;
        int continueCount = 0;

        for (int i = 0; i < len; i++) {
            if (isContinueArr[i]) continueCount++;
        }
        return continueCount;
    }

    /**
     * Six balls share the screen width left after a 144 dp allowance. E.g. if 144 dp came to 432
     * px on a 1080 px screen, each ball gets 648 / 6 = 108 px, and integer division drops any
     * remainder.
     */
    private int getContentBallSize() {
        return (context.getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(context, 144)) / 6;
    }
}
