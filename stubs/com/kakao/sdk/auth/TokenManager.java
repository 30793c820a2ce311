// Stand-in for the Kakao SDK's com.kakao.sdk.auth.TokenManager (not served here). Keeps the one
// token in the app's SharedPreferences (file "kakao_sdk_stand_in"), as the SDK keeps it across
// restarts; before KakaoSdk.init it keeps it in memory.
package com.kakao.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoSdk;

public final class TokenManager {
    static final TokenManager INSTANCE = new TokenManager();

    private static final String PREFS = "kakao_sdk_stand_in";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    private String memoryToken;

    private TokenManager() {}

    /** The stored token, or null when logged out. */
    public OAuthToken getToken() {
        SharedPreferences prefs = prefs();
        String accessToken = prefs != null ? prefs.getString(KEY_ACCESS_TOKEN, null) : memoryToken;
        return accessToken != null ? new OAuthToken(accessToken) : null;
    }

    /** For the stand-ins: stores the token of a login. */
    public void setToken(OAuthToken token) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_ACCESS_TOKEN, token.getAccessToken()).apply();
        } else {
            memoryToken = token.getAccessToken();
        }
    }

    /** For the stand-ins: forgets the token (logout). */
    public void clear() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_ACCESS_TOKEN).apply();
        }
        memoryToken = null;
    }

    private static SharedPreferences prefs() {
        Context context = KakaoSdk.getApplicationContext();
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }
}
