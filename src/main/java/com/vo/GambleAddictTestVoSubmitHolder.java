/*
 * Holds the two buttons of the test's submit row, the submit button and the select-all button by
 * their IDs, found once so listeners can be attached on bind.
 */
package com.vo;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class GambleAddictTestVoSubmitHolder extends RecyclerView.ViewHolder{
    public Button submitButton;
    public Button allClickButton;

    public GambleAddictTestVoSubmitHolder(@NonNull View itemView) {
        super(itemView);
        submitButton = itemView.findViewById(R.id.gamble_addict_test_list_submit_button);
        allClickButton = itemView.findViewById(R.id.gamble_addict_test_list_all_button);
    }
}
