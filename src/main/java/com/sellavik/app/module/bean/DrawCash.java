package com.sellavik.app.module.bean;

import java.util.List;

/**
 * Withdrawal balance and history.
 */
public class DrawCash {

    /**
     * Amount that can be withdrawn.
     */
    float account;
    List<Record> records;

    public float getAccount() {
        return account;
    }

    public List<Record> getRecords() {
        return records;
    }

    /**
     * One withdrawal.
     */
    public static class Record {

        /**
         * Milliseconds since the epoch.
         */
        long addTime;
        float cash;
        String doctorName;

        public long getAddTime() {
            return addTime;
        }

        public float getCash() {
            return cash;
        }

        public String getDoctorName() {
            return doctorName;
        }
    }
}
