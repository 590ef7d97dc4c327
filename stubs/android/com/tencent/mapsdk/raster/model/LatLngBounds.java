// Stand-in for the Tencent raster map SDK's LatLngBounds: the smallest latitude/longitude box holding the points given to its Builder.
package com.tencent.mapsdk.raster.model;

import java.util.List;

public class LatLngBounds {

    private final LatLng southwest;
    private final LatLng northeast;

    private LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /**
     * Null when the builder was given no point.
     */
    public LatLng getSouthwest() {
        return southwest;
    }

    /**
     * Null when the builder was given no point.
     */
    public LatLng getNortheast() {
        return northeast;
    }

    public boolean isEmpty() {
        return southwest == null;
    }

    public static class Builder {

        private double south = Double.NaN;
        private double west;
        private double north;
        private double east;

        public Builder include(LatLng point) {
            if (Double.isNaN(south)) {
                south = north = point.getLatitude();
                west = east = point.getLongitude();
            } else {
                south = Math.min(south, point.getLatitude());
                north = Math.max(north, point.getLatitude());
                west = Math.min(west, point.getLongitude());
                east = Math.max(east, point.getLongitude());
            }
            return this;
        }

        public Builder include(List<LatLng> points) {
            for (LatLng point : points) {
                include(point);
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(south)) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
