// Stand-in for the Kakao SDK's com.kakao.sdk.user.UserApiClient (the Kakao SDK and its service are
// not available here). One local Kakao account (user id 1000001): either login succeeds at once and
// stores the access token "kakao-access-1000001", which the stand-in server's /accessToken exchanges
// for a Firebase custom token; accessTokenInfo succeeds only while a token is stored; logout forgets
// it. Callbacks run at once, on the calling thread.
package com.kakao.sdk.user;

import android.content.Context;

import com.kakao.sdk.auth.TokenManager;
import com.kakao.sdk.auth.TokenManagerProvider;
import com.kakao.sdk.auth.AuthApiClient;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.model.AccessTokenInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UserApiClient {
    private static final UserApiClient INSTANCE = new UserApiClient();

    private static final long LOCAL_USER_ID = 1000001L;

    private UserApiClient() {}

    public static UserApiClient getInstance() {
        return INSTANCE;
    }

    /** The stand-in KakaoTalk is always there. */
    public boolean isKakaoTalkLoginAvailable(Context context) {
        return true;
    }

    public void loginWithKakaoTalk(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        login(callback);
    }

    public void loginWithKakaoAccount(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        login(callback);
    }

    public void accessTokenInfo(Function2<? super AccessTokenInfo, ? super Throwable, Unit> callback) {
        if (AuthApiClient.getInstance().hasToken()) {
            callback.invoke(new AccessTokenInfo(LOCAL_USER_ID), null);
        } else {
            callback.invoke(null, tokenNotFound());
        }
    }

    public void logout(Function1<? super Throwable, Unit> callback) {
        boolean hadToken = AuthApiClient.getInstance().hasToken();
        manager().clear();
        callback.invoke(hadToken ? null : tokenNotFound());
    }

    private void login(Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        OAuthToken token = new OAuthToken("kakao-access-" + LOCAL_USER_ID);
        manager().setToken(token);
        callback.invoke(token, null);
    }

    private static TokenManager manager() {
        TokenManagerProvider provider = AuthApiClient.getInstance().getTokenManagerProvider();
        return provider.getManager();
    }

    private static ClientError tokenNotFound() {
        return new ClientError(ClientErrorCause.TokenNotFound, "authentication tokens don't exist.");
    }
}
