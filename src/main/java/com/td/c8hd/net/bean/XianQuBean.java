package com.td.c8hd.net.bean;

/**
 * One county of the county list.
 */
public class XianQuBean {
    private int countyId;
    private String countyName;

    public int getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }
}
