// Plain stand-in for the AMap search SDK: the address found for a point (see GeocodeSearch: always blank here).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String district;

    RegeocodeAddress(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }
}
