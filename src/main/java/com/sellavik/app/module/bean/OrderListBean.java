/*
 * Holds a page of shop orders: rows lists Order objects, each with its code, status, total, line
 * count and OrderItem lines. Only OrderItem is Parcelable, so single product lines, not whole
 * orders, can be handed between Android components. writeToParcel and the protected Parcel
 * constructor must keep the same field order, and CREATOR rebuilds lines and arrays from a parcel.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Orders of the shop. OrderItem is one line of an order.
 */
public class OrderListBean {

    /**
     * Not initialised here, so getRows answers null until a value is set.
     */
    List<Order> rows;

    public List<Order> getRows() {
        return rows;
    }

    /**
     * One order: its lines, their count and the total.
     */
    public static class Order {
        String appOrderId;
        String orderCode;
        int status;
        double totalPrice;
        /**
         * A stored count, not derived from items, so nothing keeps it equal to items.size().
         */
        int num;
        List<OrderItem> items;

        public String getAppOrderId() {
            return appOrderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public int getStatus() {
            return status;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public int getNum() {
            return num;
        }

        public List<OrderItem> getItems() {
            return items;
        }
    }

    /**
     * One product line of an order.
     */
    public static class OrderItem implements Parcelable {

        String appOrderItemId;
        /**
         * Kept as a String like appOrderItemId, unlike the int appItemId of
         * IntegralShop.GoodsItemsBean, so both ids travel through the parcel with writeString.
         */
        String appItemId;
        String title;
        String image;
        double price;
        int num;
        /**
         * Return (refund) state of the line.
         */
        int returnStatus;

        public OrderItem() {
        }

        public String getAppOrderItemId() {
            return appOrderItemId;
        }

        public String getAppItemId() {
            return appItemId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public double getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public int getReturnStatus() {
            return returnStatus;
        }

        /**
         * Reads in the order writeToParcel writes.
         */
        protected OrderItem(Parcel in) {
            // The two ids are read first because writeToParcel writes them first, and the double
            // and the two ints follow. Changing the order in only one method would misread every
            // field after the change.
            appOrderItemId = in.readString();
            appItemId = in.readString();
            title = in.readString();
            image = in.readString();
            price = in.readDouble();
            num = in.readInt();
            returnStatus = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appOrderItemId);
            dest.writeString(appItemId);
            dest.writeString(title);
            dest.writeString(image);
            dest.writeDouble(price);
            dest.writeInt(num);
            dest.writeInt(returnStatus);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
            @Override
            public OrderItem createFromParcel(Parcel in) {
                return new OrderItem(in);
            }

            @Override
            public OrderItem[] newArray(int size) {
                return new OrderItem[size];
            }
        };
    }
}
