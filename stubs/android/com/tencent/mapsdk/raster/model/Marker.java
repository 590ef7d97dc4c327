// Stand-in for the Tencent raster map SDK's Marker: a marker placed on the map from its options.
package com.tencent.mapsdk.raster.model;

public class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
