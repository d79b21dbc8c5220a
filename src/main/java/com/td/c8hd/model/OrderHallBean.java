/*
 * Holds one page of hall orders. PageBean supplies the paging flags and list holds the rows; each
 * row carries the order id, the creation time, status and type as int codes, and the shipping and
 * consignee addresses as text.
 */
package com.td.c8hd.model;

import java.util.List;

/**
 * One page of the order hall.
 */
public class OrderHallBean extends PageBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String orderId;
        private String createTime;
        private int orderStatus;
        private int orderType;
        private String shipmentsAddress;
        private String consigneeAddress;

        public String getOrderId() {
            return orderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getShipmentsAddress() {
            return shipmentsAddress;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }
    }
}
