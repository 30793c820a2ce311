// Stand-in for AdMob's com.google.android.gms.ads.initialization.InitializationStatus (no member is
// read by the app).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
