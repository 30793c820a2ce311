/*
 * Runs the condition-generator settings screen as a RecyclerView adapter. Each
 * ConditionGeneratorVo in the list carries a view-type enum, which getItemViewType turns into an
 * int code. onCreateViewHolder inflates the matching layout and attaches click listeners once per
 * holder, and onBindViewHolder paints the row from the vo's fields. Tapping a row or a title
 * button opens an AlertDialog that is rebuilt on every open: it reads the current choice from the
 * pref_condition_generator preference file, highlights it, and writes the new choice back under
 * fixed keys. After most writes the adapter calls setAdapterList on the static
 * ConditionGeneratorActivity instance when one exists; the generate-count picker and the two
 * switches update the vo in place instead. The fields oddCountList and lowCountList are shared
 * between binding and the odd/even and low/high dialogs, so opening those dialogs first reloads
 * them from preferences.
 */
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.ConditionGeneratorActivity;
import com.activity.FixNumberActivity;
import com.activity.MainActivity;
import com.activity.OutNumberActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.ConditionGeneratorVo;
import com.vo.ConditionGeneratorVoAcContentHolder;
import com.vo.ConditionGeneratorVoAcTitleHolder;
import com.vo.ConditionGeneratorVoContinueContentHolder;
import com.vo.ConditionGeneratorVoContinueTitleHolder;
import com.vo.ConditionGeneratorVoEndSumContentHolder;
import com.vo.ConditionGeneratorVoEndSumTitleHolder;
import com.vo.ConditionGeneratorVoFixContentHolder;
import com.vo.ConditionGeneratorVoFixTitleHolder;
import com.vo.ConditionGeneratorVoForeignerContentHolder;
import com.vo.ConditionGeneratorVoForeignerTitleHolder;
import com.vo.ConditionGeneratorVoGenerateCountContentHolder;
import com.vo.ConditionGeneratorVoGungSuContentHolder;
import com.vo.ConditionGeneratorVoGungSuTitleHolder;
import com.vo.ConditionGeneratorVoHighLowContentHolder;
import com.vo.ConditionGeneratorVoHighLowTitleHolder;
import com.vo.ConditionGeneratorVoNeighborContentHolder;
import com.vo.ConditionGeneratorVoNeighborTitleHolder;
import com.vo.ConditionGeneratorVoOddEvenContentHolder;
import com.vo.ConditionGeneratorVoOddEvenTitleHolder;
import com.vo.ConditionGeneratorVoOutContentHolder;
import com.vo.ConditionGeneratorVoOutTitleHolder;
import com.vo.ConditionGeneratorVoPrevExceptionContentHolder;
import com.vo.ConditionGeneratorVoPrevExceptionTitleHolder;
import com.vo.ConditionGeneratorVoPrimeContentHolder;
import com.vo.ConditionGeneratorVoPrimeTitleHolder;
import com.vo.ConditionGeneratorVoSumContentHolder;
import com.vo.ConditionGeneratorVoSumTitleHolder;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.ThickDividerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one int layout id per row kind, the list it renders, and a Context. The Context is used
 * for inflating, reading and writing preferences, starting activities and building dialogs. Every
 * setting it edits lives under a fixed key in the pref_condition_generator file, and each dialog
 * is rebuilt on every open rather than reused.
 */
public class ConditionGeneratorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder, so each must
     * be distinct. PR_CONTENT_TYPE also serves as the fallback in both places. Adding a row kind
     * therefore needs a new constant, a case in getItemViewType, and a branch placed before the
     * final else in onCreateViewHolder.
     */
    private static final int F_TITLE_TYPE = 0;
    private static final int O_TITLE_TYPE = 1;
    private static final int F_CONTENT_TYPE = 2;
    private static final int O_CONTENT_TYPE = 3;
    private static final int COPY_RIGHT_TYPE = 4;
    private static final int C_TITLE_TYPE = 5;
    private static final int C_CONTENT_TYPE = 6;
    private static final int S_TITLE_TYPE = 7;
    private static final int S_CONTENT_TYPE = 8;
    private static final int E_TITLE_TYPE = 9;
    private static final int E_CONTENT_TYPE = 10;
    private static final int A_TITLE_TYPE = 11;
    private static final int A_CONTENT_TYPE = 12;
    private static final int DIVIDER_TYPE = 13;
    private static final int G_TITLE_TYPE = 14;
    private static final int G_CONTENT_TYPE = 15;
    private static final int OE_TITLE_TYPE = 16;
    private static final int OE_CONTENT_TYPE = 17;
    private static final int GS_TITLE_TYPE = 18;
    private static final int GS_CONTENT_TYPE = 19;
    private static final int HL_TITLE_TYPE = 20;
    private static final int HL_CONTENT_TYPE = 21;
    private static final int PE_TITLE_TYPE = 22;
    private static final int PE_CONTENT_TYPE = 23;
    private static final int FO_TITLE_TYPE = 24;
    private static final int FO_CONTENT_TYPE = 25;
    private static final int N_TITLE_TYPE = 26;
    private static final int N_CONTENT_TYPE = 27;
    private static final int PR_TITLE_TYPE = 28;
    private static final int PR_CONTENT_TYPE = 29;

    /**
     * Fix and out rows share these two layouts. onCreateViewHolder tells them apart only by view
     * type, which picks the holder class and so decides which preference key and which activity
     * the row's buttons use.
     */
    private int fixOutTitleLayoutId;
    private int fixOutContentLayoutId;

    private int copyRightLayoutId;

    private int continueTitleLayoutId;
    private int continueContentLayoutId;

    private int sumTitleLayoutId;
    private int sumContentLayoutId;

    private int endSumTitleLayoutId;
    private int endSumContentLayoutId;

    private int acTitleLayoutId;
    private int acContentLayoutId;

    /**
     * Layout for the divider row, which also gets no listener and no bind step.
     */
    private int dividerLayoutId;

    private int generateTitleLayoutId;
    private int generateContentLayoutId;

    /**
     * Odd/even layout ids. They are stored and used like the other layout fields even though their
     * names lack the Id suffix.
     */
    private int oddEvenTitleLayout;
    private int oddEvenContentLayout;

    private int gungSuTitleLayoutId;
    private int gungSuContentLayoutId;

    private int highLowTitleLayoutId;
    private int highLowContentLayoutId;

    private int prevExceptionTitleLayoutId;
    private int prevExceptionContentLayoutId;

    private int foreignerTitleLayoutId;
    private int foreignerContentLayoutId;

    private int neighborTitleLayoutId;
    private int neighborContentLayoutId;

    private int primeTitleLayoutId;
    private int primeContentLayoutId;

    /**
     * The constructor keeps the caller's list reference. The generate-count dialog and the two
     * switch listeners therefore change the same vo objects the caller holds. Positions in this
     * list are the adapter positions used by every bind and every click.
     */
    private ArrayList<ConditionGeneratorVo> list;
    /**
     * Used for inflation, resources, theme colors, preference access and startActivity. Starting
     * an activity from it without a new-task flag needs an Activity-backed Context.
     */
    private Context context;

    /**
     * Each dialog field is replaced by a new AlertDialog whenever its dialog is opened.
     * rangeDialog's OK handler checks sumDialog, endSumDialog, acDialog, neighborDialog and
     * primeDialog with isShowing to choose which parent to close. setBallColor looks up its ball
     * views through gungSuNumberInputDialog.
     */
    private AlertDialog continueDialog;
    private AlertDialog sumDialog;
    private AlertDialog endSumDialog;
    private AlertDialog acDialog;
    private AlertDialog rangeDialog;
    private AlertDialog generateCountPickerDialog;
    private AlertDialog oddEvenDialog;
    private AlertDialog gungSuDialog;
    private AlertDialog gungSuNumberInputDialog;
    private AlertDialog lowHighDialog;
    private AlertDialog neighborDialog;
    private AlertDialog neighborOffsetDialog;
    private AlertDialog primeDialog;

    /**
     * Working selections for the odd/even and low/high dialogs. Each holds values from -1 to 6,
     * where -1 stands for the first row. onBindViewHolder overwrites them from the vo strings, the
     * dialogs reset them to null and reload them from preferences, and the OK buttons write them
     * back as comma strings.
     */
    private List<Integer> oddCountList;
    private List<Integer> lowCountList;

    /**
     * Takes one layout resource id per row kind, in field order, followed by the rows and a
     * Context. No argument is checked, so a wrong layout id only shows up when that row type is
     * first inflated.
     */
    public ConditionGeneratorAdapter(int fixOutTitleLayoutId, int fixOutContentLayoutId, int copyRightLayoutId,
                                     int continueTitleLayoutId, int continueContentLayoutId,
                                     int sumTitleLayoutId, int sumContentLayoutId,
                                     int endSumTitleLayoutId, int endSumContentLayoutId,
                                     int acTitleLayoutId, int acContentLayoutId,
                                     int dividerLayoutId, int generateTitleLayoutId, int generateContentLayoutId,
                                     int oddEvenTitleLayout, int oddEvenContentLayout, int gungSuTitleLayoutId,
                                     int gungSuContentLayoutId, int highLowTitleLayoutId, int highLowContentLayoutId,
                                     int prevExceptionTitleLayoutId, int prevExceptionContentLayoutId,
                                     int foreignerTitleLayoutId, int foreignerContentLayoutId,
                                     int neighborTitleLayoutId, int neighborContentLayoutId,
                                     int primeTitleLayoutId, int primeContentLayoutId,
                                     ArrayList<ConditionGeneratorVo> list, Context context) {
        this.fixOutTitleLayoutId = fixOutTitleLayoutId;
        this.fixOutContentLayoutId = fixOutContentLayoutId;
        this.copyRightLayoutId = copyRightLayoutId;
        this.continueTitleLayoutId = continueTitleLayoutId;
        this.continueContentLayoutId = continueContentLayoutId;
        this.sumTitleLayoutId = sumTitleLayoutId;
        this.sumContentLayoutId = sumContentLayoutId;
        this.endSumTitleLayoutId = endSumTitleLayoutId;
        this.endSumContentLayoutId = endSumContentLayoutId;
        this.acTitleLayoutId = acTitleLayoutId;
        this.acContentLayoutId = acContentLayoutId;
        this.dividerLayoutId = dividerLayoutId;
        this.generateTitleLayoutId = generateTitleLayoutId;
        this.generateContentLayoutId = generateContentLayoutId;
        this.oddEvenTitleLayout = oddEvenTitleLayout;
        this.oddEvenContentLayout = oddEvenContentLayout;
        this.gungSuTitleLayoutId = gungSuTitleLayoutId;
        this.gungSuContentLayoutId = gungSuContentLayoutId;
        this.highLowTitleLayoutId = highLowTitleLayoutId;
        this.highLowContentLayoutId = highLowContentLayoutId;
        this.prevExceptionTitleLayoutId = prevExceptionTitleLayoutId;
        this.prevExceptionContentLayoutId = prevExceptionContentLayoutId;
        this.foreignerTitleLayoutId = foreignerTitleLayoutId;
        this.foreignerContentLayoutId = foreignerContentLayoutId;
        this.neighborTitleLayoutId = neighborTitleLayoutId;
        this.neighborContentLayoutId = neighborContentLayoutId;
        this.primeTitleLayoutId = primeTitleLayoutId;
        this.primeContentLayoutId = primeContentLayoutId;
        // Only the list reference is stored; rows added or removed later must be reported to the
        // adapter by whoever changes the list.
        this.list = list;
        this.context = context;
    }

    /**
     * Inflates the layout for viewType into parent without attaching it and wraps it in the
     * matching holder class. For rows with buttons or tappable views, it attaches listeners here
     * once rather than on every bind. Because of this, listeners must not capture a position;
     * those that need one read getBindingAdapterPosition when clicked.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == F_TITLE_TYPE) {
            // Fix title rows reuse the shared title layout. The holder class chosen here is what
            // later routes their buttons to the fixNumbers preference and FixNumberActivity.
            View view = LayoutInflater.from(context).inflate(fixOutTitleLayoutId, parent, false);
            ConditionGeneratorVoFixTitleHolder conditionGeneratorVoFixTitleHolder = new ConditionGeneratorVoFixTitleHolder(view);

            setClickListeners(conditionGeneratorVoFixTitleHolder);

            return conditionGeneratorVoFixTitleHolder;
        } else if(viewType == O_TITLE_TYPE) {
            // Same layout as the fix title, but the out holder makes setClickListeners target the
            // outNumbers key and OutNumberActivity.
            View view = LayoutInflater.from(context).inflate(fixOutTitleLayoutId, parent, false);
            ConditionGeneratorVoOutTitleHolder conditionGeneratorVoOutTitleHolder = new ConditionGeneratorVoOutTitleHolder(view);

            setClickListeners(conditionGeneratorVoOutTitleHolder);

            return conditionGeneratorVoOutTitleHolder;
        } else if(viewType == F_CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(fixOutContentLayoutId, parent, false);
            ConditionGeneratorVoFixContentHolder conditionGeneratorVoFixContentHolder = new ConditionGeneratorVoFixContentHolder(view);

            setClickListeners(conditionGeneratorVoFixContentHolder);

            return conditionGeneratorVoFixContentHolder;
        } else if(viewType == O_CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(fixOutContentLayoutId, parent, false);
            ConditionGeneratorVoOutContentHolder conditionGeneratorVoOutContentHolder = new ConditionGeneratorVoOutContentHolder(view);

            setClickListeners(conditionGeneratorVoOutContentHolder);

            return conditionGeneratorVoOutContentHolder;
        } else if(viewType == C_TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(continueTitleLayoutId, parent, false);
            ConditionGeneratorVoContinueTitleHolder conditionGeneratorVoContinueTitleHolder = new ConditionGeneratorVoContinueTitleHolder(view);

            setClickListeners(conditionGeneratorVoContinueTitleHolder);

            return conditionGeneratorVoContinueTitleHolder;
        } else if(viewType == C_CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(continueContentLayoutId, parent, false);
            ConditionGeneratorVoContinueContentHolder conditionGeneratorVoContinueContentHolder = new ConditionGeneratorVoContinueContentHolder(view);

            setClickListeners(conditionGeneratorVoContinueContentHolder);

            return conditionGeneratorVoContinueContentHolder;
        } else if(viewType == S_TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(sumTitleLayoutId, parent, false);
            ConditionGeneratorVoSumTitleHolder conditionGeneratorVoSumTitleHolder = new ConditionGeneratorVoSumTitleHolder(view);

            setClickListeners(conditionGeneratorVoSumTitleHolder);

            return conditionGeneratorVoSumTitleHolder;
        } else if(viewType == S_CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(sumContentLayoutId, parent, false);
            ConditionGeneratorVoSumContentHolder conditionGeneratorVoSumContentHolder = new ConditionGeneratorVoSumContentHolder(view);

            setClickListeners(conditionGeneratorVoSumContentHolder);

            return conditionGeneratorVoSumContentHolder;
        } else if(viewType == E_TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(endSumTitleLayoutId, parent, false);
            ConditionGeneratorVoEndSumTitleHolder conditionGeneratorVoEndSumTitleHolder = new ConditionGeneratorVoEndSumTitleHolder(view);

            setClickListeners(conditionGeneratorVoEndSumTitleHolder);

            return conditionGeneratorVoEndSumTitleHolder;
        } else if(viewType == E_CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(endSumContentLayoutId, parent, false);
            ConditionGeneratorVoEndSumContentHolder conditionGeneratorVoEndSumContentHolder = new ConditionGeneratorVoEndSumContentHolder(view);

            setClickListeners(conditionGeneratorVoEndSumContentHolder);

            return conditionGeneratorVoEndSumContentHolder;
        } else if(viewType == A_TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(acTitleLayoutId, parent, false);
            ConditionGeneratorVoAcTitleHolder conditionGeneratorVoAcTitleHolder = new ConditionGeneratorVoAcTitleHolder(view);

            setClickListeners(conditionGeneratorVoAcTitleHolder);

            return conditionGeneratorVoAcTitleHolder;
        } else if(viewType == A_CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(acContentLayoutId, parent, false);
            ConditionGeneratorVoAcContentHolder conditionGeneratorVoAcContentHolder = new ConditionGeneratorVoAcContentHolder(view);

            setClickListeners(conditionGeneratorVoAcContentHolder);

            return conditionGeneratorVoAcContentHolder;
        } else if(viewType == DIVIDER_TYPE) {
            View view = LayoutInflater.from(context).inflate(dividerLayoutId, parent, false);
            ThickDividerHolder thickDividerHolder = new ThickDividerHolder(view);

            return thickDividerHolder;
        } else if(viewType == COPY_RIGHT_TYPE) {
            View view = LayoutInflater.from(context).inflate(copyRightLayoutId, parent, false);
            LottoNumberVoCopyRightHolder lottoNumberVoCopyRightHolder = new LottoNumberVoCopyRightHolder(view);

            return lottoNumberVoCopyRightHolder;
        } else if(viewType == G_TITLE_TYPE) {
            // The generate-count title is held by an ac title holder, and setClickListeners is not
            // called for it. Any buttons in this layout get no handlers here, and onBindViewHolder
            // has no branch for ac title holders, so the text stays as inflated.
            View view = LayoutInflater.from(context).inflate(generateTitleLayoutId, parent, false);
            ConditionGeneratorVoAcTitleHolder conditionGeneratorVoAcTitleHolder = new ConditionGeneratorVoAcTitleHolder(view);

            return conditionGeneratorVoAcTitleHolder;
        } else if(viewType == G_CONTENT_TYPE) {
            // For this row, setClickListeners makes only the count text view clickable.
            View view = LayoutInflater.from(context).inflate(generateContentLayoutId, parent, false);
            ConditionGeneratorVoGenerateCountContentHolder conditionGeneratorVoGenerateCountContentHolder = new ConditionGeneratorVoGenerateCountContentHolder(view);

            setClickListeners(conditionGeneratorVoGenerateCountContentHolder);

            return conditionGeneratorVoGenerateCountContentHolder;
        } else if(viewType == OE_TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(oddEvenTitleLayout, parent, false);
            ConditionGeneratorVoOddEvenTitleHolder conditionGeneratorVoOddEvenTitleHolder = new ConditionGeneratorVoOddEvenTitleHolder(view);

            return conditionGeneratorVoOddEvenTitleHolder;
        } else if(viewType == OE_CONTENT_TYPE) {
            // Odd/even content rows get a listener on their count text only, which opens
            // createOddEvenDialog.
            View view = LayoutInflater.from(context).inflate(oddEvenContentLayout, parent, false);
            ConditionGeneratorVoOddEvenContentHolder conditionGeneratorVoOddEvenContentHolder = new ConditionGeneratorVoOddEvenContentHolder(view);

            setClickListeners(conditionGeneratorVoOddEvenContentHolder);

            return conditionGeneratorVoOddEvenContentHolder;
        } else if(viewType == GS_TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(gungSuTitleLayoutId, parent, false);
            ConditionGeneratorVoGungSuTitleHolder conditionGeneratorVoGungSuTitleHolder = new ConditionGeneratorVoGungSuTitleHolder(view);

            return conditionGeneratorVoGungSuTitleHolder;
        } else if(viewType == GS_CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(gungSuContentLayoutId, parent, false);
            ConditionGeneratorVoGungSuContentHolder conditionGeneratorVoGungSuContentHolder = new ConditionGeneratorVoGungSuContentHolder(view);

            setClickListeners(conditionGeneratorVoGungSuContentHolder);

            return conditionGeneratorVoGungSuContentHolder;
        } else if(viewType == HL_TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(highLowTitleLayoutId, parent, false);
            ConditionGeneratorVoHighLowTitleHolder conditionGeneratorVoHighLowTitleHolder = new ConditionGeneratorVoHighLowTitleHolder(view);

            return conditionGeneratorVoHighLowTitleHolder;
        } else if(viewType == HL_CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(highLowContentLayoutId, parent, false);
            ConditionGeneratorVoHighLowContentHolder conditionGeneratorVoHighLowContentHolder = new ConditionGeneratorVoHighLowContentHolder(view);

            setClickListeners(conditionGeneratorVoHighLowContentHolder);

            return conditionGeneratorVoHighLowContentHolder;
        } else if(viewType == PE_TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(prevExceptionTitleLayoutId, parent, false);
            ConditionGeneratorVoPrevExceptionTitleHolder conditionGeneratorVoPrevExceptionTitleHolder = new ConditionGeneratorVoPrevExceptionTitleHolder(view);

            return conditionGeneratorVoPrevExceptionTitleHolder;
        } else if(viewType == PE_CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(prevExceptionContentLayoutId, parent, false);
            ConditionGeneratorVoPrevExceptionContentHolder conditionGeneratorVoPrevExceptionContentHolder = new ConditionGeneratorVoPrevExceptionContentHolder(view);

            setClickListeners(conditionGeneratorVoPrevExceptionContentHolder);

            return conditionGeneratorVoPrevExceptionContentHolder;
        } else if(viewType == FO_TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(foreignerTitleLayoutId, parent, false);
            ConditionGeneratorVoForeignerTitleHolder conditionGeneratorVoForeignerTitleHolder = new ConditionGeneratorVoForeignerTitleHolder(view);

            return conditionGeneratorVoForeignerTitleHolder;
        } else if(viewType == FO_CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(foreignerContentLayoutId, parent, false);
            ConditionGeneratorVoForeignerContentHolder conditionGeneratorVoForeignerContentHolder = new ConditionGeneratorVoForeignerContentHolder(view);

            setClickListeners(conditionGeneratorVoForeignerContentHolder);

            return conditionGeneratorVoForeignerContentHolder;
        } else if(viewType == N_TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(neighborTitleLayoutId, parent, false);
            ConditionGeneratorVoNeighborTitleHolder conditionGeneratorVoNeighborTitleHolder = new ConditionGeneratorVoNeighborTitleHolder(view);

            return conditionGeneratorVoNeighborTitleHolder;
        } else if(viewType == N_CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(neighborContentLayoutId, parent, false);
            ConditionGeneratorVoNeighborContentHolder conditionGeneratorVoNeighborContentHolder = new ConditionGeneratorVoNeighborContentHolder(view);

            setClickListeners(conditionGeneratorVoNeighborContentHolder);

            return conditionGeneratorVoNeighborContentHolder;
        } else if(viewType == PR_TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(primeTitleLayoutId, parent, false);
            ConditionGeneratorVoPrimeTitleHolder conditionGeneratorVoPrimeTitleHolder = new ConditionGeneratorVoPrimeTitleHolder(view);

            return conditionGeneratorVoPrimeTitleHolder;
        } else {
            // The final else serves PR_CONTENT_TYPE and any code not matched above, mirroring the
            // default case in getItemViewType.
            View view = LayoutInflater.from(context).inflate(primeContentLayoutId, parent, false);
            ConditionGeneratorVoPrimeContentHolder conditionGeneratorVoPrimeContentHolder = new ConditionGeneratorVoPrimeContentHolder(view);

            setClickListeners(conditionGeneratorVoPrimeContentHolder);

            return conditionGeneratorVoPrimeContentHolder;
        }
    }

    /**
     * Picks a branch by the holder's runtime class, not by view type, so each holder class must
     * stand for one kind of row. Title holders get fixed labels, while content holders read
     * list.get(position). Several branches also write a default back to preferences when the vo
     * holds the -1 sentinel or the full range. That keeps later dialog reads in step with what the
     * row shows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Title and info texts are fixed strings. Nothing in this adapter counts the chosen
        // numbers against the figure in the info text.
        if(holder instanceof ConditionGeneratorVoFixTitleHolder) {
            ConditionGeneratorVoFixTitleHolder conditionGeneratorVoFixTitleHolder = (ConditionGeneratorVoFixTitleHolder) holder;

            conditionGeneratorVoFixTitleHolder.textView.setText("고정수");
            conditionGeneratorVoFixTitleHolder.infoTextView.setText("최대 5개");
        } else if(holder instanceof ConditionGeneratorVoOutTitleHolder) {
            ConditionGeneratorVoOutTitleHolder conditionGeneratorVoOutTitleHolder = (ConditionGeneratorVoOutTitleHolder) holder;

            conditionGeneratorVoOutTitleHolder.textView.setText("제외수");
            conditionGeneratorVoOutTitleHolder.infoTextView.setText("최대 38개");
        } else if(holder instanceof ConditionGeneratorVoFixContentHolder) {
            ConditionGeneratorVoFixContentHolder conditionGeneratorVoFixContentHolder = (ConditionGeneratorVoFixContentHolder) holder;
            // drwtNo holds the chosen numbers. The holder's drwtNoTextView array is used as ten
            // slots, so at most ten numbers fit.
            ConditionGeneratorVo vo = list.get(position);
            int i = 0;

            // Fills one ball per number, sized by getContentBallSize. For example, numbers {3, 17}
            // fill slots 0 and 1, leave i at 2, and the next loop hides slots 2 through 9.
            for(i = 0 ; i < vo.getDrwtNo().length ; i++) {
                conditionGeneratorVoFixContentHolder.drwtNoTextView[i].setText(String.valueOf(vo.getDrwtNo()[i]));
                MainActivity.setBallTextViewBackground(conditionGeneratorVoFixContentHolder.drwtNoTextView[i], getContentBallSize(), context);
                conditionGeneratorVoFixContentHolder.drwtNoTextView[i].setVisibility(View.VISIBLE);
            }

            // Hiding the unused slots matters because holders are recycled. A holder that earlier
            // showed five numbers would otherwise keep stale balls after rebinding to a shorter
            // list. INVISIBLE keeps their space, so the row layout does not shift.
            for(int j = i ; j < 10 ; j++) {
                conditionGeneratorVoFixContentHolder.drwtNoTextView[j].setVisibility(View.INVISIBLE);
            }
        } else if(holder instanceof ConditionGeneratorVoOutContentHolder) {
            ConditionGeneratorVoOutContentHolder conditionGeneratorVoOutContentHolder = (ConditionGeneratorVoOutContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);
            int i = 0;

            for(i = 0 ; i < vo.getDrwtNo().length ; i++) {
                conditionGeneratorVoOutContentHolder.drwtNoTextView[i].setText(String.valueOf(vo.getDrwtNo()[i]));
                MainActivity.setBallTextViewBackground(conditionGeneratorVoOutContentHolder.drwtNoTextView[i], getContentBallSize(), context);
                conditionGeneratorVoOutContentHolder.drwtNoTextView[i].setVisibility(View.VISIBLE);
            }

            // Same trailing-slot reset as the fix row, for the same recycling reason.
            for(int j = i ; j < 10 ; j++) {
                conditionGeneratorVoOutContentHolder.drwtNoTextView[j].setVisibility(View.INVISIBLE);
            }
        } else if(holder instanceof ConditionGeneratorVoContinueTitleHolder) {
            ConditionGeneratorVoContinueTitleHolder conditionGeneratorVoContinueTitleHolder = (ConditionGeneratorVoContinueTitleHolder) holder;

            conditionGeneratorVoContinueTitleHolder.textView.setText("연속번호 제한");
        } else if(holder instanceof ConditionGeneratorVoContinueContentHolder) {
            ConditionGeneratorVoContinueContentHolder conditionGeneratorVoContinueContentHolder = (ConditionGeneratorVoContinueContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);

            // -1 and 7 both show the not-applied label, and 7 is written back so the stored value
            // matches what the first continue-dialog row stores. Values below 6 and the value 6
            // use two different label suffixes after the number.
            if(vo.getContinueRange() == -1 || vo.getContinueRange() == 7) {
                conditionGeneratorVoContinueContentHolder.textView1.setText("적용 안함");
                PreferenceManager.setInt(context, "continueRange", 7, "pref_condition_generator");
            } else if(vo.getContinueRange() < 6) {
                conditionGeneratorVoContinueContentHolder.textView1.setText(vo.getContinueRange() + "개 연속 이상 제외");
            } else {
                conditionGeneratorVoContinueContentHolder.textView1.setText(vo.getContinueRange() + "개 연속 제외");
            }
        } else if(holder instanceof ConditionGeneratorVoSumContentHolder) {
            ConditionGeneratorVoSumContentHolder conditionGeneratorVoSumContentHolder = (ConditionGeneratorVoSumContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);

            // Both the -1 pair and the full 21 to 255 pair count as unrestricted. Writing 21 and
            // 255 back means createRangeDialog, which seeds its pickers from sumRangeStart and
            // sumRangeEnd, opens at the full range. Any other pair, e.g. 101 and 180, is shown as
            // start and end with fixed text around them.
            if((vo.getSumRange()[0] == -1 && vo.getSumRange()[1] == -1)
                    || (vo.getSumRange()[0] == 21 && vo.getSumRange()[1] == 255)) {
                conditionGeneratorVoSumContentHolder.textView1.setText("모든 범위");
                PreferenceManager.setInt(context, "sumRangeStart", 21, "pref_condition_generator");
                PreferenceManager.setInt(context, "sumRangeEnd", 255, "pref_condition_generator");
            } else {
                conditionGeneratorVoSumContentHolder.textView1.setText(vo.getSumRange()[0] + " 이상 ~ " + vo.getSumRange()[1] + " 이하");
            }
        } else if(holder instanceof ConditionGeneratorVoEndSumContentHolder) {
            ConditionGeneratorVoEndSumContentHolder conditionGeneratorVoEndSumContentHolder = (ConditionGeneratorVoEndSumContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);

            // Same pattern for the end-sum setting. Its full range is 0 to 54, matching the bounds
            // that createEndSumRangeDialog passes to the range picker.
            if((vo.getEndSumRange()[0] == -1 && vo.getEndSumRange()[1] == -1)
                    || (vo.getEndSumRange()[0] == 0 && vo.getEndSumRange()[1] == 54)) {
                conditionGeneratorVoEndSumContentHolder.textView1.setText("모든 범위");
                PreferenceManager.setInt(context, "endSumRangeStart", 0, "pref_condition_generator");
                PreferenceManager.setInt(context, "endSumRangeEnd", 54, "pref_condition_generator");
            } else {
                conditionGeneratorVoEndSumContentHolder.textView1.setText(vo.getEndSumRange()[0] + " 이상 ~ " + vo.getEndSumRange()[1] + " 이하");
            }
        } else if(holder instanceof ConditionGeneratorVoAcContentHolder) {
            ConditionGeneratorVoAcContentHolder conditionGeneratorVoAcContentHolder = (ConditionGeneratorVoAcContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);

            // The AC range uses 0 to 10 as its unrestricted pair, the same bounds as its custom
            // range picker.
            if ((vo.getAcRange()[0] == -1 && vo.getAcRange()[1] == -1)
                    || (vo.getAcRange()[0] == 0 && vo.getAcRange()[1] == 10)) {
                conditionGeneratorVoAcContentHolder.textView1.setText("모든 범위");
                PreferenceManager.setInt(context, "acRangeStart", 0, "pref_condition_generator");
                PreferenceManager.setInt(context, "acRangeEnd", 10, "pref_condition_generator");
            } else {
                conditionGeneratorVoAcContentHolder.textView1.setText(vo.getAcRange()[0] + " 이상 ~ " + vo.getAcRange()[1] + " 이하");
            }
        } else if(holder instanceof ConditionGeneratorVoGenerateCountContentHolder) {
            ConditionGeneratorVoGenerateCountContentHolder conditionGeneratorVoGenerateCountContentHolder = (ConditionGeneratorVoGenerateCountContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);

            // Shows the stored count followed by a unit suffix. The value comes from the vo, which
            // the generate-count dialog updates directly before calling notifyItemChanged.
            conditionGeneratorVoGenerateCountContentHolder.generateCountTextView.setText(vo.getGenerateCount() + "개");
        } else if(holder instanceof ConditionGeneratorVoOddEvenContentHolder) {
            ConditionGeneratorVoOddEvenContentHolder conditionGeneratorVoOddEvenContentHolder = (ConditionGeneratorVoOddEvenContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);

            // Parses the comma string into the shared oddCountList field, replacing whatever a
            // dialog left there. A list containing -1, or an empty list, means no restriction.
            // Otherwise each entry v is shown as v:6-v, so the stored string "2,3" reads "2:4,
            // 3:3", in insertion order.
            oddCountList = translateStrToList(vo.getOddCountStrs());
            if(oddCountList.contains(-1) || oddCountList.isEmpty()) {
                conditionGeneratorVoOddEvenContentHolder.oddEventCountTextView.setText("모든 범위");
            } else {
                StringBuilder sb = new StringBuilder();

                for(int value : oddCountList) {
                    if(sb.toString().isEmpty()) {
                        sb.append(value + ":" + String.valueOf(6 - value));
                    } else {
                        sb.append(", " + value + ":" + String.valueOf(6 - value));
                    }
                }

                conditionGeneratorVoOddEvenContentHolder.oddEventCountTextView.setText(sb);
            }
        } else if(holder instanceof ConditionGeneratorVoGungSuContentHolder) {
            ConditionGeneratorVoGungSuContentHolder conditionGeneratorVoGungSuContentHolder = (ConditionGeneratorVoGungSuContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);
            // gungSuArr holds digit-sum values of the kind produced by getGungSu. All nine values
            // get the no-restriction label, none gets its own label, and anything else is listed
            // comma-separated in stored order, e.g. {2, 5, 7} shows "2, 5, 7".
            int[] intArr = vo.getGungSuArr();

            if(intArr.length == 9) {
                conditionGeneratorVoGungSuContentHolder.gungSuTextView.setText("모든 수");
            } else if(intArr.length == 0) {
                conditionGeneratorVoGungSuContentHolder.gungSuTextView.setText("모두 제외");
            } else {
                StringBuilder sb = new StringBuilder();

                for(int i = 0 ; i < intArr.length ; i++) {
                    if(i == 0) {
                        sb.append(intArr[i]);
                    } else {
                        sb.append(", " + intArr[i]);
                    }
                }

                conditionGeneratorVoGungSuContentHolder.gungSuTextView.setText(sb);
            }
        } else if(holder instanceof ConditionGeneratorVoHighLowContentHolder) {
            ConditionGeneratorVoHighLowContentHolder conditionGeneratorVoHighLowContentHolder = (ConditionGeneratorVoHighLowContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);

            // Low/high mirrors odd/even. The lowCountList field is overwritten here, -1 or an
            // empty list means no restriction, and entry v shows as v:6-v.
            lowCountList = translateStrToList(vo.getLowCountStrs());
            if(lowCountList.contains(-1) || lowCountList.isEmpty()) {
                conditionGeneratorVoHighLowContentHolder.lowHighTextView.setText("모든 범위");
            } else {
                StringBuilder sb = new StringBuilder();

                for(int value : lowCountList) {
                    if(sb.toString().isEmpty()) {
                        sb.append(value + ":" + String.valueOf(6 - value));
                    } else {
                        sb.append(", " + value + ":" + String.valueOf(6 - value));
                    }
                }

                conditionGeneratorVoHighLowContentHolder.lowHighTextView.setText(sb);
            }
        } else if(holder instanceof ConditionGeneratorVoPrevExceptionContentHolder) {
            ConditionGeneratorVoPrevExceptionContentHolder conditionGeneratorVoPrevExceptionContentHolder = (ConditionGeneratorVoPrevExceptionContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);

            // The switch state is taken from the vo on every bind, so a recycled switch does not
            // keep another row's state. The click listener flips the vo and the preference
            // together.
            conditionGeneratorVoPrevExceptionContentHolder.prevExceptionSwitch.setChecked(vo.isPrevException());
        } else if(holder instanceof ConditionGeneratorVoForeignerContentHolder) {
            ConditionGeneratorVoForeignerContentHolder conditionGeneratorVoForeignerContentHolder = (ConditionGeneratorVoForeignerContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);

            // Same per-bind reset for the foreigner switch, read from isIncludeForeigner.
            conditionGeneratorVoForeignerContentHolder.includeSwitch.setChecked(vo.isIncludeForeigner());
        } else if(holder instanceof ConditionGeneratorVoNeighborContentHolder) {
            ConditionGeneratorVoNeighborContentHolder conditionGeneratorVoNeighborContentHolder = (ConditionGeneratorVoNeighborContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);

            // The neighbor count uses 0 to 6 as its unrestricted pair and writes it back like the
            // other ranges. The offset is handled separately: -1 falls back to ±1 and stores 1,
            // which showNeighborOffsetDialog later uses as its picker's starting value.
            if((vo.getNeighborRange()[0] == -1 && vo.getNeighborRange()[1] == -1)
                    || (vo.getNeighborRange()[0] == 0 && vo.getNeighborRange()[1] == 6)) {
                conditionGeneratorVoNeighborContentHolder.textView.setText("모든 범위");
                PreferenceManager.setInt(context, "neighborRangeStart", 0, "pref_condition_generator");
                PreferenceManager.setInt(context, "neighborRangeEnd", 6, "pref_condition_generator");
            } else {
                conditionGeneratorVoNeighborContentHolder.textView.setText(vo.getNeighborRange()[0] + "개 ~ " + vo.getNeighborRange()[1] + "개");
            }

            if(vo.getNeighborOffset() == -1) {
                conditionGeneratorVoNeighborContentHolder.offsetTextView.setText("±1");
                PreferenceManager.setInt(context, "neighborOffset", 1, "pref_condition_generator");
            } else {
                conditionGeneratorVoNeighborContentHolder.offsetTextView.setText("±" + vo.getNeighborOffset());
            }
        } else if(holder instanceof ConditionGeneratorVoPrimeContentHolder) {
            ConditionGeneratorVoPrimeContentHolder conditionGeneratorVoPrimeContentHolder = (ConditionGeneratorVoPrimeContentHolder) holder;
            ConditionGeneratorVo vo = list.get(position);

            // The prime count uses the same 0 to 6 unrestricted pair as the neighbor count,
            // matching the bounds given to createRangeDialog for the prime key.
            if((vo.getPrimeRange()[0] == -1 && vo.getPrimeRange()[1] == -1)
                    || (vo.getPrimeRange()[0] == 0 && vo.getPrimeRange()[1] == 6)) {
                conditionGeneratorVoPrimeContentHolder.textView1.setText("모든 범위");
                PreferenceManager.setInt(context, "primeRangeStart", 0, "pref_condition_generator");
                PreferenceManager.setInt(context, "primeRangeEnd", 6, "pref_condition_generator");
            } else {
                conditionGeneratorVoPrimeContentHolder.textView1.setText(vo.getPrimeRange()[0] + "개 ~ " + vo.getPrimeRange()[1] + "개");
            }
        }
    }

    /**
     * The row count is the list size. The list is never resized here; only vo fields are edited in
     * place.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the vo's view-type enum to the int codes used by onCreateViewHolder. A null view
        // type from the vo makes the switch throw NullPointerException. Any enum constant without
        // its own case falls into the default and is drawn as a prime content row.
        switch(list.get(position).getViewType()) {
            case F_TITLE:
                return F_TITLE_TYPE;
            case O_TITLE:
                return O_TITLE_TYPE;
            case F_CONTENT:
                return F_CONTENT_TYPE;
            case O_CONTENT:
                return O_CONTENT_TYPE;
            case COPY_RIGHT:
                return COPY_RIGHT_TYPE;
            case C_TITLE:
                return C_TITLE_TYPE;
            case C_CONTENT:
                return C_CONTENT_TYPE;
            case S_TITLE:
                return S_TITLE_TYPE;
            case S_CONTENT:
                return S_CONTENT_TYPE;
            case E_TITLE:
                return E_TITLE_TYPE;
            case E_CONTENT:
                return E_CONTENT_TYPE;
            case A_TITLE:
                return A_TITLE_TYPE;
            case A_CONTENT:
                return A_CONTENT_TYPE;
            case DIVIDER:
                return DIVIDER_TYPE;
            case G_TITLE:
                return G_TITLE_TYPE;
            case G_CONTENT:
                return G_CONTENT_TYPE;
            case OE_TITLE:
                return OE_TITLE_TYPE;
            case OE_CONTENT:
                return OE_CONTENT_TYPE;
            case GS_TITLE:
                return GS_TITLE_TYPE;
            case GS_CONTENT:
                return GS_CONTENT_TYPE;
            case HL_TITLE:
                return HL_TITLE_TYPE;
            case HL_CONTENT:
                return HL_CONTENT_TYPE;
            case PE_TITLE:
                return PE_TITLE_TYPE;
            case PE_CONTENT:
                return PE_CONTENT_TYPE;
            case FO_TITLE:
                return FO_TITLE_TYPE;
            case FO_CONTENT:
                return FO_CONTENT_TYPE;
            case N_TITLE:
                return N_TITLE_TYPE;
            case N_CONTENT:
                return N_CONTENT_TYPE;
            case PR_TITLE:
                return PR_TITLE_TYPE;
            default:
                return PR_CONTENT_TYPE;
        }
    }

    /**
     * Attaches listeners by holder class; the instanceof order would only matter if holder classes
     * shared a hierarchy. Title buttons either reset one setting to its unrestricted value or open
     * the matching dialog or activity. Content rows open the same dialogs when the row, or one
     * particular view inside it, is tapped.
     */
    private void setClickListeners(RecyclerView.ViewHolder holder) {
        if(holder instanceof ConditionGeneratorVoFixTitleHolder) {
            ConditionGeneratorVoFixTitleHolder conditionGeneratorVoFixTitleHolder = (ConditionGeneratorVoFixTitleHolder) holder;

            conditionGeneratorVoFixTitleHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty string is the stored form of a cleared fix-number list.
                    PreferenceManager.setString(context, "fixNumbers", "", "pref_condition_generator");

                    // The static activity reference may be null, in which case only the preference
                    // changes and no rebuild is requested.
                    if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                        ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                    }
                }
            });

            // The manage button opens the number editor activity instead of changing anything
            // here.
            conditionGeneratorVoFixTitleHolder.manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FixNumberActivity.class);
                    // The prefName extra passes the name of this adapter's preference file to the
                    // number activity.
                    intent.putExtra("prefName", "pref_condition_generator");
                    context.startActivity(intent);
                }
            });
        } else if(holder instanceof ConditionGeneratorVoOutTitleHolder) {
            ConditionGeneratorVoOutTitleHolder conditionGeneratorVoOutTitleHolder = (ConditionGeneratorVoOutTitleHolder) holder;

            // Same clear-and-rebuild pattern as the fix title, applied to the outNumbers key.
            conditionGeneratorVoOutTitleHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceManager.setString(context, "outNumbers", "", "pref_condition_generator");

                    if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                        ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                    }
                }
            });

            conditionGeneratorVoOutTitleHolder.manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The out title's manage button opens OutNumberActivity with the same
                    // preference-file extra.
                    Intent intent = new Intent(context, OutNumberActivity.class);
                    intent.putExtra("prefName", "pref_condition_generator");
                    context.startActivity(intent);
                }
            });
        } else if(holder instanceof ConditionGeneratorVoContinueTitleHolder) {
            ConditionGeneratorVoContinueTitleHolder conditionGeneratorVoContinueTitleHolder = (ConditionGeneratorVoContinueTitleHolder) holder;

            conditionGeneratorVoContinueTitleHolder.initButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 7 is the value the first continue-range row stores, the unrestricted setting
                    // shown with the not-applied label.
                    PreferenceManager.setInt(context, "continueRange", 7, "pref_condition_generator");

                    if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                        ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                    }
                }
            });

            // The dialog is rebuilt on every tap so its highlighted row reflects the current
            // preferences. create must run before show, because the field is null until the first
            // build.
            conditionGeneratorVoContinueTitleHolder.manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createContinueRangeDialog();
                    continueDialog.show();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoSumTitleHolder) {
            ConditionGeneratorVoSumTitleHolder conditionGeneratorVoSumTitleHolder = (ConditionGeneratorVoSumTitleHolder) holder;

            conditionGeneratorVoSumTitleHolder.initButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 21 and 255 are the unrestricted sum pair, also recognised by
                    // onBindViewHolder and setSumLayoutDesign.
                    PreferenceManager.setInt(context, "sumRangeStart", 21, "pref_condition_generator");
                    PreferenceManager.setInt(context, "sumRangeEnd", 255, "pref_condition_generator");

                    if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                        ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                    }
                }
            });

            // Opens the sum dialog. Like every dialog field here, it is built just before being
            // shown.
            conditionGeneratorVoSumTitleHolder.manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createSumRangeDialog();
                    sumDialog.show();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoEndSumTitleHolder) {
            ConditionGeneratorVoEndSumTitleHolder conditionGeneratorVoEndSumTitleHolder = (ConditionGeneratorVoEndSumTitleHolder) holder;

            conditionGeneratorVoEndSumTitleHolder.initButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 0 and 54 reset the end-sum range to its unrestricted pair.
                    PreferenceManager.setInt(context, "endSumRangeStart", 0, "pref_condition_generator");
                    PreferenceManager.setInt(context, "endSumRangeEnd", 54, "pref_condition_generator");

                    if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                        ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                    }
                }
            });

            conditionGeneratorVoEndSumTitleHolder.manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createEndSumRangeDialog();
                    endSumDialog.show();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoAcTitleHolder) {
            ConditionGeneratorVoAcTitleHolder conditionGeneratorVoAcTitleHolder = (ConditionGeneratorVoAcTitleHolder) holder;

            conditionGeneratorVoAcTitleHolder.initButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 0 and 10 reset the AC range to its unrestricted pair.
                    PreferenceManager.setInt(context, "acRangeStart", 0, "pref_condition_generator");
                    PreferenceManager.setInt(context, "acRangeEnd", 10, "pref_condition_generator");

                    if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                        ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                    }
                }
            });

            conditionGeneratorVoAcTitleHolder.manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createAcRangeDialog();
                    acDialog.show();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoFixContentHolder) {
            ConditionGeneratorVoFixContentHolder conditionGeneratorVoFixContentHolder = (ConditionGeneratorVoFixContentHolder) holder;

            // The whole fix content row opens the same FixNumberActivity as the title's manage
            // button.
            conditionGeneratorVoFixContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FixNumberActivity.class);
                    intent.putExtra("prefName", "pref_condition_generator");
                    context.startActivity(intent);
                }
            });
        } else if(holder instanceof ConditionGeneratorVoOutContentHolder) {
            ConditionGeneratorVoOutContentHolder conditionGeneratorVoOutContentHolder = (ConditionGeneratorVoOutContentHolder) holder;

            conditionGeneratorVoOutContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OutNumberActivity.class);
                    intent.putExtra("prefName", "pref_condition_generator");
                    context.startActivity(intent);
                }
            });
        } else if(holder instanceof ConditionGeneratorVoContinueContentHolder) {
            ConditionGeneratorVoContinueContentHolder conditionGeneratorVoContinueContentHolder = (ConditionGeneratorVoContinueContentHolder) holder;

            // Tapping the continue content row opens the same dialog as its title's manage button.
            conditionGeneratorVoContinueContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createContinueRangeDialog();
                    continueDialog.show();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoSumContentHolder) {
            ConditionGeneratorVoSumContentHolder conditionGeneratorVoSumContentHolder = (ConditionGeneratorVoSumContentHolder) holder;

            conditionGeneratorVoSumContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createSumRangeDialog();
                    sumDialog.show();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoEndSumContentHolder) {
            ConditionGeneratorVoEndSumContentHolder conditionGeneratorVoEndSumContentHolder = (ConditionGeneratorVoEndSumContentHolder) holder;

            conditionGeneratorVoEndSumContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createEndSumRangeDialog();
                    endSumDialog.show();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoAcContentHolder) {
            ConditionGeneratorVoAcContentHolder conditionGeneratorVoAcContentHolder = (ConditionGeneratorVoAcContentHolder) holder;

            conditionGeneratorVoAcContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createAcRangeDialog();
                    acDialog.show();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoGenerateCountContentHolder) {
            ConditionGeneratorVoGenerateCountContentHolder conditionGeneratorVoGenerateCountContentHolder
                    = (ConditionGeneratorVoGenerateCountContentHolder) holder;

            // Only the count text is clickable. The position is read at click time, because this
            // listener outlives any single binding.
            conditionGeneratorVoGenerateCountContentHolder.generateCountTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createGenerateCountPickerDialog(conditionGeneratorVoGenerateCountContentHolder.getBindingAdapterPosition());
                    generateCountPickerDialog.show();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoOddEvenContentHolder) {
            ConditionGeneratorVoOddEvenContentHolder conditionGeneratorVoOddEvenContentHolder = (ConditionGeneratorVoOddEvenContentHolder) holder;

            // The odd/even dialog reads its starting selection from preferences, not from this
            // holder, so no position is needed.
            conditionGeneratorVoOddEvenContentHolder.oddEventCountTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createOddEvenDialog();
                    oddEvenDialog.show();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoGungSuContentHolder) {
            ConditionGeneratorVoGungSuContentHolder conditionGeneratorVoGungSuContentHolder = (ConditionGeneratorVoGungSuContentHolder) holder;

            // The gung-su dialog works purely on preferences, so no position is read.
            conditionGeneratorVoGungSuContentHolder.gungSuTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createGungSuDialog();
                    gungSuDialog.show();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoHighLowContentHolder) {
            ConditionGeneratorVoHighLowContentHolder conditionGeneratorVoHighLowContentHolder = (ConditionGeneratorVoHighLowContentHolder) holder;

            // showHighLowDialog builds and shows the dialog itself, unlike the create methods,
            // which leave show to the caller.
            conditionGeneratorVoHighLowContentHolder.lowHighTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHighLowDialog();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoPrevExceptionContentHolder) {
            ConditionGeneratorVoPrevExceptionContentHolder conditionGeneratorVoPrevExceptionContentHolder = (ConditionGeneratorVoPrevExceptionContentHolder) holder;

            // Uses setOnClickListener rather than a checked-change listener, so only user taps
            // reach here and the setChecked call in onBindViewHolder triggers no write. The new
            // value is derived from the vo, not from the switch. It is stored in both the
            // preference and the vo, so a later rebind shows the same state.
            conditionGeneratorVoPrevExceptionContentHolder.prevExceptionSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = conditionGeneratorVoPrevExceptionContentHolder.getBindingAdapterPosition();
                    boolean isPrevException = list.get(position).isPrevException();

                    PreferenceManager.setBoolean(context, "isPrevException", !isPrevException, "pref_condition_generator");
                    list.get(position).setPrevException(!isPrevException);
                }
            });
        } else if(holder instanceof ConditionGeneratorVoForeignerContentHolder) {
            ConditionGeneratorVoForeignerContentHolder conditionGeneratorVoForeignerContentHolder = (ConditionGeneratorVoForeignerContentHolder) holder;

            // Same tap-only toggle for the foreigner switch, stored under isIncludeForeigner.
            conditionGeneratorVoForeignerContentHolder.includeSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = conditionGeneratorVoForeignerContentHolder.getBindingAdapterPosition();
                    boolean isIncludeForeigner = list.get(position).isIncludeForeigner();

                    PreferenceManager.setBoolean(context, "isIncludeForeigner", !isIncludeForeigner, "pref_condition_generator");
                    list.get(position).setIncludeForeigner(!isIncludeForeigner);
                }
            });
        } else if(holder instanceof ConditionGeneratorVoNeighborContentHolder) {
            ConditionGeneratorVoNeighborContentHolder conditionGeneratorVoNeighborContentHolder = (ConditionGeneratorVoNeighborContentHolder) holder;

            // The row opens the neighbor-count range dialog, while the offset text inside it has
            // its own listener that opens the offset picker.
            conditionGeneratorVoNeighborContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNeighborRangeDialog();
                }
            });

            conditionGeneratorVoNeighborContentHolder.offsetTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNeighborOffsetDialog();
                }
            });
        } else if(holder instanceof ConditionGeneratorVoPrimeContentHolder) {
            ConditionGeneratorVoPrimeContentHolder conditionGeneratorVoPrimeContentHolder = (ConditionGeneratorVoPrimeContentHolder) holder;

            // Prime rows open their range dialog from anywhere on the row.
            conditionGeneratorVoPrimeContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPrimeRangeDialog();
                }
            });
        }
    }

    /**
     * Builds the six-option continue-range dialog from a fresh inflation and highlights the stored
     * choice. Each row gets a listener that stores its value, asks the activity to rebuild and
     * closes the dialog. The caller is responsible for show.
     */
    private void createContinueRangeDialog() {
        continueDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_continue_range, null);

        LinearLayout layout1 = view.findViewById(R.id.dialog_continue_range_1_layout);
        LinearLayout layout2 = view.findViewById(R.id.dialog_continue_range_2_layout);
        LinearLayout layout3 = view.findViewById(R.id.dialog_continue_range_3_layout);
        LinearLayout layout4 = view.findViewById(R.id.dialog_continue_range_4_layout);
        LinearLayout layout5 = view.findViewById(R.id.dialog_continue_range_5_layout);
        LinearLayout layout6 = view.findViewById(R.id.dialog_continue_range_6_layout);

        TextView textView1 = view.findViewById(R.id.dialog_continue_range_1_text_view);
        TextView textView2 = view.findViewById(R.id.dialog_continue_range_2_text_view);
        TextView textView3 = view.findViewById(R.id.dialog_continue_range_3_text_view);
        TextView textView4 = view.findViewById(R.id.dialog_continue_range_4_text_view);
        TextView textView5 = view.findViewById(R.id.dialog_continue_range_5_text_view);
        TextView textView6 = view.findViewById(R.id.dialog_continue_range_6_text_view);

        // Highlighting is done once, at build time. A row tap closes the dialog, so no repaint is
        // needed after a choice.
        setContinueLayoutDesign(textView1, textView2, textView3, textView4, textView5, textView6);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 1 stores 7, the unrestricted value; rows 2 to 6 store 2 to 6.
                PreferenceManager.setInt(context, "continueRange", 7, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                continueDialog.dismiss();
            }
        });
        // Each remaining row repeats the same store, refresh and dismiss steps with its own
        // number, in that order, so the rebuild sees the new value.
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "continueRange", 2, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                continueDialog.dismiss();
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "continueRange", 3, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                continueDialog.dismiss();
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "continueRange", 4, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                continueDialog.dismiss();
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "continueRange", 5, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                continueDialog.dismiss();
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "continueRange", 6, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                continueDialog.dismiss();
            }
        });

        // setView installs the inflated content before create, so the dialog is ready when the
        // caller shows it.
        continueDialog.setView(view);
        continueDialog.create();
    }

    /**
     * Reads continueRange, paints every row with the theme's surface colors, then marks one row
     * with the fixed highlight colors. Values 2 to 6 pick rows 2 to 6; any other value, such as 7,
     * picks row 1.
     */
    private void setContinueLayoutDesign(TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        int value = PreferenceManager.getInt(context, "continueRange", "pref_condition_generator");

        ((LinearLayout) textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView4.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView4.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView5.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView5.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView6.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView6.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));

        if(value == 2) {
            ((LinearLayout) textView2.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView2.setTextColor(context.getResources().getColor(R.color.white));
        } else if(value == 3) {
            ((LinearLayout) textView3.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView3.setTextColor(context.getResources().getColor(R.color.white));
        } else if(value == 4) {
            ((LinearLayout) textView4.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView4.setTextColor(context.getResources().getColor(R.color.white));
        } else if(value == 5) {
            ((LinearLayout) textView5.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView5.setTextColor(context.getResources().getColor(R.color.white));
        } else if(value == 6) {
            ((LinearLayout) textView6.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView6.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) textView1.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView1.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Builds the sum-range dialog with four preset rows and a custom row. Presets store a
     * start/end pair and close. The custom row opens the range picker on top and leaves this
     * dialog open, so the picker's OK can close it.
     */
    private void createSumRangeDialog() {
        sumDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sum_range, null);

        LinearLayout layout1 = view.findViewById(R.id.dialog_sum_range_1_layout);
        LinearLayout layout2 = view.findViewById(R.id.dialog_sum_range_2_layout);
        LinearLayout layout3 = view.findViewById(R.id.dialog_sum_range_3_layout);
        LinearLayout layout4 = view.findViewById(R.id.dialog_sum_range_4_layout);
        LinearLayout layout5 = view.findViewById(R.id.dialog_sum_range_5_layout);

        TextView textView1 = view.findViewById(R.id.dialog_sum_range_1_text_view);
        TextView textView2 = view.findViewById(R.id.dialog_sum_range_2_text_view);
        TextView textView3 = view.findViewById(R.id.dialog_sum_range_3_text_view);
        TextView textView4 = view.findViewById(R.id.dialog_sum_range_4_text_view);
        TextView textView5 = view.findViewById(R.id.dialog_sum_range_5_text_view);

        // The highlight is painted before the listeners are attached. The order does not matter,
        // since nothing here depends on the other.
        setSumLayoutDesign(textView1, textView2, textView3, textView4, textView5);

        // Preset pairs are 21 to 255 for row 1, then 81 to 200, 101 to 180 and 121 to 160.
        // setSumLayoutDesign must test the same four pairs for the highlight to match.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "sumRangeStart", 21, "pref_condition_generator");
                PreferenceManager.setInt(context, "sumRangeEnd", 255, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                sumDialog.dismiss();
                sumDialog.cancel();
            }
        });
        // Each preset stores both ends before the refresh call, so the rebuilt rows see a matching
        // pair.
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "sumRangeStart", 81, "pref_condition_generator");
                PreferenceManager.setInt(context, "sumRangeEnd", 200, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                sumDialog.dismiss();
                sumDialog.cancel();
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "sumRangeStart", 101, "pref_condition_generator");
                PreferenceManager.setInt(context, "sumRangeEnd", 180, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                sumDialog.dismiss();
                sumDialog.cancel();
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "sumRangeStart", 121, "pref_condition_generator");
                PreferenceManager.setInt(context, "sumRangeEnd", 160, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                sumDialog.dismiss();
                sumDialog.cancel();
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 21 and 255 bound both pickers, and the sum key makes createRangeDialog read and
                // write sumRangeStart and sumRangeEnd.
                createRangeDialog(21, 255, "sum");

                rangeDialog.show();
            }
        });

        // Content is attached and the dialog created here; the caller then calls show.
        sumDialog.setView(view);
        sumDialog.create();
    }

    /**
     * Marks the row whose preset pair equals the stored start and end. Any other pair, such as 90
     * to 170, marks row 5 and replaces its label with the actual range.
     */
    private void setSumLayoutDesign(TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        int start = PreferenceManager.getInt(context, "sumRangeStart", "pref_condition_generator");
        int end = PreferenceManager.getInt(context, "sumRangeEnd", "pref_condition_generator");

        ((LinearLayout) textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView4.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView4.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView5.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView5.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        // Row 5 first gets its default text and is only relabelled in the custom case.
        textView5.setText("범위 설정");

        // Checks run in preset order; the first exact match on both ends wins, and a partial match
        // counts as custom.
        if(start == 21 && end == 255) {
            ((LinearLayout) textView1.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView1.setTextColor(context.getResources().getColor(R.color.white));
        } else if(start == 81 && end == 200) {
            ((LinearLayout) textView2.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView2.setTextColor(context.getResources().getColor(R.color.white));
        } else if(start == 101 && end == 180) {
            ((LinearLayout) textView3.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView3.setTextColor(context.getResources().getColor(R.color.white));
        } else if(start == 121 && end == 160) {
            ((LinearLayout) textView4.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView4.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) textView5.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView5.setTextColor(context.getResources().getColor(R.color.white));
            textView5.setText("범위: " + start + " 이상 - " + end + " 이하");
        }
    }

    /**
     * End-sum dialog with three preset rows and a custom row. The presets 0 to 54, 14 to 38 and 16
     * to 35 must match the tests in setEndSumLayoutDesign.
     */
    private void createEndSumRangeDialog() {
        endSumDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_end_sum_range, null);

        LinearLayout layout1 = view.findViewById(R.id.dialog_end_sum_range_1_layout);
        LinearLayout layout2 = view.findViewById(R.id.dialog_end_sum_range_2_layout);
        LinearLayout layout3 = view.findViewById(R.id.dialog_end_sum_range_3_layout);
        LinearLayout layout4 = view.findViewById(R.id.dialog_end_sum_range_4_layout);

        TextView textView1 = view.findViewById(R.id.dialog_end_sum_range_1_text_view);
        TextView textView2 = view.findViewById(R.id.dialog_end_sum_range_2_text_view);
        TextView textView3 = view.findViewById(R.id.dialog_end_sum_range_3_text_view);
        TextView textView4 = view.findViewById(R.id.dialog_end_sum_range_4_text_view);

        setEndSumLayoutDesign(textView1, textView2, textView3, textView4);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "endSumRangeStart", 0, "pref_condition_generator");
                PreferenceManager.setInt(context, "endSumRangeEnd", 54, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                endSumDialog.dismiss();
                endSumDialog.cancel();
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "endSumRangeStart", 14, "pref_condition_generator");
                PreferenceManager.setInt(context, "endSumRangeEnd", 38, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                endSumDialog.dismiss();
                endSumDialog.cancel();
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "endSumRangeStart", 16, "pref_condition_generator");
                PreferenceManager.setInt(context, "endSumRangeEnd", 35, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                endSumDialog.dismiss();
                endSumDialog.cancel();
            }
        });
        // The custom end-sum range uses pickers bounded 0 to 54 under the endSum key prefix, i.e.
        // endSumRangeStart and endSumRangeEnd.
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRangeDialog(0, 54, "endSum");

                rangeDialog.show();
            }
        });

        endSumDialog.setView(view);
        endSumDialog.create();
    }

    /**
     * Same highlight rule as the sum dialog, with the end-sum pairs. A pair like 10 to 40 marks
     * row 4 and shows its values.
     */
    private void setEndSumLayoutDesign(TextView textView1, TextView textView2, TextView textView3, TextView textView4) {
        int start = PreferenceManager.getInt(context, "endSumRangeStart", "pref_condition_generator");
        int end = PreferenceManager.getInt(context, "endSumRangeEnd", "pref_condition_generator");

        ((LinearLayout) textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView4.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView4.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        textView4.setText("범위 설정");

        if(start == 0 && end == 54) {
            ((LinearLayout) textView1.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView1.setTextColor(context.getResources().getColor(R.color.white));
        } else if(start == 14 && end == 38) {
            ((LinearLayout) textView2.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView2.setTextColor(context.getResources().getColor(R.color.white));
        } else if(start == 16 && end == 35) {
            ((LinearLayout) textView3.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView3.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) textView4.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView4.setTextColor(context.getResources().getColor(R.color.white));
            textView4.setText("범위: " + start + " 이상 - " + end + " 이하");
        }
    }

    /**
     * AC dialog with two presets, 0 to 10 and 7 to 10, plus a custom row whose pickers are bounded
     * 0 to 10.
     */
    private void createAcRangeDialog() {
        acDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ac_range, null);

        LinearLayout layout1 = view.findViewById(R.id.dialog_ac_range_1_layout);
        LinearLayout layout2 = view.findViewById(R.id.dialog_ac_range_2_layout);
        LinearLayout layout3 = view.findViewById(R.id.dialog_ac_range_3_layout);

        TextView textView1 = view.findViewById(R.id.dialog_ac_range_1_text_view);
        TextView textView2 = view.findViewById(R.id.dialog_ac_range_2_text_view);
        TextView textView3 = view.findViewById(R.id.dialog_ac_range_3_text_view);

        setAcLayoutDesign(textView1, textView2, textView3);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "acRangeStart", 0, "pref_condition_generator");
                PreferenceManager.setInt(context, "acRangeEnd", 10, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                acDialog.dismiss();
                acDialog.cancel();
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "acRangeStart", 7, "pref_condition_generator");
                PreferenceManager.setInt(context, "acRangeEnd", 10, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                acDialog.dismiss();
                acDialog.cancel();
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ac key maps the picker to acRangeStart and acRangeEnd.
                createRangeDialog(0, 10, "ac");

                rangeDialog.show();
            }
        });

        acDialog.setView(view);
        acDialog.create();
    }

    /**
     * Highlights the preset equal to the stored AC pair or, failing that, the custom row, with the
     * stored values in its label.
     */
    private void setAcLayoutDesign(TextView textView1, TextView textView2, TextView textView3) {
        int start = PreferenceManager.getInt(context, "acRangeStart", "pref_condition_generator");
        int end = PreferenceManager.getInt(context, "acRangeEnd", "pref_condition_generator");

        ((LinearLayout) textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        textView3.setText("범위 설정");

        if(start == 0 && end == 10) {
            ((LinearLayout) textView1.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView1.setTextColor(context.getResources().getColor(R.color.white));
        } else if(start == 7 && end == 10) {
            ((LinearLayout) textView2.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView2.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) textView3.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView3.setTextColor(context.getResources().getColor(R.color.white));
            textView3.setText("범위: " + start + " 이상 - " + end + " 이하");
        }
    }

    /**
     * Builds the shared start/end picker dialog used by the sum, end-sum, AC, neighbor and prime
     * settings. key selects the title and is also the preference prefix, so the ac key reads and
     * writes acRangeStart and acRangeEnd. An unknown key still works but gets the generic title.
     * The dialog field is replaced on every call, and the caller shows it.
     */
    private void createRangeDialog(int min, int max, String key) {
        rangeDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_range_picker, null);

        NumberPicker startNumberPicker = view.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker endNumberPicker = view.findViewById(R.id.dialog_range_picker_end_number);
        TextView titleTextView = view.findViewById(R.id.dialog_range_picker_title_text);
        TextView rangeTextView = view.findViewById(R.id.dialog_range_picker_range_text);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_range_picker_ok_button);

        if(key.equals("sum")) {
            titleTextView.setText("번호합 범위 설정");
        } else if(key.equals("endSum")) {
            titleTextView.setText("끝수합 범위 설정");
        } else if(key.equals("ac")) {
            titleTextView.setText("AC값 범위 설정");
        } else if(key.equals("neighbor")) {
            titleTextView.setText("이웃수 개수 범위 설정");
        } else if(key.equals("prime")) {
            titleTextView.setText("소수 개수 범위 설정");
        } else {
            titleTextView.setText("범위 설정");
        }

        // Both pickers share the same min and max, so any start/end pair inside the setting's
        // bounds can be chosen.
        startNumberPicker.setMinValue(min);
        startNumberPicker.setMaxValue(max);
        // Pickers start at the stored values. onBindViewHolder writes the full-range pair back
        // when it sees the sentinel, so these reads normally find numbers inside min..max.
        startNumberPicker.setValue(PreferenceManager.getInt(context, key + "RangeStart", "pref_condition_generator"));

        endNumberPicker.setMinValue(min);
        endNumberPicker.setMaxValue(max);
        endNumberPicker.setValue(PreferenceManager.getInt(context, key + "RangeEnd", "pref_condition_generator"));

        // Cancel closes only the picker and leaves the parent dialog and stored values untouched.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rangeDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits any value typed into a picker's text field before
                // getValue is read.
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();

                // Start may equal end, e.g. 5 to 5. If start is above end, a toast is shown and
                // the picker stays open without saving.
                if(startNumberPicker.getValue() > endNumberPicker.getValue()) {
                    SplashActivity.showToast(context, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                } else {
                    // Both ends are saved before the refresh call, so the rebuild reads a complete
                    // pair.
                    PreferenceManager.setInt(context, key + "RangeStart", startNumberPicker.getValue(), "pref_condition_generator");
                    PreferenceManager.setInt(context, key + "RangeEnd", endNumberPicker.getValue(), "pref_condition_generator");

                    if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                        ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                    }

                    // Only the first parent found showing is closed, checked in the order sum,
                    // end-sum, AC, neighbor, prime.
                    if(sumDialog != null && sumDialog.isShowing()) {
                        sumDialog.dismiss();
                        sumDialog.cancel();
                    } else if(endSumDialog != null && endSumDialog.isShowing()) {
                        endSumDialog.dismiss();
                        endSumDialog.cancel();
                    } else if(acDialog != null && acDialog.isShowing()) {
                        acDialog.dismiss();
                        acDialog.cancel();
                    } else if(neighborDialog != null && neighborDialog.isShowing()) {
                        neighborDialog.dismiss();
                        neighborDialog.cancel();
                    } else if(primeDialog != null && primeDialog.isShowing()) {
                        primeDialog.dismiss();
                        primeDialog.cancel();
                    }

                    // The picker itself closes last, after its parent.
                    rangeDialog.dismiss();
                }
            }
        });

        rangeDialog.setView(view);
        rangeDialog.create();
    }

    /**
     * Builds the number-picker dialog for the generate count of the row at position. Unlike the
     * other settings, OK writes the value into the vo and the generateCount preference and
     * refreshes just that row with notifyItemChanged, without going through the activity.
     */
    private void createGenerateCountPickerDialog(int position) {
        generateCountPickerDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null);

        NumberPicker numberPicker = view.findViewById(R.id.dialog_select_number_picker);
        TextView textView = view.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);
        Toolbar toolbar = view.findViewById(R.id.dialog_number_picker_toolbar);
        TextView textView3 = view.findViewById(R.id.dialog_number_picker_text_view);

        toolbar.setTitle("생성 번호수 설정");
        textView3.setText("개");

        // The shared number-picker layout is adapted for this use: a title, a unit suffix, and a
        // hidden date text.
        textView.setVisibility(View.GONE);

        // Counts from 1 to 10 are allowed, and the picker starts at the vo's current count.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(10);
        numberPicker.setValue(list.get(position).getGenerateCount());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateCountPickerDialog.dismiss();
                generateCountPickerDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearFocus commits typed text before the value is read, as in createRangeDialog.
                numberPicker.clearFocus();

                int value = numberPicker.getValue();

                // position is the one captured when the dialog was built, so the vo edited is the
                // row that was tapped.
                list.get(position).setGenerateCount(value);
                PreferenceManager.setInt(context, "generateCount", value, "pref_condition_generator");

                generateCountPickerDialog.dismiss();
                generateCountPickerDialog.cancel();

                // notifyItemChanged rebinds only this row, which reads the new count from the vo.
                notifyItemChanged(position);
            }
        });

        // The edit icon forwards a tap to the picker through performClick.
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.performClick();
            }
        });

        generateCountPickerDialog.setView(view);
        generateCountPickerDialog.create();
    }

    /**
     * Builds the multi-select odd/even dialog. Its eight rows map to -1 and 0 to 6, and each tap
     * toggles that value in oddCountList and repaints every row. OK saves the list as a comma
     * string under oddCountStrs and asks for a rebuild; cancel just closes without saving.
     */
    private void createOddEvenDialog() {
        oddEvenDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_odd_even, null);

        TextView textView1 = view.findViewById(R.id.dialog_odd_even_1_text_view);
        TextView textView2 = view.findViewById(R.id.dialog_odd_even_2_text_view);
        TextView textView3 = view.findViewById(R.id.dialog_odd_even_3_text_view);
        TextView textView4 = view.findViewById(R.id.dialog_odd_even_4_text_view);
        TextView textView5 = view.findViewById(R.id.dialog_odd_even_5_text_view);
        TextView textView6 = view.findViewById(R.id.dialog_odd_even_6_text_view);
        TextView textView7 = view.findViewById(R.id.dialog_odd_even_7_text_view);
        TextView textView8 = view.findViewById(R.id.dialog_odd_even_8_text_view);

        LinearLayout layout1 = view.findViewById(R.id.dialog_odd_even_1_layout);
        LinearLayout layout2 = view.findViewById(R.id.dialog_odd_even_2_layout);
        LinearLayout layout3 = view.findViewById(R.id.dialog_odd_even_3_layout);
        LinearLayout layout4 = view.findViewById(R.id.dialog_odd_even_4_layout);
        LinearLayout layout5 = view.findViewById(R.id.dialog_odd_even_5_layout);
        LinearLayout layout6 = view.findViewById(R.id.dialog_odd_even_6_layout);
        LinearLayout layout7 = view.findViewById(R.id.dialog_odd_even_7_layout);
        LinearLayout layout8 = view.findViewById(R.id.dialog_odd_even_8_layout);

        TextView okButton = view.findViewById(R.id.dialog_odd_even_ok_button);
        TextView cancelButton = view.findViewById(R.id.dialog_odd_even_cancel_button);

        // The field still holds what the last bind parsed. Clearing it and setting it to null
        // makes setOddEvenLayout reload the selection from the oddCountStrs preference, so the
        // dialog starts from the saved state rather than from earlier unsaved edits.
        oddCountList.clear();
        oddCountList = null;
        setOddEvenLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);

        // Row 1 toggles -1, the no-restriction marker. It can be stored alongside other picks, and
        // onBindViewHolder treats its presence as no restriction regardless of the rest.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isContainOddCount creates an empty list if the field is null, so the add or
                // remove that follows always has a list.
                if(isContainOddCount(-1)) {
                    removeOddCount(-1);
                } else {
                    addOddCount(-1);
                }

                setOddEvenLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainOddCount(0)) {
                    removeOddCount(0);
                } else {
                    addOddCount(0);
                }

                setOddEvenLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainOddCount(1)) {
                    removeOddCount(1);
                } else {
                    addOddCount(1);
                }

                setOddEvenLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainOddCount(2)) {
                    removeOddCount(2);
                } else {
                    addOddCount(2);
                }

                setOddEvenLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainOddCount(3)) {
                    removeOddCount(3);
                } else {
                    addOddCount(3);
                }

                setOddEvenLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainOddCount(4)) {
                    removeOddCount(4);
                } else {
                    addOddCount(4);
                }

                setOddEvenLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainOddCount(5)) {
                    removeOddCount(5);
                } else {
                    addOddCount(5);
                }

                setOddEvenLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainOddCount(6)) {
                    removeOddCount(6);
                } else {
                    addOddCount(6);
                }

                setOddEvenLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections keep tap order: tapping the rows for 3 and then 2 saves "3,2". An
                // empty selection saves an empty string, which bind also reads as no restriction.
                String countStr = translateListToStr(oddCountList);

                PreferenceManager.setString(context, "oddCountStrs", countStr, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                oddEvenDialog.dismiss();
            }
        });
        // Cancel leaves oddCountList holding the unsaved picks until the next bind or the next
        // opening of this dialog replaces it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oddEvenDialog.dismiss();
            }
        });

        oddEvenDialog.setView(view);
        oddEvenDialog.create();
    }

    /**
     * Repaints all eight rows. It reloads oddCountList from preferences when it is null, resets
     * every row to theme colors, then highlights one row per value in the list; values outside
     * -1..6 match no case and are ignored. It runs once on open and again after every toggle, so
     * the reset pass is what clears a row that was just deselected.
     */
    private void setOddEvenLayout(TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8) {
        if(oddCountList == null) {
            initOddCountList();
        }

        ((LinearLayout) textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView4.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView4.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView5.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView5.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView6.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView6.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView7.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView7.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView8.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView8.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));

        for(int value : oddCountList) {
            switch(value) {
                case - 1 :
                    ((LinearLayout) textView1.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView1.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 0 :
                    ((LinearLayout) textView2.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView2.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 1 :
                    ((LinearLayout) textView3.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView3.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 2 :
                    ((LinearLayout) textView4.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView4.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 3 :
                    ((LinearLayout) textView5.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView5.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 4 :
                    ((LinearLayout) textView6.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView6.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 5 :
                    ((LinearLayout) textView7.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView7.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 6 :
                    ((LinearLayout) textView8.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView8.setTextColor(context.getResources().getColor(R.color.white));
                    break;
            }
        }
    }

    /**
     * Removes any existing copy before appending, so each value appears at most once and a
     * re-added value moves to the end.
     */
    private void addOddCount(int value) {
        if(oddCountList == null) {
            oddCountList = new ArrayList<>();
        }

        removeOddCount(value);

        oddCountList.add(value);
    }

    /**
     * Removes by value: Integer.valueOf selects List.remove(Object), whereas a plain int would
     * remove by index. For example, removing 2 from [3, 2] must leave [3], not fail on index 2.
     */
    private void removeOddCount(int row) {
        if(oddCountList == null) {
            oddCountList = new ArrayList<>();
        }

        oddCountList.remove(Integer.valueOf(row));
    }

    /**
     * For a null list, creates an empty one and returns false; otherwise reports membership by
     * value.
     */
    private boolean isContainOddCount(int row) {
        if(oddCountList == null) {
            oddCountList = new ArrayList<>();
            return false;
        }

        if(oddCountList.contains(row)) {
            return true;
        }

        return false;
    }

    /**
     * Starts from an empty list and fills it from oddCountStrs. A null or empty string leaves the
     * list empty, which setOddEvenLayout shows as nothing highlighted. Empty pieces between commas
     * are skipped, so "1,,4" gives [1, 4].
     */
    private void initOddCountList() {
        oddCountList = new ArrayList<>();

        String countStr = PreferenceManager.getString(context, "oddCountStrs", "pref_condition_generator");

        if(countStr == null || countStr.isEmpty()) {
            return;
        }

        for(String str : countStr.split(",")) {
            if(!str.isEmpty()) {
                oddCountList.add(Integer.parseInt(str));
            }
        }
    }

    /**
     * Joins the values with commas in list order, e.g. [4, -1] becomes "4,-1"; an empty list gives
     * an empty string. This is the inverse of translateStrToList and of the two init methods.
     */
    private String translateListToStr(List<Integer> list) {
        String countStr = "";

        for(int value : list) {
            if(countStr.isEmpty()) {
                countStr = String.valueOf(value);
            } else {
                countStr += "," + String.valueOf(value);
            }
        }

        return countStr;
    }

    /**
     * Parses a comma string into a new list, skipping empty pieces; null or empty input gives an
     * empty list. A non-numeric piece makes Integer.parseInt throw NumberFormatException.
     */
    private List<Integer> translateStrToList(String str) {
        List<Integer> list = new ArrayList<>();

        if(str == null || str.isEmpty()) {
            return list;
        }

        for(String s : str.split(",")) {
            if(!s.isEmpty()) {
                list.add(Integer.parseInt(s));
            }
        }

        return list;
    }

    /**
     * Builds the gung-su dialog with three rows: all nine values, the recommended six computed
     * from recent draws, and a custom row. The custom row opens the nine-ball input dialog on top
     * of this one.
     */
    private void createGungSuDialog() {
        gungSuDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gung_su_range, null);

        LinearLayout layout1 = view.findViewById(R.id.dialog_gung_su_range_1_layout);
        LinearLayout layout2 = view.findViewById(R.id.dialog_gung_su_range_2_layout);
        LinearLayout layout3 = view.findViewById(R.id.dialog_gung_su_range_3_layout);

        TextView textView1 = view.findViewById(R.id.dialog_gung_su_range_1_text_view);
        TextView textView2 = view.findViewById(R.id.dialog_gung_su_range_2_text_view);
        TextView textView3 = view.findViewById(R.id.dialog_gung_su_range_3_text_view);

        setGungSuLayoutDesign(textView1, textView2, textView3);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All nine values are stored as the fixed string that setGungSuLayoutDesign also
                // tests for row 1.
                PreferenceManager.setString(context, "gungSu", "1,2,3,4,5,6,7,8,9", "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                gungSuDialog.dismiss();
                gungSuDialog.cancel();
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the recommendation string as returned, least frequent first.
                // setGungSuLayoutDesign later compares strings exactly, so the same order is
                // needed for row 2 to highlight.
                PreferenceManager.setString(context, "gungSu", getGungSuRecommendNumberArrStr(), "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                gungSuDialog.dismiss();
                gungSuDialog.cancel();
            }
        });

        // The input dialog is shown over this one, and its OK closes both.
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGungSuNumberInputDialog();

                gungSuNumberInputDialog.show();
            }
        });

        gungSuDialog.setView(view);
        gungSuDialog.create();
    }

    /**
     * Calls getGungSuRecommendNumberArrStr twice, once for the label and once for the comparison,
     * each time rescanning 100 stored draws. Row 1 matches the exact nine-value string and row 2
     * the exact recommendation string. Any other stored value, including the same numbers in a
     * different order, highlights row 3 and shows the stored string.
     */
    private void setGungSuLayoutDesign(TextView textView1, TextView textView2, TextView textView3) {
        String gungSuStr = PreferenceManager.getString(context, "gungSu", "pref_condition_generator");

        ((LinearLayout) textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));

        textView2.setText(getGungSuRecommendNumberArrStr() + " (누적통계 추천수)");
        textView3.setText("직접 설정");

        if(gungSuStr.equals("1,2,3,4,5,6,7,8,9")) {
            ((LinearLayout) textView1.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView1.setTextColor(context.getResources().getColor(R.color.white));
        } else if(gungSuStr.equals(getGungSuRecommendNumberArrStr())) {
            ((LinearLayout) textView2.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView2.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) textView3.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView3.setTextColor(context.getResources().getColor(R.color.white));
            textView3.setText("설정: " + gungSuStr);
        }
    }

    /**
     * Counts how often each digit-sum value from 1 to 9 appears among the six numbers of the
     * latest 100 stored draws. It returns the six least frequent values as a comma string, least
     * frequent first, e.g. "7,2,9,4,1,6". Each draw is read from the pref_all_info file under the
     * key d followed by the draw number.
     */
    public String getGungSuRecommendNumberArrStr() {
        int[] count = new int[9];
        int i, j, diff, offset;

        // A recentNumber below 1 is treated as not yet loaded. It is then filled from the recentNo
        // preference, using the splash activity's static instance as the Context.
        if(SplashActivity.recentNumber < 1) {
            SplashActivity.recentNumber = PreferenceManager.getInt(SplashActivity._SplashActivity, "recentNo", "pref_all_info");
        }

        // diff 99 makes the loop cover recentNumber-99 to recentNumber inclusive, which is 100
        // draws. With recentNumber 1000, for example, it reads d901 to d1000.
        diff = 99;
        j = SplashActivity.recentNumber - diff;

        for(i = j ; i <= SplashActivity.recentNumber ; i++) {
            String str = PreferenceManager.getString(context, "d" + i, "pref_all_info");
            // Each stored draw is a slash-separated string whose fields 4 to 9 are taken as the
            // six numbers. A string with fewer than ten fields throws
            // ArrayIndexOutOfBoundsException.
            String[] strArr = str.split("/");

            for(j = 4 ; j < 10 ; j++) {
                // j is reused here as the field index after serving as the loop start above.
                // getGungSu returns 1 to 9 for numbers 1 to 99, so offset - 1 indexes count[0..8].
                offset = getGungSu(Integer.valueOf(strArr[j]));
                count[offset - 1]++;
            }
        }

        ArrayList<Integer> numberList = new ArrayList<>();
        double first;
        double second;
        int value;

        // Pick the six least frequent gung-su values, one per pass
        while(numberList.size() < 6) {
            // first starts at 100, the largest share possible, so any unpicked index below it
            // becomes the candidate. The strict comparison keeps the lower index on ties: counts
            // of 50 at indices 2 and 5 pick index 2 first.
            first = 100;
            value = 0;

            for(i = 0 ; i < 9 ; i++) {
                if(!isExistInList(numberList, i)) {
                    // Each share is a count divided by the total of all nine counts, times 100; 60
                    // of 600 gives 10.0. Every index uses the same divisor, so the ranking matches
                    // ranking the raw counts.
                    second = ((double) count[i] / getTotalGungSu(count)) * 100;

                    if(first > second) {
                        value = i;
                        first = second;
                    }
                }
            }

            // Adds the chosen 0-based index. Six passes mean three of the nine values are always
            // left out.
            numberList.add(value);
        }

        StringBuilder sb = new StringBuilder();

        // Indexes become values 1 to 9 by adding 1 and are joined in pick order, not sorted.
        for(i = 0 ; i < numberList.size() ; i++) {
            if(i == 0) {
                sb.append(numberList.get(i) + 1);
            } else {
                sb.append("," + String.valueOf(numberList.get(i) + 1));
            }
        }

        return sb.toString();
    }

    /**
     * Linear search by value. Comparing the Integer from list.get with an int unboxes it, so the
     * comparison is numeric.
     */
    private boolean isExistInList(ArrayList<Integer> list, int number) {
        for(int i = 0 ; i < list.size() ; i++) {
            if(list.get(i) == number) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reduces a number to one digit by summing its digits, repeating once when the first sum has
     * two digits. 27 gives 2+7 = 9, 38 gives 11 and then 1+1 = 2, and 45 gives 9. One repeat is
     * enough for inputs up to 99, whose digit sums are at most 18.
     */
    private int getGungSu(int number) {
        int num1 = number / 10;
        int num2 = number % 10;
        int num3 = num1 + num2;

        if(num3 > 9) {
            num1 = num3 / 10;
            num2 = num3 % 10;
        }

        return num1 + num2;
    }

    /**
     * Sums all nine counts; for 100 draws of six numbers the total is 600.
     */
    private int getTotalGungSu(int[] arr) {
        int count = 0;

        for(int i = 0 ; i < arr.length ; i++) {
            count += arr[i];
        }

        return count;
    }

    /**
     * Builds the nine-ball custom gung-su dialog. The stored gungSu string seeds one boolean per
     * value 1 to 9, and each ball tap flips its flag and recolors all balls. OK writes the true
     * flags back as an ascending comma string, asks for a rebuild, and closes both this dialog and
     * the gung-su dialog. The caller shows it.
     */
    private void createGungSuNumberInputDialog() {
        gungSuNumberInputDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gung_su_number_input, null);

        TextView textView1 = view.findViewById(R.id.dialog_gung_su_number_input_text_view_1);
        TextView textView2 = view.findViewById(R.id.dialog_gung_su_number_input_text_view_2);
        TextView textView3 = view.findViewById(R.id.dialog_gung_su_number_input_text_view_3);
        TextView textView4 = view.findViewById(R.id.dialog_gung_su_number_input_text_view_4);
        TextView textView5 = view.findViewById(R.id.dialog_gung_su_number_input_text_view_5);
        TextView textView6 = view.findViewById(R.id.dialog_gung_su_number_input_text_view_6);
        TextView textView7 = view.findViewById(R.id.dialog_gung_su_number_input_text_view_7);
        TextView textView8 = view.findViewById(R.id.dialog_gung_su_number_input_text_view_8);
        TextView textView9 = view.findViewById(R.id.dialog_gung_su_number_input_text_view_9);
        TextView okButton = view.findViewById(R.id.dialog_gung_su_number_input_ok_text_view);
        TextView cancelButton = view.findViewById(R.id.dialog_gung_su_number_input_cancel_text_view);
        // Balls are kept in value order, so array index i is value i+1, the same mapping as the
        // boolean flags.
        TextView[] textViewArr = {textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9};
        String gungSuNumbers = PreferenceManager.getString(context, "gungSu", "pref_condition_generator");
        // The stored string must be a comma list of values 1 to 9. An empty stored string makes
        // Integer.valueOf throw NumberFormatException on its single empty piece.
        int[] gungSuNumberArr = getGungSuNumberArr(gungSuNumbers.split(","));
        boolean[] gungSuNumberBooleanArr = getGungSuNumberBooleanArr(gungSuNumberArr);

        // index is copied into a final local because the anonymous listener can capture only
        // effectively final variables, and the loop variable changes.
        for(int i = 0 ; i < 9 ; i++) {
            final int index = i;

            textViewArr[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag array is shared by every ball listener and the OK listener, so taps
                    // accumulate until OK reads them.
                    gungSuNumberBooleanArr[index] = !gungSuNumberBooleanArr[index];

                    setBallColor(gungSuNumberBooleanArr);
                }
            });
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();

                // Walks the flags in index order, so the saved string is always ascending: flags
                // for 2, 5 and 9 give "2,5,9". With no flags set, it saves an empty string.
                for(int i = 0 ; i < gungSuNumberBooleanArr.length ; i++) {
                    if(gungSuNumberBooleanArr[i]) {
                        if(sb.toString().isEmpty()) {
                            sb.append(i + 1);
                        } else {
                            sb.append("," + String.valueOf(i + 1));
                        }
                    }
                }

                PreferenceManager.setString(context, "gungSu", sb.toString(), "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                // The parent gung-su dialog is closed as well, after a null check.
                gungSuNumberInputDialog.dismiss();

                if(gungSuDialog != null) {
                    gungSuDialog.dismiss();
                }
            }
        });

        // Cancel discards the flipped flags, since they exist only in this dialog's array.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gungSuNumberInputDialog.dismiss();
            }
        });

        gungSuNumberInputDialog.setView(view);
        gungSuNumberInputDialog.create();

        // Colors are applied after create because setBallColor finds the balls through the
        // dialog's findViewById, which needs the content installed by setView and create.
        setBallColor(gungSuNumberBooleanArr);
    }

    /**
     * Parses each piece with Integer.valueOf into an int array of the same length, so every piece
     * must be numeric.
     */
    private int[] getGungSuNumberArr(String[] strArr) {
        int[] intArr = new int[strArr.length];

        for(int i = 0 ; i < strArr.length ; i++) {
            intArr[i] = Integer.valueOf(strArr[i]);
        }

        return intArr;
    }

    /**
     * Turns values 1 to 9 into flags at index value-1, so [2, 5] sets indexes 1 and 4. A duplicate
     * simply sets the same flag again.
     */
    private boolean[] getGungSuNumberBooleanArr(int[] intArr) {
        boolean[] booleanArr = new boolean[9];

        for(int i = 0 ; i < intArr.length ; i++) {
            booleanArr[intArr[i] - 1] = true;
        }

        return booleanArr;
    }

    /**
     * Finds each ball by building its resource name from the 1-based index and resolving it with
     * getIdentifier. It gives a set flag the green background and an unset one the gray
     * background. Any exception, such as a null view, is logged at debug level, and the balls
     * after it keep their previous backgrounds.
     */
    private void setBallColor(boolean[] booleanArr) {
        try {
            for (int i = 0; i < booleanArr.length; i++) {
                int resID = context.getResources().getIdentifier("dialog_gung_su_number_input_text_view_" + String.valueOf(i + 1), "id", context.getPackageName());

                TextView textView = gungSuNumberInputDialog.findViewById(resID);

                if (booleanArr[i]) {
                    textView.setBackgroundResource(R.drawable.green_ball_background);
                } else {
                    textView.setBackgroundResource(R.drawable.gray_ball_background);
                }
            }
        } catch(Exception e) {
            Log.d("Test", "012390: " + e.toString());
        }
    }

    /**
     * Low/high counterpart of createOddEvenDialog, with the same eight-row toggle model, using
     * lowCountList and the lowCountStrs preference. Unlike that method, it also shows the dialog
     * itself.
     */
    private void showHighLowDialog() {
        lowHighDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_high_low, null);

        TextView textView1 = view.findViewById(R.id.dialog_low_high_1_text_view);
        TextView textView2 = view.findViewById(R.id.dialog_low_high_2_text_view);
        TextView textView3 = view.findViewById(R.id.dialog_low_high_3_text_view);
        TextView textView4 = view.findViewById(R.id.dialog_low_high_4_text_view);
        TextView textView5 = view.findViewById(R.id.dialog_low_high_5_text_view);
        TextView textView6 = view.findViewById(R.id.dialog_low_high_6_text_view);
        TextView textView7 = view.findViewById(R.id.dialog_low_high_7_text_view);
        TextView textView8 = view.findViewById(R.id.dialog_low_high_8_text_view);

        LinearLayout layout1 = view.findViewById(R.id.dialog_low_high_1_layout);
        LinearLayout layout2 = view.findViewById(R.id.dialog_low_high_2_layout);
        LinearLayout layout3 = view.findViewById(R.id.dialog_low_high_3_layout);
        LinearLayout layout4 = view.findViewById(R.id.dialog_low_high_4_layout);
        LinearLayout layout5 = view.findViewById(R.id.dialog_low_high_5_layout);
        LinearLayout layout6 = view.findViewById(R.id.dialog_low_high_6_layout);
        LinearLayout layout7 = view.findViewById(R.id.dialog_low_high_7_layout);
        LinearLayout layout8 = view.findViewById(R.id.dialog_low_high_8_layout);

        TextView okButton = view.findViewById(R.id.dialog_low_high_ok_button);
        TextView cancelButton = view.findViewById(R.id.dialog_low_high_cancel_button);

        // Reset to null so setLowHighLayout reloads the saved selection, discarding whatever list
        // a bind or a cancelled edit left behind.
        lowCountList.clear();
        lowCountList = null;
        setLowHighLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);

        // Row 1 toggles -1 and rows 2 to 8 toggle 0 to 6, each followed by a full repaint.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainLowCount(-1)) {
                    removeLowCount(-1);
                } else {
                    addLowCount(-1);
                }

                setLowHighLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainLowCount(0)) {
                    removeLowCount(0);
                } else {
                    addLowCount(0);
                }

                setLowHighLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainLowCount(1)) {
                    removeLowCount(1);
                } else {
                    addLowCount(1);
                }

                setLowHighLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainLowCount(2)) {
                    removeLowCount(2);
                } else {
                    addLowCount(2);
                }

                setLowHighLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainLowCount(3)) {
                    removeLowCount(3);
                } else {
                    addLowCount(3);
                }

                setLowHighLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainLowCount(4)) {
                    removeLowCount(4);
                } else {
                    addLowCount(4);
                }

                setLowHighLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainLowCount(5)) {
                    removeLowCount(5);
                } else {
                    addLowCount(5);
                }

                setLowHighLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContainLowCount(6)) {
                    removeLowCount(6);
                } else {
                    addLowCount(6);
                }

                setLowHighLayout(textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            }
        });

        // Saves lowCountList in tap order, e.g. "1,3", and asks the activity to rebuild.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countStr = translateListToStr(lowCountList);

                PreferenceManager.setString(context, "lowCountStrs", countStr, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                lowHighDialog.dismiss();
            }
        });
        // Cancel closes without writing; the field keeps the unsaved picks until the next reload.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lowHighDialog.dismiss();
            }
        });

        // setView, create and show run in that order within this method, so callers only invoke
        // it.
        lowHighDialog.setView(view);
        lowHighDialog.create();
        lowHighDialog.show();
    }

    /**
     * Same repaint rule as setOddEvenLayout, for the low/high rows: reload when null, reset every
     * row, then highlight one row per value from -1 to 6.
     */
    private void setLowHighLayout(TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8) {
        if(lowCountList == null) {
            initLowCountList();
        }

        ((LinearLayout) textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView4.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView4.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView5.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView5.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView6.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView6.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView7.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView7.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView8.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView8.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));

        for(int value : lowCountList) {
            switch(value) {
                case - 1 :
                    ((LinearLayout) textView1.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView1.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 0 :
                    ((LinearLayout) textView2.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView2.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 1 :
                    ((LinearLayout) textView3.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView3.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 2 :
                    ((LinearLayout) textView4.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView4.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 3 :
                    ((LinearLayout) textView5.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView5.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 4 :
                    ((LinearLayout) textView6.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView6.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 5 :
                    ((LinearLayout) textView7.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView7.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 6 :
                    ((LinearLayout) textView8.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
                    textView8.setTextColor(context.getResources().getColor(R.color.white));
                    break;
            }
        }
    }

    /**
     * Keeps each value once and moves a re-added value to the end, like addOddCount.
     */
    private void addLowCount(int value) {
        if(lowCountList == null) {
            lowCountList = new ArrayList<>();
        }

        removeLowCount(value);

        lowCountList.add(value);
    }

    /**
     * Removes by value through Integer.valueOf, not by index.
     */
    private void removeLowCount(int row) {
        if(lowCountList == null) {
            lowCountList = new ArrayList<>();
        }

        lowCountList.remove(Integer.valueOf(row));
    }

    /**
     * Treats a null list as empty and creates it, so the following add or remove has a list to
     * use.
     */
    private boolean isContainLowCount(int row) {
        if(lowCountList == null) {
            lowCountList = new ArrayList<>();
            return false;
        }

        if(lowCountList.contains(row)) {
            return true;
        }

        return false;
    }

    /**
     * Reloads lowCountList from the lowCountStrs preference, skipping empty pieces; a null or
     * empty string leaves the list empty.
     */
    private void initLowCountList() {
        lowCountList = new ArrayList<>();

        String countStr = PreferenceManager.getString(context, "lowCountStrs", "pref_condition_generator");

        if(countStr == null || countStr.isEmpty()) {
            return;
        }

        for(String str : countStr.split(",")) {
            if(!str.isEmpty()) {
                lowCountList.add(Integer.parseInt(str));
            }
        }
    }

    /**
     * Builds and shows the neighbor-count dialog, with presets 0 to 6 and 0 to 3 and a custom row.
     * The custom row opens the range picker, bounded 0 to 6 under the neighbor key, and leaves
     * this dialog open for the picker's OK to close.
     */
    private void showNeighborRangeDialog() {
        neighborDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_neighbor_range, null);

        LinearLayout layout1 = view.findViewById(R.id.dialog_neighbor_range_1_layout);
        LinearLayout layout2 = view.findViewById(R.id.dialog_neighbor_range_2_layout);
        LinearLayout layout3 = view.findViewById(R.id.dialog_neighbor_range_3_layout);

        TextView textView1 = view.findViewById(R.id.dialog_neighbor_range_1_text_view);
        TextView textView2 = view.findViewById(R.id.dialog_neighbor_range_2_text_view);
        TextView textView3 = view.findViewById(R.id.dialog_neighbor_range_3_text_view);

        setNeighborLayoutDesign(textView1, textView2, textView3);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "neighborRangeStart", 0, "pref_condition_generator");
                PreferenceManager.setInt(context, "neighborRangeEnd", 6, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                neighborDialog.dismiss();
                neighborDialog.cancel();
            }
        });
        // Row 2 narrows the count to 0 to 3 while keeping the start at 0.
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "neighborRangeStart", 0, "pref_condition_generator");
                PreferenceManager.setInt(context, "neighborRangeEnd", 3, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                neighborDialog.dismiss();
                neighborDialog.cancel();
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The neighbor key maps the picker to neighborRangeStart and neighborRangeEnd.
                createRangeDialog(0, 6, "neighbor");

                rangeDialog.show();
            }
        });

        neighborDialog.setView(view);
        neighborDialog.create();
        neighborDialog.show();
    }

    /**
     * Highlights the preset matching the stored neighbor pair, or the custom row with its values.
     * Both presets start at 0, so only the end tells them apart.
     */
    private void setNeighborLayoutDesign(TextView textView1, TextView textView2, TextView textView3) {
        int start = PreferenceManager.getInt(context, "neighborRangeStart", "pref_condition_generator");
        int end = PreferenceManager.getInt(context, "neighborRangeEnd", "pref_condition_generator");

        ((LinearLayout) textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        textView3.setText("범위 설정");

        if(start == 0 && end == 6) {
            ((LinearLayout) textView1.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView1.setTextColor(context.getResources().getColor(R.color.white));
        } else if(start == 0 && end == 3) {
            ((LinearLayout) textView2.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView2.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) textView3.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView3.setTextColor(context.getResources().getColor(R.color.white));
            textView3.setText("범위: " + start + " 이상 - " + end + " 이하");
        }
    }

    /**
     * Builds and shows the prime-count dialog, with presets 0 to 6 and 1 to 3 and a custom row
     * that opens the range picker bounded 0 to 6 under the prime key.
     */
    private void showPrimeRangeDialog() {
        primeDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prime_range, null);

        LinearLayout layout1 = view.findViewById(R.id.dialog_prime_range_1_layout);
        LinearLayout layout2 = view.findViewById(R.id.dialog_prime_range_2_layout);
        LinearLayout layout3 = view.findViewById(R.id.dialog_prime_range_3_layout);

        TextView textView1 = view.findViewById(R.id.dialog_prime_range_1_text_view);
        TextView textView2 = view.findViewById(R.id.dialog_prime_range_2_text_view);
        TextView textView3 = view.findViewById(R.id.dialog_prime_range_3_text_view);

        setPrimeLayoutDesign(textView1, textView2, textView3);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "primeRangeStart", 0, "pref_condition_generator");
                PreferenceManager.setInt(context, "primeRangeEnd", 6, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                primeDialog.dismiss();
                primeDialog.cancel();
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.setInt(context, "primeRangeStart", 1, "pref_condition_generator");
                PreferenceManager.setInt(context, "primeRangeEnd", 3, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                primeDialog.dismiss();
                primeDialog.cancel();
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prime key maps the picker to primeRangeStart and primeRangeEnd.
                createRangeDialog(0, 6, "prime");

                rangeDialog.show();
            }
        });

        primeDialog.setView(view);
        primeDialog.create();
        primeDialog.show();
    }

    /**
     * Highlights the preset row for the stored prime pair or, for pairs like 2 to 4, the custom
     * row labelled with the values.
     */
    private void setPrimeLayoutDesign(TextView textView1, TextView textView2, TextView textView3) {
        int start = PreferenceManager.getInt(context, "primeRangeStart", "pref_condition_generator");
        int end = PreferenceManager.getInt(context, "primeRangeEnd", "pref_condition_generator");

        ((LinearLayout) textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        ((LinearLayout) textView3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, context));
        textView3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        textView3.setText("범위 설정");

        if(start == 0 && end == 6) {
            ((LinearLayout) textView1.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView1.setTextColor(context.getResources().getColor(R.color.white));
        } else if(start == 1 && end == 3) {
            ((LinearLayout) textView2.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView2.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) textView3.getParent()).setBackgroundColor(context.getResources().getColor(R.color.dark_green3));
            textView3.setTextColor(context.getResources().getColor(R.color.white));
            textView3.setText("범위: " + start + " 이상 - " + end + " 이하");
        }
    }

    /**
     * Builds and shows a single-value picker for the neighbor offset, reusing the number-picker
     * layout with a plus-minus prefix and no suffix. Values 1 to 9 are allowed. OK stores
     * neighborOffset and asks for a rebuild, and onBindViewHolder then shows it as plus-minus that
     * value.
     */
    private void showNeighborOffsetDialog() {
        neighborOffsetDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null);

        NumberPicker numberPicker = view.findViewById(R.id.dialog_select_number_picker);
        TextView textView = view.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);
        Toolbar toolbar = view.findViewById(R.id.dialog_number_picker_toolbar);
        TextView textView2 = view.findViewById(R.id.dialog_number_picker_text_view_2);
        TextView textView3 = view.findViewById(R.id.dialog_number_picker_text_view);

        toolbar.setTitle("이웃수 기준 범위 설정");
        textView2.setText("±");
        // The suffix text is blanked, since the offset has no unit after it.
        textView3.setText("");

        textView.setVisibility(View.GONE);

        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(9);
        // Starts at the stored offset. onBindViewHolder writes 1 when the vo holds -1, so an unset
        // offset normally opens at 1.
        numberPicker.setValue(PreferenceManager.getInt(context, "neighborOffset", "pref_condition_generator"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                neighborOffsetDialog.dismiss();
                neighborOffsetDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearFocus commits typed input before getValue is read.
                numberPicker.clearFocus();

                int value = numberPicker.getValue();

                PreferenceManager.setInt(context, "neighborOffset", value, "pref_condition_generator");

                if(ConditionGeneratorActivity._ConditionGeneratorActivity != null) {
                    ConditionGeneratorActivity._ConditionGeneratorActivity.setAdapterList();
                }

                neighborOffsetDialog.dismiss();
                neighborOffsetDialog.cancel();
            }
        });

        // The edit icon forwards a tap to the picker, as in the generate-count dialog.
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.performClick();
            }
        });

        neighborOffsetDialog.setView(view);
        neighborOffsetDialog.create();
        neighborOffsetDialog.show();
    }

    /**
     * Ball width in pixels for content rows: the screen width minus 60 dp, split into ten slots to
     * match the ten ball views. If convertDpToPx turns 60 dp into 180 px on a 1080 px wide screen,
     * each ball is (1080 - 180) / 10 = 90 px.
     */
    private int getContentBallSize() {
        return (context.getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(context, 60)) / 10;
    }
}
