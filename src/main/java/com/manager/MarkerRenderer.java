/*
 * Cluster renderer for the map that keeps the default grouping and cluster bubbles but gives every
 * individual item marker the app's map_marker image.
 */
package com.manager;

import android.content.Context;

import com.activity.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.vo.MarketClusterVo;

import java.util.Set;

public class MarkerRenderer extends DefaultClusterRenderer<MarketClusterVo> {

    public MarkerRenderer(Context context, GoogleMap map, ClusterManager<MarketClusterVo> clusterManager) {
        super(context, map, clusterManager);


    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<MarketClusterVo>> clusters) {
        // Delegates unchanged; the click-listener override below does the same.
        super.onClustersChanged(clusters);
    }

    @Override
    protected void onBeforeClusterItemRendered(MarketClusterVo item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);
        // The icon is set after the default options are applied, so it replaces the default item
        // icon.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker));
    }



    @Override
    public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<MarketClusterVo> listener) {
        super.setOnClusterItemClickListener(listener);
    }
}
