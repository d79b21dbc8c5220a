package com.td.c8hd.model;

/**
 * Withdrawal records; only the row type is used.
 */
public class RecordPageBean {

    public static class ListBean {
        private double cashAmt;
        private String operTime;
        //0 审核中, 1 审核已通过, 2 已打款
        private int cashStatus;

        public double getCashAmt() {
            return cashAmt;
        }

        public String getOperTime() {
            return operTime;
        }

        public int getCashStatus() {
            return cashStatus;
        }
    }
}
