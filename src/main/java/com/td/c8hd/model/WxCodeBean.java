package com.td.c8hd.model;

/**
 * Payment code; codeUrl is drawn as a QR code.
 */
public class WxCodeBean {
    private String codeUrl;

    public String getCodeUrl() {
        return codeUrl;
    }
}
