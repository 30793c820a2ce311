/*
 * Caches a division row's draw number view, nine division text views held in an array, and a view
 * for the not-appearing count. Because they are stored at construction, an adapter can fill the
 * nine cells by index on each bind.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class DivisionVoContentHolder extends RecyclerView.ViewHolder {
    public TextView drwNoTextView;
    public TextView[] divisionTextViewArr;
    public TextView notAppearNumTextView;

    public DivisionVoContentHolder(@NonNull View itemView) {
        super(itemView);
        drwNoTextView = itemView.findViewById(R.id.division_item_drw_no);

        // The nine slots match the nine lookups below: index i holds division_item_(i+1), so index
        // 0 is division_item_1 and index 8 is division_item_9, and any id missing from the layout
        // leaves its slot null.
        divisionTextViewArr = new TextView[9];

        divisionTextViewArr[0] = itemView.findViewById(R.id.division_item_1);
        divisionTextViewArr[1] = itemView.findViewById(R.id.division_item_2);
        divisionTextViewArr[2] = itemView.findViewById(R.id.division_item_3);
        divisionTextViewArr[3] = itemView.findViewById(R.id.division_item_4);
        divisionTextViewArr[4] = itemView.findViewById(R.id.division_item_5);
        divisionTextViewArr[5] = itemView.findViewById(R.id.division_item_6);
        divisionTextViewArr[6] = itemView.findViewById(R.id.division_item_7);
        divisionTextViewArr[7] = itemView.findViewById(R.id.division_item_8);
        divisionTextViewArr[8] = itemView.findViewById(R.id.division_item_9);
        notAppearNumTextView = itemView.findViewById(R.id.division_not_appear_count_text_view);
    }
}
