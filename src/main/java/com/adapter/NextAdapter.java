package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.vo.CopyRightHolder;
import com.vo.NextVo;
import com.vo.NextVoContentHolder;

import java.util.List;

public class NextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private int contentLayoutId;
    private int copyrightLayoutId;
    private List<NextVo> list;
    private Context context;
    /**
     * These ints are the values getItemViewType returns, and RecyclerView hands them back to
     * onCreateViewHolder as viewType.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int COPYRIGHT_TYPE = 1;

    public NextAdapter(int contentLayoutId, int copyrightLayoutId, List<NextVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }

    //뷰홀더를 생성하고, 뷰를 붙인다.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(viewType == CONTENT_TYPE){
            // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
            // only so the layout params resolve.
            view  = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            NextVoContentHolder holder = new NextVoContentHolder(view);
            return holder;
        }else{
            view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            CopyRightHolder holder = new CopyRightHolder(view);
            return holder;
        }
    }

    //생성된 뷰홀더에 값을 바인드 한다.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof NextVoContentHolder){
            NextVoContentHolder contentHolder =(NextVoContentHolder)holder;
            NextVo vo = list.get(position);
            // 당첨번호
            contentHolder.ballTextView.setText(String.valueOf(vo.getBallNo()));
            contentHolder.drwtNo1TextView.setText(String.valueOf(vo.getDrwtNo1()));
            contentHolder.drwtNo2TextView.setText(String.valueOf(vo.getDrwtNo2()));
            contentHolder.drwtNo3TextView.setText(String.valueOf(vo.getDrwtNo3()));
            // 번호에 따른 배경색 설정
            MainActivity.setBallTextViewBackground(contentHolder.ballTextView, context);
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo1TextView, context);
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo2TextView, context);
            MainActivity.setBallTextViewBackground(contentHolder.drwtNo3TextView, context);
            // 로또 당첨 번호가 0 일 경우는 안보이게 한다.
            if(vo.getDrwtNo1() == 0) contentHolder.drwtNo1TextView.setVisibility(View.GONE);
            else contentHolder.drwtNo1TextView.setVisibility(View.VISIBLE);
            if(vo.getDrwtNo2() == 0) contentHolder.drwtNo2TextView.setVisibility(View.GONE);
            else contentHolder.drwtNo2TextView.setVisibility(View.VISIBLE);
            if(vo.getDrwtNo3() == 0) contentHolder.drwtNo3TextView.setVisibility(View.GONE);
            else contentHolder.drwtNo3TextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        switch(list.get(position).getViewType()){
            case CONTENT:
                viewType = CONTENT_TYPE;
                break;
            default:
                viewType = COPYRIGHT_TYPE;
                break;
        }
        return viewType;
    }


}
