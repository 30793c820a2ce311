package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AnalysisOddEvenActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.NativeAdVoHolder;
import com.vo.OddEvenVo;
import com.vo.OddEvenVoContentHolder;

import java.util.ArrayList;

public class OddEvenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * showCount counts ad loads started from onBindViewHolder and is never reset here, so it
     * limits reloads over the adapter's whole life.
     */
    private int contentLayoutId, adLayoutId, copyrightLayoutId, showCount;
    private ArrayList<OddEvenVo> list;
    private Context context;
    private AdLoader adLoader;

    private static final int CONTENT_TYPE = 0;
    private static final int COPYRIGHT_TYPE = 1;
    private static final int AD_TYPE = 2;

    public OddEvenAdapter(int contentLayoutId, int adLayoutId, int copyrightLayoutId, ArrayList<OddEvenVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.adLayoutId = adLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == CONTENT_TYPE) {
            View itemView = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            OddEvenVoContentHolder vh = new OddEvenVoContentHolder(itemView);

            return vh;

        } else if(viewType == AD_TYPE) {
            View itemView = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            NativeAdVoHolder vh = new NativeAdVoHolder(itemView);

            // Every new ad view replaces the adLoader field; reloads in onBindViewHolder
            // take a loader for the ad view being bound.
            showAd(itemView);

            return vh;

        } else {
            View itemView = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            LottoNumberVoCopyRightHolder vh = new LottoNumberVoCopyRightHolder(itemView);

            return vh;

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof OddEvenVoContentHolder) {

            OddEvenVoContentHolder vh = (OddEvenVoContentHolder) holder;
            OddEvenVo vo = list.get(position);

            vh.drwNoTextView.setText(vo.getDrwNo() + "회");
            // The date is the third slash-separated field of the stored string for key "d" plus
            // the draw number, so that string must have at least three fields or the split index
            // throws.
            vh.dateTextView.setText(PreferenceManager.getString(context, "d" + vo.getDrwNo(), "pref_all_info").split("/")[2]);
            vh.drwtNo1TextView.setText(String.valueOf(vo.getDrwtNo1()));
            vh.drwtNo2TextView.setText(String.valueOf(vo.getDrwtNo2()));
            vh.drwtNo3TextView.setText(String.valueOf(vo.getDrwtNo3()));
            vh.drwtNo4TextView.setText(String.valueOf(vo.getDrwtNo4()));
            vh.drwtNo5TextView.setText(String.valueOf(vo.getDrwtNo5()));
            vh.drwtNo6TextView.setText(String.valueOf(vo.getDrwtNo6()));
            vh.bonusNoTextView.setText(String.valueOf(vo.getBnusNo()));

            // These calls must follow the setText calls above, because setOddEvenBallColor parses
            // the number back out of each view's text.
            setOddEvenBallColor(vh.drwtNo1TextView);
            setOddEvenBallColor(vh.drwtNo2TextView);
            setOddEvenBallColor(vh.drwtNo3TextView);
            setOddEvenBallColor(vh.drwtNo4TextView);
            setOddEvenBallColor(vh.drwtNo5TextView);
            setOddEvenBallColor(vh.drwtNo6TextView);
            setOddEvenBallColor(vh.bonusNoTextView);

            vh.sumTextView.setText(getSumStr(vo));
            vh.oddEvenTextView.setText(getOddEvenStr(vo));
            vh.lowHighTextView.setText(getLowHighStr(vo));
            vh.acTextView.setText(getAcStr(vo));

            // When the static activity reference is null, the bonus views keep whatever visibility
            // the recycled row last had.
            if (AnalysisOddEvenActivity._AnalysisOddEvenActivity != null) {
                if (AnalysisOddEvenActivity._AnalysisOddEvenActivity.isBonus()) {
                    vh.bonusNoTextView.setVisibility(View.VISIBLE);
                    vh.plusImageView.setVisibility(View.VISIBLE);
                } else {
                    vh.bonusNoTextView.setVisibility(View.GONE);
                    vh.plusImageView.setVisibility(View.GONE);
                }
            }

        } else if(holder instanceof NativeAdVoHolder) {
            // Reloads run while showCount is 0 through 10, and the count only grows when a loader
            // was returned, so binding starts at most eleven loads.
            if(showCount <= 10) {
                adLoader = MainActivity.getNativeAdLoader(holder.itemView, context, R.string.ad_top_native, R.id.small_native_ad_item_view);
                if(adLoader != null) {
                    showCount++;
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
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
     * A null loader from MainActivity means no request is sent for this view.
     */
    private void showAd(View ll) {
        adLoader = MainActivity.getNativeAdLoader(ll, context, R.string.ad_top_native, R.id.small_native_ad_item_view);
        if(adLoader != null)
            adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Sets the ball size, then picks a background by decade and parity: 1 to 10 yellow, 11 to 20
     * blue, 21 to 30 red, 31 to 40 black, above 40 green. Even numbers take the theme's
     * colorOnSurface text and the even drawable, and odd numbers take white text and the odd
     * drawable. For example, 23 gets white text on the odd red ball, and 44 gets the even green
     * ball.
     */
    private void setOddEvenBallColor(TextView textView) {
        textView.setWidth(getContentBallSize());
        textView.setHeight(getContentBallSize());
        // The text must be a plain integer, or valueOf throws NumberFormatException.
        int num = Integer.valueOf(textView.getText().toString());

        if (num <= 10) {
            if (num % 2 == 0) {
                textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
                textView.setBackgroundResource(R.drawable.even_yellow_ball_background);

            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.odd_yellow_ball_background);
            }

        } else if (num <= 20) {
            if (num % 2 == 0) {
                textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
                textView.setBackgroundResource(R.drawable.even_blue_ball_background);

            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.odd_blue_ball_background);
            }

        } else if (num <= 30) {
            if (num % 2 == 0) {
                textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
                textView.setBackgroundResource(R.drawable.even_red_ball_background);

            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.odd_red_ball_background);
            }

        } else if (num <= 40) {
            if (num % 2 == 0) {
                textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
                textView.setBackgroundResource(R.drawable.even_black_ball_background);

            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.odd_black_ball_background);
            }

        } else {
            if (num % 2 == 0) {
                textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
                textView.setBackgroundResource(R.drawable.even_green_ball_background);

            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.odd_green_ball_background);
            }
        }
    }

    private String getSumStr(OddEvenVo vo) {
        // Without the bonus, 1, 2, 3, 4, 5, 6 gives "21"; in bonus mode with bonus 7 the result is
        // "28".
        String result = String.valueOf(vo.getDrwtNo1() + vo.getDrwtNo2() + vo.getDrwtNo3() + vo.getDrwtNo4() + vo.getDrwtNo5() + vo.getDrwtNo6());

        if(AnalysisOddEvenActivity._AnalysisOddEvenActivity != null && AnalysisOddEvenActivity._AnalysisOddEvenActivity.isBonus()) {
            result = String.valueOf(vo.getDrwtNo1() + vo.getDrwtNo2() + vo.getDrwtNo3() + vo.getDrwtNo4() + vo.getDrwtNo5() + vo.getDrwtNo6() + vo.getBnusNo());

        }

        return result;
    }

    /**
     * Counts evens and derives odds as the total minus evens, returning "odd/even"; for 1, 2, 3,
     * 4, 5, 6 that is "3/3", and adding an even bonus 8 gives "3/4".
     */
    private String getOddEvenStr(OddEvenVo vo) {
        int odd = 0, even = 0;

        if(vo.getDrwtNo1() % 2 == 0) even++;
        if(vo.getDrwtNo2() % 2 == 0) even++;
        if(vo.getDrwtNo3() % 2 == 0) even++;
        if(vo.getDrwtNo4() % 2 == 0) even++;
        if(vo.getDrwtNo5() % 2 == 0) even++;
        if(vo.getDrwtNo6() % 2 == 0) even++;

        if(AnalysisOddEvenActivity._AnalysisOddEvenActivity != null && AnalysisOddEvenActivity._AnalysisOddEvenActivity.isBonus()) {
            if(vo.getBnusNo() % 2 == 0) even++;
            odd = 7 - even;
        } else {
            odd = 6 - even;
        }

        return odd + "/" + even;
    }

    /**
     * Numbers below 23 count as low and the rest as high, returned as "low/high"; for 10, 20, 22,
     * 23, 30, 40 that is "3/3", since 23 itself is high.
     */
    private String getLowHighStr(OddEvenVo vo) {
        int low = 0, high = 0;

        if(vo.getDrwtNo1() < 23) low++;
        if(vo.getDrwtNo2() < 23) low++;
        if(vo.getDrwtNo3() < 23) low++;
        if(vo.getDrwtNo4() < 23) low++;
        if(vo.getDrwtNo5() < 23) low++;
        if(vo.getDrwtNo6() < 23) low++;

        if(AnalysisOddEvenActivity._AnalysisOddEvenActivity != null && AnalysisOddEvenActivity._AnalysisOddEvenActivity.isBonus()) {
            if(vo.getBnusNo() < 23) low++;
            high = 7 - low;
        } else {
            high = 6 - low;
        }

        return low + "/" + high;
    }

    /**
     * Counts the distinct differences values[j] - values[i] over all pairs, then subtracts the
     * count of numbers minus one. For 1,2,3,4,5,6 the differences are 1..5, so the result is 5 - 5
     * = 0. In bonus mode the differences are absolute, so the bonus number's position in the
     * order does not matter.
     */
    private String getAcStr(OddEvenVo vo) {
        ArrayList<Integer> acValues = new ArrayList<>();
        int[] values;

        if (AnalysisOddEvenActivity._AnalysisOddEvenActivity != null && AnalysisOddEvenActivity._AnalysisOddEvenActivity.isBonus()) {
            values = new int[]{vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6(), vo.getBnusNo()};

            for (int i = 0; i < 6; i++) {
                for (int j = i + 1; j < 7; j++) {
                    int checker = Math.abs(values[j] - values[i]);
                    int k = 0;

                    // The scan runs through the list and breaks on the first equal difference, so
                    // k reaches the list size only for a new value; that keeps each difference
                    // once.
                    for (k = 0; k < acValues.size(); k++) {
                        if (checker == acValues.get(k)) break;
                    }

                    if (k == acValues.size()) acValues.add(checker);
                }
            }

            return String.valueOf(acValues.size() - 6);

        } else {
            values = new int[]{vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6()};

            for (int i = 0; i < 5; i++) {
                for (int j = i + 1; j < 6; j++) {
                    // Unlike the bonus branch, this difference keeps its sign, so a pair in
                    // descending order counts as a different value from the same gap in ascending
                    // order.
                    int checker = values[j] - values[i];
                    int k = 0;

                    for (k = 0; k < acValues.size(); k++) {
                        if (checker == acValues.get(k)) break;
                    }

                    if (k == acValues.size()) acValues.add(checker);
                }
            }

            return String.valueOf(acValues.size() - 5);
        }
    }

    /**
     * Takes the screen width less 113 dp and splits it across seven balls; at 1080 px wide and a
     * density of 3, that is (1080 - 339) / 7 = 105 px per side.
     */
    private int getContentBallSize() {
        int pSize = context.getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(context, 113);

        return pSize / 7;
    }

}
