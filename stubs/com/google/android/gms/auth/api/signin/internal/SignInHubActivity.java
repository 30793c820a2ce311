// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.internal.SignInHubActivity
// (the picker needs Google Play services, which this host lacks). It picks the one local account at
// once: the result is RESULT_OK with the sign-in intent's account extras. Needs a manifest entry.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (getIntent().getExtras() != null) {
            result.putExtras(getIntent().getExtras());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
