// Plain stand-in for the AMap map SDK: a marker moved along a list of points. Nothing is animated: startSmoothMove
// puts the marker on the last point at once, as if the move had finished.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap map;
    private BitmapDescriptor descriptor;
    private final List<LatLng> points = new ArrayList<>();
    private int totalDuration;
    private Marker marker;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    public void setTotalDuration(int seconds) {
        this.totalDuration = seconds;
    }

    public void startSmoothMove() {
        if (points.isEmpty()) {
            return;
        }
        if (marker != null) {
            marker.remove();
        }
        marker = map.addMarker(new MarkerOptions().icon(descriptor).position(points.get(points.size() - 1)));
    }

    public void removeMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }
}
