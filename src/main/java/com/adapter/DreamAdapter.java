/*
 * Binds dream entries into a RecyclerView with two layouts, chosen by each item's view type:
 * CONTENT1 items show a title ball with their body entries joined, and all others show a name with
 * up to three number balls. While DreamActivity._DreamActivity is set, its current search text is
 * read at bind time and highlighted in bold blue: in the joined body for the first layout, and in
 * the name for the second. Rows refresh their highlighting only when they are rebound.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.DreamActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.vo.DreamVo;
import com.vo.DreamVoContentHolder;
import com.vo.DreamVoContentHolder2;

import java.util.List;

/**
 * Holds the list it is given, so item count and types follow whatever the caller puts in it.
 */
public class DreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final int CONTENT_TYPE = 0;
    private static final int CONTENT_TYPE_2 = 1;
    private List<DreamVo> list;
    private int contentLayoutId;
    private int contentLayoutId2;
    private Context context;

    public DreamAdapter(int contentLayoutId, int contentLayoutId2, List<DreamVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.contentLayoutId2 = contentLayoutId2;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            viewHolder = new DreamVoContentHolder(view);
            return viewHolder;
        }else {
            View view = LayoutInflater.from(context).inflate(contentLayoutId2, parent, false);
            viewHolder = new DreamVoContentHolder2(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holder class, not position, picks the branch, matching the holder type that
        // onCreateViewHolder created for each view type.
        if (holder instanceof DreamVoContentHolder) {
            DreamVoContentHolder viewHolder = (DreamVoContentHolder) holder;
            DreamVo item = list.get(position);
            viewHolder.titleTextView.setText(item.getTitle());
            MainActivity.setBallTextViewBackground(viewHolder.titleTextView, context);
            StringBuilder stringBuilder = new StringBuilder();
            // Body entries are trimmed and joined with ", "; for [" water", "fish "] the text is
            // "water, fish".
            for (int i = 0; i < item.getBodyList().size(); i++) {
                if (i == 0)
                    stringBuilder.append(item.getBodyList().get(i).trim());
                else stringBuilder.append(", " + item.getBodyList().get(i).trim());
            }
            String text = stringBuilder.toString();
            viewHolder.bodyTextView.setText(text);
            // Highlighting happens only while the static activity reference is set; otherwise the
            // plain text set above stays.
            if(DreamActivity._DreamActivity != null) {
                String searchingText = DreamActivity._DreamActivity.getSearchText();
                // Only the first occurrence is styled, since start comes from a single indexOf.
                if(searchingText != null && !searchingText.isEmpty() && text.contains(searchingText)) {
                    Spannable span = new SpannableString(text);
                    int start = text.indexOf(searchingText);
                    int end = start + searchingText.length();
                    span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    span.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(R.color.blue_ball)),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    // The spanned text replaces the plain text set earlier, so a row without a
                    // match keeps the plain version.
                    viewHolder.bodyTextView.setText(span);
                }
            }
        }else if (holder instanceof DreamVoContentHolder2) {
                DreamVoContentHolder2 viewHolder = (DreamVoContentHolder2) holder;
                DreamVo item = list.get(position);
                viewHolder.nameTextView.setText(item.getTitle());
                List<String> bodyList = item.getBodyList();
                // Exactly three ball views exist, so any body entries after the third are not
                // shown.
                TextView[] numberViews = {viewHolder.number1TextView, viewHolder.number2TextView, viewHolder.number3TextView};
                for (int i = 0; i < 3; i++) {
                    if (i < bodyList.size()) {
                        numberViews[i].setText(item.getBodyList().get(i));
                        numberViews[i].setVisibility(View.VISIBLE);
                        MainActivity.setBallTextViewBackground(numberViews[i], context);
                    } else {
                        // Unused slots are hidden with GONE so a recycled holder does not keep a
                        // previous row's numbers visible.
                        numberViews[i].setVisibility(View.GONE);
                    }
                }
                if(DreamActivity._DreamActivity != null) {
                    String searchingText = DreamActivity._DreamActivity.getSearchText();
                    if(searchingText != null && !searchingText.isEmpty() ) {
                        // Styles the name from the first index of the search text, with the span
                        // length equal to the search text's length.
                        Spannable span = new SpannableString(item.getTitle());
                        int start = item.getTitle().indexOf(searchingText);
                        int end = start + searchingText.length();
                        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        span.setSpan(
                                new ForegroundColorSpan(context.getResources().getColor(R.color.blue_ball)),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        viewHolder.nameTextView.setText(span);
                    }
                }
            }
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only CONTENT1 maps to CONTENT_TYPE; every other view type uses the second layout.
     */
    @Override
    public int getItemViewType(int position) {
        switch (list.get(position).getViewType()) {
            case CONTENT1:
                return CONTENT_TYPE;
            default:
                return CONTENT_TYPE_2;
        }
    }

}
