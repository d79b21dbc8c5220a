// Plain stand-in for the AMap navigation SDK: a listener argument type; the stand-in never sends one.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
