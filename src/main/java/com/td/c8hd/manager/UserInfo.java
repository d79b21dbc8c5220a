package com.td.c8hd.manager;

/**
 * The logged-in driver's profile as returned by mine.json.
 */
public class UserInfo {
    private String driverId;
    private String phone;
    private String photo;

    public String getDriverId() {
        return driverId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }
}
