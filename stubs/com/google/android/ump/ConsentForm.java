// Stand-in for Google's UMP com.google.android.ump.ConsentForm (UMP is not served here): only the
// dismissed-listener type the app passes.
package com.google.android.ump;

import androidx.annotation.Nullable;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
