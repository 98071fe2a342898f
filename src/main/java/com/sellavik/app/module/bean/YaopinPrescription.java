package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved medicine prescription (items are Yaopin wares). check is the list screen's selection flag; it is not part of the server data.
 */
public class YaopinPrescription implements Parcelable {

    int warePrescriptionId;
    String title;
    List<Yaopin> items;
    boolean check;

    public YaopinPrescription() {
    }

    public int getWarePrescriptionId() {
        return warePrescriptionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Never null: a list without items answers an empty list.
     */
    public List<Yaopin> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected YaopinPrescription(Parcel in) {
        warePrescriptionId = in.readInt();
        title = in.readString();
        items = in.createTypedArrayList(Yaopin.CREATOR);
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(warePrescriptionId);
        dest.writeString(title);
        dest.writeTypedList(items);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YaopinPrescription> CREATOR = new Creator<YaopinPrescription>() {
        @Override
        public YaopinPrescription createFromParcel(Parcel in) {
            return new YaopinPrescription(in);
        }

        @Override
        public YaopinPrescription[] newArray(int size) {
            return new YaopinPrescription[size];
        }
    };
}
