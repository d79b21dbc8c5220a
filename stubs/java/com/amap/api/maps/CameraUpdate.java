// Plain stand-in for the AMap map SDK: one camera move, as made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final LatLngBounds bounds;
    final int padding;
    final float zoom;

    CameraUpdate(LatLng target, LatLngBounds bounds, int padding, float zoom) {
        this.target = target;
        this.bounds = bounds;
        this.padding = padding;
        this.zoom = zoom;
    }
}
