/*
 * Holds one message row: id, title, content and addtime are read-only, and isRead is the only
 * field a setter can change.
 */
package com.td.c8hd.model;

/**
 * One message of the message list. isRead 1: read.
 */
public class MsgModel {
    private int id;
    private String title;
    private String content;
    private String addtime;
    private int isRead;

    public int getId() {
        return id;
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

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
