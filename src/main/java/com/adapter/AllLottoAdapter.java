package com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.manager.PreferenceManager;
import com.vo.AllLottoNumberVo;
import com.vo.AllLottoNumberVoHolder;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.NativeAdVoHolder;

import java.util.ArrayList;

public class AllLottoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CONTENT_TYPE = 0;
    private static final int COPYRIGHT_TYPE = 1;
    private static final int AD_TYPE = 2;

    private Context context;
    private int contentLayoutId;
    private int copyrightLayoutId;
    private int adLayoutId;
    private ArrayList<AllLottoNumberVo> list;
    /**
     * Replaced every time an ad row is inflated, so later binds of any ad row load through the
     * loader created last.
     */
    private AdLoader adLoader;
    /**
     * Counts ad reloads made from onBindViewHolder across the adapter's whole lifetime.
     */
    private int showCount;

    public AllLottoAdapter(int contentLayoutId, int copyrightLayoutId, int adLayoutId, ArrayList<AllLottoNumberVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            return new AllLottoNumberVoHolder(view);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            NativeAdVoHolder holder = new NativeAdVoHolder(view);
            // Creates the loader and requests one ad as soon as the ad view exists, before any
            // bind.
            showAd(view);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            return new LottoNumberVoCopyRightHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AllLottoNumberVoHolder) {
            AllLottoNumberVoHolder allLottoNumberVoHolder = (AllLottoNumberVoHolder) holder;
            AllLottoNumberVo allLottoNumberVo = list.get(position);
            allLottoNumberVoHolder.drwNoTextView.setText(allLottoNumberVo.getDrwNo() + "회");
            String allInfoStr = PreferenceManager.getString(context, "d" + allLottoNumberVo.getDrwNo(), "pref_all_info");
            // Index 2 of the stored slash-separated string is taken as the date; index 3 is read
            // later as the first-prize amount.
            String dateStr = allInfoStr.split("/")[2];
            allLottoNumberVoHolder.dateTextView.setText(dateStr);
            allLottoNumberVoHolder.drwtNo1TextView.setText(String.valueOf(allLottoNumberVo.getDrwtNo1()));
            allLottoNumberVoHolder.drwtNo2TextView.setText(String.valueOf(allLottoNumberVo.getDrwtNo2()));
            allLottoNumberVoHolder.drwtNo3TextView.setText(String.valueOf(allLottoNumberVo.getDrwtNo3()));
            allLottoNumberVoHolder.drwtNo4TextView.setText(String.valueOf(allLottoNumberVo.getDrwtNo4()));
            allLottoNumberVoHolder.drwtNo5TextView.setText(String.valueOf(allLottoNumberVo.getDrwtNo5()));
            allLottoNumberVoHolder.drwtNo6TextView.setText(String.valueOf(allLottoNumberVo.getDrwtNo6()));
            allLottoNumberVoHolder.bonusNoTextView.setText(String.valueOf(allLottoNumberVo.getBonusNo()));
            // setBallColor parses the number back out of the view text, so it has to run after
            // setText; index 6 of the include flags belongs to the bonus ball.
            setBallColor(allLottoNumberVoHolder.drwtNo1TextView, allLottoNumberVo.getIsInclude()[0]);
            setBallColor(allLottoNumberVoHolder.drwtNo2TextView, allLottoNumberVo.getIsInclude()[1]);
            setBallColor(allLottoNumberVoHolder.drwtNo3TextView, allLottoNumberVo.getIsInclude()[2]);
            setBallColor(allLottoNumberVoHolder.drwtNo4TextView, allLottoNumberVo.getIsInclude()[3]);
            setBallColor(allLottoNumberVoHolder.drwtNo5TextView, allLottoNumberVo.getIsInclude()[4]);
            setBallColor(allLottoNumberVoHolder.drwtNo6TextView, allLottoNumberVo.getIsInclude()[5]);
            setBallColor(allLottoNumberVoHolder.bonusNoTextView, allLottoNumberVo.getIsInclude()[6]);
            allLottoNumberVoHolder.sumTextView.setText(getSumStr(allLottoNumberVo));
            allLottoNumberVoHolder.oddEvenTextView.setText(getOddEvenStr(allLottoNumberVo));
            allLottoNumberVoHolder.lowHighTextView.setText(getLowHighStr(allLottoNumberVo));
            allLottoNumberVoHolder.acTextView.setText(getAcStr(allLottoNumberVo));
            allLottoNumberVoHolder.firstWinAmountTextView.setText(getFirstWinAmount(allLottoNumberVo.getDrwNo()));
            // The extra-details section follows the item's own flag, so expanded state survives
            // recycling.
            if (allLottoNumberVo.isMoreShow()) {
                allLottoNumberVoHolder.moreLayout.setVisibility(View.VISIBLE);
            } else {
                allLottoNumberVoHolder.moreLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof NativeAdVoHolder) {
            // Loads while the count is 0 through 10, giving at most 11 extra requests; after that,
            // bound ad rows get no new request.
            if (showCount <= 10) {
                showCount++;
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        AllLottoNumberVo vo = list.get(position);
        switch (vo.getViewType()) {
            case COPYRIGHT:
                return COPYRIGHT_TYPE;
            case AD:
                return AD_TYPE;
            default:
                return CONTENT_TYPE;
        }
    }

    private void showAd(View view) {
        adLoader = MainActivity.getNativeAdLoader(view, context, R.string.ad_all_lotto_native, R.id.small_native_ad_item_view);
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private int getContentBallSize() {
        // Seven balls share the screen width minus 118dp, converted to pixels by
        // MainActivity.convertDpToPx. For example, a 1080 px wide screen with 354 px removed
        // leaves 726 px, so each ball is 103 px after integer division.
        int dp = MainActivity.convertDpToPx(context, 118);
        int px = context.getResources().getDisplayMetrics().widthPixels - dp;
        return px / 7;
    }

    private String getSumStr(AllLottoNumberVo vo) {
        return String.valueOf(vo.getDrwtNo1() + vo.getDrwtNo2() + vo.getDrwtNo3() + vo.getDrwtNo4() + vo.getDrwtNo5() + vo.getDrwtNo6());
    }

    private String getOddEvenStr(AllLottoNumberVo vo) {
        int evenCount = 0;
        if (vo.getDrwtNo1() % 2 == 0) evenCount++;
        if (vo.getDrwtNo2() % 2 == 0) evenCount++;
        if (vo.getDrwtNo3() % 2 == 0) evenCount++;
        if (vo.getDrwtNo4() % 2 == 0) evenCount++;
        if (vo.getDrwtNo5() % 2 == 0) evenCount++;
        if (vo.getDrwtNo6() % 2 == 0) evenCount++;
        // Only the six main numbers are counted, not the bonus; for 2, 4, 6, 7, 9, 40 there are
        // four evens, so the result is "2/4" with the odd count first.
        int oddCount = 6 - evenCount;
        return oddCount + "/" + evenCount;
    }

    private String getLowHighStr(AllLottoNumberVo vo) {
        int lowCount = 0;
        // Numbers below 23 count as low and 23 or more as high; for 3, 10, 22, 23, 30, 45 the
        // result is "3/3".
        if (vo.getDrwtNo1() < 23) lowCount++;
        if (vo.getDrwtNo2() < 23) ++lowCount;
        if (vo.getDrwtNo3() < 23) ++lowCount;
        if (vo.getDrwtNo4() < 23) ++lowCount;
        if (vo.getDrwtNo5() < 23) ++lowCount;
        if (vo.getDrwtNo6() < 23) ++lowCount;
        int highCount = 6 - lowCount;
        return lowCount + "/" + highCount;
    }

    private String getAcStr(AllLottoNumberVo vo) {
        ArrayList<Integer> acList = new ArrayList<>();
        int[] diff = new int[6];
        diff[0] = vo.getDrwtNo1();
        diff[1] = vo.getDrwtNo2();
        diff[2] = vo.getDrwtNo3();
        diff[3] = vo.getDrwtNo4();
        diff[4] = vo.getDrwtNo5();
        diff[5] = vo.getDrwtNo6();
        // Every pair takes the later number minus the earlier one, and a linear scan adds the
        // difference only if it is not already in acList. The result is the number of distinct
        // differences minus 5. For 1, 2, 3, 4, 5, 6 the differences are just 1 through 5, so the
        // result is 0.
        for (int i = 0, next = i + 1; i < diff.length - 1; i++, next = i + 1) {
            for (int j = next; j < diff.length; j++) {
                int value = diff[j] - diff[i];
                int index = 0;
                while (index < acList.size() && value != acList.get(index)) {
                    index++;
                }
                if (index == acList.size()) {
                    acList.add(value);
                }
            }
        }
        return String.valueOf(acList.size() - 5);
    }

    private SpannableString getFirstWinAmount(int drwNo) {
        String allInfoStr = PreferenceManager.getString(context, "d" + drwNo, "pref_all_info");
        String allWinAmount = allInfoStr.split("/")[3];
        // Inserts a comma before each group of three digits counted from the right, for example
        // "2000000000" becomes "2,000,000,000".
        allWinAmount = allWinAmount.replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",");
        String message = "(1등 " + allWinAmount + "원)";
        SpannableString text = new SpannableString(message);
        // The prefix before the amount is four characters and the suffix after it is two, so both
        // spans cover just the amount, which appears bold and 1.1 times larger.
        text.setSpan(new StyleSpan(Typeface.BOLD), 4, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new RelativeSizeSpan(1.1f), 4, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private void setBallColor(TextView textView, boolean isInclude) {
        // Width and height are recomputed from the display size on every call, so each ball is
        // square.
        textView.setWidth(getContentBallSize());
        textView.setHeight(getContentBallSize());
        int value = Integer.valueOf(textView.getText().toString());
        // Bands are 1–10, 11–20, 21–30, 31–40 and above 40; text is white in every case, and only
        // the background changes.
        if (value <= 10) {
            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.yellow_ball_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (value <= 20) {
            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.blue_ball_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (value <= 30) {
            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.red_ball_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (value <= 40) {
            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.black_ball_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else {
            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.green_ball_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }
    }
}
