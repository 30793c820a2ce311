// Stand-in for AdMob's com.google.android.gms.ads.AdListener (the one callback the app overrides).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
