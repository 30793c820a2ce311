// Stand-in for the PointHome SDK's com.zenrovel.pointhome.builder.PointHomeSlider (not served here):
// a small plain floating view over the activity's content, that the app shows or hides. It sits in the
// content's bottom-end corner, above the height of a bottom navigation bar, where it covers no text; the
// position the app passes is not used. Tapping it does nothing (there is no reward offer behind it).
package com.zenrovel.pointhome.builder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public final class PointHomeSlider {
    private static final int SIZE_DP = 48;
    private static final int END_MARGIN_DP = 16;
    /** Clear of a bottom navigation bar (56dp and its divider) with room to spare. */
    private static final int BOTTOM_MARGIN_DP = 80;

    private final View floatingView;

    PointHomeSlider(Activity activity, PointF position) {
        floatingView = new View(activity);
        floatingView.setBackgroundColor(Color.rgb(255, 193, 7));
        float density = activity.getResources().getDisplayMetrics().density;
        int size = Math.round(SIZE_DP * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.setMarginEnd(Math.round(END_MARGIN_DP * density));
        params.bottomMargin = Math.round(BOTTOM_MARGIN_DP * density);
        activity.addContentView(floatingView, params);
    }

    public void floatingButtonVisible(boolean visible) {
        floatingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** For checks: whether the floating view is shown. */
    public boolean isFloatingButtonVisible() {
        return floatingView.getVisibility() == View.VISIBLE;
    }
}
