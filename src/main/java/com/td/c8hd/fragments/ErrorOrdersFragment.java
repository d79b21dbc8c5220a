/*
 * Supplies the status code "8", which LoadedOrdersFragment sends as statusStr.
 */
package com.td.c8hd.fragments;

public class ErrorOrdersFragment extends LoadedOrdersFragment
{
    @Override
    protected String getOrderStatus()
    {
        return "8";
    }
}
