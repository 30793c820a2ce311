// Stand-in for the Kakao SDK's com.kakao.sdk.common.model.KakaoSdkError (not served here).
package com.kakao.sdk.common.model;

public abstract class KakaoSdkError extends RuntimeException {
    protected KakaoSdkError(String message) {
        super(message);
    }

    /** True when the error means there is no usable token, so a fresh login is needed. */
    public abstract boolean isInvalidTokenError();
}
