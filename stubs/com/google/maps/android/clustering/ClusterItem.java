// Stand-in for android-maps-utils' com.google.maps.android.clustering.ClusterItem (the real library
// draws on Google Maps, which needs Google Play services, absent here). Same abstract members as
// maps-utils 3.8.
package com.google.maps.android.clustering;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    @NonNull
    LatLng getPosition();

    @Nullable
    String getTitle();

    @Nullable
    String getSnippet();

    @Nullable
    Float getZIndex();
}
