package com.sellavik.app.module.bean;

import java.util.List;

/**
 * A page of the points exchange history.
 */
public class PointBean {

    List<PointItemBean> rows;

    public List<PointItemBean> getRows() {
        return rows;
    }

    /**
     * One exchange.
     */
    public static class PointItemBean {

        /**
         * Id used as lastId for the next page.
         */
        String doctorExchangeId;
        String amount;
        String createTime;

        public String getDoctorExchangeId() {
            return doctorExchangeId;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
