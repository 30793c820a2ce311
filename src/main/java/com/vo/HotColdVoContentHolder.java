/*
 * Caches seven number text views for one hot-cold content row, resolved once so that binding can
 * write values by index.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class HotColdVoContentHolder extends RecyclerView.ViewHolder {
    /**
     * Index i matches layout ID item_(i+1)_number; the content1 to content7 notes count from 1
     * while the array counts from 0.
     */
    public TextView drwtNoTextViewArr[];

    public HotColdVoContentHolder(@NonNull View itemView) {
        super(itemView);

        // The length of seven matches the seven lookups, so an int array longer than seven cannot
        // be shown in full.
        drwtNoTextViewArr = new TextView[7];
        //content1
        drwtNoTextViewArr[0] = itemView.findViewById(R.id.hot_cold_item_1_number);
        //content2
        drwtNoTextViewArr[1] = itemView.findViewById(R.id.hot_cold_item_2_number);
        //content3
        drwtNoTextViewArr[2] = itemView.findViewById(R.id.hot_cold_item_3_number);
        //content4
        drwtNoTextViewArr[3] = itemView.findViewById(R.id.hot_cold_item_4_number);
        //content5
        drwtNoTextViewArr[4] = itemView.findViewById(R.id.hot_cold_item_5_number);
        //content6
        drwtNoTextViewArr[5] = itemView.findViewById(R.id.hot_cold_item_6_number);
        //content7
        drwtNoTextViewArr[6] = itemView.findViewById(R.id.hot_cold_item_7_number);
    }
}
