// Stand-in for AdMob's com.google.android.gms.ads.nativead.NativeAd. The stand-in AdLoader never
// loads one; the type exists for the app's listener and TemplateView.setNativeAd.
package com.google.android.gms.ads.nativead;

import androidx.annotation.NonNull;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd nativeAd);
    }
}
