// Stand-in for com.google.firebase.auth.UserInfo (firebase-auth is not served here): one entry of
// FirebaseUser.getProviderData().
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getEmail();
}
