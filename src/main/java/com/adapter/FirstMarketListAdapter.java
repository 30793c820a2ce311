package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.FirstMarketActivity;
import com.activity.FirstMarketLocationActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.vo.FirstMarketVo;
import com.vo.FirstMarketVoContentHolder;
import com.vo.FirstMarketVoSelectHolder;
import com.vo.FirstMarketVoTitleHolder;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.NativeAdVoHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class FirstMarketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int CONTENT_TYPE = 0;
    private final static int TITLE_TYPE = 1;
    private final static int SELECT_TYPE = 2;
    private final static int COPYRIGHT_TYPE = 3;
    private final static int AD_TYPE = 4;
    private int contentLayoutId;
    private int titleLayoutId;
    private int selectLayoutId;
    private int copyrightLayoutId;
    private int adLayoutId;
    /**
     * Kept by reference, and positions index straight into it, so every adapter position must have
     * a matching list entry.
     */
    private ArrayList<FirstMarketVo> list;
    private Context context;
    /**
     * Holds the loader made for the most recently created ad holder. Each ad-row bind reloads
     * through the loader kept for its own holder in adLoaders.
     */
    private AdLoader adLoader;
    /**
     * One entry per ad holder, so a rebind reloads into that holder's own view even after later
     * holders have overwritten adLoader.
     */
    private final HashMap<NativeAdVoHolder, AdLoader> adLoaders = new HashMap<>();
    /**
     * Counts bind-time ad reloads across all ad rows; this adapter never resets it.
     */
    private int showCount;

    public FirstMarketListAdapter(int contentLayoutId, int titleLayoutId, int selectLayoutId, int copyrightLayoutId, int adLayoutId, ArrayList<FirstMarketVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.titleLayoutId = titleLayoutId;
        this.selectLayoutId = selectLayoutId;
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
            FirstMarketVoContentHolder holder = new FirstMarketVoContentHolder(view);
            // Set once per holder; the listener looks up the row position only when clicked.
            setClickListener1(holder);
            return holder;
        } else if (viewType == TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(titleLayoutId, parent, false);
            FirstMarketVoTitleHolder holder = new FirstMarketVoTitleHolder(view);
            return holder;
        } else if (viewType == SELECT_TYPE) {
            View view = LayoutInflater.from(context).inflate(selectLayoutId, parent, false);
            FirstMarketVoSelectHolder holder = new FirstMarketVoSelectHolder(view);
            setClickListener2(holder);
            return holder;

        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            NativeAdVoHolder holder = new NativeAdVoHolder(view);
            // showAd must run before the put below because it sets the adLoader field that the map
            // stores; in the other order the map would get the previous holder's loader, or null.
            showAd(view);
            adLoaders.put(holder, adLoader);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            LottoNumberVoCopyRightHolder holder = new LottoNumberVoCopyRightHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FirstMarketVoContentHolder) {
            // Title and content rows both read list at the bind position, so the list order is the
            // display order.
            FirstMarketVo vo = list.get(position);
            ((FirstMarketVoContentHolder) holder).marketNameTextView.setText(vo.getMarketName());
            ((FirstMarketVoContentHolder) holder).marketLocationTextView.setText(vo.getMarketLocation());
        } else if (holder instanceof FirstMarketVoTitleHolder) {
            FirstMarketVo vo = list.get(position);
            ((FirstMarketVoTitleHolder) holder).titleTextView.setText(vo.getTitleName());

        } else if (holder instanceof FirstMarketVoSelectHolder) {
        } else if (holder instanceof LottoNumberVoCopyRightHolder) {
            ((LottoNumberVoCopyRightHolder) holder).button.setVisibility(View.GONE);
        } else if (holder instanceof NativeAdVoHolder) {
            // Reloads happen while showCount is 0 through 10, so there are at most 11 bind-time
            // reloads in the adapter's life. They are on top of the load started in
            // onCreateViewHolder, and a holder's first bind also counts.
            if (showCount <= 10){
                ++showCount;
                AdRequest adRequest = new AdRequest.Builder().build();
                // The holder is an ad holder from onCreateViewHolder, so adLoaders has an entry
                // for it.
                adLoaders.get(holder).loadAd(adRequest);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item kind not listed here, plain content included, maps to CONTENT_TYPE.
        switch (list.get(position).getViewType()) {
            case TITLE:
                return TITLE_TYPE;
            case SELECT:
                return SELECT_TYPE;
            case COPYRIGHT:
                return COPYRIGHT_TYPE;
            case AD:
                return AD_TYPE;
            default:
                return CONTENT_TYPE;
        }
    }

    private void setClickListener1(FirstMarketVoContentHolder holder) {
        // The click target is the grandparent of marketLocationImageView, so the row layout must
        // nest that image two levels below the view meant to take the tap.
        View view = (View) holder.marketLocationImageView.getParent().getParent();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time; NO_POSITION means the row has been removed or is waiting for
                // layout, and the click is ignored.
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                String locationUrl = list.get(position).getLocationUrl();

                Intent intent = new Intent(context, FirstMarketLocationActivity.class);
                intent.putExtra("urlId", locationUrl);
                context.startActivity(intent);
            }
        });
    }

    private void setClickListener2(FirstMarketVoSelectHolder holder) {
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing while the static instance is null; otherwise, for example, current
                // page 1 becomes 2 and page 2 is requested for the activity's current drwNo.
                if (FirstMarketActivity._FirstMarketActivity != null) {
                    int curPage = FirstMarketActivity._FirstMarketActivity.getCurPage();
                    int nextPage = curPage + 1;
                    FirstMarketActivity._FirstMarketActivity.setCurPage(nextPage);
                    FirstMarketActivity._FirstMarketActivity.requestFirstMarket(FirstMarketActivity._FirstMarketActivity.getDrwNo(),nextPage);
                }
            }
        });
    }

    private void showAd(View view) {
        // Each call replaces the adLoader field with a new loader bound to this view, using the
        // top native ad unit and the small native ad view id.
        adLoader = MainActivity.getNativeAdLoader(view, context, R.string.ad_top_native, R.id.small_native_ad_item_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }


}
