package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.CompareDialog;
import com.activity.MainActivity;
import com.activity.MyLottoActivity2;
import com.activity.R;
import com.activity.SplashActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.CheckPrizeVo;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.LottoNumberVoDateHolder;
import com.vo.MyLottoNumberVo;
import com.vo.MyLottoNumberVoHolder;
import com.vo.MyLottoNumberVoTitleHolder2;
import com.vo.NativeAdVoHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyLottoListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Internal view-type codes returned by getItemViewType and matched in onCreateViewHolder. A
     * ViewType not covered by the switch falls back to TITLE_TYPE.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int DATE_TYPE = 1;
    private static final int COPYRIGHT_TYPE = 2;
    private static final int AD_TYPE = 3;
    private static final int TITLE_TYPE = 4;

    /**
     * Layout resource ids supplied by the caller, one per view type. Each is inflated only for its
     * matching type.
     */
    private int titleLayoutId, dateLayoutId, contentLayoutId, copyrightLayoutId, adLayoutId;
    private ArrayList<MyLottoNumberVo> list;
    private Context context;
    private AlertDialog drwNoPickerDialog;
    /**
     * Holds the loader from the most recent showAd call. It is shared by every ad row, so reloads
     * in onBindViewHolder always target the most recently created ad view.
     */
    private AdLoader adLoader;
    /**
     * Counts ad reloads made during binding and is never reset. The guard "<= 3" lets it load at
     * 0, 1, 2 and 3, so at most four bind-time reloads happen over the adapter's life.
     */
    private int showCount;

    public MyLottoListAdapter2(int titleLayoutId, int dateLayoutId, int contentLayoutId, int copyrightLayoutId, int adLayoutId, ArrayList<MyLottoNumberVo> list, Context context) {
        this.titleLayoutId = titleLayoutId;
        this.dateLayoutId = dateLayoutId;
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        if (viewType == TITLE_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(titleLayoutId, parent, false);
            holder = new MyLottoNumberVoTitleHolder2(view);
        } else if (viewType == CONTENT_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(contentLayoutId, parent, false);
            holder = new MyLottoNumberVoHolder(view);
            setClickListeners(holder);
        } else if (viewType == DATE_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(dateLayoutId, parent, false);
            holder = new LottoNumberVoDateHolder(view);
        } else if (viewType == COPYRIGHT_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(copyrightLayoutId, parent, false);
            holder = new LottoNumberVoCopyRightHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(adLayoutId, parent, false);
            holder = new NativeAdVoHolder(view);
            // Starts an ad load as soon as the ad holder is created. A later bind may load again
            // through the shared adLoader.
            showAd(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyLottoNumberVoTitleHolder2) {
            MyLottoNumberVo vo = list.get(position);

            MyLottoNumberVoTitleHolder2 vh = (MyLottoNumberVoTitleHolder2) holder;
            vh.textView.setText(vo.getDrwNo() + "회");
        } else if (holder instanceof MyLottoNumberVoHolder) {
            MyLottoNumberVo vo = list.get(position);

            MyLottoNumberVoHolder vh = (MyLottoNumberVoHolder) holder;
            // The pattern has no padding on month, day or hour, so those print without leading
            // zeros. The AM/PM marker comes from the default locale.
            String timeStr = new SimpleDateFormat("M월 d일 a h:mm").format(vo.getCurTime());
            vh.timeTextView.setText(timeStr);
            // getRank is evaluated for the text and again for the colour. "낙첨" is shown in
            // blue_ball, "미추첨" in the theme's colorOnPrimary, and any prize rank in dark_green3.
            vh.rankTextView.setText(getRank(vo));
            if (getRank(vo).equals("낙첨")) {
                vh.rankTextView.setTextColor(context.getResources().getColor(R.color.blue_ball));
            } else if (getRank(vo).equals("미추첨")) {
                vh.rankTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnPrimary, context));
            } else {
                vh.rankTextView.setTextColor(context.getResources().getColor(R.color.dark_green3));
            }

            // 번호 배경 색 설정
            vh.number1TextView.setText(String.valueOf(vo.getDrwtNo1()));
            vh.number2TextView.setText(String.valueOf(vo.getDrwtNo2()));
            vh.number3TextView.setText(String.valueOf(vo.getDrwtNo3()));
            vh.number4TextView.setText(String.valueOf(vo.getDrwtNo4()));
            vh.number5TextView.setText(String.valueOf(vo.getDrwtNo5()));
            vh.number6TextView.setText(String.valueOf(vo.getDrwtNo6()));

            // getIsInclude must have at least six entries, and index 0..5 matches number 1..6.
            // setBallColor parses the text just set above, so these calls must come after the
            // setText calls.
            setBallColor(vh.number1TextView, vo.getIsInclude()[0]);
            setBallColor(vh.number2TextView, vo.getIsInclude()[1]);
            setBallColor(vh.number3TextView, vo.getIsInclude()[2]);
            setBallColor(vh.number4TextView, vo.getIsInclude()[3]);
            setBallColor(vh.number5TextView, vo.getIsInclude()[4]);
            setBallColor(vh.number6TextView, vo.getIsInclude()[5]);

            setOneAmountTextView(vh.prizeAmountTextView, getRank(vo), vo.getDrwNo());

            // When no MyLottoActivity2 instance is live, the icon and container background are
            // left as an earlier bind set them.
            if (MyLottoActivity2._MyLottoActivity2 != null) {
                // 상세 버튼 배경 설정
                switch (MyLottoActivity2._MyLottoActivity2.getPageType()) {
                    case ORIGIN:
                        vh.moreImageView.setImageResource(R.drawable.ic_arrow_right_s_line);
                        ((LinearLayout) (vh.moreImageView.getParent().getParent())).setBackgroundResource(R.drawable.round_text_background);
                        break;
                    default:
                        // In selection mode, the row's check flag decides both the circle icon and
                        // the green or plain background.
                        if (vo.isCheck()) {
                            vh.moreImageView.setImageResource(R.drawable.state_select_circle);
                            ((LinearLayout) (vh.moreImageView.getParent().getParent())).setBackgroundResource(R.drawable.round_light_green_background);
                        } else {
                            vh.moreImageView.setImageResource(R.drawable.state_not_select_circle);
                            ((LinearLayout) (vh.moreImageView.getParent().getParent())).setBackgroundResource(R.drawable.round_text_background);
                        }
                        break;
                }
            }

            // 상세 리스트 보기 설정
            vh.orderTextView.setText("[" + vo.getOrder() + "번]");
            vh.sumTextView.setText(getSumStr(vo));
            vh.oddEvenTextView.setText(getOddEvenStr(vo));
            vh.lowHighTextView.setText(getLowHighStr(vo));
            vh.acTextView.setText(getAcStr(vo));

            // Every number-set row hides the divider and shows the detail area.
            vh.dividerView.setVisibility(View.INVISIBLE);
            vh.moreLayout.setVisibility(View.VISIBLE);

            // The value from getBnusNo is passed to getFromTagStr, so 3 shows as "[직접생성]".
            vh.fromTagTextView.setText("[" + getFromTagStr(vo.getBnusNo()) + "]");
            vh.endSumTextView.setText(getEndSumStr(vo));
            vh.borderTextView.setText(getBorderStr(vo));
        } else if (holder instanceof LottoNumberVoDateHolder) {
            MyLottoNumberVo vo = list.get(position);

            LottoNumberVoDateHolder vh = (LottoNumberVoDateHolder) holder;
            // "MM월 dd일" zero-pads both parts; the steps below strip one leading zero from each.
            // "03월 07일" splits into "03월" and "07일" and becomes "3월 7일".
            String timeStr = new SimpleDateFormat("MM월 dd일").format(vo.getCurTime());
            String allStr = timeStr.split(" ")[0] + " " + timeStr.split(" ")[1];

            String month = allStr.split(" ")[0];
            if (month.charAt(0) == '0') {
                month = month.substring(1);
            }

            String date = allStr.split(" ")[1];
            if (date.charAt(0) == '0') {
                date = date.substring(1);
            }

            allStr = month + " " + date;
            vh.dateTextView.setText(allStr);
        } else if (holder instanceof NativeAdVoHolder) {
            // Reloads only while showCount is at most 3, and only if showAd has produced a loader.
            if (showCount <= 3) {
                if (adLoader != null) {
                    showCount++;
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Translates the row's ViewType enum into the adapter's int codes.
        switch (list.get(position).getViewType()) {
            case CONTENT:
                return CONTENT_TYPE;
            case DATE:
                return DATE_TYPE;
            case TITLE:
                return TITLE_TYPE;
            case COPYRIGHT:
                return COPYRIGHT_TYPE;
            case AD:
                return AD_TYPE;
        }

        return TITLE_TYPE;
    }

    /**
     * Attaches the row-tap handler to the grandparent container of moreImageView. The position is
     * read with getBindingAdapterPosition at click time, because a recycled holder may be bound to
     * a different row than when it was created.
     */
    private void setClickListeners(final RecyclerView.ViewHolder holder) {
        if (holder instanceof MyLottoNumberVoHolder) {
            ((LinearLayout) (((MyLottoNumberVoHolder) holder).moreImageView.getParent().getParent())).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyLottoActivity2._MyLottoActivity2 != null) {
                        MyLottoNumberVo vo = list.get(holder.getBindingAdapterPosition());

                        switch (MyLottoActivity2._MyLottoActivity2.getPageType()) {
                            case ORIGIN:
                                // ORIGIN mode passes CompareDialog this row's six numbers, its
                                // curTime as a string key, its adapter position, all number-set
                                // rows flattened by getSixNumbers, this row's index in that flat
                                // array from getIndex, and the draw number.
                                Intent intent = new Intent(context, CompareDialog.class);
                                intent.putExtra("sixNumber", new int[]{vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6()});
                                intent.putExtra("key", String.valueOf(vo.getCurTime()));
                                intent.putExtra("position", holder.getBindingAdapterPosition());
                                intent.putExtra("sixNumbers", getSixNumbers());
                                intent.putExtra("index", getIndex(holder.getBindingAdapterPosition()));
                                intent.putExtra("dno", vo.getDrwNo());
                                context.startActivity(intent);
                                break;
                            default:
                                // Other modes toggle the row and redraw it, then scan for any
                                // checked number-set row. The first checked row found sets the
                                // menu title to "선택 해제" and returns early, so "전체 선택" is set only
                                // when none is checked.
                                vo.setCheck(!vo.isCheck());
                                notifyItemChanged(holder.getBindingAdapterPosition());

                                for (int i = 0; i < list.size(); i++) {
                                    MyLottoNumberVo vo2 = list.get(i);
                                    if (vo2.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                                        if (vo2.isCheck()) {
                                            MyLottoActivity2._MyLottoActivity2.getMenuItem().setTitle("선택 해제");
                                            return;
                                        }
                                    }
                                }
                                MyLottoActivity2._MyLottoActivity2.getMenuItem().setTitle("전체 선택");
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Sizes the ball from the screen width and picks a background by the number parsed from the
     * view's text. 1–10 is yellow, 11–20 blue, 21–30 red, 31–40 black and above 40 green. A number
     * not included gets the gray ball at any value. Text is white in both branches.
     */
    private void setBallColor(TextView textView, boolean isInclude) {
        textView.setWidth(getContentBallSize());
        textView.setHeight(getContentBallSize());

        int number = Integer.valueOf(textView.getText().toString());
        if (number <= 10) {
            if (isInclude) {
                textView.setBackgroundResource(R.drawable.yellow_ball_stroke_background);
            } else {
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (number <= 20) {
            if (isInclude) {
                textView.setBackgroundResource(R.drawable.blue_ball_stroke_background);
            } else {
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (number <= 30) {
            if (isInclude) {
                textView.setBackgroundResource(R.drawable.red_ball_stroke_background);
            } else {
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (number <= 40) {
            if (isInclude) {
                textView.setBackgroundResource(R.drawable.black_ball_stroke_background);
            } else {
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else {
            if (isInclude) {
                textView.setBackgroundResource(R.drawable.green_ball_stroke_background);
            } else {
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }

        if (isInclude) {
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Ranks only draws at or below SplashActivity.recentNumber; later draws are "미추첨". Main-number
     * matches decide the rank, and the bonus match only splits five matches. Five matches with
     * bonus count 1 gives 2등, otherwise 3등. Fewer than three matches gives 낙첨.
     */
    private String getRank(MyLottoNumberVo vo) {
        if (vo.getDrwNo() <= SplashActivity.recentNumber) { // 이미 추첨된 번호
            if (vo.getDrwIncludeCount() == 6) {         // 1등
                return "1등";
            } else if (vo.getDrwIncludeCount() == 5) {  // 3, 2등
                if (vo.getBnusIncludeCount() == 1) {
                    return "2등";
                } else {
                    return "3등";
                }
            } else if (vo.getDrwIncludeCount() == 4) {  // 4등
                return "4등";
            } else if (vo.getDrwIncludeCount() == 3) {  // 5등
                return "5등";
            } else {                                    // 낙첨
                return "낙첨";
            }
        } else {
            return "미추첨";
        }
    }

    /**
     * When SplashActivity.isCorrect is false, every row shows "? 원". The regex puts a comma at
     * each non-boundary point followed by a multiple of three digits up to the end, so 1234567
     * becomes "1,234,567".
     */
    private void setOneAmountTextView(TextView textView, String rank, int drwNo) {
        if (SplashActivity.isCorrect) {
            switch (rank) {
                case "1등":
                    textView.setText(String.valueOf(getCheckPrizeVo(drwNo).getFirstOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                    break;
                case "2등":
                    textView.setText(String.valueOf(getCheckPrizeVo(drwNo).getSecondOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                    break;
                case "3등":
                    textView.setText(String.valueOf(getCheckPrizeVo(drwNo).getThirdOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                    break;
                case "4등":
                    textView.setText(String.valueOf(getCheckPrizeVo(drwNo).getFourthOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                    break;
                case "5등":
                    textView.setText(String.valueOf(getCheckPrizeVo(drwNo).getFifthOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                    break;
                case "낙첨":
                    textView.setText("0 원");
                    break;
                case "미추첨":
                    textView.setText("? 원");
                    break;
            }
        } else {
            textView.setText("? 원");
        }
    }

    /**
     * Returns a default CheckPrizeVo when getInfoArr yields null. Prize ranks are only produced
     * for draws at or below recentNumber, which is the same bound getInfoArr checks, so callers
     * for ranks 1–5 always get filled amounts.
     */
    private CheckPrizeVo getCheckPrizeVo(int drwNo) {
        CheckPrizeVo vo = new CheckPrizeVo();
        long[] infoArr = getInfoArr(drwNo);
        if (infoArr == null) {
            return vo;
        }
        vo.setFirstOneAmount(infoArr[0]);
        vo.setSecondOneAmount(infoArr[1]);
        vo.setThirdOneAmount(infoArr[2]);
        vo.setFourthOneAmount(infoArr[3]);
        vo.setFifthOneAmount(infoArr[4]);

        return vo;
    }

    /**
     * Reads the comma-separated entry stored under "d" + drwNo in "pref_all_info_2". Each entry's
     * third '/'-separated field is parsed as a long into the slot of the same index. The stored
     * string must therefore have at most five entries, and each field must be numeric.
     */
    private long[] getInfoArr(int drwNo) {
        if (drwNo > SplashActivity.recentNumber) {
            return null;
        }

        long[] intArr = new long[5];
        String info = PreferenceManager.getString(context, "d" + drwNo, "pref_all_info_2");
        String[] infoStrArr = info.split(",");
        for (int i = 0; i < infoStrArr.length; i++) {
            intArr[i] = Long.valueOf(infoStrArr[i].split("/")[2]);
        }

        return intArr;
    }

    /**
     * Asks MainActivity for a native-ad loader bound to this view and loads it immediately. The
     * field is replaced on every ad holder creation.
     */
    private void showAd(View view) {
        adLoader = MainActivity.getNativeAdLoader(view, context, R.string.ad_top_native, R.id.small_native_ad_item_view);

        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Ball side = (screen width in px − 140dp in px) / 6. At 1080px wide, where 140dp converts to
     * 420px, that gives (1080 − 420) / 6 = 110px.
     */
    private int getContentBallSize() {
        int winSize = context.getResources().getDisplayMetrics().widthPixels;
        return (winSize - MainActivity.convertDpToPx(context, 140)) / 6;
    }

    /**
     * Builds the draw-number picker dialog for the row at position but does not show it. The
     * picker spans 1 to recentNumber + 1, so the next undrawn draw can be chosen, and it starts at
     * the row's draw number.
     */
    private void createDrwNoPickerDialog(int position) {
        drwNoPickerDialog = new AlertDialog.Builder(context).create();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null);
        NumberPicker numberPicker = (NumberPicker) dialogView.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = dialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = dialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(SplashActivity.recentNumber + 1);
        numberPicker.setValue(list.get(position).getDrwNo());
        String dateStr = getRawDate(numberPicker.getValue());
        // getRawDate returns a "yyyy-MM-dd" string. Parsing each part as an integer drops leading
        // zeros, so a month of "03" is shown as 3월.
        int year = Integer.valueOf(dateStr.split("-")[0]);
        int month = Integer.valueOf(dateStr.split("-")[1]);
        int day = Integer.valueOf(dateStr.split("-")[2]);
        String timeStr = "(" + year + "년 " + month + "월 " + day + "일 추첨)";
        selectDateTextView.setText(timeStr);

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // Recomputes the draw-date label each time the picked value changes, the same way
                // as the initial label above.
                String dateStr = getRawDate(numberPicker.getValue());
                int year = Integer.valueOf(dateStr.split("-")[0]);
                int month = Integer.valueOf(dateStr.split("-")[1]);
                int day = Integer.valueOf(dateStr.split("-")[2]);
                String timeStr = "(" + year + "년 " + month + "월 " + day + "일 추첨)";
                selectDateTextView.setText(timeStr);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drwNoPickerDialog.dismiss();
                drwNoPickerDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearFocus commits any number typed into the picker's edit field before getValue
                // reads it. The chosen draw is saved as "drwNo" in "pref_history", then the
                // activity reloads its variables and list.
                numberPicker.clearFocus();
                PreferenceManager.setInt(context, "drwNo", numberPicker.getValue(), "pref_history");
                if (MyLottoActivity2._MyLottoActivity2 != null) {
                    MyLottoActivity2._MyLottoActivity2.setVars();
                    MyLottoActivity2._MyLottoActivity2.setAdapterList();
                }

                drwNoPickerDialog.dismiss();
                drwNoPickerDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the edit icon forwards a click to the picker.
                numberPicker.performClick();
            }
        });

        drwNoPickerDialog.setView(dialogView);
        drwNoPickerDialog.create();
    }

    /**
     * Returns the draw date, the third '/'-separated field stored under "d" + drwNo in
     * "pref_all_info". For any draw past recentNumber it returns the recent draw's date plus 7
     * days, so recentNumber + 2 also yields recent + 7. If parsing fails, the recent draw's date
     * is returned unchanged.
     */
    public String getRawDate(int drwNo) {
        String rawDate;

        if (drwNo > SplashActivity.recentNumber) {
            rawDate = PreferenceManager.getString(context, "d" + SplashActivity.recentNumber, "pref_all_info").split("/")[2];

            // 최근 회차 +1에 대한 계산을 해서 추첨일 얻어오기
            try {
                Date initDate = new SimpleDateFormat("yyyy-MM-dd").parse(rawDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(initDate);
                cal.add(Calendar.DATE, 7);
                Date resultDate = cal.getTime();
                rawDate = new SimpleDateFormat("yyyy-MM-dd").format(resultDate);
            } catch (Exception e) {
                Log.d("Test", "MyLotto1234: " + e.toString());
            }
        } else {
            rawDate = PreferenceManager.getString(context, "d" + drwNo, "pref_all_info").split("/")[2];
        }

        return rawDate;
    }

    /**
     * Sum of the six numbers, e.g. 1+2+3+4+5+6 = "21".
     */
    private String getSumStr(MyLottoNumberVo vo) {
        return String.valueOf(vo.getDrwtNo1() + vo.getDrwtNo2() + vo.getDrwtNo3() + vo.getDrwtNo4() + vo.getDrwtNo5() + vo.getDrwtNo6());
    }

    // 홀수/짝수
    private String getOddEvenStr(MyLottoNumberVo vo) {
        // Returns "odd/even" counts. For 1, 2, 3, 4, 5, 7 there are two even numbers, giving
        // "4/2".
        int evenCount = 0;
        if (vo.getDrwtNo1() % 2 == 0) {
            evenCount++;
        }
        if (vo.getDrwtNo2() % 2 == 0) {
            evenCount++;
        }
        if (vo.getDrwtNo3() % 2 == 0) {
            evenCount++;
        }
        if (vo.getDrwtNo4() % 2 == 0) {
            evenCount++;
        }
        if (vo.getDrwtNo5() % 2 == 0) {
            evenCount++;
        }
        if (vo.getDrwtNo6() % 2 == 0) {
            evenCount++;
        }

        return (6 - evenCount) + "/" + evenCount;
    }

    // 저고
    private String getLowHighStr(MyLottoNumberVo vo) {
        // Numbers below 23 count as low. Returns "low/high"; for 5, 10, 22, 23, 30, 45 the result
        // is "3/3".
        int lowCount = 0;
        if (vo.getDrwtNo1() < 23) {
            lowCount++;
        }
        if (vo.getDrwtNo2() < 23) {
            lowCount++;
        }
        if (vo.getDrwtNo3() < 23) {
            lowCount++;
        }
        if (vo.getDrwtNo4() < 23) {
            lowCount++;
        }
        if (vo.getDrwtNo5() < 23) {
            lowCount++;
        }
        if (vo.getDrwtNo6() < 23) {
            lowCount++;
        }

        return lowCount + "/" + (6 - lowCount);
    }

    // ac
    private String getAcStr(MyLottoNumberVo vo) {
        // Collects the distinct signed differences over all 15 pairs and subtracts 5. With
        // ascending numbers every difference is positive. 1..6 has differences 1–5, so 5 distinct
        // values give "0"; 15 distinct values give the maximum, "10".
        ArrayList<Integer> sectionList = new ArrayList<>();
        int[] arr = new int[]{vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6()};
        for (int i = 0; i < arr.length - 1; i++) {
            for (int j = i + 1; j < arr.length; j++) {
                int section = arr[j] - arr[i];
                boolean isExist = false;

                for (int k = 0; k < sectionList.size(); k++) {
                    if (section == sectionList.get(k)) {
                        isExist = true;
                        break;
                    }
                }

                if (!isExist) {
                    sectionList.add(section);
                }
            }
        }

        return String.valueOf(sectionList.size() - 5);
    }

    // 출처 태그 이름
    public static String getFromTagStr(int tag) {
        switch (tag) {
            case 1:
                return "QR";
            case 2:
                return "카카오톡";
            case 3:
                return "직접생성";
            case 4:
                return "로또그리기";
            case 5:
                return "조건수";
            case 6:
                return "필터링";
            case 7:
                return "가중치";
            case 8:
                return "패턴";
            case 9:
                return "스펙트럼";
            case 10:
                return "중첩";
            case 11:
                return "게시글";
            default:
                return "출처모름";
        }
    }

    // 끝수합
    private String getEndSumStr(MyLottoNumberVo vo) {
        // Sum of the last digits. For 3, 14, 25, 36, 41, 45 it is 3+4+5+6+1+5 = "24".
        return String.valueOf((vo.getDrwtNo1() % 10) + (vo.getDrwtNo2() % 10) + (vo.getDrwtNo3() % 10) + (vo.getDrwtNo4() % 10) + (vo.getDrwtNo5() % 10) + (vo.getDrwtNo6() % 10));
    }

    // 테두리 번호
    private String getBorderStr(MyLottoNumberVo vo) {
        // Keeps, in the row's order, the numbers found in this fixed set and joins them with ", ".
        // For 1, 10, 15, 23, 40, 33 the result is "1, 15, 40". It is empty when none match.
        List<Integer> endSumList = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 14, 15, 21, 22, 28, 29, 35, 36, 38, 39, 40, 41, 42, 43, 44, 45);
        StringBuilder infoBuilder = new StringBuilder();

        if (endSumList.contains(vo.getDrwtNo1())) {
            infoBuilder.append(vo.getDrwtNo1());
        }
        if (endSumList.contains(vo.getDrwtNo2())) {
            if (infoBuilder.length() == 0) {
                infoBuilder.append(vo.getDrwtNo2());
            } else {
                infoBuilder.append(", " + vo.getDrwtNo2());
            }
        }
        if (endSumList.contains(vo.getDrwtNo3())) {
            if (infoBuilder.length() == 0) {
                infoBuilder.append(vo.getDrwtNo3());
            } else {
                infoBuilder.append(", " + vo.getDrwtNo3());
            }
        }
        if (endSumList.contains(vo.getDrwtNo4())) {
            if (infoBuilder.length() == 0) {
                infoBuilder.append(vo.getDrwtNo4());
            } else {
                infoBuilder.append(", " + vo.getDrwtNo4());
            }
        }
        if (endSumList.contains(vo.getDrwtNo5())) {
            if (infoBuilder.length() == 0) {
                infoBuilder.append(vo.getDrwtNo5());
            } else {
                infoBuilder.append(", " + vo.getDrwtNo5());
            }
        }
        if (endSumList.contains(vo.getDrwtNo6())) {
            if (infoBuilder.length() == 0) {
                infoBuilder.append(vo.getDrwtNo6());
            } else {
                infoBuilder.append(", " + vo.getDrwtNo6());
            }
        }

        return infoBuilder.toString();
    }

    /**
     * The first pass counts number-set rows so the array can be sized; the second pass copies each
     * row's six numbers into consecutive blocks. Rows [TITLE, a, DATE, b] give 12 ints, with a's
     * numbers at 0–5 and b's at 6–11.
     */
    private int[] getSixNumbers() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            MyLottoNumberVo vo = list.get(i);
            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                count++;
            }
        }

        int index = 0;
        int[] sixNumbers = new int[count * 6];
        for (int i = 0; i < list.size(); i++) {
            MyLottoNumberVo vo = list.get(i);
            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                sixNumbers[index * 6] = vo.getDrwtNo1();
                sixNumbers[index * 6 + 1] = vo.getDrwtNo2();
                sixNumbers[index * 6 + 2] = vo.getDrwtNo3();
                sixNumbers[index * 6 + 3] = vo.getDrwtNo4();
                sixNumbers[index * 6 + 4] = vo.getDrwtNo5();
                sixNumbers[index * 6 + 5] = vo.getDrwtNo6();
                index++;
            }
        }

        return sixNumbers;
    }

    /**
     * Counts number-set rows before position, giving that row's block index in getSixNumbers. In
     * the example above, position 3 gives index 1, whose numbers sit at 6–11.
     */
    private int getIndex(int position) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            MyLottoNumberVo vo = list.get(i);
            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                if (position == i) {
                    break;
                }
                index++;
            }
        }

        return index;
    }

}
