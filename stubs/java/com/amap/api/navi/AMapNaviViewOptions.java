// Plain stand-in for the AMap navigation SDK: display settings of an AMapNaviView (kept, not drawn).
package com.amap.api.navi;

import android.graphics.Bitmap;

public class AMapNaviViewOptions {
    private boolean layoutVisible = true;
    private boolean autoDisplayOverview;
    private boolean autoChangeZoom;
    private boolean autoDrawRoute = true;
    private Bitmap startPointBitmap;
    private Bitmap endPointBitmap;
    private Bitmap carBitmap;
    private Bitmap wayPointBitmap;

    /**
     * In the real SDK, false hides the navigation panels drawn over the map, while here the flag
     * is only stored.
     */
    public void setLayoutVisible(boolean visible) {
        layoutVisible = visible;
    }

    public void setAutoDisplayOverview(boolean auto) {
        autoDisplayOverview = auto;
    }

    public void setAutoChangeZoom(boolean auto) {
        autoChangeZoom = auto;
    }

    public void setAutoDrawRoute(boolean auto) {
        autoDrawRoute = auto;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        startPointBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endPointBitmap = bitmap;
    }

    public void setCarBitmap(Bitmap bitmap) {
        carBitmap = bitmap;
    }

    public void setWayPointBitmap(Bitmap bitmap) {
        wayPointBitmap = bitmap;
    }
}
