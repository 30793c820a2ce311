// Stand-in for the Kakao SDK's com.kakao.sdk.auth.AuthApiClient (not served here).
package com.kakao.sdk.auth;

public final class AuthApiClient {
    private static final AuthApiClient INSTANCE = new AuthApiClient();

    private AuthApiClient() {}

    public static AuthApiClient getInstance() {
        return INSTANCE;
    }

    public boolean hasToken() {
        return TokenManager.INSTANCE.getToken() != null;
    }

    public TokenManagerProvider getTokenManagerProvider() {
        return TokenManagerProvider.INSTANCE;
    }
}
