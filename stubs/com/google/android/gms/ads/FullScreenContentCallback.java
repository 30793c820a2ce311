// Stand-in for AdMob's com.google.android.gms.ads.FullScreenContentCallback.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * Lacks onAdImpression, which AdMob's class also offers.
 */
public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdClicked() {
    }
}
