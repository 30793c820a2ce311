// Stand-in for the Kakao SDK's com.kakao.sdk.common.model.ClientError (not served here).
package com.kakao.sdk.common.model;

/**
 * isInvalidTokenError is true only for the TokenNotFound cause.
 */
public final class ClientError extends KakaoSdkError {
    private final ClientErrorCause reason;

    public ClientError(ClientErrorCause reason, String message) {
        super(message);
        this.reason = reason;
    }

    public ClientErrorCause getReason() {
        return reason;
    }

    @Override
    public boolean isInvalidTokenError() {
        return reason == ClientErrorCause.TokenNotFound;
    }
}
