package com.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.PostMyLottoActivity;
import com.activity.PostPostActivity;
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
import com.vo.PostBallVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PostMyLottoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; each maps
     * to one of the five layout ids passed to the constructor.
     */
    private final int CONTENT_TYPE = 0;
    private final int DATE_TYPE = 1;
    private final int COPYRIGHT_TYPE = 2;
    private final int AD_TYPE = 3;
    private final int TITLE_TYPE = 4;

    /**
     * Rebuilt on every tap of a title row's draw-number area and kept in a field so the click
     * handler can show it and the dialog's own buttons can dismiss it.
     */
    private AlertDialog drwNoPickerDialog;
    /**
     * Holds the loader from the most recently created ad row; onBindViewHolder reuses it to
     * request further ads.
     */
    private AdLoader adLoader;
    private int dateLayoutId;
    private int copyrightLayoutId;
    private int adLayoutId;
    private int titleLayoutId;
    private int contentLayoutId;
    private ArrayList<MyLottoNumberVo> list;
    private Context context;
    /**
     * Counts the ad requests made while binding; the check in onBindViewHolder lets it reach 4
     * before further requests stop.
     */
    private int showCount;

    public PostMyLottoListAdapter(int titleLayoutId, int dateLayoutId, int contentLayoutId, int copyrightLayoutId, int adLayoutId, ArrayList<MyLottoNumberVo> list, Context context) {
        this.titleLayoutId = titleLayoutId;
        this.dateLayoutId = dateLayoutId;
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Title and content holders get their click listeners once, here at creation, so binding
        // only updates text and colours.
        if (viewType == TITLE_TYPE) {
            View v = LayoutInflater.from(context).inflate(this.titleLayoutId, parent, false);
            MyLottoNumberVoTitleHolder holder = new MyLottoNumberVoTitleHolder(v);
            setClickListeners(holder);
            return holder;
        } else if (viewType == CONTENT_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(this.contentLayoutId, parent, false);
            MyLottoNumberVoHolder holder = new MyLottoNumberVoHolder(v);
            setClickListeners(holder);
            return holder;
        } else if (viewType == DATE_TYPE){
            View v = LayoutInflater.from(parent.getContext()).inflate(this.dateLayoutId, parent, false);
            return new LottoNumberVoDateHolder(v);
        } else if (viewType == COPYRIGHT_TYPE){
            View v = LayoutInflater.from(parent.getContext()).inflate(this.copyrightLayoutId, parent, false);
            return new LottoNumberVoCopyRightHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(this.adLayoutId, parent, false);
            NativeAdVoHolder holder = new NativeAdVoHolder(v);
            showAd(v);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed by onCreateViewHolder from the view type, decides which branch
        // binds the row.
        if (holder instanceof MyLottoNumberVoTitleHolder) {
            MyLottoNumberVo vo = list.get(position);

            // getRawDate returns "yyyy-MM-dd"; Integer.valueOf drops leading zeros, so a month of
            // "03" is shown as 3.
            String drawDate = getRawDate(vo.getDrwNo());
            int drawYear = Integer.valueOf(drawDate.split("-")[0]);
            int drawMonth = Integer.valueOf(drawDate.split("-")[1]);
            int drawDay = Integer.valueOf(drawDate.split("-")[2]);

            MyLottoNumberVoTitleHolder vh = (MyLottoNumberVoTitleHolder) holder;
            vh.drwNoTextView.setText(vo.getDrwNo() + "회");
            ((TextView)(((LinearLayout)vh.drwNoTextView.getParent()).getChildAt(1))).setText("소장내역");
            vh.dateTextView.setText("(" + drawYear + "년 " + drawMonth + "월 " + drawDay + "일 추첨)");
            // The result section and QR icon of the shared title layout are hidden because this
            // screen shows only the collection heading.
            vh.resultLayout.setVisibility(View.GONE);
            vh.qrImageView.setVisibility(View.GONE);
        } else if (holder instanceof MyLottoNumberVoHolder) {
            MyLottoNumberVo vo = list.get(position);
            MyLottoNumberVoHolder vh = (MyLottoNumberVoHolder) holder;

            // "a h:mm" gives the locale's AM/PM marker and a 12-hour time without a leading zero
            // on the hour.
            String time = new SimpleDateFormat("a h:mm").format(vo.getCurTime());
            vh.timeTextView.setText(time);

            // getRank is evaluated again for each comparison and for the prize text, so all of
            // them see the same SplashActivity.recentNumber.
            vh.rankTextView.setText(getRank(vo));
            if (getRank(vo).equals("낙첨")) {
                vh.rankTextView.setTextColor(context.getResources().getColor(R.color.blue_ball));
            } else if (getRank(vo).equals("미추첨")) {
                vh.rankTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnPrimary, context));
            } else {
                vh.rankTextView.setTextColor(context.getResources().getColor(R.color.dark_green3));
            }

            // The numbers must be written to the text views before setBallColor runs, because
            // setBallColor parses its number back from the view's text.
            vh.number1TextView.setText(String.valueOf(vo.getDrwtNo1()));
            vh.number2TextView.setText(String.valueOf(vo.getDrwtNo2()));
            vh.number3TextView.setText(String.valueOf(vo.getDrwtNo3()));
            vh.number4TextView.setText(String.valueOf(vo.getDrwtNo4()));
            vh.number5TextView.setText(String.valueOf(vo.getDrwtNo5()));
            vh.number6TextView.setText(String.valueOf(vo.getDrwtNo6()));

            // getIsInclude is indexed 0 to 5 in the same order as drwtNo1 to drwtNo6; each flag
            // marks whether that number counts as matched.
            setBallColor(vh.number1TextView, vo.getIsInclude()[0]);
            setBallColor(vh.number2TextView, vo.getIsInclude()[1]);
            setBallColor(vh.number3TextView, vo.getIsInclude()[2]);
            setBallColor(vh.number4TextView, vo.getIsInclude()[3]);
            setBallColor(vh.number5TextView, vo.getIsInclude()[4]);
            setBallColor(vh.number6TextView, vo.getIsInclude()[5]);

            setOneAmountTextView(vh.prizeAmountTextView, getRank(vo));

            vh.moreImageView.setVisibility(View.GONE);
            vh.orderTextView.setText("[" + vo.getOrder() + "번]");

            vh.sumTextView.setText(getSumStr(vo));
            vh.oddEvenTextView.setText(getOddEvenStr(vo));
            vh.lowHighTextView.setText(getLowHighStr(vo));
            vh.acTextView.setText(getAcStr(vo));

            vh.dividerView.setVisibility(View.INVISIBLE);
            vh.moreLayout.setVisibility(View.VISIBLE);
            // The getBnusNo value is passed to getFromTagStr as the source key; unknown keys show
            // as "출처모름".
            vh.fromTagTextView.setText("[" + getFromTagStr(vo.getBnusNo()) + "]");
            vh.endSumTextView.setText(getEndSumStr(vo));
            vh.borderTextView.setText(getBorderStr(vo));

        } else if (holder instanceof LottoNumberVoDateHolder) {
            MyLottoNumberVo vo = list.get(position);
            LottoNumberVoDateHolder vh = (LottoNumberVoDateHolder) holder;
            // "MM월 dd일" is split on the space and the leading zero of each part is stripped, so
            // "03월 05일" becomes "3월 5일".
            String now = new SimpleDateFormat("MM월 dd일").format(vo.getCurTime());
            String month = now.split(" ")[0];
            String day = now.split(" ")[1];
            if (month.charAt(0) == '0') {
                month = month.substring(1);
            }
            if (day.charAt(0) == '0') {
                day = day.substring(1);
            }

            now = month + " " + day;
            vh.dateTextView.setText(now);
        } else if (holder instanceof NativeAdVoHolder) {
            // showCount is checked before it is incremented, so the values 0, 1, 2 and 3 each
            // pass, allowing four bind-time requests; none is made while adLoader is null.
            if (this.showCount <= 3) {
                if (this.adLoader != null) {
                    this.showCount++;
                    this.adLoader.loadAd(new AdRequest.Builder().build());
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
        // Any view type not listed here, the title type included, falls to the default and becomes
        // TITLE_TYPE.
        switch(list.get(position).getViewType()) {
            case CONTENT:
                return CONTENT_TYPE; // 컨텐츠
            case DATE:
                return DATE_TYPE;
            case COPYRIGHT:
                return COPYRIGHT_TYPE; // 카피라이트
            case AD:
                return AD_TYPE; // 애드
            default:
                return TITLE_TYPE; // 타이틀
        }
    }

    private void setClickListeners(RecyclerView.ViewHolder holder) {
        if (holder instanceof MyLottoNumberVoTitleHolder) {
            // 타이틀
            MyLottoNumberVoTitleHolder mHolder = (MyLottoNumberVoTitleHolder)holder;
            mHolder.drwNoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not at creation, so recycled
                    // holders use their current row; the dialog must be built before show() is
                    // called on the field.
                    createDrwNoPickerDialog(mHolder.getBindingAdapterPosition());
                    drwNoPickerDialog.show();
                }
            });

            ((LinearLayout) mHolder.prevImageView.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stepping back from draw 1 gives 0, which wraps to recentNumber + 1, the
                    // upcoming draw and the highest value the picker allows.
                    int drwNo = list.get(mHolder.getBindingAdapterPosition()).getDrwNo() - 1;
                    if (drwNo == 0) {
                        drwNo = SplashActivity.recentNumber + 1;
                    }
                    // The new draw number is saved before the activity reloads, since setVars and
                    // setAdapterList are expected to read it back from preferences.
                    PreferenceManager.setInt(context, "drwNo", drwNo, "pref_history");

                    if (PostMyLottoActivity._PostMyLottoActivity != null) {
                        PostMyLottoActivity._PostMyLottoActivity.setVars();
                        PostMyLottoActivity._PostMyLottoActivity.setAdapterList();
                    }
                }
            });

            ((LinearLayout) mHolder.nextImageView.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int drwNo = list.get(mHolder.getBindingAdapterPosition()).getDrwNo() + 1;
                    // Stepping past recentNumber + 1 wraps to draw 1, mirroring the wrap of the
                    // previous button; for example, if recentNumber is 1000, then 1001 + 1 = 1002
                    // becomes 1.
                    if (drwNo > SplashActivity.recentNumber + 1) {
                        drwNo = 1;
                    }
                    PreferenceManager.setInt(context, "drwNo", drwNo, "pref_history");

                    if (PostMyLottoActivity._PostMyLottoActivity != null) {
                        PostMyLottoActivity._PostMyLottoActivity.setVars();
                        PostMyLottoActivity._PostMyLottoActivity.setAdapterList();
                    }
                }
            });
        } else if (holder instanceof MyLottoNumberVoHolder) {
            // 컨텐츠
            MyLottoNumberVoHolder mHolder = (MyLottoNumberVoHolder)holder;
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The upload dialog receives the row's current adapter position, and the
                    // number list is looked up only when OK is tapped.
                    showUploadDialog(mHolder.getBindingAdapterPosition());
                }
            });
        }
    }

    private void setBallColor(TextView ballTextView, boolean isIncluded) {
        // Width and height are set equal on every call, so each ball is a square whose side comes
        // from getContentBallSize.
        ballTextView.setWidth(getContentBallSize());
        ballTextView.setHeight(getContentBallSize());

        int ballNumber = Integer.valueOf(ballTextView.getText().toString());
        // The colour band is chosen by number range: 1 to 10, 11 to 20, 21 to 30, 31 to 40, and 41
        // and above. Unmatched numbers are grey in every band; for example, a matched 17 gets the
        // blue stroke background.
        if (ballNumber <= 10) {
            if (isIncluded) {
                ballTextView.setBackgroundResource(R.drawable.yellow_ball_stroke_background);
            } else {
                ballTextView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (ballNumber <= 20) {
            if (isIncluded) {
                ballTextView.setBackgroundResource(R.drawable.blue_ball_stroke_background);
            } else {
                ballTextView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (ballNumber <= 30) {
            if (isIncluded) {
                ballTextView.setBackgroundResource(R.drawable.red_ball_stroke_background);
            } else {
                ballTextView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (ballNumber <= 40) {
            if (isIncluded) {
                ballTextView.setBackgroundResource(R.drawable.black_ball_stroke_background);
            } else {
                ballTextView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else {
            if (isIncluded) {
                ballTextView.setBackgroundResource(R.drawable.green_ball_stroke_background);
            } else {
                ballTextView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }

        // The text colour comes out white for both matched and unmatched balls.
        if (isIncluded) {
            ballTextView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            ballTextView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    private String getRank(MyLottoNumberVo vo) {
        // Draws after the latest known draw are not yet drawn, so they are ranked "미추첨" before any
        // match count is checked.
        if (vo.getDrwNo() > SplashActivity.recentNumber) return "미추첨";

        // Rank comes from the count of matched main numbers: 6 is 1st; 5 is 2nd if the bonus also
        // matches, otherwise 3rd; 4 is 4th; 3 is 5th; fewer is "낙첨".
        if (vo.getDrwIncludeCount() == 6) return "1등";
        else if (vo.getDrwIncludeCount() == 5) {
            if (vo.getBnusIncludeCount() == 1) {
                return "2등";
            } else return "3등";
        } else if (vo.getDrwIncludeCount() == 4)    return "4등";
        else if (vo.getDrwIncludeCount() == 3)    return "5등";
        else return "낙첨";
    }

    private void setOneAmountTextView(TextView prizeAmountTextView, String rank) {
        // When SplashActivity.isCorrect is false, every rank shows "? 원" and the switch is
        // skipped.
        if (!SplashActivity.isCorrect) {
            prizeAmountTextView.setText("? 원");
            return;
        }
        switch(rank) {
            case "미추첨":
                prizeAmountTextView.setText("? 원");
                break;
            case "낙첨":
                prizeAmountTextView.setText("0 원");
                break;
            case "1등":
                // Prize ranks dereference PostMyLottoActivity._PostMyLottoActivity directly, so a
                // winning row can only be bound while that instance is set. The regex adds a comma
                // before each full group of three trailing digits, so 1234567 becomes "1,234,567".
                prizeAmountTextView.setText(String.valueOf(PostMyLottoActivity._PostMyLottoActivity.getCheckPrizeVo().getFirstOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;
            case "2등":
                prizeAmountTextView.setText(String.valueOf(PostMyLottoActivity._PostMyLottoActivity.getCheckPrizeVo().getSecondOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;
            case "3등":
                prizeAmountTextView.setText(String.valueOf(PostMyLottoActivity._PostMyLottoActivity.getCheckPrizeVo().getThirdOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;
            case "4등":
                prizeAmountTextView.setText(String.valueOf(PostMyLottoActivity._PostMyLottoActivity.getCheckPrizeVo().getFourthOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;
            case "5등":
                prizeAmountTextView.setText(String.valueOf(PostMyLottoActivity._PostMyLottoActivity.getCheckPrizeVo().getFifthOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;
        }
    }

    private void showAd(View v) {
        // A new loader is created for each ad view and replaces the field, so later bind-time
        // requests go through the newest ad row's loader.
        adLoader = MainActivity.getNativeAdLoader(v, context, R.string.ad_top_native, R.id.small_native_ad_item_view);

        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    private int getContentBallSize() {
        // The 140 dp reserved for the row's other content is converted to pixels and subtracted
        // from the screen width, and the rest is split among six balls. For example, 1080 px minus
        // 420 px at density 3 leaves 660 px, giving 110 px per ball.
        int width = context.getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(context, 140);
        return width / 6;
    }

    /**
     * A fresh dialog and view are built on each call, starting at the tapped row's draw number,
     * with the range 1 to recentNumber + 1 to match the previous and next wrapping.
     */
    private void createDrwNoPickerDialog(int position) {
        drwNoPickerDialog = new AlertDialog.Builder(context).create();

        View alertView = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null);
        NumberPicker numberPicker = (NumberPicker) alertView.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = (TextView) alertView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = (AppCompatButton) alertView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = (AppCompatButton) alertView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = (ImageView) alertView.findViewById(R.id.dialog_number_picker_edit_image_view);

        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(SplashActivity.recentNumber + 1);
        numberPicker.setValue(list.get(position).getDrwNo());

        // The date label is filled once for the starting value and refreshed in the change
        // listener whenever the picker moves.
        String drawDate = getRawDate(numberPicker.getValue());
        int drawYear = Integer.valueOf(drawDate.split("-")[0]);
        int drawMonth = Integer.valueOf(drawDate.split("-")[1]);
        int drawDay = Integer.valueOf(drawDate.split("-")[2]);
        selectDateTextView.setText("(" + drawYear + "년 " + drawMonth + "월 " + drawDay + "일 추첨)");

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String drawDate = getRawDate(numberPicker.getValue());
                int drawYear = Integer.valueOf(drawDate.split("-")[0]);
                int drawMonth = Integer.valueOf(drawDate.split("-")[1]);
                int drawDay = Integer.valueOf(drawDate.split("-")[2]);
                selectDateTextView.setText("(" + drawYear + "년 " + drawMonth + "월 " + drawDay + "일 추첨)");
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
                // clearFocus commits a value typed into the picker's edit field, so getValue below
                // reads what the user entered.
                numberPicker.clearFocus();

                // The same save-then-reload sequence as the previous and next buttons; the dialog
                // closes afterwards whether or not the activity instance exists.
                PreferenceManager.setInt(context, "drwNo", numberPicker.getValue(), "pref_history");

                if (PostMyLottoActivity._PostMyLottoActivity != null) {
                    PostMyLottoActivity._PostMyLottoActivity.setVars();
                    PostMyLottoActivity._PostMyLottoActivity.setAdapterList();
                }

                drwNoPickerDialog.dismiss();
                drwNoPickerDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick on the picker is used by the edit icon to act on the picker
                // directly.
                numberPicker.performClick();
            }
        });

        drwNoPickerDialog.setView(alertView);
        drwNoPickerDialog.create();
    }

    /**
     * Each preference value under "d" + drawNo in "pref_all_info" is a "/"-separated string whose
     * third field is the draw date as "yyyy-MM-dd"; that field is returned.
     */
    public String getRawDate(int drwNo) {
        String ball;

        // A draw beyond the latest has no stored entry, so its date is taken as the latest draw's
        // date plus 7 days. If parsing fails, the unshifted latest date already in ball is
        // returned.
        if (drwNo > SplashActivity.recentNumber) {
            ball = PreferenceManager.getString(context, "d" + SplashActivity.recentNumber, "pref_all_info");

            String startDate = ball.split("/")[2];
            ball = startDate;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = format.parse(startDate);

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DAY_OF_MONTH, 7);
                Date oneWeekAdded = cal.getTime();

                ball = new SimpleDateFormat("yyyy-MM-dd").format(oneWeekAdded);
            } catch (Exception e) {
                Log.d("Test", "MyLotto1234: " + e.toString());
            }
        } else {
            ball = PreferenceManager.getString(context, "d" + drwNo, "pref_all_info");
            ball = ball.split("/")[2];
        }

        return ball;
    }

    /**
     * Sum of the six main numbers; for example, 5, 17, 22, 30, 38 and 44 give 156.
     */
    private String getSumStr(MyLottoNumberVo vo) {
        int sum = 0;
        sum += vo.getDrwtNo1();
        sum += vo.getDrwtNo2();
        sum += vo.getDrwtNo3();
        sum += vo.getDrwtNo4();
        sum += vo.getDrwtNo5();
        sum += vo.getDrwtNo6();

        return String.valueOf(sum);
    }

    /**
     * Returns "odd/even"; for example, 5, 17, 22, 30, 38 and 44 have four evens, giving "2/4".
     */
    private String getOddEvenStr(MyLottoNumberVo vo) {
        int evenCount = 0;
        if (vo.getDrwtNo1() % 2 == 0) evenCount++;
        if (vo.getDrwtNo2() % 2 == 0) evenCount++;
        if (vo.getDrwtNo3() % 2 == 0) evenCount++;
        if (vo.getDrwtNo4() % 2 == 0) evenCount++;
        if (vo.getDrwtNo5() % 2 == 0) evenCount++;
        if (vo.getDrwtNo6() % 2 == 0) evenCount++;

        return (6 - evenCount) + "/" + (evenCount);
    }

    /**
     * Numbers below 23 count as low, so the result is "low/high"; for example, 5, 17, 22, 30, 38
     * and 44 give "3/3".
     */
    private String getLowHighStr(MyLottoNumberVo vo) {
        int lowCount = 0;

        if (vo.getDrwtNo1() < 23) lowCount++;
        if (vo.getDrwtNo2() < 23) lowCount++;
        if (vo.getDrwtNo3() < 23) lowCount++;
        if (vo.getDrwtNo4() < 23) lowCount++;
        if (vo.getDrwtNo5() < 23) lowCount++;
        if (vo.getDrwtNo6() < 23) lowCount++;

        return (lowCount) + "/" + (6 - lowCount);
    }

    /**
     * Collects the distinct values of later-minus-earlier differences over all 15 pairs in stored
     * order, then subtracts 5. For example, 1, 2, 3, 4, 5 and 6 yield only the differences 1 to 5,
     * so the result is 0.
     */
    private String getAcStr(MyLottoNumberVo vo) {
        ArrayList<Integer> diffArray = new ArrayList<Integer>();

        int[] arr = new int[6];
        arr[0] = vo.getDrwtNo1();
        arr[1] = vo.getDrwtNo2();
        arr[2] = vo.getDrwtNo3();
        arr[3] = vo.getDrwtNo4();
        arr[4] = vo.getDrwtNo5();
        arr[5] = vo.getDrwtNo6();
        
        for (int i = 0; i < arr.length - 1; i++) {
            for (int j = i + 1; j < arr.length; j++) {
                int diff = arr[j] - arr[i];
                boolean contains = false;
                // A linear scan stands in for a set; with at most 15 differences the cost stays
                // small.
                for (int k = 0; k < diffArray.size(); k++) {
                    if (diff == diffArray.get(k)) {
                        contains = true;
                        break;
                    }
                }
                if (contains == false) {
                    diffArray.add(diff);
                }
                
            }
        }

        return String.valueOf(diffArray.size() - 5);
    }

    /**
     * Maps source keys 1 to 10 to fixed labels; zero, negative and any other key give "출처모름".
     */
    public static String getFromTagStr(int key) {
        switch (key) {
            case 1 : {
                return "QR";
            }
            case 2 : {
                return "카카오톡";
            }
            case 3 : {
                return "직접생성";
            }
            case 4 : {
                return "로또그리기";
            }
            case 5 : {
                return "조건수";
            }
            case 6 : {
                return "필터링";
            }
            case 7 : {
                return "가중치";
            }
            case 8 : {
                return "패턴";
            }
            case 9 : {
                return "스펙트럼";
            }
            case 10 : {
                return "중첩";
            }
            default: {
                return "출처모름";
            }
        }
    }

    private void showUploadDialog(int position) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();

        View alertView = LayoutInflater.from(context).inflate(R.layout.dialog_save, null);

        TextView titleTextView = (TextView) alertView.findViewById(R.id.dialog_save_title_text_view);
        TextView contentTextView = (TextView) alertView.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = (TextView) alertView.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = (TextView) alertView.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText("업로드");
        contentTextView.setText("해당 로또 번호를 업로드하시겠습니까?");

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read from the list only when OK is tapped, using the position
                // captured when the dialog was opened.
                MyLottoNumberVo vo = list.get(position);

                // Only the six main numbers and the current epoch milliseconds are carried into
                // the PostBallVo.
                PostBallVo postBallVo = new PostBallVo(vo.getDrwtNo1(), vo.getDrwtNo2(), vo.getDrwtNo3(), vo.getDrwtNo4(), vo.getDrwtNo5(), vo.getDrwtNo6(), System.currentTimeMillis());
                // The append happens only if the static PostPostActivity instance exists; the
                // dialog still closes and the confirmation toast still shows when it does not.
                if (PostPostActivity._PostPostActivity != null) {
                    PostPostActivity._PostPostActivity.appendBallList(postBallVo);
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

        dialog.setView(alertView);
        dialog.create();
        dialog.show();
    }

    /**
     * Adds the last digit of each number; for example, 5, 17, 22, 30, 38 and 44 give 5 + 7 + 2 + 0
     * + 8 + 4 = 26.
     */
    private String getEndSumStr(MyLottoNumberVo vo) {
        int result = 0;

        result += vo.getDrwtNo1() % 10;
        result += vo.getDrwtNo2() % 10;
        result += vo.getDrwtNo3() % 10;
        result += vo.getDrwtNo4() % 10;
        result += vo.getDrwtNo5() % 10;
        result += vo.getDrwtNo6() % 10;

        return String.valueOf(result);
    }

    private String getBorderStr(MyLottoNumberVo vo) {
        // This local list shadows the adapter's item list field within the method. Numbers found
        // in it are joined in ball order with ", ".
        List<Integer> list = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 14, 15, 21, 22, 28, 29, 35, 36, 38, 39, 40, 41, 42, 43, 44, 45);

        StringBuilder sb = new StringBuilder();

        if (list.contains(vo.getDrwtNo1())) {
            sb.append(vo.getDrwtNo1());
        }
        if (list.contains(vo.getDrwtNo2())) {
            // The separator is added only when something is already written, so no leading comma
            // appears. For 5, 17, 22, 30, 38 and 44 the result is "5, 22, 38, 44", and it is empty
            // when nothing matches.
            if (sb.length() == 0) {
                sb.append(vo.getDrwtNo2());
            } else {
                sb.append(", " + vo.getDrwtNo2());
            }
        }

        if (list.contains(vo.getDrwtNo3())) {
            if (sb.length() == 0) {
                sb.append(vo.getDrwtNo3());
            } else {
                sb.append(", " + vo.getDrwtNo3());
            }
        }

        if (list.contains(vo.getDrwtNo4())) {
            if (sb.length() == 0) {
                sb.append(vo.getDrwtNo4());
            } else {
                sb.append(", " + vo.getDrwtNo4());
            }
        }

        if (list.contains(vo.getDrwtNo5())) {
            if (sb.length() == 0) {
                sb.append(vo.getDrwtNo5());
            } else {
                sb.append(", " + vo.getDrwtNo5());
            }
        }

        if (list.contains(vo.getDrwtNo6())) {
            if (sb.length() == 0) {
                sb.append(vo.getDrwtNo6());
            } else {
                sb.append(", " + vo.getDrwtNo6());
            }
        }

        return sb.toString();
    }
}
