package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.CheckPrizeActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.manager.DrawCanvas;
import com.vo.CompareLottoNumberVo;
import com.vo.CompareLottoNumberVo2Holder;
import com.vo.LottoNumberVoCopyRightHolder;

import java.util.ArrayList;

public class CheckPrizeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int drwNo;
    /**
     * Holds the caller's list reference, not a copy, so setSave calls made here change the same
     * objects the caller sees.
     */
    private ArrayList<CompareLottoNumberVo> list = new ArrayList<>();
    private Context context;
    private int contentLayoutId;
    private int copyrightLayoutId;

    private static final int CONTENT_TYPE = 0;
    private static final int COPYRIGHT_TYPE = 1;

    public CheckPrizeListAdapter(int contentLayoutId, int copyrightLayoutId, ArrayList<CompareLottoNumberVo> list, Context context){
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            CompareLottoNumberVo2Holder holder = new CompareLottoNumberVo2Holder(view);
            // Listeners are attached once per holder rather than on every bind, so the click
            // handler must look up its row position when it fires.
            setClickListeners(holder);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            return new LottoNumberVoCopyRightHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CompareLottoNumberVo2Holder) {
            CompareLottoNumberVo vo = list.get(position);
            CompareLottoNumberVo2Holder vo2Holder = (CompareLottoNumberVo2Holder) holder;

            vo2Holder.rankTextView.setText(getRank(vo));
            if (getRank(vo).equals("낙첨")) {
                vo2Holder.rankTextView.setTextColor(context.getResources().getColor(R.color.blue_ball));
            } else if(getRank(vo).equals("미추첨")) {
                vo2Holder.rankTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
            } else {
                vo2Holder.rankTextView.setTextColor(context.getResources().getColor(R.color.dark_green));
            }
            vo2Holder.number1TextView.setText(String.valueOf(vo.getDrwtNo1()));
            vo2Holder.number2TextView.setText(String.valueOf(vo.getDrwtNo2()));
            vo2Holder.number3TextView.setText(String.valueOf(vo.getDrwtNo3()));
            vo2Holder.number4TextView.setText(String.valueOf(vo.getDrwtNo4()));
            vo2Holder.number5TextView.setText(String.valueOf(vo.getDrwtNo5()));
            vo2Holder.number6TextView.setText(String.valueOf(vo.getDrwtNo6()));

            // Must run after the six setText calls above, because setBallColor reads the ball's
            // number back from its text.
            setBallColor(vo2Holder.number1TextView, vo.getIsInclude()[0]);
            setBallColor(vo2Holder.number2TextView, vo.getIsInclude()[1]);
            setBallColor(vo2Holder.number3TextView, vo.getIsInclude()[2]);
            setBallColor(vo2Holder.number4TextView, vo.getIsInclude()[3]);
            setBallColor(vo2Holder.number5TextView, vo.getIsInclude()[4]);
            setBallColor(vo2Holder.number6TextView, vo.getIsInclude()[5]);

            vo2Holder.firstOneAmountTextView.setText("012,341,234");
            // Overwrites the text set on the previous line once the rank and the activity's
            // isCorrect flag are known.
            setOneAmountTextView(vo2Holder.firstOneAmountTextView, getRank(vo));

            // The save button's visibility is only changed while the static activity reference is
            // set; otherwise it keeps whatever visibility the recycled view last had.
            if(CheckPrizeActivity._CheckPrizeActivity != null) {
                if(CheckPrizeActivity._CheckPrizeActivity.isFromQr()) {
                    vo2Holder.saveTextView.setVisibility(View.VISIBLE);
                } else {
                    vo2Holder.saveTextView.setVisibility(View.GONE);
                }
            }
            // The label and color follow the item's save flag, so notifyItemChanged after toggling
            // that flag is enough to refresh the button.
            if(vo.isSave()) {
                vo2Holder.saveTextView.setText("완료");
                vo2Holder.saveTextView.setTextColor(context.getResources().getColor(R.color.dark_green3));
            } else {
                vo2Holder.saveTextView.setText("저장");
                vo2Holder.saveTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSecondary, context));
            }

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (list.get(position).getViewType()) {
            case COPYRIGHT:
                return COPYRIGHT_TYPE;
            default:
                return CONTENT_TYPE;
        }
    }

    private void setClickListeners(@NonNull CompareLottoNumberVo2Holder holder) {
        holder.saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time because a recycled holder may now show a different row than
                // when the listener was attached.
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                CompareLottoNumberVo vo = list.get(bindingAdapterPosition);
                if(vo.isSave()) {
                    // Removes the entry by the curTime key that was set when the item was saved,
                    // so curTime must not change while the item stays saved.
                    SplashActivity.removeMyLotto(String.valueOf(vo.getCurTime()), context);
                    vo.setSave(!vo.isSave());
                    notifyItemChanged(bindingAdapterPosition);
                    SplashActivity.showToast(context, "My 로또(" + vo.getDrwNo() + "회차)에 저장이 취소되었습니다.", Toast.LENGTH_SHORT);
                } else {
                    // A fresh timestamp becomes the storage key, so each save gets its own entry.
                    // It is set before the duplicate check, so the dialog's OK path stores under
                    // this same key.
                    vo.setCurTime(System.currentTimeMillis());
                    String saveValue = getSaveValue(vo);

                    // A match on the six numbers and draw number does not block saving; it only
                    // asks the user first.
                    if(hasValue(saveValue)) {
                        showHasValueDialog(bindingAdapterPosition, String.valueOf(vo.getCurTime()), saveValue);
                    } else {
                        vo.setSave(true);
                        SplashActivity.setMyLotto(String.valueOf(vo.getCurTime()), saveValue, context);
                        notifyItemChanged(bindingAdapterPosition);
                        SplashActivity.showToast(context, "My 로또(" + vo.getDrwNo() + "회차)에 저장하였습니다.", Toast.LENGTH_SHORT);
                    }

                }
            }
        });
    }

    /**
     * Ranks come from match counts: 6 gives 1st, 5 with the bonus gives 2nd (e.g. drwIncludeCount
     * 5, bnusIncludeCount 1), 5 without it gives 3rd, 4 gives 4th, 3 gives 5th, and fewer gives
     * the no-win label. A draw number above SplashActivity.recentNumber returns the not-drawn
     * label before any counting.
     */
    private String getRank(CompareLottoNumberVo vo) {
        // Dereferences the static activity without a null check, so binding content rows depends
        // on it being set.
        if(CheckPrizeActivity._CheckPrizeActivity.getDrwNo() > SplashActivity.recentNumber) {
            return "미추첨";
        }
        String rank = "";
        if(vo.getDrwIncludeCount() == 6) {
            rank = "1등";
        } else {
            if(vo.getDrwIncludeCount() == 5) {
                if(vo.getBnusIncludeCount() == 1) {
                    rank = "2등";
                } else {
                    rank = "3등";
                }
            } else if(vo.getDrwIncludeCount() == 4) {
                rank = "4등";
            } else if(vo.getDrwIncludeCount() == 3) {
                rank = "5등";
            } else {
                rank = "낙첨";
            }
        }
        return rank;
    }

    /**
     * Also sizes the ball square to the per-ball width. Numbers 1–10 get yellow, 11–20 blue, 21–30
     * red, 31–40 black and anything above 40 green, with a stroked background when matched and
     * gray when not; for example 27 with isInclude true gets the red stroke.
     */
    private void setBallColor(TextView textView, boolean isInclude) {
        textView.setWidth(getContentBallSize());
        textView.setHeight(getContentBallSize());

        // Integer.valueOf throws NumberFormatException if the text is not a plain integer.
        int value = Integer.valueOf(textView.getText().toString());
        if(value <= 10) {
            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.yellow_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if(value <= 20) {
            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.blue_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if(value <= 30) {
            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.red_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if(value <= 40) {
            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.black_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else {
            if (isInclude) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.green_ball_stroke_background);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }

    }

    /**
     * Swaps the view to the blank progress drawable with the theme's primary color;
     * dismissBlankBackgroundTextView below reverses this by clearing the background and restoring
     * colorOnSurface.
     */
    private void showBlankBackgroundTextView(TextView textView) {
        textView.setBackgroundResource(R.drawable.blank_progress_background);
        textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorPrimary, context));
    }

    private void dismissBlankBackgroundTextView(TextView textView) {
        textView.setBackground(null);
        textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));

    }

    /**
     * When isCorrect is false, every rank shows the unknown amount. Otherwise ranks 1 to 5 show
     * the matching per-winner amount from the activity's prize data, no-win shows zero and
     * not-drawn shows unknown.
     */
    private void setOneAmountTextView(@NonNull TextView textView, @NonNull String rank) {
        if(!CheckPrizeActivity._CheckPrizeActivity.isCorrect()) {
            textView.setText("? 원");
            return;
        }

        switch (rank) {
            case "1등":
                // The regex puts a comma before each run of three digits that ends the number but
                // not at the start, so 1234567 becomes "1,234,567".
                textView.setText(String.valueOf(CheckPrizeActivity._CheckPrizeActivity.getCheckPrizeVo().getFirstOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;

            case "2등":
                textView.setText(String.valueOf(CheckPrizeActivity._CheckPrizeActivity.getCheckPrizeVo().getSecondOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;

            case "3등":
                textView.setText(String.valueOf(CheckPrizeActivity._CheckPrizeActivity.getCheckPrizeVo().getThirdOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;

            case "4등":
                textView.setText(String.valueOf(CheckPrizeActivity._CheckPrizeActivity.getCheckPrizeVo().getFourthOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;

            case "5등":
                textView.setText(String.valueOf(CheckPrizeActivity._CheckPrizeActivity.getCheckPrizeVo().getFifthOneAmount()).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원");
                break;

            case "낙첨":
                textView.setText("0 원");
                break;

            case "미추첨":
                textView.setText("? 원");
                break;

            // Any other rank string leaves the text unchanged.
            default:
                break;
        }
    }

    /**
     * Builds eight comma fields: six numbers, the activity's draw number, then the bonus number,
     * e.g. "3,11,19,27,35,42,1100,7". Index 6 is the draw number that hasValue and
     * showHasValueDialog read.
     */
    public String getSaveValue(@NonNull CompareLottoNumberVo vo) {
        return vo.getDrwtNo1() + "," + vo.getDrwtNo2() + ","
                + vo.getDrwtNo3() + "," + vo.getDrwtNo4() + ","
                + vo.getDrwtNo5() + "," + vo.getDrwtNo6() + ","
                + CheckPrizeActivity._CheckPrizeActivity.getDrwNo() + ","
                + vo.getBnusNo();
    }

    /**
     * Compares only the first seven fields, the six numbers and the draw number, so a different
     * bonus number still counts as a duplicate.
     */
    private boolean hasValue(String value) {
        for(String str : SplashActivity.getAllMyLotto(context)) {
            // Drops everything up to the first comma of each stored entry before comparing. An
            // entry therefore needs at least eight comma-separated fields, or nums[6] is out of
            // bounds.
            str = str.split(",", 2)[1];
            String[] nums = str.split(",");
            String[] valueList = value.split(",");
            if(nums[0].trim().equals(valueList[0].trim()) &&
                    nums[1].trim().equals(valueList[1].trim()) &&
                    nums[2].trim().equals(valueList[2].trim()) &&
                    nums[3].trim().equals(valueList[3].trim()) &&
                    nums[4].trim().equals(valueList[4].trim()) &&
                    nums[5].trim().equals(valueList[5].trim()) &&
                    nums[6].trim().equals(valueList[6].trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Field 6 of the value is the draw number and fields 0–5 are the six numbers, matching
     * getSaveValue's layout.
     */
    private void showHasValueDialog(int position, String key, String value) {
        final String drwtNo = value.split(",")[6];
        final String drwNo1 = value.split(",")[0];
        final String drwNo2 = value.split(",")[1];
        final String drwNo3 = value.split(",")[2];
        final String drwNo4 = value.split(",")[3];
        final String drwNo5 = value.split(",")[4];
        final String drwNo6 = value.split(",")[5];
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_text_ok_no, null);
        TextView textView = dialogView.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);

        textView.setText(drwtNo + "회차에 "
                + drwNo1 + " " + drwNo2 + " " + drwNo3 + " "
                + drwNo4 + " " + drwNo5 + " " + drwNo6 + " 번호가 존재합니다. 그래도 저장하시겠습니까?");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is stored unless OK is pressed. On cancel the item stays unsaved,
                // although its curTime was already replaced by the click handler.
                list.get(position).setSave(true);
                SplashActivity.setMyLotto(key, value, context);
                notifyItemChanged(position);
                SplashActivity.showToast(context, "My 로또(" + drwtNo + "회차)에 저장하였습니다.", Toast.LENGTH_SHORT);
                dialog.dismiss();
                dialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog.cancel();
            }
        });

        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }

    /**
     * Screen width minus 126 dp, split over six balls. For example, if 126 dp converts to 378 px,
     * a 1080 px wide screen gives (1080 - 378) / 6 = 117 px per ball; integer division drops any
     * remainder.
     */
    private int getContentBallSize() {
        int widthPixel = context.getResources().getDisplayMetrics().widthPixels;
        return (widthPixel - MainActivity.convertDpToPx(context, 126)) / 6;
    }

}
