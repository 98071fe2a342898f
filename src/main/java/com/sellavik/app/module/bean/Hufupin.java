package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A skin-care product (item) of the catalog or of a recommendation list, with the count chosen.
 * Two instances are equal when they have the same itemId, so a product from the catalog matches
 * the same product of a saved list.
 */
public class Hufupin implements Parcelable {

    int itemId;
    String title;
    String image;
    double price;
    /**
     * 0 means out of stock.
     */
    int stockStatus;
    int num;

    public Hufupin() {
    }

    public int getItemId() {
        return itemId;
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

    public int getStockStatus() {
        return stockStatus;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Hufupin)) {
            return false;
        }
        return itemId == ((Hufupin) o).itemId;
    }

    @Override
    public int hashCode() {
        return itemId;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Hufupin(Parcel in) {
        itemId = in.readInt();
        title = in.readString();
        image = in.readString();
        price = in.readDouble();
        stockStatus = in.readInt();
        num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeDouble(price);
        dest.writeInt(stockStatus);
        dest.writeInt(num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Hufupin> CREATOR = new Creator<Hufupin>() {
        @Override
        public Hufupin createFromParcel(Parcel in) {
            return new Hufupin(in);
        }

        @Override
        public Hufupin[] newArray(int size) {
            return new Hufupin[size];
        }
    };
}
