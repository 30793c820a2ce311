// Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth is not served here): what
// EmailAuthProvider and GoogleAuthProvider hand to FirebaseAuth.signInWithCredential and
// FirebaseUser.reauthenticate.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String secret;   // password, or Google ID token
    final String email;    // e-mail credentials only

    AuthCredential(String provider, String email, String secret) {
        this.provider = provider;
        this.email = email;
        this.secret = secret;
    }

    public String getProvider() {
        return provider;
    }
}
