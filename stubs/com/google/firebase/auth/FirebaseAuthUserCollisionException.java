// Stand-in for com.google.firebase.auth.FirebaseAuthUserCollisionException (firebase-auth is not
// served here): sign-up with an e-mail address another account already has.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
