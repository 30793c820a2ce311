// Stand-in for the Kakao SDK's com.kakao.sdk.auth.model.OAuthToken (not served here): only the
// access token.
package com.kakao.sdk.auth.model;

public final class OAuthToken {
    private final String accessToken;

    public OAuthToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
