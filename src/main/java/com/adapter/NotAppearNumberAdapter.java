package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.NativeAdVoHolder;
import com.vo.NotAppearNumberVo;
import com.vo.NotAppearNumberVoContentHolder;

import java.util.ArrayList;

public class NotAppearNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int contentLayoutId;
    private int copyrightLayoutId;
    private int adLayoutId;
    private ArrayList<NotAppearNumberVo> list;
    private Context context;
    private static final int CONTENT_TYPE = 0;
    private static final int COPYRIGHT_TYPE = 1;
    private static final int AD_TYPE = 2;
    /**
     * Overwritten by every showAd call, so it holds only the loader for the most recently created
     * ad row.
     */
    private AdLoader adLoader;
    /**
     * Starts at 0 and counts only bind-time loads. The check at bind happens before the increment,
     * so values 0 through 10 each pass, giving 11 bind-time loads at most. Loads started from
     * onCreateViewHolder are not counted.
     */
    private int showCount;

    public NotAppearNumberAdapter(int contentLayoutId, int copyrightLayoutId, int adLayoutId, ArrayList<NotAppearNumberVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    //뷰홀더를 생성하고, 뷰를 붙인다.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every branch below assigns holder, so the null is never returned.
        RecyclerView.ViewHolder holder = null;
        View view;
        if(viewType == CONTENT_TYPE){
            view  = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            holder = new NotAppearNumberVoContentHolder(view);
        }else if(viewType == AD_TYPE){
            view  = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            holder = new NativeAdVoHolder(view);
            // The ad starts loading into the freshly inflated view before RecyclerView binds it.
            // The following bind, while under the limit, issues a second request.
            showAd(view);
        }else{
            view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            holder = new LottoNumberVoCopyRightHolder(view);
        }
        return holder;
    }

    //생성된 뷰홀더에 값을 바인드 한다.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof NotAppearNumberVoContentHolder){
            NotAppearNumberVoContentHolder contentHolder =(NotAppearNumberVoContentHolder)holder;
            NotAppearNumberVo vo = list.get(position);
            contentHolder.titleTextView.setText(vo.getTitle());
            // 로또 당첨 번호 설정
            contentHolder.drwtNo1TextView.setText(String.valueOf(vo.getDrwtNo1()));
            contentHolder.drwtNo2TextView.setText(String.valueOf(vo.getDrwtNo2()));
            contentHolder.drwtNo3TextView.setText(String.valueOf(vo.getDrwtNo3()));
            contentHolder.drwtNo4TextView.setText(String.valueOf(vo.getDrwtNo4()));
            contentHolder.drwtNo5TextView.setText(String.valueOf(vo.getDrwtNo5()));
            // 번호에 따른 배경색 설정
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo1TextView, context);
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo2TextView, context);
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo3TextView, context);
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo4TextView, context);
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo5TextView, context);
            // 미출현 수가 중복되서 추출된 경우 해당 미출현 텍스트 뷰 안보기
            if(vo.getIsInclude()[0]) contentHolder.drwtNo1TextView.setVisibility(View.GONE);
            else contentHolder.drwtNo1TextView.setVisibility(View.VISIBLE);
            if(vo.getIsInclude()[1]) contentHolder.drwtNo2TextView.setVisibility(View.GONE);
            else contentHolder.drwtNo2TextView.setVisibility(View.VISIBLE);
            if(vo.getIsInclude()[2]) contentHolder.drwtNo3TextView.setVisibility(View.GONE);
            else contentHolder.drwtNo3TextView.setVisibility(View.VISIBLE);
            if(vo.getIsInclude()[3]) contentHolder.drwtNo4TextView.setVisibility(View.GONE);
            else contentHolder.drwtNo4TextView.setVisibility(View.VISIBLE);
            if(vo.getIsInclude()[4]) contentHolder.drwtNo5TextView.setVisibility(View.GONE);
            else contentHolder.drwtNo5TextView.setVisibility(View.VISIBLE);
        }else if(holder instanceof NativeAdVoHolder){
            // For example, when showCount is 10 the load runs and showCount becomes 11. Every
            // later bind of an ad row skips loading, while creation-time loads in showAd continue.
            if(showCount <= 10){ // 광고 로드 횟수 제한
                showCount += 1;
                // Uses a loader built for the ad view of the holder being bound.
                MainActivity.getNativeAdLoader(holder.itemView, context, R.string.ad_top_native, R.id.small_native_ad_item_view)
                        .loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The switch has no default, so any view type not listed keeps this initial 0 and is
        // treated as CONTENT_TYPE.
        int viewType = 0;
        switch(list.get(position).getViewType()){
            case CONTENT:
                viewType = CONTENT_TYPE;
                break;
            case COPYRIGHT:
                viewType = COPYRIGHT_TYPE;
                break;
            case AD:
                viewType = AD_TYPE;
                break;
        }
        return viewType;
    }

    /**
     * Called only from onCreateViewHolder for ad rows, and it stores the loader in adLoader before
     * requesting an ad.
     */
    private void showAd(View view){
        // 네이티브 광고 템플릿 처리는 MainActivity에서 한다.
        adLoader = MainActivity.getNativeAdLoader(view, context, R.string.ad_top_native, R.id.small_native_ad_item_view);
        // 뷰가 생성되면 광고를 로드한다.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
