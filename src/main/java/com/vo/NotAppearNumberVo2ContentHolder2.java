/*
 * Holds a row with two Vico CartesianChartView charts. Both are found by id once, at construction,
 * and exposed as public fields for the code that binds chart data.
 */
package com.vo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.patrykandpatrick.vico.views.cartesian.CartesianChartView;

public class NotAppearNumberVo2ContentHolder2 extends RecyclerView.ViewHolder {
    public CartesianChartView chartView1;
    public CartesianChartView chartView2;

    public NotAppearNumberVo2ContentHolder2(View view) {
        super(view);
        chartView1 = view.findViewById(R.id.cartesian_chart_view_1);
        chartView2 = view.findViewById(R.id.cartesian_chart_view_2);
    }
}
