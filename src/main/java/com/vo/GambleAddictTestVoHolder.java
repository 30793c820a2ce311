/*
 * Caches one test question row: the sentence label, five radio buttons for the answer levels NO_NO
 * through YES_YES, and the RadioGroup that holds them.
 */
package com.vo;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class GambleAddictTestVoHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public RadioButton nonoRadioButton;
    public RadioButton noRadioButton;
    public RadioButton sosoRadioButton;
    public RadioButton yesRadioButton;
    public RadioButton yesyesRadioButton;
    /**
     * The group keeps at most one button checked. Holders are recycled, so binding must set or
     * clear the check from the stored CheckList each time, or a previous row's answer will show.
     */
    public RadioGroup radioGroup;

    public GambleAddictTestVoHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.gamble_addict_test_list_sentence);
        nonoRadioButton = itemView.findViewById(R.id.gamble_addict_test_list_no_no_button);
        noRadioButton = itemView.findViewById(R.id.gamble_addict_test_list_no_button);
        sosoRadioButton = itemView.findViewById(R.id.gamble_addict_test_list_so_so_button);
        yesRadioButton = itemView.findViewById(R.id.gamble_addict_test_list_yes_button);
        yesyesRadioButton = itemView.findViewById(R.id.gamble_addict_test_list_yes_yes_button);
        radioGroup = itemView.findViewById(R.id.gamble_addict_test_list_button_group);
    }
}
