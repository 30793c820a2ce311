/*
 * Shows a list of clover purchase records, one row each with purchase count, remaining count,
 * price and date. Every position uses the single content layout, and binding reads the record at
 * that position from the list passed to the constructor.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.vo.CloverHistoryVo;
import com.vo.CloverHistoryVoContentHolder;

import java.util.List;
import java.util.Locale;

public class CloverHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int contentLayoutId;
    private List<CloverHistoryVo> list;

    public CloverHistoryAdapter(int contentLayoutId, List<CloverHistoryVo> list, Context context){
        this.contentLayoutId = contentLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, since each row uses the same layout and holder.
        View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
        return new CloverHistoryVoContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CloverHistoryVoContentHolder) {
            CloverHistoryVoContentHolder holder2 = ((CloverHistoryVoContentHolder) holder);
            CloverHistoryVo vo = list.get(position);
            // Only a Korean default locale appends the counter suffix to both counts; other
            // locales show the bare numbers.
            if(Locale.getDefault().getLanguage().equals("ko")) {
                holder2.purchaseCountTextView.setText(vo.getPurchaseCount() + "개");
                holder2.remainCountTextView.setText(vo.getRemainCount() +"개");
            } else {
                holder2.purchaseCountTextView.setText(String.valueOf(vo.getPurchaseCount()));
                holder2.remainCountTextView.setText(String.valueOf(vo.getRemainCount()));
            }
            // The regex inserts a comma before each trailing group of three digits, so a price of
            // 12000 shows as "12,000" followed by the currency suffix.
            holder2.priceTextView.setText(String.valueOf(vo.getPrice()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + "원");
            // The timestamp is turned into display text by MainActivity.getDateStr using this
            // adapter's context.
            holder2.dateTextView.setText(MainActivity.getDateStr(vo.getTimestamp(), context));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
