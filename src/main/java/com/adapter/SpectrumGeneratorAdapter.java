package com.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.activity.SpectrumGeneratorActivity;
import com.activity.SplashActivity;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.LottoNumberVoCopyRightHolder;
import com.vo.SpectrumGeneratorVo;
import com.vo.SpectrumGeneratorVoContentHolder;
import com.vo.SpectrumGeneratorVoTitleHolder;

import java.util.ArrayList;
import java.util.Random;

/**
 * Content rows index both arrays by slot 0 to 4, and every preference key subtracts one from the
 * adapter position, so the title row is expected at position 0.
 */
public class SpectrumGeneratorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller and changed in place by the click handlers, so the caller's list
     * always shows the current counts and notify flags.
     */
    private ArrayList<SpectrumGeneratorVo> list;
    private int titleLayoutId;
    private int contentLayoutId;
    private int copyrightLayoutId;
    /**
     * Used to inflate rows and dialogs, to read theme colors and resources, and to pass to the
     * toast and preference helpers.
     */
    private Context context;

    /**
     * Adapter view types returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int TITLE_TYPE = 0;
    private static final int CONTENT_TYPE = 1;
    private static final int COPYRIGHT_TYPE = 2;

    public SpectrumGeneratorAdapter(ArrayList<SpectrumGeneratorVo> list, int titleLayoutId, int contentLayoutId, int copyrightLayoutId, Context context) {
        this.list = list;
        this.titleLayoutId = titleLayoutId;
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.context = context;
    }

    /**
     * Picks the layout and holder for the view type. Listeners are attached once here, not in
     * onBindViewHolder, so a recycled holder keeps its listeners and finds its current row through
     * getBindingAdapterPosition when clicked.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if(viewType == TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(titleLayoutId, parent, false);
            viewHolder = new SpectrumGeneratorVoTitleHolder(view);
            setClickListeners(viewHolder);
        }
        else if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            viewHolder = new SpectrumGeneratorVoContentHolder(view);
            setClickListeners(viewHolder);
        }
        else {
            View view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
            viewHolder = new LottoNumberVoCopyRightHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SpectrumGeneratorVoTitleHolder) {
            SpectrumGeneratorVoTitleHolder viewHolder = (SpectrumGeneratorVoTitleHolder) holder;
            SpectrumGeneratorVo vo = list.get(position);

            // Shows the generate count with a unit suffix appended.
            viewHolder.generateCountTextView.setText(vo.getGenerateCount() + "개");
        }
        else if(holder instanceof SpectrumGeneratorVoContentHolder) {
            SpectrumGeneratorVoContentHolder viewHolder = (SpectrumGeneratorVoContentHolder) holder;
            SpectrumGeneratorVo vo = list.get(position);
            // Slots 0 to 4 of the count array go to textView1 to textView5 in order, so
            // getSpectrum must hold at least five values.
            viewHolder.textView1.setText(String.valueOf(vo.getSpectrum()[0]));
            viewHolder.textView2.setText(String.valueOf(vo.getSpectrum()[1]));
            viewHolder.textView3.setText(String.valueOf(vo.getSpectrum()[2]));
            viewHolder.textView4.setText(String.valueOf(vo.getSpectrum()[3]));
            viewHolder.textView5.setText(String.valueOf(vo.getSpectrum()[4]));

            // A zero count is drawn in the secondary theme color and any positive count in the
            // on-surface color, see setTextColor.
            setTextColor(viewHolder.textView1, vo.getSpectrum()[0]);
            setTextColor(viewHolder.textView2, vo.getSpectrum()[1]);
            setTextColor(viewHolder.textView3, vo.getSpectrum()[2]);
            setTextColor(viewHolder.textView4, vo.getSpectrum()[3]);
            setTextColor(viewHolder.textView5, vo.getSpectrum()[4]);

            viewHolder.nameTextView.setText(vo.getName());
            // With fewer than five range children the method returns here, so the range labels are
            // not written and the notify text and background tint are not updated either.
            // Otherwise each child i shows range i as "start-end", for example {11, 20} becomes
            // "11-20".
            if(viewHolder.ballLayout.getChildCount() < 5) {
                return;
            }
            ((TextView) viewHolder.ballLayout.getChildAt(0)).setText(vo.getRangeArr()[0][0] + "-" + vo.getRangeArr()[0][1]);
            ((TextView) viewHolder.ballLayout.getChildAt(1)).setText(vo.getRangeArr()[1][0] + "-" + vo.getRangeArr()[1][1]);
            ((TextView) viewHolder.ballLayout.getChildAt(2)).setText(vo.getRangeArr()[2][0] + "-" + vo.getRangeArr()[2][1]);
            ((TextView) viewHolder.ballLayout.getChildAt(3)).setText(vo.getRangeArr()[3][0] + "-" + vo.getRangeArr()[3][1]);
            ((TextView) viewHolder.ballLayout.getChildAt(4)).setText(vo.getRangeArr()[4][0] + "-" + vo.getRangeArr()[4][1]);

            // A flagged row shows its message on a red background tint. The else branch clears
            // both, because a recycled view may still show a previous row's warning.
            if(vo.isNotify()) {
                viewHolder.notifyTextView.setText(vo.getNotifyText());
                viewHolder.itemView.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_background)));
            }
            else {
                viewHolder.notifyTextView.setText("");
                viewHolder.itemView.setBackgroundTintList(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;

        switch(list.get(position).getViewType()) {
            case TITLE :
                type = TITLE_TYPE;
                break;
            case CONTENT :
                type = CONTENT_TYPE;
                break;
            default :
                type = COPYRIGHT_TYPE;
                break;
        }

        return type;
    }

    /**
     * Attaches every handler of a holder. The five minus buttons, the five plus buttons and the
     * five range labels differ only by slot index 0 to 4. Every handler reads the position when it
     * is clicked, not when it is attached.
     */
    private void setClickListeners(RecyclerView.ViewHolder viewHolder) {
        if(viewHolder instanceof SpectrumGeneratorVoTitleHolder) {
            SpectrumGeneratorVoTitleHolder holder = (SpectrumGeneratorVoTitleHolder) viewHolder;
            holder.generateCountTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the generate count picker for the title row that was clicked.
                    showGenerateCountPickerDialog(holder.getBindingAdapterPosition());
                }
            });
        }
        else if(viewHolder instanceof SpectrumGeneratorVoContentHolder) {
            SpectrumGeneratorVoContentHolder holder = (SpectrumGeneratorVoContentHolder) viewHolder;

            holder.minusLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the handler acts on whatever row the
                    // holder shows now.
                    int position = holder.getBindingAdapterPosition();

                    // Counts never go below zero. At zero the click only shows a toast, and
                    // nothing is changed or saved.
                    if(list.get(position).getSpectrum()[0] <= 0) {
                        SplashActivity.showToast(context, "0보다 작을 수 없습니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    // Decrement, then rebind, then persist. A decrement never raises the total, so
                    // the notify flag is left alone here.
                    list.get(position).getSpectrum()[0]--;
                    notifyItemChanged(position);

                    // Stored under "count_<position-1>_0". The same pattern is used with index 1
                    // to 4 in the handlers below.
                    saveCountValueToPref(position, 0, list.get(position).getSpectrum()[0]);
                }
            });

            holder.minusLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();

                    if(list.get(position).getSpectrum()[1] <= 0) {
                        SplashActivity.showToast(context, "0보다 작을 수 없습니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    list.get(position).getSpectrum()[1]--;
                    notifyItemChanged(position);

                    saveCountValueToPref(position, 1, list.get(position).getSpectrum()[1]);
                }
            });

            holder.minusLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();

                    if(list.get(position).getSpectrum()[2] <= 0) {
                        SplashActivity.showToast(context, "0보다 작을 수 없습니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    list.get(position).getSpectrum()[2]--;
                    notifyItemChanged(position);

                    saveCountValueToPref(position, 2, list.get(position).getSpectrum()[2]);
                }
            });

            holder.minusLayout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();

                    if(list.get(position).getSpectrum()[3] <= 0) {
                        SplashActivity.showToast(context, "0보다 작을 수 없습니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    list.get(position).getSpectrum()[3]--;
                    notifyItemChanged(position);

                    saveCountValueToPref(position, 3, list.get(position).getSpectrum()[3]);
                }
            });

            holder.minusLayout5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();

                    if(list.get(position).getSpectrum()[4] <= 0) {
                        SplashActivity.showToast(context, "0보다 작을 수 없습니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    list.get(position).getSpectrum()[4]--;
                    notifyItemChanged(position);

                    saveCountValueToPref(position, 4, list.get(position).getSpectrum()[4]);
                }
            });

            holder.plusLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();

                    // Total check first: with {2,1,1,1,1} the sum is already 6, so any plus is
                    // refused before the range check runs.
                    if(isOver(position)) {
                        SplashActivity.showToast(context, "총합이 6을 초과합니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    // Range check: if slot 0 covers 1-3 (three numbers) and already holds 3,
                    // adding one would need 4 of 3 numbers, so the click is refused.
                    if(isOver2(position, 0)) {
                        SplashActivity.showToast(context, "생성 개수가 번호 생성 범위를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    list.get(position).getSpectrum()[0]++;
                    // The warning is cleared only when this increment brings the total to exactly
                    // 6. A lower total leaves an existing warning shown.
                    if(canGenerate(position) && list.get(position).isNotify()) {
                        list.get(position).setNotify(false);
                        list.get(position).setNotifyText("");
                    }
                    notifyItemChanged(position);

                    saveCountValueToPref(position, 0, list.get(position).getSpectrum()[0]);
                }
            });

            holder.plusLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();

                    if(isOver(position)) {
                        SplashActivity.showToast(context, "총합이 6을 초과합니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    if(isOver2(position, 1)) {
                        SplashActivity.showToast(context, "생성 개수가 번호 생성 범위를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    list.get(position).getSpectrum()[1]++;
                    if(canGenerate(position) && list.get(position).isNotify()) {
                        list.get(position).setNotify(false);
                        list.get(position).setNotifyText("");
                    }
                    notifyItemChanged(position);

                    saveCountValueToPref(position, 1, list.get(position).getSpectrum()[1]);
                }
            });

            holder.plusLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();

                    if(isOver(position)) {
                        SplashActivity.showToast(context, "총합이 6을 초과합니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    if(isOver2(position, 2)) {
                        SplashActivity.showToast(context, "생성 개수가 번호 생성 범위를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    list.get(position).getSpectrum()[2]++;
                    if(canGenerate(position) && list.get(position).isNotify()) {
                        list.get(position).setNotify(false);
                        list.get(position).setNotifyText("");
                    }
                    notifyItemChanged(position);

                    saveCountValueToPref(position, 2, list.get(position).getSpectrum()[2]);
                }
            });

            holder.plusLayout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();

                    if(isOver(position)) {
                        SplashActivity.showToast(context, "총합이 6을 초과합니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    if(isOver2(position, 3)) {
                        SplashActivity.showToast(context, "생성 개수가 번호 생성 범위를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    list.get(position).getSpectrum()[3]++;
                    if(canGenerate(position) && list.get(position).isNotify()) {
                        list.get(position).setNotify(false);
                        list.get(position).setNotifyText("");
                    }
                    notifyItemChanged(position);

                    saveCountValueToPref(position, 3, list.get(position).getSpectrum()[3]);
                }
            });

            holder.plusLayout5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();

                    if(isOver(position)) {
                        SplashActivity.showToast(context, "총합이 6을 초과합니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    if(isOver2(position, 4)) {
                        SplashActivity.showToast(context, "생성 개수가 번호 생성 범위를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    list.get(position).getSpectrum()[4]++;
                    if(canGenerate(position) && list.get(position).isNotify()) {
                        list.get(position).setNotify(false);
                        list.get(position).setNotifyText("");
                    }
                    notifyItemChanged(position);

                    saveCountValueToPref(position, 4, list.get(position).getSpectrum()[4]);
                }
            });

            // Replaces all five counts with a random split of six that fits every range, then
            // clears the row's warning.
            holder.randomTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();

                    // A total range size of at least 6 means a fitting split exists, and each
                    // attempt of the loop below can pick it, so the loop can end.
                    if(!isTotalRangeCountOk(position)) {
                        SplashActivity.showToast(context, "번호 생성 범위 총합은 6 미만이 될 수 없습니다.", Toast.LENGTH_SHORT);
                        return;
                    }

                    // Randomly split six picks over the first four ranges; retry until the remainder fits the last range
                    boolean loop = false;
                    while(!loop) {
                        int totalCount = 6;

                        for(int i = 0; i < 4; i++) {
                            int[] arr = list.get(position).getRangeArr()[i];
                            int count = arr[1] - arr[0] + 1;

                            Random random = new Random();
                            // nextInt(n + 1) gives 0 to n. Example: slot 0 with range 1-10 and six
                            // picks left draws 0 to 6. If it draws 4, slot 1 can draw only 0 to 2.
                            int randomCount = random.nextInt(Math.min(totalCount, count) + 1);
                            totalCount -= randomCount;

                            list.get(position).getSpectrum()[i] = randomCount;
                            // Each attempt saves slots 0 to 3 right away. A failed attempt is
                            // overwritten by the next one, so the last saved values are those of
                            // the attempt that fits.
                            saveCountValueToPref(position, i, list.get(position).getSpectrum()[i]);
                        }

                        int[] arr = list.get(position).getRangeArr()[4];
                        int count = arr[1] - arr[0] + 1;

                        // The fifth slot takes whatever is left. Example: range 41-45 holds 5
                        // numbers, so a remainder of 6 is refused and the whole draw runs again.
                        if(totalCount <= count) {
                            list.get(position).getSpectrum()[4] = totalCount;
                            saveCountValueToPref(position, 4, list.get(position).getSpectrum()[4]);

                            loop = true;
                        }
                    }

                    // The total is now exactly 6, so the warning is cleared the same way the plus
                    // handlers do it.
                    list.get(position).setNotify(false);
                    list.get(position).setNotifyText("");

                    // Rebinds every row, not only the one clicked.
                    notifyDataSetChanged();
                }
            });

            // Clicking range label i opens the range dialog for slot i of this row.
            holder.ballLayout.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRangePickerDialog(holder.getBindingAdapterPosition(), 0);
                }
            });

            holder.ballLayout.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRangePickerDialog(holder.getBindingAdapterPosition(), 1);
                }
            });

            holder.ballLayout.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRangePickerDialog(holder.getBindingAdapterPosition(), 2);
                }
            });

            holder.ballLayout.getChildAt(3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRangePickerDialog(holder.getBindingAdapterPosition(), 3);
                }
            });

            holder.ballLayout.getChildAt(4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRangePickerDialog(holder.getBindingAdapterPosition(), 4);
                }
            });
        }
    }

    /**
     * Lets the user pick a generate count from 1 to 10. The choice is stored as the
     * "generateCount" preference, and the row is not rebound directly.
     */
    private void showGenerateCountPickerDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_number_picker, null);

        NumberPicker numberPicker = view.findViewById(R.id.dialog_select_number_picker);
        TextView dateTextView = view.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);

        TextView titleTextView = view.findViewById(R.id.dialog_number_picker_text_view);
        titleTextView.setText("개");

        dateTextView.setVisibility(View.GONE);

        // The picker starts at the row's current count.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(10);
        numberPicker.setValue(list.get(position).getGenerateCount());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first makes the NumberPicker commit any value typed into its text
                // field before getValue reads it.
                numberPicker.clearFocus();

                int generateCount = numberPicker.getValue();
                // The new count goes only into preferences. The list item is not changed here.
                PreferenceManager.setInt(context, "generateCount", generateCount, "pref_spectrum_generator");
                // Refreshing the screen is left to the activity's static reference. When that
                // reference is null, the value is saved but the list is not refreshed.
                if(SpectrumGeneratorActivity._SpectrumGeneratorActivity != null) {
                    SpectrumGeneratorActivity._SpectrumGeneratorActivity.setAdapterList();
                }

                dialog.dismiss();
                dialog.cancel();
            }
        });

        // The edit icon forwards its click to the picker itself.
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.performClick();
            }
        });

        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * True when the slot counts already add up to 6 or more, which is when no further increment is
     * allowed. Example: {1,2,0,3,0} gives 6, so true.
     */
    private boolean isOver(int position) {
        int[] arr = list.get(position).getSpectrum();

        int total = 0;
        for(int i = 0; i < arr.length; i++) {
            total += arr[i];
        }

        return total >= 6 ? true : false;
    }

    /**
     * True when the slot has no room left in its range for one more pick. Example: range 5-7 has 3
     * numbers, so with 2 selected 3 < 3 is false and the click is allowed, and with 3 selected 3 <
     * 4 is true and it is refused.
     */
    private boolean isOver2(int position, int index) {
        int preSelect = list.get(position).getSpectrum()[index];

        int[] arr = list.get(position).getRangeArr()[index];
        int selectNumberCount = arr[1] - arr[0] + 1;

        return selectNumberCount < preSelect + 1 ? true : false;
    }

    /**
     * True only when the counts add up to exactly 6, the state in which the plus handlers clear a
     * warning.
     */
    private boolean canGenerate(int position) {
        int[] arr = list.get(position).getSpectrum();

        int total = 0;
        for(int i = 0; i < arr.length; i++) {
            total += arr[i];
        }

        return total == 6 ? true : false;
    }

    // Keys are stored without the title row, hence position - 1
    private void saveCountValueToPref(int position, int index, int countValue) {
        // Example: position 3, slot 2 is stored as "count_2_2".
        String key = "count_" + (position-1) + "_" + index;
        PreferenceManager.setInt(context, key, countValue, "pref_spectrum_generator");
    }

    /**
     * Stores the start and end of slot index as two keys. Example: position 1, slot 4 with {41,
     * 45} writes "range_0_4_s" = 41 and "range_0_4_e" = 45.
     */
    private void saveRangeValueToPref(int position, int index, int[] arr/* 0:시작숫자 1:종료숫자 */) {
        String keyStartNumber = "range_" + (position-1) + "_" + index + "_s";
        String keyEndNumber = "range_" + (position-1) + "_" + index + "_e";

        PreferenceManager.setInt(context, keyStartNumber, arr[0], "pref_spectrum_generator");
        PreferenceManager.setInt(context, keyEndNumber, arr[1], "pref_spectrum_generator");
    }

    /**
     * Zero or negative counts use the secondary theme color, so empty slots look different from
     * filled ones.
     */
    private void setTextColor(TextView textView, int count) {
        if(count <= 0) {
            textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorSecondary, context));
        }
        else {
            textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, context));
        }
    }

    /**
     * Edits slot index's range within its own band of numbers and checks the result before it is
     * saved.
     */
    private void showRangePickerDialog(int position, int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_range_picker, null);

        NumberPicker startNumberPicker = view.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker endNumberPicker = view.findViewById(R.id.dialog_range_picker_end_number);
        TextView textTextView = view.findViewById(R.id.dialog_range_picker_title_text);
        TextView countTextView = view.findViewById(R.id.dialog_range_picker_range_text);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_range_picker_ok_button);

        textTextView.setText("범위 설정");

        // Slot i is limited to the band i*10+1 to (i+1)*10, capped at 45: slot 0 gets 1-10, slot 3
        // gets 31-40, and slot 4 gets 41-45.
        startNumberPicker.setMinValue(index * 10 + 1);
        startNumberPicker.setMaxValue(Math.min((index + 1) * 10, 45));
        startNumberPicker.setValue(list.get(position).getRangeArr()[index][0]);

        endNumberPicker.setMinValue(index * 10 + 1);
        endNumberPicker.setMaxValue(Math.min((index + 1) * 10, 45));
        endNumberPicker.setValue(list.get(position).getRangeArr()[index][1]);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers are unfocused so that typed values are committed before they are
                // read.
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();

                int startNumber = startNumberPicker.getValue();
                int endNumber = endNumberPicker.getValue();

                // A single-number range such as 7-7 is allowed, but a reversed one is not.
                if(startNumber > endNumber) {
                    SplashActivity.showToast(context, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // A new range cannot be smaller than the count already chosen for the slot.
                // Example: with 4 selected, 11-13 (3 numbers) is refused.
                if(endNumber - startNumber + 1 < list.get(position).getSpectrum()[index]) {
                    SplashActivity.showToast(context, "생성 개수가 번호 생성 범위를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // Total range size including the newly chosen range
                int[][] rangeArr = list.get(position).getRangeArr();
                int totalRangeCount = 0;
                for(int i = 0; i < rangeArr.length; i++) {
                    // Example: ranges of sizes 1, 1, 1, 1 and 3 with slot 4 changed to 41-42 give
                    // 1+1+1+1+2 = 6, which is still allowed.
                    totalRangeCount += i == index ? endNumber - startNumber + 1 : rangeArr[i][1] - rangeArr[i][0] + 1;
                }

                // Under 6 numbers overall, six picks could not be drawn, and the random fill would
                // have no fitting split.
                if(totalRangeCount < 6) {
                    SplashActivity.showToast(context, "번호 생성 범위 총합은 6 미만이 될 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // Only the preference is written. The in-memory range of the item is left as is.
                saveRangeValueToPref(position, index, new int[] { startNumber, endNumber });

                // As in the generate count dialog, the screen refresh depends on the activity
                // reference not being null.
                if(SpectrumGeneratorActivity._SpectrumGeneratorActivity != null) {
                    SpectrumGeneratorActivity._SpectrumGeneratorActivity.setAdapterList();
                }

                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Adds up the size of all five ranges, each end - start + 1, and needs at least 6. Example:
     * 1-2, 11-11, 21-21, 31-31, 41-41 gives 2+1+1+1+1 = 6, so true.
     */
    private boolean isTotalRangeCountOk(int position) {
        int[][] arr = list.get(position).getRangeArr();

        int total = 0;
        for(int i = 0; i < arr.length; i++) {
            total += arr[i][1] - arr[i][0] + 1;
        }

        return total >= 6 ? true : false;
    }
}
