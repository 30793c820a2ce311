// Stand-in for android-maps-utils' com.google.maps.android.clustering.ClusterManager (Google Maps
// needs Google Play services, absent here). It records the items added (getItems). cluster() does
// no grouping: each item is its own cluster, handed to the renderer, which puts one marker per item
// on the stand-in GoogleMap. As a camera-idle listener it re-clusters.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener {
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;

    public ClusterManager(Context context, GoogleMap map) {
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public boolean addItem(T item) {
        return items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    /** For checks: the items added, in order. */
    public Collection<T> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    public void cluster() {
        if (renderer == null) {
            return;
        }
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (T item : items) {
            clusters.add(() -> Collections.singletonList(item));
        }
        renderer.onClustersChanged(clusters);
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }
}
