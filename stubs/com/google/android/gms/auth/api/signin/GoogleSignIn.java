// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignIn
// (play-services-auth needs Google Play services, which this host lacks). One local Google account:
// the sign-in intent carries it (see GoogleSignInClient), and a result intent that carries it gives
// a GoogleSignInAccount (the served class from play-services-base) with the id token
// "google-id-<id>:<e-mail>", which the Firebase Auth stand-in accepts. The last signed-in account
// is kept in SharedPreferences ("google_sign_in_stand_in") until signOut.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.app.Activity;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

public final class GoogleSignIn {
    static final String EXTRA_ID = "stand_in_google_id";
    static final String EXTRA_EMAIL = "stand_in_google_email";
    static final String EXTRA_NAME = "stand_in_google_name";
    static final String EXTRA_ID_TOKEN = "stand_in_google_id_token";

    /** Google's status code for a sign-in that failed. */
    private static final int SIGN_IN_FAILED = 12500;
    private static final String PREFS = "google_sign_in_stand_in";

    /** Set by getClient: where a completed sign-in is remembered. */
    private static Context appContext;

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient(activity, options);
    }

    /** The account the result data carries, or an ApiException when it carries none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_FAILED, "No account in the result.")));
        }
        String id = data.getStringExtra(EXTRA_ID);
        String email = data.getStringExtra(EXTRA_EMAIL);
        String name = data.getStringExtra(EXTRA_NAME);
        String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
        if (appContext != null) {
            prefs(appContext).edit()
                    .putString(EXTRA_ID, id)
                    .putString(EXTRA_EMAIL, email)
                    .putString(EXTRA_NAME, name)
                    .putString(EXTRA_ID_TOKEN, idToken)
                    .apply();
        }
        return Tasks.forResult(account(id, email, name, idToken));
    }

    @Nullable
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(EXTRA_ID, null);
        if (id == null) {
            return null;
        }
        return account(id, prefs.getString(EXTRA_EMAIL, null), prefs.getString(EXTRA_NAME, null),
                prefs.getString(EXTRA_ID_TOKEN, null));
    }

    static void forgetAccount(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static GoogleSignInAccount account(String id, String email, String name, String idToken) {
        // zaa is play-services-base's (obfuscated) public factory: id, idToken, email, displayName,
        // givenName, familyName, photoUrl, expiry (s), obfuscated identifier, granted scopes.
        long expirySeconds = System.currentTimeMillis() / 1000 + 3600;
        return GoogleSignInAccount.zaa(id, idToken, email, name, null, null, null,
                expirySeconds, id, new HashSet<>());
    }
}
