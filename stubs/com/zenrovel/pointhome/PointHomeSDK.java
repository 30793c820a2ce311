// Stand-in for the PointHome reward SDK's com.zenrovel.pointhome.PointHomeSDK (not served here).
// It keeps what App.onCreate gives it; no exchange or event ever comes from it.
package com.zenrovel.pointhome;

import android.content.Context;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PointHomeSDK {
    public static final PointHomeSDK INSTANCE = new PointHomeSDK();

    private ICashExchangeListener cashExchangeListener;
    private ISystemEventListener systemEventListener;
    private IFrameEventListener iFrameEventListener;

    private PointHomeSDK() {}

    public void initializer(@NonNull Context context, @NonNull String appId, @NonNull String appSecret) {
    }

    public void setCashExchangeListener(ICashExchangeListener listener) {
        this.cashExchangeListener = listener;
    }

    public void setSystemEventListener(ISystemEventListener listener) {
        this.systemEventListener = listener;
    }

    public void setIFrameEventListener(IFrameEventListener listener) {
        this.iFrameEventListener = listener;
    }

    public interface ICashExchangeListener {
        void onRequestExchange(@NonNull String trxSN, @NonNull Function1<? super String, Unit> request);
    }

    public interface ISystemEventListener {
        void onSystemEvent(@NonNull String message);
    }

    public interface IFrameEventListener {
        void onIFrameEvent(@NonNull String message);
    }
}
