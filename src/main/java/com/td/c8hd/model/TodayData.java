/*
 * Holds today's income sum as a double and the order count as an int, both read-only.
 */
package com.td.c8hd.model;

/**
 * Today's income and order count.
 */
public class TodayData {
    private double billAmountSum;
    private int count;

    public double getBillAmountSum() {
        return billAmountSum;
    }

    public int getCount() {
        return count;
    }
}
