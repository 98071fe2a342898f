/*
 * Holds one shop order in detail as read-only values: its code and status, the consignee's contact
 * and address, the count and amounts, and its product lines. The lines reuse
 * OrderListBean.OrderItem, so a detail line has the same shape as a list line and is Parcelable.
 */
package com.sellavik.app.module.bean;

import java.util.List;

/**
 * One order in detail.
 */
public class OrderDetailBean {

    String appOrderId;
    String orderCode;
    /**
     * 1 unpaid, 2 to ship, 3 shipped, 4 received, 5 cancelled.
     */
    int status;
    String consignee;
    String mobile;
    String address;
    /**
     * Number of goods.
     */
    int num;
    /**
     * Including delivery.
     */
    double totalPrice;
    /**
     * Amount still to pay.
     */
    double pay;
    String subTime;
    List<OrderListBean.OrderItem> items;

    public String getAppOrderId() {
        return appOrderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getStatus() {
        return status;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public int getNum() {
        return num;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getPay() {
        return pay;
    }

    public String getSubTime() {
        return subTime;
    }

    /**
     * Answers null when items was never set, because no empty list is created here.
     */
    public List<OrderListBean.OrderItem> getItems() {
        return items;
    }
}
