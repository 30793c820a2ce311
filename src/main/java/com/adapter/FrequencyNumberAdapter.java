package com.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.manager.PreferenceManager;
import com.vo.FrequencyNumberVo;
import com.vo.FrequencyNumberVoContentHolder;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.NativeAdVoHolder;

import java.util.ArrayList;

public class FrequencyNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int CONTENT_TYPE = 0;
    private final static int COPYRIGHT_TYPE = 1;
    private final static int AD_TYPE = 2;
    private int contentLayoutId;
    private int copyrightLayoutId;
    private int adLayoutId;
    private ArrayList<FrequencyNumberVo> list;
    private Context context;
    /**
     * Overwritten by each showAd call and read only inside it.
     */
    private AdLoader adLoader;
    /**
     * Counts bind-time ad reloads, shared by all ad rows and never reset here.
     */
    private int showCount;

    public FrequencyNumberAdapter(int contentLayoutId, int copyrightLayoutId, int adLayoutId, ArrayList<FrequencyNumberVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            FrequencyNumberVoContentHolder holder = new FrequencyNumberVoContentHolder(view);
            return holder;
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            NativeAdVoHolder holder = new NativeAdVoHolder(view);
            // Makes the first ad request for each new ad holder; its first bind skips reloading.
            showAd(view);
            // The tag is keyed by the ad view id and marks a fresh holder, so its first bind does
            // not send a second request right after creation.
            view.setTag(R.id.small_native_ad_item_view, Boolean.TRUE);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            LottoNumberVoCopyRightHolder holder = new LottoNumberVoCopyRightHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FrequencyNumberVoContentHolder) {
            FrequencyNumberVoContentHolder frequencyNumberVoContentHolder = (FrequencyNumberVoContentHolder) holder;
            FrequencyNumberVo frequencyNumberVo = list.get(position);

            frequencyNumberVoContentHolder.drwNoTextView.setText(String.valueOf(frequencyNumberVo.getDrwNo()));
            // The percent is cut to an int for the bar; for example, 12.7 fills 12.
            frequencyNumberVoContentHolder.progressBar.setProgress((int) frequencyNumberVo.getPercent());
            MainActivity.setBallTextViewBackground(frequencyNumberVoContentHolder.drwNoTextView, context);
            setProgressBarColor(frequencyNumberVoContentHolder.progressBar, frequencyNumberVo.getDrwNo());

            // Read on every bind, so a changed setting appears as rows are rebound.
            boolean isPercent = PreferenceManager.getBoolean(context, "isPercent", "pref_history");
            // When true, 12.345 shows as "12.35%" (%.2f rounds, in the default locale's format);
            // otherwise the cast drops the fraction, so 12.9 shows as "12".
            if (isPercent){
                // 백분율로 표시
                frequencyNumberVoContentHolder.frequencyNumberTextView.setText(String.format("%.2f", frequencyNumberVo.getFrequencyNumber()) + "%");
            }else{
                // 횟수로 표시
                frequencyNumberVoContentHolder.frequencyNumberTextView.setText(String.valueOf((int) frequencyNumberVo.getFrequencyNumber()));
            }
        } else if (holder instanceof NativeAdVoHolder) {
            // Boolean.TRUE.equals also handles a missing tag; the tag is cleared so later binds of
            // this holder can reload.
            if (Boolean.TRUE.equals(holder.itemView.getTag(R.id.small_native_ad_item_view))) {
                holder.itemView.setTag(R.id.small_native_ad_item_view, null);
                return;
            }
            // Reloads happen while showCount is 0 through 10, so there are at most 11 bind-time
            // reloads in the adapter's life.
            if (showCount > 10){
                return;
            }
            ++showCount;
            // Builds a new loader for this row's view and requests a new ad into it.
            showAd(holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item kind not listed here becomes CONTENT_TYPE.
        switch (list.get(position).getViewType()) {
            case COPYRIGHT:
                return COPYRIGHT_TYPE;
            case AD:
                return AD_TYPE;
            default:
                return CONTENT_TYPE;
        }
    }

    private void setProgressBarColor(ProgressBar progressBar, int drwNo) {
        // Bands by number: up to 10 yellow, 11 to 20 blue, 21 to 30 red, 31 to 40 black, and above
        // 40 green; for example, 23 falls in the red band.
        if (drwNo <= 10) {
            progressBar.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.yellow_ball), PorterDuff.Mode.SRC_IN);
        } else if (drwNo <= 20) {
            progressBar.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.blue_ball), PorterDuff.Mode.SRC_IN);
        } else if (drwNo <= 30) {
            progressBar.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.red_ball), PorterDuff.Mode.SRC_IN);
        } else if (drwNo <= 40) {
            progressBar.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.black_ball), PorterDuff.Mode.SRC_IN);
        } else {
            progressBar.getProgressDrawable().setColorFilter(context.getResources().getColor(R.color.green_ball), PorterDuff.Mode.SRC_IN);
        }
    }

    private void showAd(View view) {
        // Each call builds a loader bound to this view, using the top native ad unit and the small
        // native ad view id.
        adLoader = MainActivity.getNativeAdLoader(view, context, R.string.ad_top_native, R.id.small_native_ad_item_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

}
