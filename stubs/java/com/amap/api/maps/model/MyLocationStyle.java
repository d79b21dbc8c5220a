// Plain stand-in for the AMap map SDK: how the map would show the device's own position (the stand-in shows none).
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int type;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }
}
