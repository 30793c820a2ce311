/*
 * Drives a multi-section RecyclerView built from a flat list of FilterGeneratorVo rows, where each
 * row's getViewType enum decides its layout and holder. getItemViewType maps the enum to int
 * codes, onCreateViewHolder inflates the matching layout and attaches click listeners once per
 * holder, and onBindViewHolder fills labels and number balls from the row at that position. The
 * title buttons either clear the "fixNumbers" or "outNumbers" preference and ask the static
 * FilteringGeneratorActivity instance to rebuild the list, or open the screens for managing those
 * numbers. The generate-count row opens a NumberPicker dialog with a range of 1 to 10, and its
 * result is written both to the row and to the "generateCount" preference.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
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

import com.activity.AppearGroupActivity;
import com.activity.FilteringGeneratorActivity;
import com.activity.FixNumberActivity;
import com.activity.MainActivity;
import com.activity.OutNumberActivity;
import com.activity.R;
import com.manager.PreferenceManager;
import com.vo.FilterGeneratorVo;
import com.vo.FilterGeneratorVoFixContentHolder;
import com.vo.FilterGeneratorVoFixTitleHolder;
import com.vo.FilterGeneratorVoGroupContentHolder;
import com.vo.FilterGeneratorVoGroupTitleHolder;
import com.vo.FilterGeneratorVoOutContentHolder;
import com.vo.FilterGeneratorVoOutTitleHolder;
import com.vo.FilteringGeneratorVoGenerateCountContentHolder;
import com.vo.FilteringGeneratorVoGenerateCountTitleHolder;
import com.vo.LottoNumberVoCopyRightHolder;

import java.util.ArrayList;

public class FilterGeneratorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the int view type codes returned by getItemViewType and switched on in
     * onCreateViewHolder. Each listed enum constant has its own code, and GC_CONTENT_TYPE is the
     * fallback in both methods.
     */
    private static final int F_TITLE_TYPE = 0;
    private static final int O_TITLE_TYPE = 1;
    private static final int G_TITLE_TYPE = 2;
    private static final int F_CONTENT_TYPE = 3;
    private static final int O_CONTENT_TYPE = 4;
    private static final int G_CONTENT_TYPE = 5;
    private static final int COPY_RIGHT_TYPE = 6;
    private static final int GC_TITLE_TYPE = 7;
    private static final int GC_CONTENT_TYPE = 8;

    /**
     * Fix and out rows share one title layout and one content layout; only the holder class and
     * its listeners differ.
     */
    private int fixOutTitleLayoutId;
    private int groupTitleLayoutId;
    private int fixOutContentLayoutId;
    private int groupContentLayoutId;
    private int copyRightLayoutId;
    private int generateTitleLayoutId;
    private int generateContentLayoutId;

    /**
     * Rows in display order. The count dialog changes these row objects in place, and the list is
     * the same instance passed to the constructor.
     */
    private ArrayList<FilterGeneratorVo> list;

    private Context context;

    /**
     * Rebuilt on every click of a generate-count text, so it always holds the dialog for the most
     * recently clicked row.
     */
    private AlertDialog generateCountPickerDialog;

    public FilterGeneratorAdapter(int fixOutTitleLayoutId, int groupTitleLayoutId, int fixOutContentLayoutId,
                                  int groupContentLayoutId, int copyRightLayoutId, int generateTitleLayoutId,
                                  int generateContentLayoutId, ArrayList<FilterGeneratorVo> list, Context context) {
        this.fixOutTitleLayoutId = fixOutTitleLayoutId;
        this.groupTitleLayoutId = groupTitleLayoutId;
        this.fixOutContentLayoutId = fixOutContentLayoutId;
        this.groupContentLayoutId = groupContentLayoutId;
        this.copyRightLayoutId = copyRightLayoutId;
        this.generateTitleLayoutId = generateTitleLayoutId;
        this.generateContentLayoutId = generateContentLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Listeners are attached here, not in onBindViewHolder, so each holder gets them only
        // once. Listeners that depend on the row read the position or the displayed text at click
        // time, so they follow the holder's current binding.
        if(viewType == F_TITLE_TYPE){
            View view = LayoutInflater.from(context).inflate(fixOutTitleLayoutId, parent, false);

            FilterGeneratorVoFixTitleHolder filterGeneratorVoFixTitleHolder = new FilterGeneratorVoFixTitleHolder(view);

            setClickListeners(filterGeneratorVoFixTitleHolder);

            return filterGeneratorVoFixTitleHolder;
        }
        else if(viewType == O_TITLE_TYPE){
            View view = LayoutInflater.from(context).inflate(fixOutTitleLayoutId, parent, false);

            FilterGeneratorVoOutTitleHolder filterGeneratorVoOutTitleHolder = new FilterGeneratorVoOutTitleHolder(view);

            setClickListeners(filterGeneratorVoOutTitleHolder);

            return filterGeneratorVoOutTitleHolder;
        }
        else if(viewType == G_TITLE_TYPE){
            // Group titles get no listeners; setClickListeners has branches only for fix and out
            // titles, group content rows and the generate-count row.
            View view = LayoutInflater.from(context).inflate(groupTitleLayoutId, parent, false);

            return new FilterGeneratorVoGroupTitleHolder(view);
        }
        else if(viewType == F_CONTENT_TYPE){
            View view = LayoutInflater.from(context).inflate(fixOutContentLayoutId, parent, false);

            return new FilterGeneratorVoFixContentHolder(view);
        }
        else if(viewType == O_CONTENT_TYPE){
            View view = LayoutInflater.from(context).inflate(fixOutContentLayoutId, parent, false);

            return new FilterGeneratorVoOutContentHolder(view);
        }
        else if(viewType == G_CONTENT_TYPE){
            View view = LayoutInflater.from(context).inflate(groupContentLayoutId, parent, false);

            FilterGeneratorVoGroupContentHolder filterGeneratorVoGroupContentHolder = new FilterGeneratorVoGroupContentHolder(view);

            setClickListeners(filterGeneratorVoGroupContentHolder);

            return filterGeneratorVoGroupContentHolder;
        }
        else if(viewType == COPY_RIGHT_TYPE){
            View view = LayoutInflater.from(context).inflate(copyRightLayoutId, parent, false);

            return new LottoNumberVoCopyRightHolder(view);
        }
        else if(viewType == GC_TITLE_TYPE){
            View view = LayoutInflater.from(context).inflate(generateTitleLayoutId, parent, false);

            return new FilteringGeneratorVoGenerateCountTitleHolder(view);
        }
        else{
            View view = LayoutInflater.from(context).inflate(generateContentLayoutId, parent, false);

            FilteringGeneratorVoGenerateCountContentHolder filterGeneratorVoGenerateCountContentHolder =
                    new FilteringGeneratorVoGenerateCountContentHolder(view);

            setClickListeners(filterGeneratorVoGenerateCountContentHolder);

            return filterGeneratorVoGenerateCountContentHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof FilterGeneratorVoFixTitleHolder){
            FilterGeneratorVoFixTitleHolder filterGeneratorVoFixTitleHolder = (FilterGeneratorVoFixTitleHolder) holder;

            filterGeneratorVoFixTitleHolder.textView.setText("고정수");
        }
        else if(holder instanceof FilterGeneratorVoOutTitleHolder){
            FilterGeneratorVoOutTitleHolder filterGeneratorVoOutTitleHolder = (FilterGeneratorVoOutTitleHolder) holder;

            filterGeneratorVoOutTitleHolder.textView.setText("제외수");
        }
        else if(holder instanceof FilterGeneratorVoGroupTitleHolder){
            FilterGeneratorVoGroupTitleHolder filterGeneratorVoGroupTitleHolder = (FilterGeneratorVoGroupTitleHolder) holder;

            filterGeneratorVoGroupTitleHolder.textView.setText("출현군");
        }
        else if(holder instanceof FilterGeneratorVoFixContentHolder){
            FilterGeneratorVoFixContentHolder filterGeneratorVoFixContentHolder = (FilterGeneratorVoFixContentHolder) holder;
            FilterGeneratorVo filterGeneratorVo = list.get(position);

            int i;

            // getDrwtNo must be non-null here, unlike in group rows. Each number fills one ball
            // and makes it visible.
            for(i = 0; i < filterGeneratorVo.getDrwtNo().length; i++){
                filterGeneratorVoFixContentHolder.drwtNoTextView[i].setText(String.valueOf(filterGeneratorVo.getDrwtNo()[i]));
                MainActivity.setBallTextViewBackground(filterGeneratorVoFixContentHolder.drwtNoTextView[i], context);

                filterGeneratorVoFixContentHolder.drwtNoTextView[i].setVisibility(View.VISIBLE);
            }

            // Hides the slots from the first unused index through index 9, so a row with 3 numbers
            // shows slots 0-2 and hides 3-9. The holder's ball array therefore needs at least 10
            // entries, and INVISIBLE keeps the space of the empty slots so the balls stay in fixed
            // columns.
            for(int j = i; j < 10; j++){
                filterGeneratorVoFixContentHolder.drwtNoTextView[j].setVisibility(View.INVISIBLE);
            }
        }
        else if(holder instanceof FilterGeneratorVoOutContentHolder){
            FilterGeneratorVoOutContentHolder filterGeneratorVoOutContentHolder = (FilterGeneratorVoOutContentHolder) holder;
            FilterGeneratorVo filterGeneratorVo = list.get(position);

            int i;

            // Uses the same fill-then-hide scheme as fix rows, applied to the out row's own holder
            // class.
            for(i = 0; i < filterGeneratorVo.getDrwtNo().length; i++){
                filterGeneratorVoOutContentHolder.drwtNoTextView[i].setText(String.valueOf(filterGeneratorVo.getDrwtNo()[i]));
                MainActivity.setBallTextViewBackground(filterGeneratorVoOutContentHolder.drwtNoTextView[i], context);

                filterGeneratorVoOutContentHolder.drwtNoTextView[i].setVisibility(View.VISIBLE);
            }

            for(int j = i; j < 10; j++){
                filterGeneratorVoOutContentHolder.drwtNoTextView[j].setVisibility(View.INVISIBLE);
            }
        }
        else if(holder instanceof FilterGeneratorVoGroupContentHolder){
            FilterGeneratorVoGroupContentHolder filterGeneratorVoGroupContentHolder = (FilterGeneratorVoGroupContentHolder) holder;
            FilterGeneratorVo filterGeneratorVo = list.get(position);

            filterGeneratorVoGroupContentHolder.groupNameTextView.setText(filterGeneratorVo.getGroupName());

            // Equal start and end values show a single count, so 2 and 2 give "2개 출현"; otherwise a
            // range is shown, so 1 and 3 give "1-3개 출현".
            if(filterGeneratorVo.getAppearStartNumber() == filterGeneratorVo.getAppearEndNumber()){
                filterGeneratorVoGroupContentHolder.
                        appearNumberTextView.setText(filterGeneratorVo.getAppearStartNumber() + "개 출현");
            }
            else{
                filterGeneratorVoGroupContentHolder.
                        appearNumberTextView.setText(filterGeneratorVo.getAppearStartNumber() + "-" + filterGeneratorVo.getAppearEndNumber() + "개 출현");
            }

            int i;
            // A null number array means the row has no balls. The parent LinearLayout of the first
            // ball is collapsed with GONE, and i = 0 makes the hiding loop below cover all 10
            // slots. The cast requires that parent to be a LinearLayout.
            if(filterGeneratorVo.getDrwtNo() != null){
                i = filterGeneratorVo.getDrwtNo().length;

                ((LinearLayout) filterGeneratorVoGroupContentHolder.drwtNoTextView[0].getParent()).setVisibility(View.VISIBLE);
            }
            else{
                i = 0;

                ((LinearLayout) filterGeneratorVoGroupContentHolder.drwtNoTextView[0].getParent()).setVisibility(View.GONE);
            }

            // Both loops set visibility explicitly because a recycled group holder may still show
            // balls from an earlier row.
            for(int j = 0; j < i; j++){
                filterGeneratorVoGroupContentHolder.drwtNoTextView[j].setText(String.valueOf(filterGeneratorVo.getDrwtNo()[j]));
                MainActivity.setBallTextViewBackground(filterGeneratorVoGroupContentHolder.drwtNoTextView[j], context);

                filterGeneratorVoGroupContentHolder.drwtNoTextView[j].setVisibility(View.VISIBLE);
            }

            for(int j = i; j < 10; j++){
                filterGeneratorVoGroupContentHolder.drwtNoTextView[j].setVisibility(View.INVISIBLE);
            }
        }
        else if(holder instanceof FilteringGeneratorVoGenerateCountContentHolder){
            FilteringGeneratorVoGenerateCountContentHolder filteringGeneratorVoGenerateCountContentHolder = (FilteringGeneratorVoGenerateCountContentHolder) holder;
            FilterGeneratorVo filterGeneratorVo = list.get(position);

            // The count is shown with a "개" suffix; setClickListeners makes this same text view
            // the tap target that opens the picker dialog.
            filteringGeneratorVoGenerateCountContentHolder.generateCountTextView.setText(filterGeneratorVo.getGenerateCount() + "개");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the row's enum to an int code; any enum constant not listed in the switch falls to
        // GC_CONTENT_TYPE.
        int viewType;

        FilterGeneratorVo filterGeneratorVo = list.get(position);

        switch (filterGeneratorVo.getViewType()){
            case F_TITLE:
                viewType = F_TITLE_TYPE;
                break;
            case O_TITLE:
                viewType = O_TITLE_TYPE;
                break;
            case G_TITLE:
                viewType = G_TITLE_TYPE;
                break;
            case F_CONTENT:
                viewType = F_CONTENT_TYPE;
                break;
            case O_CONTENT:
                viewType = O_CONTENT_TYPE;
                break;
            case G_CONTENT:
                viewType = G_CONTENT_TYPE;
                break;
            case COPY_RIGHT:
                viewType = COPY_RIGHT_TYPE;
                break;
            case GC_TITLE:
                viewType = GC_TITLE_TYPE;
                break;
            default:
                viewType = GC_CONTENT_TYPE;
                break;
        }

        return viewType;
    }

    /**
     * Attaches listeners according to the holder class; holder types without a branch here get
     * none.
     */
    private void setClickListeners(RecyclerView.ViewHolder holder){
        if(holder instanceof FilterGeneratorVoFixTitleHolder){
            FilterGeneratorVoFixTitleHolder filterGeneratorVoFixTitleHolder = (FilterGeneratorVoFixTitleHolder) holder;

            // 초기화
            filterGeneratorVoFixTitleHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores an empty string under "fixNumbers" in the "pref_filtering_generator"
                    // preferences, then asks the static activity instance to rebuild the adapter
                    // list. That instance must be non-null when the button is clicked.
                    PreferenceManager.setString(context, "fixNumbers", "", "pref_filtering_generator");

                    FilteringGeneratorActivity._FilteringGeneratorActivity.setAdapterList();
                }
            });

            // 관리
            filterGeneratorVoFixTitleHolder.manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FixNumberActivity.class);

                    // Passes, as the "prefName" extra, the same preference name that the clear
                    // button writes to.
                    intent.putExtra("prefName", "pref_filtering_generator");

                    context.startActivity(intent);
                }
            });
        }
        else if(holder instanceof FilterGeneratorVoOutTitleHolder){
            FilterGeneratorVoOutTitleHolder filterGeneratorVoOutTitleHolder = (FilterGeneratorVoOutTitleHolder) holder;

            filterGeneratorVoOutTitleHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same as the fix title's clear button, but for the "outNumbers" key.
                    PreferenceManager.setString(context, "outNumbers", "", "pref_filtering_generator");

                    FilteringGeneratorActivity._FilteringGeneratorActivity.setAdapterList();
                }
            });

            // 관리
            filterGeneratorVoOutTitleHolder.manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OutNumberActivity.class);

                    intent.putExtra("prefName", "pref_filtering_generator");

                    context.startActivity(intent);
                }
            });
        }
        else if(holder instanceof FilterGeneratorVoGroupContentHolder){
            FilterGeneratorVoGroupContentHolder filterGeneratorVoGroupContentHolder = (FilterGeneratorVoGroupContentHolder) holder;

            filterGeneratorVoGroupContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The group name is read from the view at click time, so it reflects the row
                    // last bound to this holder.
                    String groupName = filterGeneratorVoGroupContentHolder.groupNameTextView.getText().toString();

                    // Only the first character is sent as "groupName"; for example, a displayed
                    // name "A군" passes "A". An empty name would make substring throw
                    // StringIndexOutOfBoundsException.
                    groupName = groupName.substring(0, 1);

                    Intent intent = new Intent(context, AppearGroupActivity.class);

                    intent.putExtra("groupName", groupName);

                    context.startActivity(intent);
                }
            });
        }
        else if(holder instanceof FilteringGeneratorVoGenerateCountContentHolder){
            FilteringGeneratorVoGenerateCountContentHolder filteringGeneratorVoGenerateCountContentHolder =
                    (FilteringGeneratorVoGenerateCountContentHolder) holder;

            filteringGeneratorVoGenerateCountContentHolder.generateCountTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is rebuilt for the position the holder is bound to at the moment
                    // of the click, and then shown.
                    createGenerateCountPickerDialog(filteringGeneratorVoGenerateCountContentHolder.getBindingAdapterPosition());

                    generateCountPickerDialog.show();
                }
            });
        }
    }

    /**
     * Builds a fresh dialog into generateCountPickerDialog for the row at bindingAdapterPosition;
     * the caller shows it afterwards. The OK listener captures this position and writes to that
     * row.
     */
    private void createGenerateCountPickerDialog(int bindingAdapterPosition) {
        /** 다이얼로그 제작 **/
        generateCountPickerDialog = new AlertDialog.Builder(context).create();

        /** 다이얼로그 레이아웃 세팅 **/
        View numberPickerDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null);

        /** 다이얼로그 엘리먼트 세팅 **/
        NumberPicker numberPicker = numberPickerDialogView.findViewById(R.id.dialog_select_number_picker);
        // The shared number-picker layout also has a date label, which is hidden here because only
        // a count is picked.
        TextView dateTextView = numberPickerDialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelBtn = numberPickerDialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okBtn = numberPickerDialogView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = numberPickerDialogView.findViewById(R.id.dialog_number_picker_edit_image_view);
        TextView numberPickerTextView = numberPickerDialogView.findViewById(R.id.dialog_number_picker_text_view);

        numberPickerTextView.setText("개");

        /** 개수 선택기 스타일 세팅 **/
        dateTextView.setVisibility(View.GONE);

        // The count range is 1 to 10, and the picker opens on the row's current count.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(10);
        numberPicker.setValue(list.get(bindingAdapterPosition).getGenerateCount());

        /** 다이얼로그 엘리먼트 클릭 리스너 설정 **/
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateCountPickerDialog.dismiss();
                generateCountPickerDialog.cancel();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus first commits any value typed into the picker's text field, so
                // that getValue returns it.
                numberPicker.clearFocus();

                int curValue = numberPicker.getValue();

                // The chosen count goes both to the row and to the "generateCount" preference.
                // Only this row is then rebound, so its text shows the new count.
                list.get(bindingAdapterPosition).setGenerateCount(curValue);

                PreferenceManager.setInt(context, "generateCount", curValue, "pref_filtering_generator");

                generateCountPickerDialog.dismiss();
                generateCountPickerDialog.cancel();

                notifyItemChanged(bindingAdapterPosition);
            }
        });

        // Tapping the edit icon forwards a click to the picker.
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberPicker.performClick();
            }
        });

        /** 다이얼로그 생성 **/
        generateCountPickerDialog.setView(numberPickerDialogView);
        // The view is set before create(), so the dialog is built with the picker layout; show()
        // is called later by the click listener.
        generateCountPickerDialog.create();
    }
}
