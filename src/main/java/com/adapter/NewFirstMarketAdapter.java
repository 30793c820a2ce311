/*
 * Lists rank headings, shop rows and native ad rows, and moves the map on NewFirstMarketActivity
 * to a shop when its row is tapped. Shop rows pick a marker icon and name colour from the entry's
 * rank and whether it has a latitude. They show a divider only when the next row is also a shop.
 * Ad rows start loading their ad as soon as they are created, through an AdLoader from
 * MainActivity.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.NewFirstMarketActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.vo.NativeAdVoHolder;
import com.vo.NewFirstMarketVo;
import com.vo.NewFirstMarketVoContentHolder;
import com.vo.NewFirstMarketVoTitleHolder;

import java.util.ArrayList;

public class NewFirstMarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These ids are returned by getItemViewType. Values other than the first two inflate the ad
     * layout.
     */
    private static final int TITLE_TYPE = 0;
    private static final int CONTENT_TYPE = 1;
    private static final int AD_TYPE = 2;
    private ArrayList<NewFirstMarketVo> list;
    private Context context;
    private int titleLayoutId;
    private int contentLayoutId;
    private int adLayoutId;
    private AdLoader adLoader;

    public NewFirstMarketAdapter(int titleLayoutId, int contentLayoutId, int adLayoutId, ArrayList<NewFirstMarketVo> list, Context context) {
        this.titleLayoutId = titleLayoutId;
        this.contentLayoutId = contentLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(titleLayoutId, parent, false);
            return new NewFirstMarketVoTitleHolder(view);
        } else if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            NewFirstMarketVoContentHolder holder = new NewFirstMarketVoContentHolder(view);
            setClickListeners(holder);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            NativeAdVoHolder holder = new NativeAdVoHolder(view);
            // The ad is requested at creation, not at bind, so a recycled ad holder keeps its
            // loaded ad and each new ad holder triggers one request. adLoader holds only the
            // latest loader.
            showAd(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof NewFirstMarketVoTitleHolder) {
            NewFirstMarketVoTitleHolder titleHolder = (NewFirstMarketVoTitleHolder) holder;
            final NewFirstMarketVo vo = list.get(position);
            titleHolder.rankTextView.setText(vo.getRank() + "등");
        } else if(holder instanceof NewFirstMarketVoContentHolder) {
            NewFirstMarketVoContentHolder contentHolder = (NewFirstMarketVoContentHolder) holder;
            final NewFirstMarketVo vo = list.get(position);

            contentHolder.nameTextView.setText(vo.getName());
            contentHolder.addressTextView.setText(vo.getAddress());
            contentHolder.telTextView.setText(vo.getTel());

            int markerDrawableRes = R.mipmap.second_marker;
            // A latitude of exactly 0.0 gets the unknown marker whatever the rank. Otherwise rank
            // 1 gets the first marker and every other rank the second.
            if(vo.getLat() == 0.0)
                markerDrawableRes = R.mipmap.unknown_marker;
            else if(vo.getRank() == 1)
                markerDrawableRes = R.mipmap.first_marker;

            // The name colour depends on rank alone, so a rank-1 shop with zero latitude is still
            // dark green.
            int colorTextRes = vo.getRank() == 1 ? R.color.dark_green3 : R.color.blue_ball;

            contentHolder.markerImageView.setImageResource(markerDrawableRes);
            contentHolder.nameTextView.setTextColor(context.getResources().getColor(colorTextRes));

            // The divider is hidden at the end of the list or before a title or ad row. For rows
            // TITLE, CONTENT, CONTENT, AD, position 1 shows its divider and position 2 hides it.
            // Because this reads the next entry, inserting or removing a row also needs the row
            // above it rebound.
            int nextViewType = position + 1;
            if(nextViewType >= list.size() || list.get(nextViewType).getViewType() != NewFirstMarketVo.ViewType.CONTENT)
                contentHolder.dividerView.setVisibility(View.INVISIBLE);
            else
                contentHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (list.get(position).getViewType()) {
            case TITLE:
                return TITLE_TYPE;
            case AD:
                return AD_TYPE;
            case CONTENT:
            default:
                return CONTENT_TYPE;
        }
    }

    private void setClickListeners(NewFirstMarketVoContentHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time. NO_POSITION ignores taps on rows being removed
                // or not yet bound.
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                NewFirstMarketVo vo = list.get(position);
                // This is the same zero-latitude check as the marker: a toast appears instead of
                // the map moving.
                if(vo.getLat() == 0)
                    SplashActivity.showToast(context, "지도 정보를 확인할 수 없습니다.", Toast.LENGTH_SHORT);
                else {
                    LatLng latLng = new LatLng(vo.getLat(), vo.getLon());
                    // The camera jumps to the shop first, then the zoom to level 15 is animated
                    // around that centre.
                    NewFirstMarketActivity._NewFirstMarketActivity.getmGoogleMap().moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    NewFirstMarketActivity._NewFirstMarketActivity.getmGoogleMap().animateCamera(CameraUpdateFactory.zoomTo(15.0f));
                }
            }
        });

        holder.telTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void showAd(View view) {
        // Passes the native ad unit string resource and the id of the view inside the ad layout
        // that the loader fills.
        adLoader = MainActivity.getNativeAdLoader(view, context, R.string.ad_new_first_market_native, R.id.small_native_ad_item_view);
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
