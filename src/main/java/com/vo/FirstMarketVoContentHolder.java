/*
 * Caches the market-name label, location label and location image of one market content row, found
 * once by ID to avoid repeated view lookups.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class FirstMarketVoContentHolder extends RecyclerView.ViewHolder{
    public TextView marketNameTextView;
    public ImageView marketLocationImageView;
    public TextView marketLocationTextView;

    public FirstMarketVoContentHolder(@NonNull View itemView) {
        super(itemView);
        marketNameTextView = itemView.findViewById(R.id.first_market_item_name);
        marketLocationTextView = itemView.findViewById(R.id.first_market_item_location_name);
        // Each findViewById call is independent, so resolving the image after the two labels has
        // no effect.
        marketLocationImageView = itemView.findViewById(R.id.first_market_item_image_view);
    }
}
