package com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.activity.MyLottoActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.LottoNumberVoDateHolder;
import com.vo.MyLottoNumberVo;
import com.vo.MyLottoNumberVoHolder;
import com.vo.MyLottoNumberVoTitleHolder;
import com.vo.NativeAdVoHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyLottoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType. TITLE_TYPE is also the fallback for any ViewType not
     * matched there, and onCreateViewHolder inflates the ad layout for any value its earlier
     * branches do not match.
     */
    private static final int CONTENT_TYPE = 0; //내 로또 템플릿적용
    private static final int DATE_TYPE = 1; //날자별 구분
    private static final int COPYRIGHT_TYPE = 2; //카피라이트 적용
    private static final int AD_TYPE = 3; //AD 적용
    private static final int TITLE_TYPE = 4; //타이틀 적용

    private int titleLayoutId; //타이틀 LayoutID
    private int dateLayoutId; //날짜 LayoutID
    private int contentLayoutId; //템플릿 LayoutID
    private int copyrightLayoutId; //카피라이트 LayoutID
    private int adLayoutId; //AD LayoutID

    /**
     * Rebuilt by createDrwNoPickerDialog on every tap of the draw-number area, so it only ever
     * holds the latest dialog. That dialog's buttons dismiss it through this field.
     */
    private AlertDialog drwNoPickerDialog;

    /**
     * Counts the ad reloads started from onBindViewHolder. With the "<= 3" check, binds at counts
     * 0, 1, 2 and 3 pass, so each adapter instance makes at most four such reloads. The load in
     * showAd is extra.
     */
    private int showCount; //AD로드 횟수
    /**
     * Null until an ad holder is created. Binds before that skip loading, and each new ad holder
     * replaces the loader with one tied to its own view.
     */
    private AdLoader adLoader; //AD로드
    /**
     * The caller's list is stored as given, so the activity and the adapter see the same items.
     * Adapter positions index it directly.
     */
    private ArrayList<MyLottoNumberVo> list; //전체 아이템리스트
    private Context context;

    /**
     * Only stores the layout ids, list and context. Nothing is inflated until RecyclerView asks
     * for a holder.
     */
    public MyLottoListAdapter(
            int titleLayoutId,
            int dateLayoutId,
            int contentLayoutId,
            int copyrightLayoutId,
            int adLayoutId,
            ArrayList<MyLottoNumberVo> list,
            Context context) {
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The title layout is inflated with the stored context, while the other kinds use the
        // parent's context.
        if (viewType == TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(titleLayoutId, parent, false);
            MyLottoNumberVoTitleHolder myLottoNumberVoTitleHolder = new MyLottoNumberVoTitleHolder(view);
            // Listeners are attached here, once per holder rather than on every bind. Each
            // listener reads the holder's position only when clicked, via
            // getBindingAdapterPosition, so a recycled holder acts on the row it currently shows.
            setClickListeners(myLottoNumberVoTitleHolder);

            return myLottoNumberVoTitleHolder;
        } else if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(contentLayoutId, parent, false);
            MyLottoNumberVoHolder myLottoNumberVoHolder = new MyLottoNumberVoHolder(view);
            setClickListeners(myLottoNumberVoHolder);

            return myLottoNumberVoHolder;
        } else if (viewType == DATE_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(dateLayoutId, parent, false);
            LottoNumberVoDateHolder lottoNumberVoDateHolder = new LottoNumberVoDateHolder(view);

            return lottoNumberVoDateHolder;
        } else if (viewType == COPYRIGHT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(copyrightLayoutId, parent, false);
            LottoNumberVoCopyRightHolder lottoNumberVoCopyRightHolder = new LottoNumberVoCopyRightHolder(view);

            return lottoNumberVoCopyRightHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(adLayoutId, parent, false);
            NativeAdVoHolder nativeAdVoHolder = new NativeAdVoHolder(view);
            // showAd replaces adLoader with one bound to this view, so later reloads in
            // onBindViewHolder go to the most recently created ad holder.
            showAd(view);

            return nativeAdVoHolder;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyLottoNumberVoTitleHolder) {
            // getRawDate returns "yyyy-MM-dd". Splitting on "-" gives year, month and day, and
            // Integer.valueOf drops leading zeros, so a month part of "04" is shown as 4.
            MyLottoNumberVo vo = list.get(position);
            String date = getRawDate(vo.getDrwNo());
            int year = Integer.valueOf(date.split("-")[0]);
            int month = Integer.valueOf(date.split("-")[1]);
            int day = Integer.valueOf(date.split("-")[2]);
            int tmpNumber1 = vo.getDrwtNo1();
            int tmpNumber2 = vo.getDrwtNo2();
            int tmpNumber3 = vo.getDrwtNo3();
            int tmpNumber4 = vo.getDrwtNo4();
            int tmpNumber5 = vo.getDrwtNo5();
            int tmpNumber6 = vo.getDrwtNo6();
            int tmpBnusNumber = vo.getBnusNo();
            // A number of zero is shown as "?" rather than "0". This applies to each of the six
            // balls and the bonus ball.
            String number1 = tmpNumber1 == 0 ? "?" : String.valueOf(tmpNumber1);
            String number2 = tmpNumber2 == 0 ? "?" : String.valueOf(tmpNumber2);
            String number3 = tmpNumber3 == 0 ? "?" : String.valueOf(tmpNumber3);
            String number4 = tmpNumber4 == 0 ? "?" : String.valueOf(tmpNumber4);
            String number5 = tmpNumber5 == 0 ? "?" : String.valueOf(tmpNumber5);
            String number6 = tmpNumber6 == 0 ? "?" : String.valueOf(tmpNumber6);
            String bnusNumber = tmpBnusNumber == 0 ? "?" : String.valueOf(tmpBnusNumber);
            MyLottoNumberVoTitleHolder myLottoNumberVoTitleHolder = (MyLottoNumberVoTitleHolder) holder;
            myLottoNumberVoTitleHolder.drwNoTextView.setText(vo.getDrwNo() + "회");
            myLottoNumberVoTitleHolder.dateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            // The payout expiry sentence is derived from the same draw date string.
            myLottoNumberVoTitleHolder.termTextView.setText(getExpireDate(date));
            myLottoNumberVoTitleHolder.number1TextView.setText(number1);
            myLottoNumberVoTitleHolder.number2TextView.setText(number2);
            myLottoNumberVoTitleHolder.number3TextView.setText(number3);
            myLottoNumberVoTitleHolder.number4TextView.setText(number4);
            myLottoNumberVoTitleHolder.number5TextView.setText(number5);
            myLottoNumberVoTitleHolder.number6TextView.setText(number6);
            myLottoNumberVoTitleHolder.bnusNoTextView.setText(bnusNumber);
            // The result text covers every ticket in the list, not only this header's data,
            // because getRankResult sums over the whole list.
            myLottoNumberVoTitleHolder.resultTextView.setText(getRankResult(position));

            // The header balls are sized by getHeaderBallSize, which divides the available width
            // by seven: six numbers plus the bonus ball.
            MainActivity.setBallTextViewBackground(myLottoNumberVoTitleHolder.number1TextView, getHeaderBallSize(), context);
            MainActivity.setBallTextViewBackground(myLottoNumberVoTitleHolder.number2TextView, getHeaderBallSize(), context);
            MainActivity.setBallTextViewBackground(myLottoNumberVoTitleHolder.number3TextView, getHeaderBallSize(), context);
            MainActivity.setBallTextViewBackground(myLottoNumberVoTitleHolder.number4TextView, getHeaderBallSize(), context);
            MainActivity.setBallTextViewBackground(myLottoNumberVoTitleHolder.number5TextView, getHeaderBallSize(), context);
            MainActivity.setBallTextViewBackground(myLottoNumberVoTitleHolder.number6TextView, getHeaderBallSize(), context);
            MainActivity.setBallTextViewBackground(myLottoNumberVoTitleHolder.bnusNoTextView, getHeaderBallSize(), context);

            // The icon shows whether any row has its detail section open. The detail toggle
            // notifies position 0 so that this branch runs again and swaps the icon.
            if (isMoreViewLeastOne()) {
                myLottoNumberVoTitleHolder.detailImageView.setImageResource(R.drawable.ic_view_hide_line);
            } else {
                myLottoNumberVoTitleHolder.detailImageView.setImageResource(R.drawable.ic_view_line);
            }
        } else if (holder instanceof MyLottoNumberVoHolder) {
            MyLottoNumberVo vo = list.get(position);
            MyLottoNumberVoHolder myLottoNumberVoHolder = (MyLottoNumberVoHolder) holder;
            // The "a h:mm" pattern gives the locale's AM/PM marker followed by 12-hour time.
            String time = new SimpleDateFormat("a h:mm").format(vo.getCurTime());
            myLottoNumberVoHolder.timeTextView.setText(time);
            // The rank string also picks the text colour. "낙첨" is blue, "미추첨" uses the theme's
            // colorOnPrimary, and every winning rank is dark green. getRank is evaluated anew for
            // each comparison.
            myLottoNumberVoHolder.rankTextView.setText(getRank(vo));
            if (getRank(vo).equals("낙첨")) { //등수 색션 적용
                myLottoNumberVoHolder.rankTextView.setTextColor(context.getResources().getColor(R.color.blue_ball));
            } else if (getRank(vo).equals("미추첨")) {
                myLottoNumberVoHolder.rankTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnPrimary, context));
            } else {
                myLottoNumberVoHolder.rankTextView.setTextColor(context.getResources().getColor(R.color.dark_green3));
            }
            myLottoNumberVoHolder.number1TextView.setText(String.valueOf(vo.getDrwtNo1()));
            myLottoNumberVoHolder.number2TextView.setText(String.valueOf(vo.getDrwtNo2()));
            myLottoNumberVoHolder.number3TextView.setText(String.valueOf(vo.getDrwtNo3()));
            myLottoNumberVoHolder.number4TextView.setText(String.valueOf(vo.getDrwtNo4()));
            myLottoNumberVoHolder.number5TextView.setText(String.valueOf(vo.getDrwtNo5()));
            myLottoNumberVoHolder.number6TextView.setText(String.valueOf(vo.getDrwtNo6()));

            // Entries 0 to 5 of getIsInclude pair with numbers 1 to 6. setBallColor parses the
            // text set just above, so the numbers must be set before this call.
            setBallColor(myLottoNumberVoHolder.number1TextView, vo.getIsInclude()[0]);
            setBallColor(myLottoNumberVoHolder.number2TextView, vo.getIsInclude()[1]);
            setBallColor(myLottoNumberVoHolder.number3TextView, vo.getIsInclude()[2]);
            setBallColor(myLottoNumberVoHolder.number4TextView, vo.getIsInclude()[3]);
            setBallColor(myLottoNumberVoHolder.number5TextView, vo.getIsInclude()[4]);
            setBallColor(myLottoNumberVoHolder.number6TextView, vo.getIsInclude()[5]);

            // Shows the per-ticket prize for the rank, or a placeholder when prize data is not
            // usable.
            setOneAmountTextView(myLottoNumberVoHolder.prizeAmountTextView, getRank(vo));

            // The activity's page type decides the trailing icon. ORIGIN shows an arrow, and a tap
            // opens the comparison screen. Any other page type shows a selection circle that
            // mirrors vo.isCheck(). If the activity is null, the icon and background keep whatever
            // the inflated or recycled view had.
            if (MyLottoActivity._MyLottoActivity != null) {
                switch (MyLottoActivity._MyLottoActivity.getPageType()) {
                    case ORIGIN:
                        //더보기 이미지 수정
                        myLottoNumberVoHolder.moreImageView.setImageResource(R.drawable.ic_arrow_right_s_line);
                        ((LinearLayout) myLottoNumberVoHolder.moreImageView.getParent().getParent()).setBackgroundResource(R.drawable.round_text_background);
                        break;
                    default:
                        if (vo.isCheck()) {
                            myLottoNumberVoHolder.moreImageView.setImageResource(R.drawable.state_select_circle);
                            ((LinearLayout) myLottoNumberVoHolder.moreImageView.getParent().getParent()).setBackgroundResource(R.drawable.round_light_green_background);
                        } else {
                            myLottoNumberVoHolder.moreImageView.setImageResource(R.drawable.state_not_select_circle);
                            ((LinearLayout) myLottoNumberVoHolder.moreImageView.getParent().getParent()).setBackgroundResource(R.drawable.round_text_background);
                        }
                        break;
                }
            }

            // The ticket's order within the draw, shown in brackets, for example "[3번]".
            myLottoNumberVoHolder.orderTextView.setText("[" + vo.getOrder() + "번]");
            myLottoNumberVoHolder.sumTextView.setText(getSumStr(vo));
            myLottoNumberVoHolder.oddEvenTextView.setText(getOddEvenStr(vo));
            myLottoNumberVoHolder.lowHighTextView.setText(getLowHighStr(vo));
            myLottoNumberVoHolder.acTextView.setText(getAcStr(vo));

            // When detail is open, the divider becomes INVISIBLE so it still takes space, and the
            // detail block is shown. When closed, the block is GONE so it takes no space.
            if (vo.isMoreShow()) {
                myLottoNumberVoHolder.dividerView.setVisibility(View.INVISIBLE);
                myLottoNumberVoHolder.moreLayout.setVisibility(View.VISIBLE);
            } else {
                myLottoNumberVoHolder.dividerView.setVisibility(View.VISIBLE);
                myLottoNumberVoHolder.moreLayout.setVisibility(View.GONE);
            }

            // A content item's bonus-number field is read here as the source code passed to
            // getFromTagStr.
            myLottoNumberVoHolder.fromTagTextView.setText("[" + getFromTagStr(vo.getBnusNo()) + "]");
            myLottoNumberVoHolder.endSumTextView.setText(getEndSumStr(vo));
            myLottoNumberVoHolder.borderTextView.setText(getBorderStr(vo));

        } else if (holder instanceof LottoNumberVoDateHolder) {
            MyLottoNumberVo vo = list.get(position);
            LottoNumberVoDateHolder lottoNumberVoDateHolder = (LottoNumberVoDateHolder) holder;
            // "MM월 dd일" is split on the space, and a leading '0' is removed from each part. For
            // example, "04월 08일" becomes "4월 8일".
            String date = new SimpleDateFormat("MM월 dd일").format(vo.getCurTime());
            String month = date.split(" ")[0];
            String day = date.split(" ")[1];
            month = month.charAt(0) == '0' ? month.substring(1) : month;
            day = day.charAt(0) == '0' ? day.substring(1) : day;
            date = month + " " + day;
            lottoNumberVoDateHolder.dateTextView.setText(date);

        } else if (holder instanceof NativeAdVoHolder) {
            // Ad rows reload only while showCount is at most 3 and a loader exists. This caps the
            // reloads caused by scrolling.
            if (showCount <= 3 && adLoader != null) { //AD Load
                showCount = showCount + 1;
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes every kind of row, not only tickets.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) { //데이터타입 체크
        // Every item must carry a ViewType. The default branch covers TITLE and any other enum
        // value.
        MyLottoNumberVo.ViewType viewType = list.get(position).getViewType();

        switch (viewType) {
            case CONTENT:
                return CONTENT_TYPE;
            case DATE:
                return DATE_TYPE;
            case COPYRIGHT:
                return COPYRIGHT_TYPE;
            case AD:
                return AD_TYPE;
            default:
                return TITLE_TYPE;
        }
    }

    /**
     * Attaches the header's navigation, QR and detail handlers, or a ticket row's tap handler. The
     * other row kinds get no listeners.
     */
    private void setClickListeners(RecyclerView.ViewHolder holder) {
        if (holder instanceof MyLottoNumberVoTitleHolder) {
            MyLottoNumberVoTitleHolder mHolder = (MyLottoNumberVoTitleHolder) holder;
            mHolder.drwNoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //DrwNoPickerDialog 보이기
                    // A fresh dialog is built on each tap, so the picker opens at the draw of the
                    // row that was tapped.
                    createDrwNoPickerDialog(mHolder.getBindingAdapterPosition());
                    drwNoPickerDialog.show();
                }
            });
            ((LinearLayout) mHolder.prevImageView.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //이전으로 버튼 클릭시 1씩 내려가면서 적용, 없을시 현재 최신 +1
                    // Moves to the previous draw. Going back from draw 1 gives 0, which wraps to
                    // recentNumber + 1. For example, with recentNumber 1000 it jumps to 1001.
                    int prevNumber = list.get(mHolder.getBindingAdapterPosition()).getDrwNo() - 1;
                    prevNumber = prevNumber == 0 ? SplashActivity.recentNumber + 1 : prevNumber;
                    // The adapter does not change the list itself here. It stores the draw under
                    // "drwNo" in "pref_history" and lets the activity re-read its variables and
                    // rebuild the list.
                    PreferenceManager.setInt(context, "drwNo", prevNumber, "pref_history");
                    if (MyLottoActivity._MyLottoActivity != null) {
                        MyLottoActivity._MyLottoActivity.setVars();
                        MyLottoActivity._MyLottoActivity.setAdapterList();
                    }
                }
            });

            ((LinearLayout) mHolder.nextImageView.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //다음으로 버튼 클릭시 1씩 올라기면서 적용, 없을시 1로 초기화
                    // Moves to the next draw and wraps to 1 past recentNumber + 1. For example,
                    // with recentNumber 1000, draw 1001 gives 1002, which is above 1001, so it
                    // becomes 1.
                    int nextNumber = list.get(mHolder.getBindingAdapterPosition()).getDrwNo() + 1;
                    nextNumber = nextNumber <= SplashActivity.recentNumber + 1 ? nextNumber : 1;
                    PreferenceManager.setInt(context, "drwNo", nextNumber, "pref_history");
                    if (MyLottoActivity._MyLottoActivity != null) {
                        MyLottoActivity._MyLottoActivity.setVars();
                        MyLottoActivity._MyLottoActivity.setAdapterList();
                    }
                }
            });

            mHolder.qrImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //QR버튼 클릭
                    if (MyLottoActivity._MyLottoActivity != null) {
                        // QR scanning is handed to the activity. Nothing happens if the activity
                        // reference is null.
                        MyLottoActivity._MyLottoActivity.setIntegrator();
                    }
                }
            });

            mHolder.detailImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no row has detail open, every ticket row is opened; otherwise every
                    // ticket row is closed. Each state is stored under "mms_" plus the ticket's
                    // curTime so it survives list rebuilds, and each changed row is notified.
                    // Position 0 is notified last so the header icon updates, which relies on the
                    // title being the first item.
                    if (!isMoreViewLeastOne()) { //모두 적용
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                                vo.setMoreShow(true);
                                PreferenceManager.setBoolean(context, "mms_" + vo.getCurTime(), true, "pref_history");
                                notifyItemChanged(i);
                            }
                        }
                        notifyItemChanged(0);
                    } else { //모두 해제
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                                vo.setMoreShow(false);
                                PreferenceManager.setBoolean(context, "mms_" + vo.getCurTime(), false, "pref_history");
                                notifyItemChanged(i);
                            }
                        }
                        notifyItemChanged(0);
                    }
                }
            });
        } else if (holder instanceof MyLottoNumberVoHolder) {
            ((LinearLayout) ((MyLottoNumberVoHolder) holder).moreImageView.getParent().getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyLottoActivity._MyLottoActivity != null) {
                        // The position is read at tap time, so this is the ticket currently bound
                        // to the holder.
                        MyLottoNumberVo vo = list.get(holder.getBindingAdapterPosition());
                        switch (MyLottoActivity._MyLottoActivity.getPageType()) {
                            case ORIGIN:
                                //당첨결과보기이동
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
                                //아이템선택적용
                                vo.setCheck(!vo.isCheck());
                                notifyItemChanged(holder.getBindingAdapterPosition());
                                for (int j = 0; j < list.size(); j++) {
                                    MyLottoNumberVo vo1 = list.get(j);
                                    if (vo1.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                                        if (vo1.isCheck()) {
                                            MyLottoActivity._MyLottoActivity.getMenuItem().setTitle("선택 해제");
                                            return;
                                        }
                                    }
                                }
                                //하나도 체크된게 없을시
                                MyLottoActivity._MyLottoActivity.getMenuItem().setTitle("전체 선택");
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns at the first item with moreShow set. Non-ticket items are checked too.
     */
    private boolean isMoreViewLeastOne() { //상세보기가 열린 항목이 하나라도 있는지 판별
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isMoreShow()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sizes the ball square using getContentBallSize, then picks a background by range: up to 10,
     * 11–20, 21–30, 31–40, and above 40. For example, 27 with isInclude true gets the red stroke
     * ball. When isInclude is false, the ball is gray in every range. The view's text must parse
     * as an int.
     */
    private void setBallColor(TextView textView, boolean isInclude) { //볼색 적용
        int paddingPixel = getContentBallSize();
        textView.setWidth(paddingPixel);
        textView.setHeight(paddingPixel);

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
     * If the activity's selected draw is above recentNumber, the draw has not happened yet.
     * Otherwise the rank follows the match count: 6 gives 1등, and 5 gives 2등 with the bonus or 3등
     * without it. 4 gives 4등, 3 gives 5등, and anything else gives 낙첨. For example, 5 matches with
     * bnusIncludeCount 1 gives "2등". This expects MyLottoActivity._MyLottoActivity to be set.
     */
    private String getRank(MyLottoNumberVo vo) { //등수리턴
        int drwNo = MyLottoActivity._MyLottoActivity.getDrwNo();
        if (drwNo > SplashActivity.recentNumber) {
            return "미추첨";
        }
        int drwIncludeCount = vo.getDrwIncludeCount();
        if (drwIncludeCount == 6) {
            return "1등";
        } else if (drwIncludeCount == 5) {
            return vo.getBnusIncludeCount() == 1 ? "2등" : "3등";
        } else if (drwIncludeCount == 4) {
            return "4등";
        } else if (drwIncludeCount == 3) {
            return "5등";
        }
        return "낙첨";
    }

    /**
     * Shows the prize for one ticket of the given rank. When SplashActivity.isCorrect is false,
     * every rank shows "? 원". A rank string not listed leaves the text unchanged.
     */
    private void setOneAmountTextView(TextView textView, String rank) { //등수별 1장당 가격 적용
        if (!SplashActivity.isCorrect) {
            textView.setText("? 원");
            return;
        }
        switch (rank) {
            case "1등":
                String firstOneAmount = String.valueOf(MyLottoActivity._MyLottoActivity.getCheckPrizeVo().getFirstOneAmount());
                // The regex puts a comma at each position inside the digits that has a multiple of
                // three digits after it. For example, "1234567" becomes "1,234,567".
                textView.setText(firstOneAmount.replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;
            case "2등":
                String secondOneAmount = String.valueOf(MyLottoActivity._MyLottoActivity.getCheckPrizeVo().getSecondOneAmount());
                textView.setText(secondOneAmount.replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;
            case "3등":
                String thirdOneAmount = String.valueOf(MyLottoActivity._MyLottoActivity.getCheckPrizeVo().getThirdOneAmount());
                textView.setText(thirdOneAmount.replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;
            case "4등":
                String fourthOneAmount = String.valueOf(MyLottoActivity._MyLottoActivity.getCheckPrizeVo().getFourthOneAmount());
                textView.setText(fourthOneAmount.replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;
            case "5등":
                String fifthOneAmount = String.valueOf(MyLottoActivity._MyLottoActivity.getCheckPrizeVo().getFifthOneAmount());
                textView.setText(fifthOneAmount.replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;
            case "낙첨":
                textView.setText("0 원");
                break;
            case "미추첨":
                textView.setText("? 원");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a native ad loader for the given ad view through MainActivity. It loads at once if a
     * loader was returned and keeps the loader for later reloads.
     */
    private void showAd(View view) {
        adLoader = MainActivity.getNativeAdLoader(view, context, R.string.ad_top_native, R.id.small_native_ad_item_view);
        if (adLoader != null) adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Ball size for ticket rows: the screen width minus 140dp, divided among six balls. For
     * example, at 1080px wide, if convertDpToPx gives 420, the result is 660 / 6 = 110px.
     */
    private int getContentBallSize() { //볼 사이즈 지정
        int defaultXML = 140;
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int paddingPixel = widthPixels - MainActivity.convertDpToPx(context, defaultXML);

        return paddingPixel / 6;
    }

    /**
     * The picker ranges from 1 to recentNumber + 1, so one undrawn round can be chosen. The date
     * label is shown for the starting value and updated on each change. OK stores the value and
     * asks the activity to rebuild, and Cancel only closes the dialog.
     */
    private void createDrwNoPickerDialog(int position) { //DrwNoPickerDialog생성
        drwNoPickerDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null);
        NumberPicker numberPicker = view.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = view.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);

        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(SplashActivity.recentNumber + 1);

        //첫시작시 현재 선택되어있는 회차로 셋팅
        numberPicker.setValue(list.get(position).getDrwNo());
        String date = getRawDate(numberPicker.getValue());
        int year = Integer.valueOf(date.split("-")[0]);
        int month = Integer.valueOf(date.split("-")[1]);
        int day = Integer.valueOf(date.split("-")[2]);
        selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");

        //선택시 그에 맞는 회차의 DATE 적용
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String date = getRawDate(picker.getValue());
                int year = Integer.valueOf(date.split("-")[0]);
                int month = Integer.valueOf(date.split("-")[1]);
                int day = Integer.valueOf(date.split("-")[2]);
                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drwNoPickerDialog.dismiss();
                drwNoPickerDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearFocus commits any value typed into the picker before it is read.
                numberPicker.clearFocus();
                PreferenceManager.setInt(context, "drwNo", numberPicker.getValue(), "pref_history");
                if (MyLottoActivity._MyLottoActivity != null) {
                    MyLottoActivity._MyLottoActivity.setVars();
                    MyLottoActivity._MyLottoActivity.setAdapterList();
                }
                drwNoPickerDialog.dismiss();
                drwNoPickerDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the edit icon forwards a click to the picker.
                numberPicker.performClick();
            }
        });

        drwNoPickerDialog.setView(view);
        drwNoPickerDialog.create();
    }

    //회차별 날자들 계산
    public String getRawDate(int drwNo) {
        // Each drawn round's info is a '/'-separated string in "pref_all_info" under "d" plus the
        // draw number, with a yyyy-MM-dd date at field index 2. Any round above recentNumber gets
        // the latest round's date plus 7 days. For example, with recentNumber 1000, both 1001 and
        // 1002 get round 1000's date + 7. If parsing fails, the error is logged and the latest
        // date is returned unshifted.
        String rawDate;
        if (drwNo > SplashActivity.recentNumber) {
            String infoString = PreferenceManager.getString(context, "d" + SplashActivity.recentNumber, "pref_all_info");
            String[] splitInfoStrings = infoString.split("/");
            rawDate = splitInfoStrings[2];
            try {
                String pattern = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                Date date = sdf.parse(rawDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 7);
                Date nextDate = calendar.getTime();
                rawDate = new SimpleDateFormat(pattern).format(nextDate);

            } catch (Exception e) {
                Log.d("Test", "MyLotto1234: " + e.toString());
            }
        } else {
            String infoString = PreferenceManager.getString(context, "d" + drwNo, "pref_all_info");
            String[] splitInfoStrings = infoString.split("/");
            rawDate = splitInfoStrings[2];
        }
        return rawDate;
    }

    //해당된 회차의 날자로부터 1년 계산
    private String getExpireDate(String rawDate) {
        // Adds one year and then one day to the draw date, and formats the result into the expiry
        // sentence. Quoted Korean text in the pattern is literal. If parsing fails, it returns a
        // fixed sentence saying payment expires within a year of the draw.
        try {
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date date = sdf.parse(rawDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.DATE, 1);
            Date nextDate = calendar.getTime();
            rawDate = new SimpleDateFormat("* 지급 만료일은 yyyy년 MM월 dd일입니다.").format(nextDate);
        } catch (Exception e) {
            Log.d("Test", "12122: " + e.toString());
            return "지급 만료 기한은 추첨일로부터 1년이내 입니다.";
        }
        return rawDate;
    }

    //해당된 회차의 총 당첨금 계산
    private SpannableString getRankResult(int position) {
        // Three outcomes. The first item's draw above recentNumber gives the not-yet-drawn
        // message, and a list with no ticket rows gives the no-records message. Otherwise the
        // summed winnings are formatted, and a null activity leaves the sum at 0.
        if (list.get(position).getDrwNo() > SplashActivity.recentNumber) {
            return new SpannableString("아직 추첨 하지 않았습니다.");
        } else {
            if (isContentEmpty()) {
                return new SpannableString("기록이 없습니다.");
            } else {
                // Accumulates in a long so that several large prize amounts add without wrapping.
                long countAll = 0;
                if (MyLottoActivity._MyLottoActivity != null) {
                    // Goes through every item and adds the per-ticket prize that matches its match
                    // count. Counts below 3 add nothing.
                    for (MyLottoNumberVo vo : list) {
                        if (vo.getDrwIncludeCount() == 6) {
                            countAll += MyLottoActivity._MyLottoActivity.getCheckPrizeVo().getFirstOneAmount();
                        } else if (vo.getDrwIncludeCount() == 5) {
                            countAll += vo.getBnusIncludeCount() == 1
                                    ? MyLottoActivity._MyLottoActivity.getCheckPrizeVo().getSecondOneAmount()
                                    : MyLottoActivity._MyLottoActivity.getCheckPrizeVo().getThirdOneAmount();
                        } else if (vo.getDrwIncludeCount() == 4) {
                            countAll += MyLottoActivity._MyLottoActivity.getCheckPrizeVo().getFourthOneAmount();
                        } else if (vo.getDrwIncludeCount() == 3) {
                            countAll += MyLottoActivity._MyLottoActivity.getCheckPrizeVo().getFifthOneAmount();
                        }
                    }
                }
                if (countAll == 0) {
                    SpannableString spannableString1 = new SpannableString("아쉽게도\n");
                    SpannableString spannableString2 = new SpannableString("낙첨 되셨습니다.");
                    // The span covers characters 0 to 3 of "낙첨 되셨습니다.", which is "낙첨" and the
                    // following space, shown in blue.
                    spannableString2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_ball)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return new SpannableString(TextUtils.concat(spannableString1, spannableString2));
                } else {
                    SpannableString spannableString1 = new SpannableString("축하합니다!\n총 ");
                    // The total is formatted with commas, then coloured green and enlarged to 1.2x
                    // for its whole length.
                    SpannableString spannableString2 = new SpannableString(String.valueOf(countAll).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ","));
                    spannableString2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_green)), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new RelativeSizeSpan(1.2f), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString spannableString3 = new SpannableString("원 당첨");
                    return new SpannableString(TextUtils.concat(spannableString1, spannableString2, spannableString3));
                }
            }
        }
    }

    /**
     * Header ball size: the screen width minus 113dp, divided among seven balls (six numbers plus
     * the bonus).
     */
    private int getHeaderBallSize() { //타이틀 영역 볼 사이즈 지정
        int defaultXML = 113;
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int paddingPixel = widthPixels - MainActivity.convertDpToPx(context, defaultXML);

        return paddingPixel / 7;
    }

    /**
     * True when no item is a ticket row. It stops at the first CONTENT item.
     */
    private boolean isContentEmpty() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                return false;
            }
        }
        return true;
    }

    //다른 정보들을 위한 메소드들
    private String getSumStr(MyLottoNumberVo vo) { //합계
        // The plain sum of the six numbers. For example, 3, 8, 15, 22, 31, 40 gives 119.
        return String.valueOf(vo.getDrwtNo1() + vo.getDrwtNo2() + vo.getDrwtNo3() + vo.getDrwtNo4() + vo.getDrwtNo5() + vo.getDrwtNo6());
    }

    /**
     * Counts the even numbers and returns "odd/even". For example, 3, 8, 15, 22, 31, 40 has three
     * evens (8, 22, 40), so it returns "3/3".
     */
    private String getOddEvenStr(MyLottoNumberVo vo) { //홀짝
        int even = 0;

        if (vo.getDrwtNo1() % 2 == 0) even++;
        if (vo.getDrwtNo2() % 2 == 0) even++;
        if (vo.getDrwtNo3() % 2 == 0) even++;
        if (vo.getDrwtNo4() % 2 == 0) even++;
        if (vo.getDrwtNo5() % 2 == 0) even++;
        if (vo.getDrwtNo6() % 2 == 0) even++;

        return 6 - even + "/" + even;
    }

    /**
     * Numbers below 23 count as low, and the result is "low/high". For example, 3, 8, 15, 22, 31,
     * 40 gives "4/2".
     */
    private String getLowHighStr(MyLottoNumberVo vo) { //고저
        int min = 0;

        if (vo.getDrwtNo1() < 23) min++;
        if (vo.getDrwtNo2() < 23) min++;
        if (vo.getDrwtNo3() < 23) min++;
        if (vo.getDrwtNo4() < 23) min++;
        if (vo.getDrwtNo5() < 23) min++;
        if (vo.getDrwtNo6() < 23) min++;
        return min + "/" + (6 - min);
    }

    /**
     * Collects the distinct values of numbers[j] − numbers[i] for every pair with j after i, which
     * is 15 pairs, and returns that count minus 5. For example, 1 to 6 gives only the differences
     * 1 to 5, so the result is 5 − 5 = 0.
     */
    private String getAcStr(MyLottoNumberVo vo) { //AC
        ArrayList<Integer> tmpList = new ArrayList<>();
        int[] numbers = new int[]{vo.getDrwtNo1(),
                vo.getDrwtNo2(),
                vo.getDrwtNo3(),
                vo.getDrwtNo4(),
                vo.getDrwtNo5(),
                vo.getDrwtNo6()};
        for (int i = 0; i < 6 - 1; i++) {
            for (int j = i + 1; j < 6; j++) {
                int result = numbers[j] - numbers[i];
                boolean isExist = false;
                for (int k = 0; k < tmpList.size(); k++) {
                    if (result == tmpList.get(k)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    tmpList.add(result);
                }
            }
        }

        return String.valueOf(tmpList.size() - 5);
    }

    /**
     * Maps a stored source code to its label. Codes 1 to 11 have names, and any other value,
     * including 0, gives "출처모름".
     */
    public static String getFromTagStr(int i) { //출처
        switch (i) {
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

    /**
     * Adds up the last digits of the six numbers. For example, 3, 8, 15, 22, 31, 40 gives
     * 3+8+5+2+1+0 = 19.
     */
    private String getEndSumStr(MyLottoNumberVo vo) { //끝수합
        return String.valueOf(vo.getDrwtNo1() % 10 + vo.getDrwtNo2() % 10 + vo.getDrwtNo3() % 10 + vo.getDrwtNo4() % 10 + vo.getDrwtNo5() % 10 + vo.getDrwtNo6() % 10);
    }

    /**
     * Lists, in ticket order and separated by commas, the numbers found in a fixed set of 24
     * values. If none match, it returns an empty string. The local list hides the adapter's list
     * field inside this method.
     */
    private String getBorderStr(MyLottoNumberVo vo) { //4각대
        List<Integer> list = Arrays.asList(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 14, 15, 21, 22, 28, 29, 35, 36, 38, 39, 40, 41, 42, 43, 44, 45});
        StringBuilder sb = new StringBuilder();
        if (list.contains(vo.getDrwtNo1())) sb.append(vo.getDrwtNo1());
        if (list.contains(vo.getDrwtNo2())) {
            if (sb.length() == 0) sb.append(vo.getDrwtNo2());
            else sb.append(", " + vo.getDrwtNo2());
        }
        if (list.contains(vo.getDrwtNo3())) {
            if (sb.length() == 0) sb.append(vo.getDrwtNo3());
            else sb.append(", " + vo.getDrwtNo3());
        }
        if (list.contains(vo.getDrwtNo4())) {
            if (sb.length() == 0) sb.append(vo.getDrwtNo4());
            else sb.append(", " + vo.getDrwtNo4());
        }
        if (list.contains(vo.getDrwtNo5())) {
            if (sb.length() == 0) sb.append(vo.getDrwtNo5());
            else sb.append(", " + vo.getDrwtNo5());
        }
        if (list.contains(vo.getDrwtNo6())) {
            if (sb.length() == 0) sb.append(vo.getDrwtNo6());
            else sb.append(", " + vo.getDrwtNo6());
        }
        return sb.toString();
    }

    /**
     * Counts the ticket rows first so the array fits exactly, then copies six numbers per ticket
     * in list order. For example, two ticket rows give 12 entries, with the second ticket at 6 to
     * 11.
     */
    private int[] getSixNumbers() {
        int size = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                size++;
            }
        }
        int[] numbers = new int[size * 6];
        int next = 0;
        for (int i = 0; i < list.size(); i++) {
            MyLottoNumberVo vo = list.get(i);
            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                numbers[next * 6] = vo.getDrwtNo1();
                numbers[(next * 6) + 1] = vo.getDrwtNo2();
                numbers[(next * 6) + 2] = vo.getDrwtNo3();
                numbers[(next * 6) + 3] = vo.getDrwtNo4();
                numbers[(next * 6) + 4] = vo.getDrwtNo5();
                numbers[(next * 6) + 5] = vo.getDrwtNo6();
                next++;
            }
        }
        return numbers;
    }

    /**
     * Converts an adapter position to the ticket's index among ticket rows only. For example, in
     * [TITLE, DATE, CONTENT, CONTENT], position 3 gives 1. A position that is not a ticket row
     * returns the total number of tickets.
     */
    private int getIndex(int index) {
        int next = 0;
        for (int i = 0; i < list.size(); i++) {
            MyLottoNumberVo vo = list.get(i);
            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                if (index == i) return next;
                else next++;
            }
        }
        return next;
    }
}
