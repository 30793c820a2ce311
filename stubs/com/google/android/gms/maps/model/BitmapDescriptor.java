// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (Google Maps needs
// Google Play services, which this host lacks): a marker image, as a resource id or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
