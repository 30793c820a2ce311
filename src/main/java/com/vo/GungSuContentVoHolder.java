/*
 * Caches one row's views: a drwNo label, seven number slots, a label for the repeat string and an
 * add image, each resolved once at creation.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class GungSuContentVoHolder extends RecyclerView.ViewHolder {
    public TextView drwNoTextView;
    public TextView[] gungSuNoTextViewArr;
    public TextView repeatGungSuNumberArrStrTextView;
    public ImageView addImageView;

    public GungSuContentVoHolder(@NonNull View itemView) {
        super(itemView);
        drwNoTextView = itemView.findViewById(R.id.gung_su_item_drw_no);

        // Indices 0 to 5 map to the drwt_1 through drwt_6 IDs, and index 6 maps to the bnus ID.
        // Code filling the array in order puts its seventh value in that last, differently named
        // slot.
        gungSuNoTextViewArr = new TextView[7];
        gungSuNoTextViewArr[0] = itemView.findViewById(R.id.gung_su_item_drwt_1);
        gungSuNoTextViewArr[1] = itemView.findViewById(R.id.gung_su_item_drwt_2);
        gungSuNoTextViewArr[2] = itemView.findViewById(R.id.gung_su_item_drwt_3);
        gungSuNoTextViewArr[3] = itemView.findViewById(R.id.gung_su_item_drwt_4);
        gungSuNoTextViewArr[4] = itemView.findViewById(R.id.gung_su_item_drwt_5);
        gungSuNoTextViewArr[5] = itemView.findViewById(R.id.gung_su_item_drwt_6);
        gungSuNoTextViewArr[6] = itemView.findViewById(R.id.gung_su_item_bnus);
        repeatGungSuNumberArrStrTextView = itemView.findViewById(R.id.gung_su_only_number_count_text_view);
        addImageView = itemView.findViewById(R.id.gung_su_add_image_view);
    }
}
