/*
 * Supplies the status code "7", which LoadedOrdersFragment sends as statusStr.
 */
package com.td.c8hd.fragments;

public class FinishedOrdersFragment extends LoadedOrdersFragment
{
    /**
     * 订单完成
     */
    @Override
    protected String getOrderStatus()
    {
        return "7";
    }
}
