// Stand-in for com.google.firebase.auth.FirebaseAuthException (firebase-auth is not served here):
// the failure of an Auth stand-in task, with Firebase's error code and message.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
