package com.td.c8hd.model;

/**
 * Freight type of the listening page; getType is the code the server takes as "freightType".
 */
public enum CarType {
    //专车
    Tailored("1"),
    Normal("2"),
    //县区
    County("3");

    private String type;

    CarType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
