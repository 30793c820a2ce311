// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (its classes live in
// play-services-measurement-api, which needs FirebaseApp and Google Play services at run time;
// firebase-analytics 24.0.0 itself is an empty AAR). The app only obtains the instance; nothing
// is logged or sent.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
