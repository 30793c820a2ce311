// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings (Google Maps needs Google Play
// services, which this host lacks). Settings are taken and ignored.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {}

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
