/*
 * Holds a map point. Latitude and longitude are set in the constructor and can be changed through
 * the one-argument overloads; message and id stay null until set.
 */
package com.td.c8hd.model;

/**
 * A point on the map: latitude, longitude, a text (address or place name) and an optional id.
 */
public class Position {
    private double latitude;
    private double longitude;
    private String message;
    private String id;

    public Position(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Returns this, so the text can be chained onto the constructor call.
     */
    public Position message(String message) {
        this.message = message;
        return this;
    }

    /**
     * The getter for message, under the name as written.
     */
    public String mesage() {
        return message;
    }

    public double latitude() {
        return latitude;
    }

    public void latitude(double latitude) {
        this.latitude = latitude;
    }

    public double longitude() {
        return longitude;
    }

    public void longitude(double longitude) {
        this.longitude = longitude;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // A message or id that was never set prints as null.
        return "lat:" + latitude + ",lng:" + longitude + ",message:" + message + ",id:" + id;
    }
}
