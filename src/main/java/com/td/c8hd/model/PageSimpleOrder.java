/*
 * Adds lastPage and a list of PushOrderBean rows to PageBean's hasNextPage and nextPage.
 */
package com.td.c8hd.model;

import java.util.List;

/**
 * One page of the driver's orders.
 */
public class PageSimpleOrder extends PageBean {
    private int lastPage;
    private List<PushOrderBean> list;

    public int getLastPage() {
        return lastPage;
    }

    public List<PushOrderBean> getList() {
        return list;
    }
}
