/*
 * Holds a shopping cart's item rows and works out the total price of the checked items.
 * CartItemBean is one row: ids, title, image, price, points, quantity and a selection flag, and it
 * is Parcelable so it can be passed between Android components. getTotalPrice rebuilds the total
 * from the rows on every call and overwrites the stored field.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public class ShopCartBean {
    List<CartItemBean> rows;
    double totalPrice;

    public List<CartItemBean> getRows() {
        // A null rows field comes back as an empty list, so callers can loop without a null check.
        // That empty list is immutable, so adding to it throws.
        return rows == null ? Collections.EMPTY_LIST : rows;
    }

    public void setRows(List<CartItemBean> rows) {
        this.rows = rows;
    }

    public double getTotalPrice() {
        // The total restarts at zero on every call. For example, a checked row at 12.5 with num 2
        // plus a checked row at 3.0 with num 1 gives 28.0, and unchecked rows add nothing.
        totalPrice = 0;
        for (CartItemBean bean : getRows()) {
            if (bean.isCheck()) {
                totalPrice += bean.getPrice() * bean.getNum();
            }
        }
        return totalPrice;
    }

    /**
     * A value set here lasts only until the next getTotalPrice call, which replaces it with a
     * fresh sum.
     */
    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public static class CartItemBean implements Parcelable {
        private int appCartId;
        private int appItemId;
        private String title;
        private String image;
        private double price;
        private double points;
        private int num;
        private boolean check;
        public double getPoints() {
            return points;
        }

        public void setPoints(double points) {
            this.points = points;
        }

        public int getAppCartId() {
            return appCartId;
        }

        public void setAppCartId(int appCartId) {
            this.appCartId = appCartId;
        }

        public int getAppItemId() {
            return appItemId;
        }

        public void setAppItemId(int appItemId) {
            this.appItemId = appItemId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.appCartId);
            dest.writeInt(this.appItemId);
            dest.writeString(this.title);
            dest.writeString(this.image);
            dest.writeDouble(this.price);
            dest.writeDouble(this.points);
            dest.writeInt(this.num);
            // Parcel is given no boolean here, so check is stored as byte 1 or 0.
            dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        }

        public CartItemBean() {
        }

        protected CartItemBean(Parcel in) {
            this.appCartId = in.readInt();
            this.appItemId = in.readInt();
            this.title = in.readString();
            this.image = in.readString();
            this.price = in.readDouble();
            this.points = in.readDouble();
            this.num = in.readInt();
            // Any nonzero byte reads back as true.
            this.check = in.readByte() != 0;
        }

        /**
         * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
         */
        public static final Parcelable.Creator<CartItemBean> CREATOR = new Parcelable.Creator<CartItemBean>() {
            @Override
            public CartItemBean createFromParcel(Parcel source) {
                return new CartItemBean(source);
            }

            @Override
            public CartItemBean[] newArray(int size) {
                return new CartItemBean[size];
            }
        };
    }
}
