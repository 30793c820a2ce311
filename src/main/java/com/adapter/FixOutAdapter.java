/*
 * Shows each FixOutVo as one row of up to seven balls. The numbers in getDrwtNo fill the first
 * slots in order, each styled by MainActivity.setBallTextViewBackground. Any slots left before
 * seven are hidden.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.vo.FixOutVo;
import com.vo.FixOutVoHolder;

import java.util.ArrayList;

public class FixOutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int layoutId;
    private ArrayList<FixOutVo> list;

    public FixOutAdapter(int layoutId, ArrayList<FixOutVo> list, Context context) {
        this.layoutId = layoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        FixOutVoHolder holder = new FixOutVoHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof FixOutVoHolder){
            FixOutVoHolder fixOutVoHolder = (FixOutVoHolder)holder;
            FixOutVo fixOutVo = list.get(position);

            int index = 0;
            // One slot per number; for example, a five-number array fills slots 0 to 4.
            for(index = 0; index < fixOutVo.getDrwtNo().length; index++) {
                fixOutVoHolder.drwtNoTextView[index].setText(String.valueOf(fixOutVo.getDrwtNo()[index]));
                MainActivity.setBallTextViewBackground(fixOutVoHolder.drwtNoTextView[index], context);
                fixOutVoHolder.drwtNoTextView[index].setVisibility(View.VISIBLE);
            }

            // index carries on from the first loop, so this hides only the leftover slots; this
            // keeps a recycled row from showing numbers from its previous binding.
            for (; index < 7; index++){
                fixOutVoHolder.drwtNoTextView[index].setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
