/*
 * Supplies the status code "9", which LoadedOrdersFragment sends as statusStr.
 */
package com.td.c8hd.fragments;

public class CanceledOrdersFragment extends LoadedOrdersFragment
{

    @Override
    protected String getOrderStatus()
    {
        return "9";
    }

}
