// Stand-in for com.google.firebase.auth.EmailAuthProvider (firebase-auth is not served here).
// An empty password is not refused here (the real one throws); re-authentication refuses it.
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(PROVIDER_ID, email, password);
    }
}
