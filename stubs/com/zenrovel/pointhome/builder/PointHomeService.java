// Stand-in for the PointHome SDK's com.zenrovel.pointhome.builder.PointHomeService (not served here).
// Building the floating button always succeeds, at once.
package com.zenrovel.pointhome.builder;

import android.app.Activity;
import android.graphics.PointF;

public final class PointHomeService {
    public static final PointHomeService INSTANCE = new PointHomeService();

    private PointHomeService() {}

    /** options: the app passes null; the stand-in reads nothing from it. */
    public void pointHomeFloatBuilder(Activity activity, PointF position, Object options, IBuilderCallback callback) {
        callback.onBuildCompleted(new PointHomeSlider(activity, position));
    }
}
