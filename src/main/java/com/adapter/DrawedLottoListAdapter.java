/*
 * Binds a flat list of lottery number records to a RecyclerView, where each record's view type
 * picks one of three row layouts: a number row, a date header, or a footer that also catches any
 * other type. Number rows show the record's time, six number balls and several statistics worked
 * out here from the six numbers (sum, odd/even, low/high, AC, last-digit sum and border numbers).
 * Row icons and click handling depend on the page type of the static
 * DrawedLottoActivity._DrawedLottoActivity reference. In ORIGIN mode a tap opens CompareDialog
 * with this row's numbers and all rows' numbers. In other modes a tap toggles selection and
 * updates the activity's menu title. getItemCount also shows or hides the activity's empty-list
 * image.
 */
package com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.CompareDialog;
import com.activity.DrawedLottoActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.vo.LottoNumberVo;
import com.vo.LottoNumberVo2Holder;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.LottoNumberVoDateHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrawedLottoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is stored as given, so the caller must notify this adapter after changing
     * it.
     */
    private ArrayList<LottoNumberVo> list;
    private Context context;
    /**
     * Adapter-side codes for LottoNumberVo.ViewType; getItemViewType maps each record to one of
     * these, and onCreateViewHolder maps it back to a layout.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int DATE_TYPE = 1;
    private static final int COPYRIGHT_TYPE = 2;
    /**
     * Layout resource ids supplied by the caller, one per row kind, and inflated without attaching
     * to the parent.
     */
    private int dateLayoutId;
    private int contentLayoutId;
    private int copyrightLayoutId;

    public DrawedLottoListAdapter(int dateLayoutId, int contentLayoutId, int copyrightLayoutId, ArrayList<LottoNumberVo> list, Context context) {
        this.dateLayoutId = dateLayoutId;
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;

        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only number rows get a click listener, and only once here at creation rather than on
        // every bind, so the listener looks up its record by the holder's current position at
        // click time.
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(contentLayoutId, parent, false);
            LottoNumberVo2Holder lottoNumberVo2Holder = new LottoNumberVo2Holder(view);
            setClickListeners(lottoNumberVo2Holder);
            return lottoNumberVo2Holder;

        } else if (viewType == DATE_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(dateLayoutId, parent, false);
            return new LottoNumberVoDateHolder(view);
        } else {
            // Any view type other than content or date falls through to the footer layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(copyrightLayoutId, parent, false);
            return new LottoNumberVoCopyRightHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder's class; footer holders need no data and bind nothing.
        if (viewHolder instanceof LottoNumberVo2Holder) {
            LottoNumberVo vo = list.get(position);


            final LottoNumberVo2Holder holder = (LottoNumberVo2Holder) viewHolder;

            // "a h:mm" gives an AM/PM marker and an hour without a leading zero, using the default
            // locale; 14:05 in an English locale gives "PM 2:05".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("a h:mm");
            String time = simpleDateFormat.format(vo.getCurTime());
            holder.timeTextView.setText(time);

            holder.number1TextView.setText(String.valueOf(vo.getDrwtNo1()));
            holder.number2TextView.setText(String.valueOf(vo.getDrwtNo2()));
            holder.number3TextView.setText(String.valueOf(vo.getDrwtNo3()));
            holder.number4TextView.setText(String.valueOf(vo.getDrwtNo4()));
            holder.number5TextView.setText(String.valueOf(vo.getDrwtNo5()));
            holder.number6TextView.setText(String.valueOf(vo.getDrwtNo6()));

            // Every ball gets the same size, worked out from the screen width by
            // getContentBallSize.
            MainActivity.setBallTextViewBackground(holder.number1TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(holder.number2TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(holder.number3TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(holder.number4TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(holder.number5TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(holder.number6TextView, getContentBallSize(), context);

            holder.sumTextView.setText(getSumStr(vo));
            holder.oddEvenTextView.setText(getOddEvenStr(vo));
            holder.lowHighTextView.setText(getLowHighStr(vo));
            holder.acTextView.setText(getAcStr(vo));

            // The extra statistics section is expanded or collapsed per record, so a recycled view
            // takes on each record's own state.
            if (vo.isMoreShow()) {
                holder.moreLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                holder.moreLayout.setVisibility(LinearLayout.GONE);
            }

            // In ORIGIN mode every row shows the arrow icon. In other modes the icon and
            // background follow the record's check flag, with a green background when checked.
            if (DrawedLottoActivity._DrawedLottoActivity != null) {
                switch (DrawedLottoActivity._DrawedLottoActivity.getPageType()) {
                    case ORIGIN:
                        holder.moreImageView.setImageResource(R.drawable.ic_arrow_right_s_line);
                        holder.itemView.setBackgroundResource(R.drawable.round_text_background);
                        break;

                    default:
                        if (vo.isCheck()) {
                            holder.moreImageView.setImageResource(R.drawable.state_select_circle);
                            holder.itemView.setBackgroundResource(R.drawable.round_light_green_background);
                        } else {
                            holder.moreImageView.setImageResource(R.drawable.state_not_select_circle);
                            holder.itemView.setBackgroundResource(R.drawable.round_text_background);
                        }
                        break;
                }
            }

            // Shows the order with the "번" suffix, e.g. 3 gives "3번", and the source tag through
            // MyLottoListAdapter's static helper.
            holder.orderTextView.setText(vo.getOrder() + "번");
            holder.fromTagTextView.setText("[" + MyLottoListAdapter.getFromTagStr(vo.getFromTag()) + "]");
            holder.endSumTextView.setText(getEndSumStr(vo));
            holder.borderTextView.setText(getBorderStr(vo));


        } else if (viewHolder instanceof LottoNumberVoDateHolder) {
            LottoNumberVo vo = list.get(position);

            LottoNumberVoDateHolder holder = (LottoNumberVoDateHolder) viewHolder;

            // The pattern holds exactly one space, so the split gives two parts, e.g. "03월" and
            // "07일". Each part loses one leading zero, giving "3월 7일".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM월 dd일");
            String[] dateStr = simpleDateFormat.format(vo.getCurTime()).split(" ");

            if (dateStr[0].charAt(0) == '0')
                dateStr[0] = dateStr[0].substring(1);
            if (dateStr[1].charAt(0) == '0')
                dateStr[1] = dateStr[1].substring(1);

            dateStr[0] = dateStr[0] + " " + dateStr[1];

            holder.dateTextView.setText(dateStr[0]);
        }
    }


    @Override
    public int getItemCount() {
        // RecyclerView calls this often, so the empty image's visibility keeps following whether
        // the list is empty.
        if (DrawedLottoActivity._DrawedLottoActivity != null) {
            if (list.size() == 0) {
                DrawedLottoActivity._DrawedLottoActivity.getEmptyImageLayout().setVisibility(LinearLayout.VISIBLE);
            } else {
                DrawedLottoActivity._DrawedLottoActivity.getEmptyImageLayout().setVisibility(LinearLayout.GONE);
            }
        }

        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        LottoNumberVo vo = list.get(position);

        // CONTENT and DATE map to their codes, and every other view type maps to the footer code.
        switch (vo.getViewType()) {
            case CONTENT:
                return CONTENT_TYPE;
            case DATE:
                return DATE_TYPE;
            default:
                return COPYRIGHT_TYPE;
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    /*--------------------- 클릭 리스너들 -------------------------------------------------------*/
    /*--------------------------------------------------------------------------------------------*/

    private void setClickListeners(LottoNumberVo2Holder holder) {
        // The click target is the icon's grandparent, so the whole surrounding area reacts. That
        // view must be a LinearLayout, or the cast fails when the holder is created.
        View moreImageLayout = (LinearLayout) holder.moreImageView.getParent().getParent();

        moreImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DrawedLottoActivity._DrawedLottoActivity != null) {

                    LottoNumberVo vo = list.get(holder.getBindingAdapterPosition());

                    switch (DrawedLottoActivity._DrawedLottoActivity.getPageType()) {
                        case ORIGIN:
                            // Extras carry this row's six numbers, its time as the key, its
                            // adapter position, all number rows flattened six per row, this row's
                            // index among number rows only, and a dno of -1.
                            Intent intent = new Intent(context, CompareDialog.class);
                            intent.putExtra("copy", true);
                            intent.putExtra("sixNumber", new int[]{vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6()});
                            intent.putExtra("key", String.valueOf(vo.getCurTime()));
                            intent.putExtra("position", holder.getBindingAdapterPosition());
                            intent.putExtra("sixNumbers", getSixNumbers());
                            intent.putExtra("index", getIndex(holder.getBindingAdapterPosition()));
                            intent.putExtra("dno", -1);
                            context.startActivity(intent);
                            break;
                        default:
                            // Toggles the check flag and redraws just this row before the scan
                            // below.
                            vo.setCheck(!vo.isCheck());
                            notifyItemChanged(holder.getBindingAdapterPosition());

                            // If any number row is still checked, the menu offers "선택 해제"
                            // (deselect) and returns early. Only when none is checked does it fall
                            // through to "전체 선택" (select all).
                            for (int i = 0; i < list.size(); i++) {
                                LottoNumberVo vo2 = list.get(i);

                                if (vo2.getViewType() == LottoNumberVo.ViewType.CONTENT) {
                                    if (vo2.isCheck()) {
                                        DrawedLottoActivity._DrawedLottoActivity.getMenuItem().setTitle("선택 해제");
                                        return;
                                    }
                                }
                            }
                            DrawedLottoActivity._DrawedLottoActivity.getMenuItem().setTitle("전체 선택");
                            break;
                    }
                }
            }
        });
    }

    /*--------------------------------------------------------------------------------------------*/
    /*--------------------- 전체 합계, 홀수/짝수, 저번호/고번호, AC -----------------------------*/
    /*--------------------------------------------------------------------------------------------*/

    private String getSumStr(LottoNumberVo vo) {
        // Plain sum of the six numbers, e.g. 1, 2, 3, 4, 5, 6 gives "21".
        return String.valueOf(vo.getDrwtNo1() + vo.getDrwtNo2() + vo.getDrwtNo3() + vo.getDrwtNo4() + vo.getDrwtNo5() + vo.getDrwtNo6());
    }

    private String getOddEvenStr(LottoNumberVo vo) {
        int evenCount = 0;

        if (vo.getDrwtNo1() % 2 == 0)
            evenCount++;
        if (vo.getDrwtNo2() % 2 == 0)
            evenCount++;
        if (vo.getDrwtNo3() % 2 == 0)
            evenCount++;
        if (vo.getDrwtNo4() % 2 == 0)
            evenCount++;
        if (vo.getDrwtNo5() % 2 == 0)
            evenCount++;
        if (vo.getDrwtNo6() % 2 == 0)
            evenCount++;

        // Formats as odd count, then even count: 3, 8, 15, 22, 30, 41 has three even numbers,
        // giving "3/3".
        return (6 - evenCount) + "/" + evenCount;
    }

    private String getLowHighStr(LottoNumberVo vo) {
        // Numbers below 23 count as low, and 23 itself counts as high: 5, 12, 23, 30, 40, 44 gives
        // "2/4".
        int avg = 23;      // 1~45 중 중간 값
        int low = 0;

        if (vo.getDrwtNo1() < avg)
            low++;
        if (vo.getDrwtNo2() < avg)
            low++;
        if (vo.getDrwtNo3() < avg)
            low++;
        if (vo.getDrwtNo4() < avg)
            low++;
        if (vo.getDrwtNo5() < avg)
            low++;
        if (vo.getDrwtNo6() < avg)
            low++;

        return low + "/" + (6 - low);
    }

    private String getAcStr(LottoNumberVo vo) {
        // Collects the distinct signed differences numbers[j] - numbers[i] over all 15 pairs, so
        // ascending input yields only positive differences.
        ArrayList<Integer> diffs = new ArrayList<>();

        int[] numbers = new int[]{vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6()};

        for (int i = 0; i < numbers.length - 1; i++) {
            for (int j = i + 1; j < numbers.length; j++) {
                int diff = numbers[j] - numbers[i];
                int x;
                // Linear search; x reaches diffs.size() only when this difference has not been
                // seen yet.
                for (x = 0; x < diffs.size(); x++) {
                    if (diff == diffs.get(x)) {
                        break;
                    }
                }

                if (x == diffs.size()) {
                    diffs.add(diff);
                }
            }
        }

        // AC is the distinct-difference count minus 5, i.e. 6 - 1. For 1, 2, 3, 4, 5, 6 the
        // differences are only 1 to 5, so AC is 0.
        int AC = diffs.size() - (6 - 1);
        return String.valueOf(AC);
    }


    /*--------------------------------------------------------------------------------------------*/
    /*--------------------- 끝합, 테두리 번호 -----------------------------------------------*/
    /*--------------------------------------------------------------------------------------------*/

    private String getEndSumStr(LottoNumberVo vo) {
        // Sums the last digits: 11, 25, 37, 40, 3, 9 gives 1+5+7+0+3+9 = 25.
        return String.valueOf(vo.getDrwtNo1() % 10 + vo.getDrwtNo2() % 10 + vo.getDrwtNo3() % 10 + vo.getDrwtNo4() % 10 + vo.getDrwtNo5() % 10 + vo.getDrwtNo6() % 10);
    }

    private String getBorderStr(LottoNumberVo vo) {
        // Each number found in this fixed set is appended in field order, separated by ", ". An
        // empty string means none match; 3, 10, 22, 30, 41, 44 gives "3, 22, 41, 44".
        List<Integer> borderNumbers = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 14, 15, 21, 22, 28, 29, 35, 36, 38, 39, 40, 41, 42, 43, 44, 45);

        StringBuilder border = new StringBuilder();
        if (borderNumbers.contains(vo.getDrwtNo1()))
            border.append(vo.getDrwtNo1());
        if (borderNumbers.contains(vo.getDrwtNo2())) {
            if (border.length() == 0)
                border.append(vo.getDrwtNo2());
            else
                border.append(", " + vo.getDrwtNo2());
        }
        if (borderNumbers.contains(vo.getDrwtNo3())) {
            if (border.length() == 0)
                border.append(vo.getDrwtNo3());
            else
                border.append(", " + vo.getDrwtNo3());
        }
        if (borderNumbers.contains(vo.getDrwtNo4())) {
            if (border.length() == 0)
                border.append(vo.getDrwtNo4());
            else
                border.append(", " + vo.getDrwtNo4());
        }
        if (borderNumbers.contains(vo.getDrwtNo5())) {
            if (border.length() == 0)
                border.append(vo.getDrwtNo5());
            else
                border.append(", " + vo.getDrwtNo5());
        }
        if (borderNumbers.contains(vo.getDrwtNo6())) {
            if (border.length() == 0)
                border.append(vo.getDrwtNo6());
            else
                border.append(", " + vo.getDrwtNo6());
        }

        return border.toString();
    }

    /*--------------------------------------------------------------------------------------------*/
    /*--------------------- 번호 항목들의 6개 번호를 이어 붙인 배열, 번호 항목 순번 -----------*/
    /*--------------------------------------------------------------------------------------------*/

    private int[] getSixNumbers() {
        // Takes two passes: the first counts number rows to size the array, and the second writes
        // six numbers per row. For [DATE, CONTENT, CONTENT] the array has 12 slots, and the second
        // row fills 6 to 11.
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getViewType() == LottoNumberVo.ViewType.CONTENT)
                count++;
        }

        int[] sixNumbers = new int[count * 6];
        int x = 0;
        for (int i = 0; i < list.size(); i++) {
            LottoNumberVo vo = list.get(i);
            if (vo.getViewType() == LottoNumberVo.ViewType.CONTENT) {
                sixNumbers[x * 6] = vo.getDrwtNo1();
                sixNumbers[x * 6 + 1] = vo.getDrwtNo2();
                sixNumbers[x * 6 + 2] = vo.getDrwtNo3();
                sixNumbers[x * 6 + 3] = vo.getDrwtNo4();
                sixNumbers[x * 6 + 4] = vo.getDrwtNo5();
                sixNumbers[x * 6 + 5] = vo.getDrwtNo6();

                x++;
            }
        }
        return sixNumbers;
    }


    /**
     * Counts number rows before the given position and skips date and footer rows. For [DATE,
     * CONTENT, DATE, CONTENT], position 3 gives 1. A position that is not a number row returns the
     * total count of number rows.
     */
    private int getIndex(int position) {
        int index = 0;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getViewType() == LottoNumberVo.ViewType.CONTENT) {
                if (position == i)
                    return index;

                index++;
            }
        }

        return index;
    }

    private int getContentBallSize() {
        int num = 6;
        // Splits the screen width, minus a 144dp margin, into six equal parts. With a 1080px width
        // and 144dp converting to 432px, each ball is (1080 - 432) / 6 = 108px.
        return (context.getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(context, 144)) / num;
    }

}
