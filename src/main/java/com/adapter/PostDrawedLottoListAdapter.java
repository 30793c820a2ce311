package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.PostPostActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.vo.LottoNumberVo;
import com.vo.LottoNumberVo2Holder;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.LottoNumberVoDateHolder;
import com.vo.PostBallVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PostDrawedLottoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These ints are only the adapter's own view type codes; getItemViewType produces them and
     * onCreateViewHolder reads them back.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int DATE_TYPE = 1;
    private static final int COPYRIGHT_TYPE = 2;
    private int contentLayoutId, dateLayoutId, copyrightLayoutId;
    /**
     * The list is held by reference, so the caller must call the notify methods after changing it,
     * or positions go stale.
     */
    private ArrayList<LottoNumberVo> list;
    private Context context;

    public PostDrawedLottoListAdapter(int dateId, int contentId, int copyrightId, ArrayList<LottoNumberVo> list, Context context) {
        this.dateLayoutId = dateId;
        this.contentLayoutId = contentId;
        this.copyrightLayoutId = copyrightId;
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CONTENT_TYPE) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(contentLayoutId, parent, false);
            LottoNumberVo2Holder holder = new LottoNumberVo2Holder(layoutView);
            setClickListeners(holder);
            return holder;
        } else if (viewType == DATE_TYPE) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(dateLayoutId, parent, false);
            return new LottoNumberVoDateHolder(layoutView);
        } else {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(copyrightLayoutId, parent, false);
            return new LottoNumberVoCopyRightHolder(layoutView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LottoNumberVo2Holder) {
            LottoNumberVo vo = list.get(position);
            LottoNumberVo2Holder vHolder = (LottoNumberVo2Holder)holder;

            // "a h:mm" gives the AM/PM marker then a 12-hour clock in the default locale; 14:05
            // becomes "PM 2:05".
            SimpleDateFormat format = new SimpleDateFormat("a h:mm");
            String timeStr = format.format(vo.getCurTime());
            vHolder.timeTextView.setText(timeStr);

            vHolder.number1TextView.setText(String.valueOf(vo.getDrwtNo1()));
            vHolder.number2TextView.setText(String.valueOf(vo.getDrwtNo2()));
            vHolder.number3TextView.setText(String.valueOf(vo.getDrwtNo3()));
            vHolder.number4TextView.setText(String.valueOf(vo.getDrwtNo4()));
            vHolder.number5TextView.setText(String.valueOf(vo.getDrwtNo5()));
            vHolder.number6TextView.setText(String.valueOf(vo.getDrwtNo6()));
            // Each ball is sized from the screen width by getContentBallSize, so all six match.
            MainActivity.setBallTextViewBackground(vHolder.number1TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(vHolder.number2TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(vHolder.number3TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(vHolder.number4TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(vHolder.number5TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(vHolder.number6TextView, getContentBallSize(), context);
            vHolder.sumTextView.setText(getSumStr(vo));
            vHolder.oddEvenTextView.setText(getOddEvenStr(vo));
            vHolder.lowHighTextView.setText(getLowHighStr(vo));
            vHolder.acTextView.setText(getAcStr(vo));

            ((LinearLayout)vHolder.sumTextView.getParent().getParent()).setVisibility(View.VISIBLE);
            // Every card bind shows the statistics block (grandparent of the sum view) and hides
            // the more icon.
            vHolder.moreImageView.setVisibility(View.GONE);

            vHolder.orderTextView.setText(vo.getOrder() + "번");
            // The source tag label comes from the static helper in MyLottoListAdapter, wrapped in
            // brackets.
            vHolder.fromTagTextView.setText("[" + MyLottoListAdapter.getFromTagStr(vo.getFromTag()) + "]");
            vHolder.endSumTextView.setText(getEndSumStr(vo));
            vHolder.borderTextView.setText(getBorderStr(vo));
        } else if (holder instanceof LottoNumberVoDateHolder) {
            LottoNumberVo vo = list.get(position);
            LottoNumberVoDateHolder vHolder = (LottoNumberVoDateHolder)holder;
            // The formatter zero-pads month and day. The two parts are split on the space and one
            // leading '0' is stripped from each, so March 5 goes from "03월 05일" to "3월 5일".
            SimpleDateFormat format = new SimpleDateFormat("MM월 dd일");
            String str = format.format(vo.getCurTime());
            String monthStr = str.split(" ")[0];
            String dateStr = str.split(" ")[1];
            if (monthStr.charAt(0) == '0') monthStr = monthStr.substring(1);
            if (dateStr.charAt(0) == '0') dateStr = dateStr.substring(1);
            str = monthStr + " " + dateStr;
            vHolder.dateTextView.setText(str);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (list.get(position).getViewType()) {
            case CONTENT: return CONTENT_TYPE;
            case DATE: return DATE_TYPE;
            default: return COPYRIGHT_TYPE;
        }
    }

    private void setClickListeners(LottoNumberVo2Holder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, not when bound, so the dialog refers to the
                // item's current place in the list.
                showUploadDialog(holder.getBindingAdapterPosition());
            }
        });
    }

    private String getSumStr(LottoNumberVo vo) {
        // Plain sum of the six numbers; 3, 8, 15, 22, 31, 40 gives "119".
        return String.valueOf(vo.getDrwtNo1() + vo.getDrwtNo2() + vo.getDrwtNo3() + vo.getDrwtNo4() + vo.getDrwtNo5() + vo.getDrwtNo6());
    }

    private String getOddEvenStr(LottoNumberVo vo) {
        int evenCount = 0;
        if (vo.getDrwtNo1() % 2 == 0) evenCount++;
        if (vo.getDrwtNo2() % 2 == 0) evenCount++;
        if (vo.getDrwtNo3() % 2 == 0) evenCount++;
        if (vo.getDrwtNo4() % 2 == 0) evenCount++;
        if (vo.getDrwtNo5() % 2 == 0) evenCount++;
        if (vo.getDrwtNo6() % 2 == 0) evenCount++;
        // Returns odd count then even count. For 3, 8, 15, 22, 31, 40 the evens are 8, 22 and 40,
        // so this gives "3/3".
        return (6 - evenCount) + "/" + evenCount;
    }

    private String getLowHighStr(LottoNumberVo vo) {
        int lowCount = 0;
        // Numbers below 23 count as low. For 3, 8, 15, 22, 31, 40 the first four are low, giving
        // "4/2".
        if (vo.getDrwtNo1() < 23) lowCount++;
        if (vo.getDrwtNo2() < 23) lowCount++;
        if (vo.getDrwtNo3() < 23) lowCount++;
        if (vo.getDrwtNo4() < 23) lowCount++;
        if (vo.getDrwtNo5() < 23) lowCount++;
        if (vo.getDrwtNo6() < 23) lowCount++;
        return lowCount + "/" + (6 - lowCount);
    }

    /**
     * Takes ballArr[j] - ballArr[i] for each of the 15 pairs with i < j, keeps the distinct
     * differences and returns their count minus 5. For 1, 2, 3, 4, 5, 6 the differences are only 1
     * to 5, so the result is 0.
     */
    private String getAcStr(LottoNumberVo vo) {
        ArrayList<Integer> crossSumList = new ArrayList();
        int[] ballArr = {vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6()};
        for (int i = 0; i < 5; i++) {
            for (int j = i+1; j < 6; j++) {
                int diff = ballArr[j] - ballArr[i];
                int k;
                // Linear search for a duplicate. If the loop ends without a break, k equals the
                // size and the difference is new.
                for (k = 0; k < crossSumList.size(); k++) {
                    if (diff == crossSumList.get(k)) break;
                }
                if (k == crossSumList.size()) crossSumList.add(diff);
            }
        }
        return String.valueOf(crossSumList.size() - 5);
    }

    private int getContentBallSize() {
        // Screen width minus a 144dp margin, split over six balls. If 144dp converts to 432px on a
        // 1080px-wide screen, each ball gets (1080 - 432) / 6 = 108px.
        return (context.getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(context, 144)) / 6;
    }

    private void showUploadDialog(int position) {
        // The dialog uses the custom dialog_save layout; its own ok and cancel views close it
        // through dismiss.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save, null);
        TextView titleTextView = view.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = view.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = view.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = view.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText("업로드");
        contentTextView.setText("해당 로또 번호를 업로드하시겠습니까?");

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PostBallVo is built from the six numbers stamped with the current time. It is
                // delivered only if PostPostActivity's static instance is set, but the toast is
                // shown either way.
                LottoNumberVo vo = list.get(position);
                PostBallVo postBallVo = new PostBallVo(vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6(), System.currentTimeMillis());
                PostPostActivity postPostActivity = PostPostActivity._PostPostActivity;
                if (postPostActivity != null) {
                    postPostActivity.appendBallList(postBallVo);
                }
                dialog.dismiss();
                SplashActivity.showToast(context, "해당 번호를 업로드 하였습니다.", Toast.LENGTH_SHORT);
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The custom view must be set before show so the dialog displays that layout.
        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    private String getEndSumStr(LottoNumberVo vo) {
        // Adds the last digit of each number. For 3, 8, 15, 22, 31, 40 that is 3+8+5+2+1+0 = 19.
        return String.valueOf(
                vo.getDrwtNo1()%10 +
                vo.getDrwtNo2()%10 +
                vo.getDrwtNo3()%10 +
                vo.getDrwtNo4()%10 +
                vo.getDrwtNo5()%10 +
                vo.getDrwtNo6()%10
        );
    }

    private String getBorderStr(LottoNumberVo vo) {
        // Builds a comma-separated list, in draw order, of the numbers that appear in this fixed
        // list. For 3, 8, 15, 22, 31, 40 it gives "3, 8, 15, 22, 40"; it gives an empty string if
        // none match.
        List<Integer> borderNumbers = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 14, 15, 21, 22, 28, 29, 35, 36, 38, 39, 40, 41, 42, 43, 44, 45);
        StringBuilder str = new StringBuilder();
        if (borderNumbers.contains(vo.getDrwtNo1())) str.append(vo.getDrwtNo1());
        if (borderNumbers.contains(vo.getDrwtNo2())) {
            // The separator goes in only once the builder already holds a number, so the string
            // never starts with a comma.
            if (str.length() == 0) str.append(vo.getDrwtNo2());
            else str.append(", " + vo.getDrwtNo2());
        }
        if (borderNumbers.contains(vo.getDrwtNo3())) {
            if (str.length() == 0) str.append(vo.getDrwtNo3());
            else str.append(", " + vo.getDrwtNo3());
        }
        if (borderNumbers.contains(vo.getDrwtNo4())) {
            if (str.length() == 0) str.append(vo.getDrwtNo4());
            else str.append(", " + vo.getDrwtNo4());
        }
        if (borderNumbers.contains(vo.getDrwtNo5())) {
            if (str.length() == 0) str.append(vo.getDrwtNo5());
            else str.append(", " + vo.getDrwtNo5());
        }
        if (borderNumbers.contains(vo.getDrwtNo6())) {
            if (str.length() == 0) str.append(vo.getDrwtNo6());
            else str.append(", " + vo.getDrwtNo6());
        }
        return str.toString();
    }
}
