// Stand-in for the PointHome SDK's com.zenrovel.pointhome.builder.PointHomeSlider (not served here):
// a small plain floating view over the activity's content, at the position given, that the app
// shows or hides. Tapping it does nothing (there is no reward offer behind it).
package com.zenrovel.pointhome.builder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

public final class PointHomeSlider {
    private static final int SIZE_DP = 48;

    private final View floatingView;

    PointHomeSlider(Activity activity, PointF position) {
        floatingView = new View(activity);
        floatingView.setBackgroundColor(Color.rgb(255, 193, 7));
        floatingView.setTranslationX(position.x);
        floatingView.setTranslationY(position.y);
        int size = Math.round(SIZE_DP * activity.getResources().getDisplayMetrics().density);
        activity.addContentView(floatingView, new FrameLayout.LayoutParams(size, size));
    }

    public void floatingButtonVisible(boolean visible) {
        floatingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** For checks: whether the floating view is shown. */
    public boolean isFloatingButtonVisible() {
        return floatingView.getVisibility() == View.VISIBLE;
    }
}
