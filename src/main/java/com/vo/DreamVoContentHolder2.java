/*
 * Caches a second dream row layout made of a name view and three number views, which are kept as
 * three separate fields. An adapter binding this layout therefore sets each number view by name
 * rather than by index.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class DreamVoContentHolder2 extends RecyclerView.ViewHolder {
    public TextView nameTextView;
    /**
     * Number views 1 to 3 map in order to the drwt_no_text_view_1 to drwt_no_text_view_3 ids.
     */
    public TextView number1TextView;
    public TextView number2TextView;
    public TextView number3TextView;

    public DreamVoContentHolder2(@NonNull View itemView) {
        super(itemView);
        nameTextView = itemView.findViewById(R.id.activity_dream_content_item_2_title_text_view);
        number1TextView = itemView.findViewById(R.id.activity_dream_content_item_2_drwt_no_text_view_1);
        number2TextView = itemView.findViewById(R.id.activity_dream_content_item_2_drwt_no_text_view_2);
        number3TextView = itemView.findViewById(R.id.activity_dream_content_item_2_drwt_no_text_view_3);
    }
}
