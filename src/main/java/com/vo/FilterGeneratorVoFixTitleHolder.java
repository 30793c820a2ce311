/*
 * Looks up the fix title row's label and the two text views that the fields name as the manage and
 * remove-all buttons. Because this happens once at construction, an adapter can set the label and
 * attach listeners on each bind.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class FilterGeneratorVoFixTitleHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public TextView manageButton;
    public TextView removeButton;

    public FilterGeneratorVoFixTitleHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.filtering_generator_fix_out_title_item_text_view);
        removeButton = itemView.findViewById(R.id.filtering_generator_fix_out_title_item_all_remove);
        manageButton = itemView.findViewById(R.id.filtering_generator_fix_out_title_item_manage);
    }
}
