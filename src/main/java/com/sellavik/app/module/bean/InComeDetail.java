package com.sellavik.app.module.bean;

import java.util.List;

/**
 * Income of a month: the total and its records.
 */
public class InComeDetail {

    double total;
    List<Record> records;

    public double getTotal() {
        return total;
    }

    public List<Record> getRecords() {
        return records;
    }

    /**
     * One income record.
     */
    public static class Record {

        /**
         * Kind of income, shown before the amount.
         */
        String type;
        float fee;
        /**
         * 0 when fee is money, otherwise points.
         */
        int isPoint;
        String userName;
        /**
         * Milliseconds since the epoch.
         */
        long askTime;
        String createTime;

        public String getType() {
            return type;
        }

        public float getFee() {
            return fee;
        }

        public int getIsPoint() {
            return isPoint;
        }

        public String getUserName() {
            return userName;
        }

        public long getAskTime() {
            return askTime;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
