package com.td.c8hd.model;

import java.io.Serializable;

/**
 * A message's detail. type 1: order message (orderNo), 2: text, 3: link (content is the URL).
 */
public class MsgDetail implements Serializable {
    private int type;
    private String orderNo;
    private String title;
    private String content;
    private String addtime;

    public int getType() {
        return type;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
