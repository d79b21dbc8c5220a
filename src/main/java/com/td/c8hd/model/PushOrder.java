/*
 * Mutable holder for one map stop: an id, a mynum string, lat and lng, the address text and the
 * stop type. Every field has a plain getter and setter, so an instance starts empty and is filled
 * field by field.
 */
package com.td.c8hd.model;

/**
 * One stop drawn on the orders map. type 1: pick-up, 2: drop-off.
 */
public class PushOrder {
    private int id;
    private String mynum;
    private double lat;
    private double lng;
    private String address;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMynum() {
        return mynum;
    }

    public void setMynum(String mynum) {
        this.mynum = mynum;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
