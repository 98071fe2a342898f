package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A medicine (ware) of the catalog or of a prescription, with the count chosen. Two instances are
 * equal when they have the same wareId, so a catalog ware matches the same ware of a saved
 * prescription.
 */
public class Yaopin implements Parcelable {

    int wareId;
    String wareName;
    String image;
    float price;
    /**
     * 0 means out of stock.
     */
    int stockStatus;
    int num;

    public Yaopin() {
    }

    public int getWareId() {
        return wareId;
    }

    public String getWareName() {
        return wareName;
    }

    public String getImage() {
        return image;
    }

    public float getPrice() {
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
        if (!(o instanceof Yaopin)) {
            return false;
        }
        return wareId == ((Yaopin) o).wareId;
    }

    @Override
    public int hashCode() {
        return wareId;
    }

    @Override
    public String toString() {
        return "Yaopin{" +
                "wareId=" + wareId +
                ", wareName='" + wareName + '\'' +
                ", price=" + price +
                ", stockStatus=" + stockStatus +
                ", num=" + num +
                '}';
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Yaopin(Parcel in) {
        wareId = in.readInt();
        wareName = in.readString();
        image = in.readString();
        price = in.readFloat();
        stockStatus = in.readInt();
        num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wareId);
        dest.writeString(wareName);
        dest.writeString(image);
        dest.writeFloat(price);
        dest.writeInt(stockStatus);
        dest.writeInt(num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Yaopin> CREATOR = new Creator<Yaopin>() {
        @Override
        public Yaopin createFromParcel(Parcel in) {
            return new Yaopin(in);
        }

        @Override
        public Yaopin[] newArray(int size) {
            return new Yaopin[size];
        }
    };
}
