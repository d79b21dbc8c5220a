package com.td.c8hd.manager;

/**
 * Login result: the driver's id, driver type and city.
 */
public class Loginbean {
    private int id;
    private int driverType;
    private int cityId;

    public int getId() {
        return id;
    }

    public int getDriverType() {
        return driverType;
    }

    public int getCityId() {
        return cityId;
    }
}
