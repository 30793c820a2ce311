// Stand-in for Google's UMP com.google.android.ump.ConsentInformation (UMP is not served here).
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Only these two methods are declared; UMP's interface also has getConsentStatus, reset and
 * others.
 */
public interface ConsentInformation {
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    boolean canRequestAds();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(@NonNull FormError formError);
    }
}
