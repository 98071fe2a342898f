/*
 * Holds a list of delivery options, each with an id, a name and a price, plus a total price field.
 */
package com.sellavik.app.module.bean;

import java.util.Collections;
import java.util.List;

public class DeliveryBean {

    double totalPrice;
    List<DeliveryData> rows;

    /**
     * Never returns null. An unset list becomes the immutable empty list, so adding to the result
     * in that case throws.
     */
    public List<DeliveryData> getRows() {
        return rows==null ? Collections.<DeliveryData>emptyList():rows;
    }

    public void setRows(List<DeliveryData> rows) {
        this.rows = rows;
    }

    /**
     * One delivery option; its logisticsPrice is a double, like totalPrice above.
     */
    public static class DeliveryData {
        private String appLogisticsId;
        private String appLogisticsName;
        private double logisticsPrice;

        public String getAppLogisticsId() {
            return appLogisticsId;
        }

        public void setAppLogisticsId(String appLogisticsId) {
            this.appLogisticsId = appLogisticsId;
        }

        public String getAppLogisticsName() {
            return appLogisticsName;
        }

        public void setAppLogisticsName(String appLogisticsName) {
            this.appLogisticsName = appLogisticsName;
        }

        public double getLogisticsPrice() {
            return logisticsPrice;
        }

        public void setLogisticsPrice(double logisticsPrice) {
            this.logisticsPrice = logisticsPrice;
        }
    }
}
