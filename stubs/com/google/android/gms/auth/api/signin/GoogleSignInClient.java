// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInClient
// (play-services-auth needs Google Play services, which this host lacks). The sign-in intent opens
// the stand-in internal.SignInHubActivity and carries the one local account (id 1000001,
// local.google.user@example.com, id token "google-id-1000001:local.google.user@example.com" when the
// options ask for one: the Firebase Auth stand-in takes the e-mail after the last ':');
// SignInHubActivity returns it as RESULT_OK data. A host without that activity can hand the intent
// itself back as the result data.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    private static final String LOCAL_ID = "1000001";
    private static final String LOCAL_EMAIL = "local.google.user@example.com";
    private static final String LOCAL_NAME = "Local Google User";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.context = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(context, SignInHubActivity.class);
        intent.putExtra(GoogleSignIn.EXTRA_ID, LOCAL_ID);
        intent.putExtra(GoogleSignIn.EXTRA_EMAIL, LOCAL_EMAIL);
        intent.putExtra(GoogleSignIn.EXTRA_NAME, LOCAL_NAME);
        if (options.isIdTokenRequested()) {
            intent.putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "google-id-" + LOCAL_ID + ":" + LOCAL_EMAIL);
        }
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.forgetAccount(context);
        return Tasks.forResult(null);
    }
}
