// Plain stand-in for the AMap navigation SDK: navigation types for AMapNavi.startNavi.
package com.amap.api.navi.enums;

public final class NaviType {
    public static final int GPS = 1;

    private NaviType() {
    }
}
