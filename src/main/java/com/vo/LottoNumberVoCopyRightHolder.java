package com.vo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class LottoNumberVoCopyRightHolder extends RecyclerView.ViewHolder {

    public AppCompatButton button;

    public LottoNumberVoCopyRightHolder(@NonNull View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.copyright_button);
    }
}
