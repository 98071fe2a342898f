package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved skin-care recommendation list (items are Hufupin products). check is the list screen's selection flag; it is not part of the server data.
 */
public class HufupinPrescription implements Parcelable {

    int presciptionId;
    String title;
    List<Hufupin> items;
    boolean check;

    public HufupinPrescription() {
    }

    public int getPresciptionId() {
        return presciptionId;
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
    public List<Hufupin> getItems() {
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
    protected HufupinPrescription(Parcel in) {
        presciptionId = in.readInt();
        title = in.readString();
        items = in.createTypedArrayList(Hufupin.CREATOR);
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(presciptionId);
        dest.writeString(title);
        dest.writeTypedList(items);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HufupinPrescription> CREATOR = new Creator<HufupinPrescription>() {
        @Override
        public HufupinPrescription createFromParcel(Parcel in) {
            return new HufupinPrescription(in);
        }

        @Override
        public HufupinPrescription[] newArray(int size) {
            return new HufupinPrescription[size];
        }
    };
}
