/*
 * Only the nested row type carries data: each row holds the creation time and the order id as
 * strings and the amount as a double.
 */
package com.td.c8hd.net.bean;

/**
 * Income records; only the row type is used.
 */
public class CapitalDetailBean {

    public static class ListBean {
        private String createTime;
        private String orderId;
        private double billAmount;

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public double getBillAmount() {
            return billAmount;
        }
    }
}
