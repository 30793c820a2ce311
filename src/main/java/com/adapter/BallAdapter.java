/*
 * Lists saved six-number sets, each row showing the numbers as sized balls together with their
 * sum, odd/even split, low/high split and AC value. Ball size comes from getContentBallSize, which
 * splits the screen width left after a fixed dp margin into seven cells, and
 * MainActivity.setBallTextViewBackground applies it to each ball. The remove icon opens a
 * confirmation dialog. Confirming removes the entry from the shared list, notifies the
 * RecyclerView, and, if PostPostActivity's static instance exists, asks it to save the remaining
 * list.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.PostPostActivity;
import com.activity.R;
import com.vo.PostBallVo;
import com.vo.PostBallVoHolder;

import java.util.ArrayList;
import java.util.List;

public class BallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int contentLayoutId;
    /**
     * The same list object the caller passed in, so a removal made here changes the caller's data
     * directly.
     */
    private List<PostBallVo> list;
    private Context context;

    public BallAdapter(int contentLayoutId, List<PostBallVo> list, Context context)
    {
        this.contentLayoutId = contentLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
        PostBallVoHolder conHolder = new PostBallVoHolder(view);
        // The remove listener is set once per holder and reads the holder's position at click
        // time, so it follows rows that have moved up after earlier removals.
        setClickListeners(conHolder);
        return conHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof PostBallVoHolder)
        {
            PostBallVoHolder conHolder = (PostBallVoHolder)holder;
            PostBallVo data = list.get(position);
            conHolder.textView1.setText(String.valueOf(data.getDrwtNo1()));
            conHolder.textView2.setText(String.valueOf(data.getDrwtNo2()));
            conHolder.textView3.setText(String.valueOf(data.getDrwtNo3()));
            conHolder.textView4.setText(String.valueOf(data.getDrwtNo4()));
            conHolder.textView5.setText(String.valueOf(data.getDrwtNo5()));
            conHolder.textView6.setText(String.valueOf(data.getDrwtNo6()));
            MainActivity.setBallTextViewBackground(conHolder.textView1, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(conHolder.textView2, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(conHolder.textView3, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(conHolder.textView4, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(conHolder.textView5, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(conHolder.textView6, getContentBallSize(), context);

            conHolder.sumTextView.setText(getSumStr(data));
            conHolder.oddEvenTextView.setText(getOddEvenStr(data));
            conHolder.lowHighTextView.setText(getLowHighStr(data));
            conHolder.acTextView.setText(getAcStr(data));
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    private void setClickListeners(RecyclerView.ViewHolder holder)
    {
        if (holder instanceof  PostBallVoHolder)
        {
            PostBallVoHolder conHolder = (PostBallVoHolder)holder;
            conHolder.removeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = conHolder.getBindingAdapterPosition();
                    showRemoveDialog(position);
                }
            });
        }
    }

    private void showRemoveDialog(final int position)
    {
        final AlertDialog removeDialog = new AlertDialog.Builder(context).create();
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_save, null);

        TextView titleTextView = (TextView)dialog.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = (TextView)dialog.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = (TextView)dialog.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = (TextView)dialog.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText("번호 삭제");
        contentTextView.setText("해당 번호를 업로드 리스트에서 지우시겠습니까?");
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is taken out of the list before notifyItemRemoved is called with the
                // same index, so the item count the adapter reports already matches the
                // notification. savePrefBallList runs after the removal, so the stored list no
                // longer holds the entry.
                list.remove(position);
                notifyItemRemoved(position);
                if (PostPostActivity._PostPostActivity != null)
                    PostPostActivity._PostPostActivity.savePrefBallList();
                removeDialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeDialog.dismiss();
            }
        });

        removeDialog.setView(dialog);
        removeDialog.create();
        removeDialog.show();
    }

    /**
     * contentView 공의 크기를 구함.
     */
    private int getContentBallSize()
    {
        int cellSize;
        // 24+24+8+24+8+8 is 96 dp. Example: on a 1080 px wide screen where convertDpToPx returns
        // 288 for 96 dp, 1080-288 leaves 792 px, and 792/7 gives 113 px per cell after integer
        // division.
        int contentWidth = context.getResources().getDisplayMetrics().widthPixels-MainActivity.convertDpToPx(context,24+24+8+24+8+8);
        cellSize = contentWidth/7;
        return cellSize;
    }

    /**
     * 번호들의 총 합계를 구함.
     */
    private String getSumStr(PostBallVo vo)
    {
        // Example: 1, 2, 3, 4, 5, 6 gives "21".
        int sum = vo.getDrwtNo1()+vo.getDrwtNo2()+vo.getDrwtNo3()+vo.getDrwtNo4()+vo.getDrwtNo5()+vo.getDrwtNo6();
        return String.valueOf(sum);
    }

    /**
     * 홀수와 짝수의 개수를 표시.
     */
    private String getOddEvenStr(PostBallVo vo)
    {
        int odd = 0;
        int even = 0;
        if (vo.getDrwtNo1()%2==0)
            even++;
        if (vo.getDrwtNo2()%2==0)
            even++;
        if (vo.getDrwtNo3()%2==0)
            even++;
        if (vo.getDrwtNo4()%2==0)
            even++;
        if (vo.getDrwtNo5()%2==0)
            even++;
        if (vo.getDrwtNo6()%2==0)
            even++;
        // Only even numbers are counted and odd is what remains of six, so the string reads
        // odd/even; 3, 8, 15, 22, 28, 40 gives "2/4".
        odd = 6-even;
        return odd+"/"+even;
    }

    /**
     * 저번호(23 미만)와 고번호(23 이상)의 개수를 표시.
     */
    private String getLowHighStr(PostBallVo vo)
    {
        int low = 0;
        int high = 0;
        if (vo.getDrwtNo1()<23)
            low++;
        if (vo.getDrwtNo2()<23)
            low++;
        if (vo.getDrwtNo3()<23)
            low++;
        if (vo.getDrwtNo4()<23)
            low++;
        if (vo.getDrwtNo5()<23)
            low++;
        if (vo.getDrwtNo6()<23)
            low++;
        // 23 is the boundary: 22 counts as low and 23 as high, so 5, 10, 22, 23, 30, 45 gives
        // "3/3".
        high = 6-low;
        return low+"/"+high;
    }

    /**
     * AC값을 구함.
     */
    private String getAcStr(PostBallVo vo)
    {
        List<Integer> temp = new ArrayList<>();
        int[] no = new int[6];
        no[0] = vo.getDrwtNo1(); no[1] = vo.getDrwtNo2(); no[2] = vo.getDrwtNo3(); no[3] = vo.getDrwtNo4(); no[4] = vo.getDrwtNo5(); no[5] = vo.getDrwtNo6();
        for (int i=0; i<5; i++)
        {
            for (int k=i+1; k<6; k++)
            {
                // Each of the 15 pairs gives a later-minus-earlier difference in getter order, so
                // the differences are positive only when the numbers come in ascending order. temp
                // keeps each distinct difference once.
                int value = no[k]-no[i];
                boolean isSet = false;
                for (int a=0; a<temp.size(); a++)
                {
                    if (value == temp.get(a))
                    {
                        isSet = true;
                        break;
                    }
                }
                if (!isSet)
                    temp.add(value);
            }
        }
        // With six distinct ascending numbers the five differences from the last number are
        // already distinct, so temp holds 5 to 15 values and the result runs from 0 to 10.
        // Example: 1 to 6 gives only the differences 1 to 5, so 5-5 = 0.
        return String.valueOf(temp.size()-5);
    }
}
