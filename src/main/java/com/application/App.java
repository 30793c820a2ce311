/*
 * Sets up app-wide SDKs once when the process starts. The PointHome SDK is set up, with its app
 * id, secret and event listeners, only when the "snooze" flag in the "pref_history" preferences is
 * false. The Kakao SDK and the theme are set up on every start.
 */
package com.application;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.activity.R;
import com.zenrovel.pointhome.PointHomeSDK;
import com.kakao.sdk.common.KakaoSdk;
import com.manager.PreferenceManager;
import com.manager.ThemeUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class App extends Application {

    @Override
    public void onCreate() {
        // The framework's own setup runs first, before any SDK is given this context.
        super.onCreate();
        // The flag defaults to false, so when it has never been saved the PointHome SDK is set up.
        boolean isNoAdsAndZenrovel = PreferenceManager.getBoolean(this, "snooze", "pref_history", false);
        if (!isNoAdsAndZenrovel) {
            // PointHome SDK 기본 설정
            PointHomeSDK.INSTANCE.initializer(this, getString(R.string.zenrovel_appid), getString(R.string.zenrovel_appsecret));

            // PointHome SDK 캐시 교환 설정
            PointHomeSDK.INSTANCE.setCashExchangeListener(new PointHomeSDK.ICashExchangeListener() {
                @Override
                public void onRequestExchange(@NonNull String trxSN, @NonNull Function1<? super String, Unit> request) {
                }
            });

            // PointHome SDK System Event 설정
            PointHomeSDK.INSTANCE.setSystemEventListener(new PointHomeSDK.ISystemEventListener() {
                // System event messages are only written to the debug log.
                @Override
                public void onSystemEvent(@NonNull String message) {
                    String tag = "SystemEvent Log";
                    Log.d(tag, message);
                }
            });

            // PointHome SDK IFrame Event 설정
            PointHomeSDK.INSTANCE.setIFrameEventListener(new PointHomeSDK.IFrameEventListener() {
                // IFrame event messages are likewise only logged.
                @Override
                public void onIFrameEvent(@NonNull String message) {
                    String tag = "IFrameEvent Log";
                    Log.d(tag, message);
                }
            });
        }

        // 카카오 SDK 호출
        KakaoSdk.init(this, getString(R.string.kakao_native_app_key));

        // 테마 설정
        ThemeUtil.applyTheme(this);
    }
}
