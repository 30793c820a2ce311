// Stand-in for com.google.firebase.auth.GoogleAuthProvider (firebase-auth is not served here).
// The ID token (from the Google sign-in stand-in) is the Google account's key; see FirebaseAuth.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, null, idToken);
    }
}
