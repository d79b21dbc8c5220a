/*
 * Holds the month's and the day's income totals plus one page of bill records. The page extends
 * PageBean with a size and its rows; each row holds the creation time, a recordTitle code, the
 * order id and the amount.
 */
package com.td.c8hd.model;

import java.util.List;

/**
 * Wallet figures and one page of bill records.
 */
public class DriverAmtBean {
    private double monthMoney;
    private double dayMoney;
    private BillRecordBean billRecord;

    public double getMonthMoney() {
        return monthMoney;
    }

    public double getDayMoney() {
        return dayMoney;
    }

    public BillRecordBean getBillRecord() {
        return billRecord;
    }

    /**
     * Nested so that the bill page keeps PageBean's hasNextPage and nextPage next to its size and
     * its rows.
     */
    public static class BillRecordBean extends PageBean {
        private int size;
        private List<ListBean> list;

        public int getSize() {
            return size;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String createTime;
            //1 订单收入, 2 平台奖励, 3 后台扣款
            private int recordTitle;
            private String orderId;
            private double billAmount;

            public String getCreateTime() {
                return createTime;
            }

            public int getRecordTitle() {
                return recordTitle;
            }

            public String getOrderId() {
                return orderId;
            }

            public double getBillAmount() {
                return billAmount;
            }
        }
    }
}
