/*
 * Caches the view holding the draw number and an ordered list of eight text views for one list
 * row, all looked up once in the constructor.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleVoContentHolder extends RecyclerView.ViewHolder {

    public TextView drwNoTextView;
    /**
     * List index i holds the view whose id ends in i + 2. For example, index 0 is multiple_item_2
     * and index 7 is multiple_item_9, so code that indexes this list has to apply that offset.
     */
    public List<TextView> multipleTextViewArr;

    public MultipleVoContentHolder(View view) {
        super(view);

        drwNoTextView = view.findViewById(R.id.multiple_item_drw_no);

        // The order of the add calls below fixes each view's index, so reordering them changes
        // which view a binding index reaches.
        multipleTextViewArr = new ArrayList<>();
        multipleTextViewArr.add(view.findViewById(R.id.multiple_item_2));
        multipleTextViewArr.add(view.findViewById(R.id.multiple_item_3));
        multipleTextViewArr.add(view.findViewById(R.id.multiple_item_4));
        multipleTextViewArr.add(view.findViewById(R.id.multiple_item_5));
        multipleTextViewArr.add(view.findViewById(R.id.multiple_item_6));
        multipleTextViewArr.add(view.findViewById(R.id.multiple_item_7));
        multipleTextViewArr.add(view.findViewById(R.id.multiple_item_8));
        multipleTextViewArr.add(view.findViewById(R.id.multiple_item_9));
    }
}
