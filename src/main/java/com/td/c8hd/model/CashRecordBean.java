/*
 * Holds one page of withdrawal records. PageBean supplies the paging flags and list holds the
 * rows; each row carries the amount as a double, a cashStatus code, and the creation, audit and
 * payment times as strings.
 */
package com.td.c8hd.model;

import java.util.List;

/**
 * One page of withdrawal records.
 */
public class CashRecordBean extends PageBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String createTime;
        //"2" 审核通过, "3" 已打款, other 审核中
        private String cashStatus;
        private double cashAmt;
        private String auditTime;
        private String payTime;

        public String getCreateTime() {
            return createTime;
        }

        public String getCashStatus() {
            return cashStatus;
        }

        public double getCashAmt() {
            return cashAmt;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getPayTime() {
            return payTime;
        }
    }
}
