package com.td.c8hd.model;

/**
 * One order handed between drivers. type 0: handed over by this driver.
 */
public class ChangeOrder {
    private String createTime;
    private String orderId;
    private int type;
    private String driverName;
    private String phone;

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getPhone() {
        return phone;
    }
}
