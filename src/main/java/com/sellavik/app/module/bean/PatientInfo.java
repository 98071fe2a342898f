/*
 * Carries a patient's profile as the doctor sees it and lets Android pass it between components as
 * a Parcelable. Most fields are read-only, but userName and userRemark have setters, so the name
 * and the doctor's remark can be changed in place. writeToParcel and the protected Parcel
 * constructor handle the same seven fields in the same order. CREATOR is what the platform calls
 * to rebuild a profile or an array of them.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A patient's profile as the doctor sees it.
 */
public class PatientInfo implements Parcelable {

    int userId;
    String userName;
    String image;
    /**
     * 0 unknown, 1 male, otherwise female.
     */
    int sex;
    String birthday;
    String mobile;
    /**
     * The doctor's remark on the patient.
     */
    String userRemark;

    public PatientInfo() {
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImage() {
        return image;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected PatientInfo(Parcel in) {
        // Each read must match the write in writeToParcel one for one: userId, then two strings,
        // then sex as an int, then three strings. A mismatch shifts every later field.
        userId = in.readInt();
        userName = in.readString();
        image = in.readString();
        sex = in.readInt();
        birthday = in.readString();
        mobile = in.readString();
        userRemark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(image);
        dest.writeInt(sex);
        dest.writeString(birthday);
        dest.writeString(mobile);
        dest.writeString(userRemark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PatientInfo> CREATOR = new Creator<PatientInfo>() {
        @Override
        public PatientInfo createFromParcel(Parcel in) {
            return new PatientInfo(in);
        }

        @Override
        public PatientInfo[] newArray(int size) {
            return new PatientInfo[size];
        }
    };
}
