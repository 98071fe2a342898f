/*
 * Groups sales by day. An OrderGroup holds a day's time and its orders, and each Order holds the
 * buyer, type, total and product lines. Each Item is one line with a name, count and price, and
 * all values are read-only except Order.bizTime.
 */
package com.sellavik.app.module.bean;

import java.util.List;

/**
 * Sales of one day.
 */
public class OrderGroup {

    /**
     * Day of the orders, milliseconds since the epoch.
     */
    long bizTime;
    List<Order> orders;

    public long getBizTime() {
        return bizTime;
    }

    /**
     * Returns the list as held, so it is null when orders was never set.
     */
    public List<Order> getOrders() {
        return orders;
    }

    /**
     * One order of the day.
     */
    public static class Order {

        /**
         * An order keeps its own bizTime besides the day of its group. It is the one value in
         * these classes that a caller can change, through setBizTime.
         */
        long bizTime;
        /**
         * 1 purchase, otherwise return.
         */
        int type;
        String userName;
        String image;
        /**
         * Order total.
         */
        double price;
        List<Item> items;

        public long getBizTime() {
            return bizTime;
        }

        public void setBizTime(long bizTime) {
            this.bizTime = bizTime;
        }

        public int getType() {
            return type;
        }

        public String getUserName() {
            return userName;
        }

        public String getImage() {
            return image;
        }

        public double getPrice() {
            return price;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    /**
     * One product line of an order.
     */
    public static class Item {

        String itemName;
        int num;
        double price;

        public String getItemName() {
            return itemName;
        }

        public int getNum() {
            return num;
        }

        public double getPrice() {
            return price;
        }
    }
}
