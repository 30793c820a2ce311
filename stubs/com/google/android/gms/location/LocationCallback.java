// Stand-in for com.google.android.gms.location.LocationCallback (needs Google Play services, which
// this host lacks).
package com.google.android.gms.location;

import androidx.annotation.NonNull;

public abstract class LocationCallback {
    public void onLocationResult(@NonNull LocationResult locationResult) {
    }
}
