package com.sellavik.app.module.bean;

import java.util.List;

/**
 * Shipping state of an order: carrier, tracking number and the tracking steps.
 */
public class LogisticsBean {

    /**
     * Carrier name.
     */
    String logistics;
    String logisticsNumber;
    ExpressInfoBean expressInfo;

    public String getLogistics() {
        return logistics;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public ExpressInfoBean getExpressInfo() {
        return expressInfo;
    }

    /**
     * The carrier's tracking answer.
     */
    public static class ExpressInfoBean {

        ResultBean result;

        public ResultBean getResult() {
            return result;
        }
    }

    /**
     * The tracking steps.
     */
    public static class ResultBean {

        List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * One tracking step.
     */
    public static class ListBean {

        String time;
        /**
         * What happened at that time.
         */
        String status;

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
