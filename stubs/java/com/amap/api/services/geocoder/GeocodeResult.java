// Plain stand-in for the AMap search SDK: a listener argument type; the stand-in never sends one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
