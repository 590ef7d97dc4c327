// Stand-in for the Tencent raster map SDK's CameraUpdate: a camera move that shows a latitude/longitude box inside an edge padding.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }

    LatLngBounds getBounds() {
        return bounds;
    }

    int getPadding() {
        return padding;
    }
}
