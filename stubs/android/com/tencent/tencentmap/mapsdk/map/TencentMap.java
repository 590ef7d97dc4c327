// Stand-in for the Tencent raster map SDK's TencentMap: keeps the centre, markers and camera bounds that its MapView draws.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.LatLngBounds;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TencentMap {

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng center;
    private LatLngBounds cameraBounds;
    private int cameraPadding;

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Moves the map to the point and keeps the current zoom.
     */
    public void setCenter(LatLng center) {
        this.center = center;
        mapView.invalidate();
    }

    public LatLng getCenter() {
        return center;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /**
     * Moves at once (no animation): the box's middle becomes the centre and the zoom is set so the
     * whole box fits inside the padding. A box built from no point leaves the camera where it is.
     */
    public void animateCamera(CameraUpdate update) {
        LatLngBounds bounds = update.getBounds();
        if (bounds == null || bounds.isEmpty()) {
            return;
        }
        cameraBounds = bounds;
        cameraPadding = update.getPadding();
        center = new LatLng(
                (bounds.getSouthwest().getLatitude() + bounds.getNortheast().getLatitude()) / 2,
                (bounds.getSouthwest().getLongitude() + bounds.getNortheast().getLongitude()) / 2);
        mapView.invalidate();
    }

    /**
     * Null until animateCamera is given a box.
     */
    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    int getCameraPadding() {
        return cameraPadding;
    }
}
