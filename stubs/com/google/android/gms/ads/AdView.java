// Stand-in for AdMob's com.google.android.gms.ads.AdView (AdMob cannot run here: no network, no
// Google Play services). A real, empty view: a banner never loads, so it shows nothing and takes no
// room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /** For layouts that declare the banner (activity_today_fortune). */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Loads nothing; no listener is ever told, as with a request that has no fill. */
    public void loadAd(AdRequest adRequest) {
    }
}
