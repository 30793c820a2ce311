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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.R;
import com.manager.PreferenceManager;
import com.vo.CompareLottoNumberVo;
import com.vo.CompareLottoNumberVoHolder;
import com.vo.LottoNumberVoCopyRightHolder;

import java.util.ArrayList;

public class ComparePrevListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference, not copied, and every position given to the bind and
     * view-type methods indexes straight into it.
     */
    private ArrayList<CompareLottoNumberVo> list;
    /**
     * Adapter-level view type codes; getItemViewType reduces each row's own view type to one of
     * these two values.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int COPYRIGHT_TYPE = 1;
    private int contentLayoutId;
    private int copyrightLayoutId;

    public ComparePrevListAdapter(int contentLayoutId, int copyrightLayoutId, ArrayList<CompareLottoNumberVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            return new CompareLottoNumberVoHolder(view);
        } else { // COPYRIGHT_TYPE
            View view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            return new LottoNumberVoCopyRightHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CompareLottoNumberVoHolder) {
            CompareLottoNumberVoHolder holder1 = (CompareLottoNumberVoHolder) holder;
            CompareLottoNumberVo vo = list.get(position);

            holder1.drwNoTextView.setText(vo.getDrwNo() + "회");
            // The stored string is split on '/'. Field 2 is shown as the date here and field 3 is
            // read as the prize amount in getFirstWinAmount, so it needs at least four fields or
            // the split indexing throws.
            String allInfo = PreferenceManager.getString(context, "d" + vo.getDrwNo(), "pref_all_info");
            holder1.dateTextView.setText(allInfo.split("/")[2]);

            holder1.number1TextView.setText(String.valueOf(vo.getDrwtNo1()));
            holder1.number2TextView.setText(String.valueOf(vo.getDrwtNo2()));
            holder1.number3TextView.setText(String.valueOf(vo.getDrwtNo3()));
            holder1.number4TextView.setText(String.valueOf(vo.getDrwtNo4()));
            holder1.number5TextView.setText(String.valueOf(vo.getDrwtNo5()));
            holder1.number6TextView.setText(String.valueOf(vo.getDrwtNo6()));
            holder1.bnusNumberTextView.setText(String.valueOf(vo.getBnusNo()));

            // These calls parse the text set just above, so they must follow the setText calls.
            // Index 6 of the include array belongs to the bonus ball, so the array needs seven
            // entries.
            setBallColor(holder1.number1TextView, vo.getIsInclude()[0]);
            setBallColor(holder1.number2TextView, vo.getIsInclude()[1]);
            setBallColor(holder1.number3TextView, vo.getIsInclude()[2]);
            setBallColor(holder1.number4TextView, vo.getIsInclude()[3]);
            setBallColor(holder1.number5TextView, vo.getIsInclude()[4]);
            setBallColor(holder1.number6TextView, vo.getIsInclude()[5]);
            setBallColor(holder1.bnusNumberTextView, vo.getIsInclude()[6]);

            // Rank, sum and odd/even split are recomputed from the row's values on every bind;
            // nothing is cached.
            holder1.rankTextView.setText(getRank(vo));
            holder1.sumTextView.setText(getSumStr(vo));
            holder1.oddEvenTextView.setText(getOddEvenStr(vo));

            holder1.firstWinAmountTextView.setText(getFirstWinAmount(vo.getDrwNo()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (list.get(position).getViewType()) {
            case COPYRIGHT:
                return COPYRIGHT_TYPE;
            default:
                return CONTENT_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adds only the six main numbers and leaves the bonus out, e.g. 1, 7, 13, 22, 34, 45 gives
     * "122".
     */
    private String getSumStr(CompareLottoNumberVo vo) {
        return String.valueOf(vo.getDrwtNo1() + vo.getDrwtNo2() + vo.getDrwtNo3() + vo.getDrwtNo4() + vo.getDrwtNo5() + vo.getDrwtNo6());
    }

    /**
     * Counts the even main numbers and derives odd as six minus that, returning "odd/even". E.g.
     * 1, 2, 3, 4, 5, 7 has evens 2 and 4, giving "4/2".
     */
    private String getOddEvenStr(CompareLottoNumberVo vo) {
        int even = 0;

        if (vo.getDrwtNo1() % 2 == 0) even++;
        if (vo.getDrwtNo2() % 2 == 0) even++;
        if (vo.getDrwtNo3() % 2 == 0) even++;
        if (vo.getDrwtNo4() % 2 == 0) even++;
        if (vo.getDrwtNo5() % 2 == 0) even++;
        if (vo.getDrwtNo6() % 2 == 0) even++;

        int odd = 6 - even;

        return odd + "/" + even;
    }

    /**
     * Sizes the ball from the screen width, then picks the background by the ten-band of the
     * number already in its text: up to 10 yellow, 11–20 blue, 21–30 red, 31–40 black, above 40
     * green, each with a stroke when the flag is true. An unflagged ball is gray in every band,
     * and text is white in all cases. E.g. 23 flagged gets the red stroke background, 23 unflagged
     * gets gray.
     */
    private void setBallColor(TextView numberTextView, boolean isDrwtNo) {
        numberTextView.setWidth(getContentBallSize());
        numberTextView.setHeight(getContentBallSize());
        int colorNum = Integer.valueOf(numberTextView.getText().toString());

        if (colorNum <= 10) {
            if (isDrwtNo) {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.yellow_ball_stroke_background);
            } else {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (colorNum <= 20) {
            if (isDrwtNo) {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.blue_ball_stroke_background);
            } else {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (colorNum <= 30) {
            if (isDrwtNo) {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.red_ball_stroke_background);
            } else {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (colorNum <= 40) {
            if (isDrwtNo) {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.black_ball_stroke_background);
            } else {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else {
            if (isDrwtNo) {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.green_ball_stroke_background);
            } else {
                numberTextView.setTextColor(context.getResources().getColor(R.color.white));
                numberTextView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }
    }

    /**
     * Maps the main-number match count to a prize label: 6 is first, 4 fourth, 3 fifth, and any
     * other count the no-prize label. At 5 it is second when the bonus count is exactly 1 and
     * third otherwise, so the bonus count matters only at 5.
     */
    private String getRank(CompareLottoNumberVo vo) {
        if (vo.getDrwIncludeCount() == 6) {
            return "1등";
        } else if (vo.getDrwIncludeCount() == 5) {
            if (vo.getBnusIncludeCount() == 1) {
                return "2등";
            } else {
                return "3등";
            }
        } else if (vo.getDrwIncludeCount() == 4) {
            return "4등";
        } else if (vo.getDrwIncludeCount() == 3) {
            return "5등";
        } else {
            return "낙첨";
        }
    }

    // Stored first-prize amount with thousands separators, the amount itself bold and enlarged
    private SpannableString getFirstWinAmount(int drwNo) {
        // The same '/'-separated string as in the bind; field 3 holds the raw amount digits.
        String allInfo = PreferenceManager.getString(context, "d" + drwNo, "pref_all_info");
        // The regex puts a comma at each non-boundary position followed by a whole number of
        // three-digit groups up to the end, so "2500000000" becomes "2,500,000,000".
        String amountStr = allInfo.split("/")[3].replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + "원";
        amountStr = "(1등 " + amountStr + ")";

        SpannableString spanString = new SpannableString(amountStr);
        // The span starts at 4 to skip the four characters "(1등 " and ends at length − 2 to leave
        // out "원)", so only digits and commas are styled. E.g. "(1등 2,500,000,000원)" has length 19
        // and the span covers 4 up to 17.
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 4, spanString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new RelativeSizeSpan(1.1f), 4, spanString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Splits the screen width left after a 113 dp allowance into seven equal ball sizes using
     * integer division. E.g. if 113 dp came to 339 px on a 1080 px screen, each ball gets 741 / 7
     * = 105 px, with the remainder dropped.
     */
    private int getContentBallSize() {
        return (context.getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(context, 113)) / 7;
    }
}
