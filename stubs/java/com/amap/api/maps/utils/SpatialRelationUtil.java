// Plain stand-in for the AMap map SDK: the point of a line nearest to a given point, worked out on a flat
// latitude/longitude plane (longitude scaled by cos(latitude)), which is close enough at city distances.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    /** Returns the index of the segment's first point and the nearest point on that segment. */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        if (points.size() == 1) {
            return new Pair<>(0, points.get(0));
        }
        double k = Math.cos(Math.toRadians(point.latitude));
        int bestIndex = 0;
        LatLng best = points.get(0);
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double ax = a.longitude * k, ay = a.latitude;
            double bx = b.longitude * k, by = b.latitude;
            double px = point.longitude * k, py = point.latitude;
            double dx = bx - ax, dy = by - ay;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : ((px - ax) * dx + (py - ay) * dy) / len2;
            t = Math.max(0, Math.min(1, t));
            double cx = ax + t * dx, cy = ay + t * dy;
            double d = (px - cx) * (px - cx) + (py - cy) * (py - cy);
            if (d < bestDist) {
                bestDist = d;
                bestIndex = i;
                best = t == 0 ? a : t == 1 ? b : new LatLng(cy, k == 0 ? point.longitude : cx / k);
            }
        }
        return new Pair<>(bestIndex, best);
    }
}
