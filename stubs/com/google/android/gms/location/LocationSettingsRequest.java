// Stand-in for com.google.android.gms.location.LocationSettingsRequest (needs Google Play services,
// which this host lacks). Only the builder call the app makes.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {}

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }
    }
}
