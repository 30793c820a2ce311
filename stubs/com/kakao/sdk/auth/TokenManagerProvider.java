// Stand-in for the Kakao SDK's com.kakao.sdk.auth.TokenManagerProvider (not served here).
package com.kakao.sdk.auth;

public final class TokenManagerProvider {
    static final TokenManagerProvider INSTANCE = new TokenManagerProvider();

    private TokenManagerProvider() {}

    public TokenManager getManager() {
        return TokenManager.INSTANCE;
    }
}
