package com.td.c8hd.model;

/**
 * Paging fields shared by the paged list responses; subclasses add the page's list.
 */
public class PageBean {
    private boolean hasNextPage;
    private int nextPage;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getNextPage() {
        return nextPage;
    }
}
