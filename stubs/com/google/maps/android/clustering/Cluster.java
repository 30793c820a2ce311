// Stand-in for android-maps-utils' com.google.maps.android.clustering.Cluster (Google Maps needs
// Google Play services, absent here).
package com.google.maps.android.clustering;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    Collection<T> getItems();
}
