package com.td.c8hd.model;

/**
 * The driver's QR code image.
 */
public class DriverBean {
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
