// Stand-in for the Kakao SDK's com.kakao.sdk.common.KakaoSdk (the Kakao SDK is not served here).
// Keeps the application context and the native app key for the other Kakao stand-ins.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {
    private static Context applicationContext;
    private static String appKey;

    private KakaoSdk() {}

    public static void init(Context context, String appKey) {
        KakaoSdk.applicationContext = context.getApplicationContext();
        KakaoSdk.appKey = appKey;
    }

    /** For the stand-ins: the context given to init, or null before it. */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** For the stand-ins: the native app key given to init, or null before it. */
    public static String getAppKey() {
        return appKey;
    }
}
