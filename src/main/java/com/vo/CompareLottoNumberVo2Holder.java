/*
 * Caches the views of one prize-check row: a rank label, a save label, six number labels and a
 * first-prize amount label. The constructor finds each one once by its check_prize_item id, so
 * binding only sets values on these fields.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class CompareLottoNumberVo2Holder extends RecyclerView.ViewHolder {

    public TextView rankTextView;
    public TextView saveTextView;
    public TextView number1TextView;
    public TextView number2TextView;
    public TextView number3TextView;
    public TextView number4TextView;
    public TextView number5TextView;
    public TextView number6TextView;
    public TextView firstOneAmountTextView;

    /**
     * If the inflated layout lacks one of these ids, the matching field stays null and a later
     * bind to it throws NullPointerException.
     */
    public CompareLottoNumberVo2Holder(@NonNull View itemView) {
        super(itemView);

        rankTextView = itemView.findViewById(R.id.check_prize_item_rank);
        saveTextView = itemView.findViewById(R.id.check_prize_item_save);
        number1TextView = itemView.findViewById(R.id.check_prize_item_1_number);
        number2TextView = itemView.findViewById(R.id.check_prize_item_2_number);
        number3TextView = itemView.findViewById(R.id.check_prize_item_3_number);
        number4TextView = itemView.findViewById(R.id.check_prize_item_4_number);
        number5TextView = itemView.findViewById(R.id.check_prize_item_5_number);
        number6TextView = itemView.findViewById(R.id.check_prize_item_6_number);
        firstOneAmountTextView = itemView.findViewById(R.id.check_prize_item_first_amount);
    }
}
