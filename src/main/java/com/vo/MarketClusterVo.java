package com.vo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import lombok.AllArgsConstructor;

/**
 * A shop marker for the clustered lotto-shop map: its position, the shop name as title and the
 * address as snippet.
 */
@AllArgsConstructor
public class MarketClusterVo implements ClusterItem {

    private LatLng position;
    private String title;
    private String snippet;

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    @Override
    public Float getZIndex() {
        return null;
    }
}
