package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.CompareDialog;
import com.activity.MainActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.manager.DrawCanvas;
import com.vo.LottoNumberVo;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.LottoNumberVoHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter over a shared mutable list: saving mutates items in place and refreshes only the changed
 * row with notifyItemChanged.
 */
public class DrawingResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final int CONTENT_TYPE = 0;
    private static final int COPYRIGHT_TYPE = 1;
    private ArrayList<LottoNumberVo> list;
    private int contentLayoutId;
    private int copyrightLayoutId;
    private Context context;

    public DrawingResultListAdapter(int contentLayoutId,int copyrightLayoutId, ArrayList<LottoNumberVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            viewHolder = new LottoNumberVoHolder(view);
            // Listeners go on at creation, not at bind, so recycled holders keep one listener
            // each; positions are resolved when the click happens.
            setClickListener((LottoNumberVoHolder) viewHolder);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            viewHolder = new LottoNumberVoCopyRightHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LottoNumberVoHolder) {
            final LottoNumberVoHolder viewHolder = (LottoNumberVoHolder) holder;
            final LottoNumberVo item = list.get(position);
            viewHolder.orderTextView.setText(getOrderStr(position));
            viewHolder.number1TextView.setText(String.valueOf(item.getDrwtNo1()));
            viewHolder.number2TextView.setText(String.valueOf(item.getDrwtNo2()));
            viewHolder.number3TextView.setText(String.valueOf(item.getDrwtNo3()));
            viewHolder.number4TextView.setText(String.valueOf(item.getDrwtNo4()));
            viewHolder.number5TextView.setText(String.valueOf(item.getDrwtNo5()));
            viewHolder.number6TextView.setText(String.valueOf(item.getDrwtNo6()));
            // Ball size is recomputed from the screen width on every call, so all six balls in a
            // row get the same size.
            MainActivity.setBallTextViewBackground(viewHolder.number1TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(viewHolder.number2TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(viewHolder.number3TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(viewHolder.number4TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(viewHolder.number5TextView, getContentBallSize(), context);
            MainActivity.setBallTextViewBackground(viewHolder.number6TextView, getContentBallSize(), context);
            viewHolder.sumTextView.setText(getSumStr(item));
            viewHolder.oddEvenTextView.setText(getOddEvenStr(item));
            viewHolder.lowHighTextView.setText(getLowHighStr(item));
            viewHolder.acTextView.setText(getAcStr(item));
            viewHolder.endSumTextView.setText(getEndSumStr(item));
            viewHolder.borderTextView.setText(getBorderStr(item));

            // Both branches set text and colour, so a recycled view never keeps the other state's
            // look.
            if (item.isSave()) {
                viewHolder.saveTextView.setText("완료");
                viewHolder.saveTextView.setTextColor(context.getResources().getColor(R.color.dark_green3));
            } else {
                viewHolder.saveTextView.setText("저장");
                viewHolder.saveTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        LottoNumberVo.ViewType viewType = list.get(position).getViewType();
        switch (viewType) {
            case COPYRIGHT:
                return COPYRIGHT_TYPE;
            default:
                return CONTENT_TYPE;
        }
    }

    private void setClickListener(LottoNumberVoHolder holder) {
        final LottoNumberVoHolder viewHolder = holder;
        viewHolder.saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read on click rather than captured at bind, so it reflects inserts
                // or removals made since binding.
                int position = viewHolder.getBindingAdapterPosition();
                final LottoNumberVo item = list.get(position);
                // Already saved: the stored entry is removed under the key built from the item's
                // curTime, which is the same key the save branch used.
                if (item.isSave()) {
                    SplashActivity.removeDrawedLotto(String.valueOf(item.getCurTime()), context);
                    item.setSave(!item.isSave());
                    SplashActivity.showToast(context, "번호 저장을 취소하였습니다.",
                            Toast.LENGTH_SHORT);
                    notifyItemChanged(position);
                } else {
                    // The new timestamp is set before the duplicate check, so the confirmation
                    // dialog receives the same key that a direct save would use.
                    item.setCurTime(System.currentTimeMillis());
                    String saveValue = getSaveValue(item);
                    if (hasValue(saveValue)) {  // 이미 같은 로또번호 있는지 체크
                        showHasValueDialog(position, String.valueOf(item.getCurTime()), saveValue);
                    } else {    // 같은 로또번호 없는 경우
                        // Only reached when no stored entry has the same six numbers; the entry is
                        // stored under the timestamp key and the row is redrawn as "완료".
                        item.setSave(!item.isSave());
                        SplashActivity.setDrawedLotto(String.valueOf(item.getCurTime()),
                                saveValue,
                                context);
                        notifyItemChanged(position);
                        String toastMsg = "생성 로또에 번호를 저장 하였습니다.";
                        SplashActivity.showToast(context, toastMsg,
                                Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        // The clickable area is the LinearLayout three parents above compareImageView, so changing
        // that layout's nesting changes which view receives this listener or breaks the cast.
        LinearLayout layout = (LinearLayout) (holder.compareImageView.getParent().getParent().getParent());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] sixNumber = new int[6];
                // sixNumber carries only the tapped row; sixNumbers carries every content row, and
                // index says where the tapped row sits among them.
                LottoNumberVo item = list.get(holder.getBindingAdapterPosition());
                Intent intent = new Intent(context, CompareDialog.class);
                intent.putExtra("key", "");
                sixNumber[0] = item.getDrwtNo1();
                sixNumber[1] = item.getDrwtNo2();
                sixNumber[2] = item.getDrwtNo3();
                sixNumber[3] = item.getDrwtNo4();
                sixNumber[4] = item.getDrwtNo5();
                sixNumber[5] = item.getDrwtNo6();
                intent.putExtra("sixNumber", sixNumber);
                intent.putExtra("sixNumbers", getSixNumbers());
                intent.putExtra("index", getIndex(holder.getBindingAdapterPosition()));
                intent.putExtra("dno", -1);
                context.startActivity(intent);
            }
        });
    }
    /**
     * Stored value is the six numbers then the from-tag, comma-separated, e.g.
     * "3,11,19,27,33,41,tag"; hasValue and showHasValueDialog read the first six fields by
     * position.
     */
    public String getSaveValue(LottoNumberVo vo ) {
        return vo.getDrwtNo1() + ","
                             + vo.getDrwtNo2() + ","
                             + vo.getDrwtNo3() + ","
                             + vo.getDrwtNo4() + ","
                             + vo.getDrwtNo5() + ","
                             + vo.getDrwtNo6() + ","
                             + vo.getFromTag();
    }

    /**
     * Positions 0 to 4 get A to E, 5 to 8 get A+ to D+, and every later position gets E+.
     */
    private String getOrderStr(int position) {
        String str = "";
        switch (position) {
            case 0:
                str = "A번";
                break;
            case 1:
                str = "B번";
                break;
            case 2:
                str = "C번";
                break;
            case 3:
                str = "D번";
                break;
            case 4:
                str = "E번";
                break;
            case 5:
                str = "A+번";
                break;
            case 6:
                str = "B+번";
                break;
            case 7:
                str = "C+번";
                break;
            case 8:
                str = "D+번";
                break;
            default:
                str = "E+번";
                break;
        }
        return str;
    }

    private String getSumStr(LottoNumberVo p) {
        return String.valueOf(p.getDrwtNo1() + p.getDrwtNo2() + p.getDrwtNo3() + p.getDrwtNo4() + p.getDrwtNo5() + p.getDrwtNo6());
    }

    /**
     * Result is odd count then even count; for 7,12,19,24,33,41 the evens are 12 and 24, giving
     * "4/2".
     */
    private String getOddEvenStr(LottoNumberVo p) {
        String oddEvenStr = "";
        int evenCount = 0;
        if (p.getDrwtNo1()%2==0) evenCount++;
        if (p.getDrwtNo2()%2==0) evenCount++;
        if (p.getDrwtNo3()%2==0) evenCount++;
        if (p.getDrwtNo4()%2==0) evenCount++;
        if (p.getDrwtNo5()%2==0) evenCount++;
        if (p.getDrwtNo6()%2==0) evenCount++;
        oddEvenStr = (6-evenCount) + "/" + evenCount;
        return oddEvenStr;
    }

    /**
     * Numbers below 23 count as low, and 23 itself counts as high; for 3,10,22,23,30,45 this gives
     * "3/3".
     */
    private String getLowHighStr(LottoNumberVo p) {
        String oddEvenStr = "";
        int lowCount = 0;
        if (p.getDrwtNo1()<23) lowCount++;
        if (p.getDrwtNo2()<23) lowCount++;
        if (p.getDrwtNo3()<23) lowCount++;
        if (p.getDrwtNo4()<23) lowCount++;
        if (p.getDrwtNo5()<23) lowCount++;
        if (p.getDrwtNo6()<23) lowCount++;
        oddEvenStr = lowCount + "/" + (6-lowCount);
        return oddEvenStr;
    }

    /**
     * Collects the distinct values of later-minus-earlier over all 15 index pairs, then subtracts
     * 5; for 1,2,3,4,5,6 the differences are only 1 to 5, so the result is 0.
     */
    private String getAcStr(LottoNumberVo p) {
        ArrayList<Integer> uniqueList = new ArrayList<>();
        int[] sixArray = new int[6];
        sixArray[0] = p.getDrwtNo1();
        sixArray[1] = p.getDrwtNo2();
        sixArray[2] = p.getDrwtNo3();
        sixArray[3] = p.getDrwtNo4();
        sixArray[4] = p.getDrwtNo5();
        sixArray[5] = p.getDrwtNo6();

        // The outer loop stops at index 4 because the inner loop starts at i+1, so index 5 is only
        // ever paired as j.
        for (int i = 0; i < 5; i++) {
            for (int j = i+1; j < 6; j++) {
                int sub = sixArray[j] - sixArray[i];
                // list에 현재 뺀 값이 없으면 list에 추가함.
                int k;
                // 아래코드 설명 : sub값이 list에서 나올때까지 체크
                for (k =  0; k < uniqueList.size(); k++) {
                    // 리스트 값이 sub값과 같아져서 반복문 나옴.
                    if (sub == uniqueList.get(k)) break;
                }
                // sub값이 list 에 없는 경우 배열에 추가
                if (k == uniqueList.size()) {
                    uniqueList.add(sub);
                }
            }
        }
        return String.valueOf(uniqueList.size()-5);
    }

    /**
     * Each stored string has its first field dropped by the limit-2 split, and the next six fields
     * are compared with the six numbers of saveValue; the from-tag is ignored, so the same numbers
     * saved from different sources still count as a duplicate.
     */
    private boolean hasValue(String saveValue) {
        boolean contains = false;
        for (String a : SplashActivity.getAllDrawedLotto(context)) {
            String[] splitA = a.split(",", 2);
            String[] perNumbers = splitA[1].split(",");
            String[] newNumbers = saveValue.split(",");
            if (perNumbers[0].trim().equals(newNumbers[0].trim())
                    && perNumbers[1].trim().equals(newNumbers[1].trim())
                    && perNumbers[2].trim().equals(newNumbers[2].trim())
                    && perNumbers[3].trim().equals(newNumbers[3].trim())
                    && perNumbers[4].trim().equals(newNumbers[4].trim())
                    && perNumbers[5].trim().equals(newNumbers[5].trim())) {
                // Returns on the first match; contains is returned only after no stored entry
                // matched, so it is false then.
                return true;
            }
        }
        return contains;
    }

    /**
     * Shown when the same numbers already exist; confirming saves anyway under the given key, and
     * cancelling leaves the item unsaved.
     */
    private void showHasValueDialog(int index, final String key, final String saveValue) {
        String VALUE1 = saveValue.split(",")[0];
        String VALUE2 = saveValue.split(",")[1];
        String VALUE3 = saveValue.split(",")[2];
        String VALUE4 = saveValue.split(",")[3];
        String VALUE5 = saveValue.split(",")[4];
        String VALUE6 = saveValue.split(",")[5];
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .create();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_text_ok_no, null);

        TextView textView = (TextView) view.findViewById(R.id.dialog_text_view); // 텍스트뷰 아이디 연결
        AppCompatButton okButton = (AppCompatButton) view.findViewById(R.id.dialog_ok_button); // okButton
        AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.dialog_cancel_button); // cancelButton

        String text = "생성 로또 저장소에 이미 "+VALUE1+" "+VALUE2+" "+VALUE3+" "+VALUE4+" "+VALUE5+" "+VALUE6+" 번호가 존재합니다. 그래도 저장하시겠습니까?";
        textView.setText(text);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets save to true directly rather than toggling, since this dialog is only
                // reached from the unsaved branch.
                list.get(index).setSave(true);
                SplashActivity.setDrawedLotto(key,
                        saveValue,
                        context);
                notifyItemChanged(index);
                String toastMsg = "생성 로또에 번호를 저장 하였습니다.";
                SplashActivity.showToast(context, toastMsg, Toast.LENGTH_SHORT);
                dialog.dismiss();
                dialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 취소 button - 그대로 취소해버리면됨.
                dialog.dismiss();
                dialog.cancel();
            }
        });

        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Adds the last digit of each number; for 3,15,22,31,38,45 this is 3+5+2+1+8+5 = 24.
     */
    private String getEndSumStr(LottoNumberVo p) {
        return String.valueOf(p.getDrwtNo1()%10 + p.getDrwtNo2()%10 + p.getDrwtNo3()%10
                + p.getDrwtNo4()%10 + p.getDrwtNo5()%10 + p.getDrwtNo6()%10);
    }

    /**
     * Lists, in draw order and separated by ", ", the numbers that appear in the fixed set; for
     * 3,15,20,30,38,44 it gives "3, 15, 38, 44", and an empty string when none match.
     */
    private String getBorderStr(LottoNumberVo p) {
        List<Integer> set = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 14, 15, 21, 22, 28, 29, 35, 36, 38,39,40,41,42,43,44,45);
        StringBuilder borderStr = new StringBuilder();
        if (set.contains(p.getDrwtNo1())) {
            borderStr.append(p.getDrwtNo1());
        }
        if (set.contains(p.getDrwtNo2())) {
            // An empty builder means no earlier number matched, so no separator is written before
            // the first match.
            if (borderStr.length() == 0)
                borderStr.append(p.getDrwtNo2());
            else borderStr.append(", " + p.getDrwtNo2());
        }
        if (set.contains(p.getDrwtNo3())) {
            if (borderStr.length() == 0)
                borderStr.append(p.getDrwtNo3());
            else borderStr.append(", " + p.getDrwtNo3());
        }
        if (set.contains(p.getDrwtNo4())) {
            if (borderStr.length() == 0)
                borderStr.append(p.getDrwtNo4());
            else borderStr.append(", " + p.getDrwtNo4());
        }
        if (set.contains(p.getDrwtNo5())) {
            if (borderStr.length() == 0)
                borderStr.append(p.getDrwtNo5());
            else borderStr.append(", " + p.getDrwtNo5());
        }
        if (set.contains(p.getDrwtNo6())) {
            if (borderStr.length() == 0)
                borderStr.append(p.getDrwtNo6());
            else borderStr.append(", " + p.getDrwtNo6());
        }
        return borderStr.toString();
    }

    private int[] getSixNumbers() {
        int sixNumberCount = 0;  // 6개 번호 세트
        for (int i =0; i < list.size(); i++) {
            LottoNumberVo p = list.get(i);
            if (p.getViewType() == LottoNumberVo.ViewType.CONTENT)
                sixNumberCount++;
        }
        // Set n occupies sixNumbers[6n] to sixNumbers[6n+5]. For example, three content rows give an array of 18
        // ints.
        int[] sixNumbers = new int[sixNumberCount * 6];
        int n = 0;
        for (int i =0; i < list.size(); i++) {
            LottoNumberVo p = list.get(i);
            if (p.getViewType() == LottoNumberVo.ViewType.CONTENT) {
                sixNumbers[6 * n] = p.getDrwtNo1();
                sixNumbers[6 * n + 1] = p.getDrwtNo2();
                sixNumbers[6 * n + 2] = p.getDrwtNo3();
                sixNumbers[6 * n + 3] = p.getDrwtNo4();
                sixNumbers[6 * n + 4] = p.getDrwtNo5();
                sixNumbers[6 * n + 5] = p.getDrwtNo6();
                n++;
            }
        }
        return sixNumbers;
    }

    private int getIndex(int selectedIndex) { //전체 번호 배열의 인덱스 구하기
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            LottoNumberVo p = list.get(i);
            if (p.getViewType() == LottoNumberVo.ViewType.CONTENT) {
                if (selectedIndex == i) {
                    return index;
                } else {
                    index++;
                }
            }
        }
        // Reached only when selectedIndex is not a content position, and then equals the total
        // count of content rows.
        return index;
    }
    /**
     * If convertDpToPx gives 420 px on a 1080-pixel-wide screen, each ball is (1080 - 420) / 6 =
     * 110 px.
     */
    private int getContentBallSize() {
        // 화면 너비에서 140dp를 빼고 공 6개로 나눔
        int size = (context.getResources().getDisplayMetrics().widthPixels
                - MainActivity.convertDpToPx(context, 140)) / 6;
        return size;
    }

}
