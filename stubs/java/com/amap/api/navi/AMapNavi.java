// Plain stand-in for the AMap navigation SDK: one per process. No road network: a "route" is the straight line from
// the first start point through any way points to the last end point, its length the great-circle distance in metres
// and its time that length at a plain 40 km/h. Answers are posted to the main looper: calculateDriveRoute gives
// onCalculateRouteSuccess (error code 0) or, with no start or end point, onCalculateRouteFailure (error code 1);
// startNavi gives onStartNavi and one onGetNavigationText with the remaining distance. Nothing is driven or drawn.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapNavi {
    private static final double EARTH_RADIUS_M = 6378137.0;
    private static final double SPEED_M_PER_S = 40 / 3.6;
    private static final int ERROR_NO_POINTS = 1;
    private static final int ROUTE_ID = 1;

    private static AMapNavi instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath path;
    private int emulatorSpeed;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    /** Packs the five route preferences as bits 0..4 (all false gives 0); the straight-line route ignores them. */
    public int strategyConvert(boolean p1, boolean p2, boolean p3, boolean p4, boolean p5) {
        return (p1 ? 1 : 0) | (p2 ? 2 : 0) | (p3 ? 4 : 0) | (p4 ? 8 : 0) | (p5 ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            path = null;
            post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener l : new ArrayList<>(listeners)) {
                        l.onCalculateRouteFailure(ERROR_NO_POINTS);
                        l.onCalculateRouteFailure(new AMapCalcRouteResult(ERROR_NO_POINTS));
                    }
                }
            });
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(to.size() - 1));
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        path = new AMapNaviPath((int) Math.round(length), (int) Math.round(length / SPEED_M_PER_S));
        post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onCalculateRouteSuccess(new int[]{ROUTE_ID});
                    l.onCalculateRouteSuccess(new AMapCalcRouteResult(0));
                }
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    public boolean startNavi(final int type) {
        if (path == null) {
            return false;
        }
        final String text = String.format(Locale.CHINA, "开始导航，距离目的地%.1f公里", path.getAllLength() / 1000D);
        post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onStartNavi(type);
                }
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onGetNavigationText(text);
                }
            }
        });
        return true;
    }

    public void stopNavi() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Drops the listeners and the route; the next getInstance makes a fresh navigator. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        path = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat1 - lat2;
        double dLng = Math.toRadians(a.getLongitude()) - Math.toRadians(b.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }
}
