// Stand-in for the Kakao SDK's com.kakao.sdk.user.model.AccessTokenInfo (not served here). The app
// reads nothing from it: getting one means the token is valid.
package com.kakao.sdk.user.model;

public final class AccessTokenInfo {
    private final long id;

    public AccessTokenInfo(long id) {
        this.id = id;
    }
}
