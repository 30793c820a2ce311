// Stand-in for the Kakao SDK's com.kakao.sdk.common.model.ClientErrorCause (not served here).
package com.kakao.sdk.common.model;

public enum ClientErrorCause {
    Cancelled,
    TokenNotFound
}
