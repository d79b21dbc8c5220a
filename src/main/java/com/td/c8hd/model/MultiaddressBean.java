/*
 * Holds one drop-off point: its id, status, coordinates, address in def1, consignee name and
 * phone, and multipointNum. Only the status has a setter, so it is the one field that can change
 * once the object is filled.
 */
package com.td.c8hd.model;

/**
 * One drop-off point of a multi-drop order. multipointStatus 1: done, 2: pending.
 */
public class MultiaddressBean {
    private int id;
    private int multipointStatus;
    //纬度
    private double multipointLag;
    /**
     * Longitude, paired with multipointLag as the latitude.
     */
    private double multipointLng;
    //地址
    private String def1;
    private String consigneeName;
    private String consigneePhone;
    private int multipointNum;

    public int getId() {
        return id;
    }

    public int getMultipointStatus() {
        return multipointStatus;
    }

    public void setMultipointStatus(int multipointStatus) {
        this.multipointStatus = multipointStatus;
    }

    public double getMultipointLag() {
        return multipointLag;
    }

    public double getMultipointLng() {
        return multipointLng;
    }

    public String getDef1() {
        return def1;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public int getMultipointNum() {
        return multipointNum;
    }
}
