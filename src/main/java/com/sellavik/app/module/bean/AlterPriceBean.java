/*
 * Models the list of fee templates the server returns, with rows holding one PriceBean each.
 * PriceBean is Parcelable, and its check flag is written along with the server fields, so a
 * selection made on the list survives being passed to another screen.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The doctor's fee templates.
 */
public class AlterPriceBean {

    /**
     * Null when the answer carries no rows key.
     */
    List<PriceBean> rows;

    public List<PriceBean> getRows() {
        return rows;
    }

    /**
     * One fee template.
     */
    public static class PriceBean implements Parcelable {

        String doctorFeeId;
        String title;
        /**
         * Fee per consultation.
         */
        double fee;
        double monthlyFee;
        /**
         * Selection flag of the list screen; not server data.
         */
        boolean check;

        /**
         * Leaves check false, so a new template starts unselected.
         */
        public PriceBean() {
        }

        public String getDoctorFeeId() {
            return doctorFeeId;
        }

        public String getTitle() {
            return title;
        }

        public double getFee() {
            return fee;
        }

        public double getMonthlyFee() {
            return monthlyFee;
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
        protected PriceBean(Parcel in) {
            doctorFeeId = in.readString();
            title = in.readString();
            fee = in.readDouble();
            monthlyFee = in.readDouble();
            // check travels as one byte, 1 for true and 0 for false, matching writeToParcel.
            check = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here (two strings, two doubles, one byte) must stay in step with the
            // Parcel constructor.
            dest.writeString(doctorFeeId);
            dest.writeString(title);
            dest.writeDouble(fee);
            dest.writeDouble(monthlyFee);
            dest.writeByte((byte) (check ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds templates from a Parcel through the protected constructor.
         */
        public static final Creator<PriceBean> CREATOR = new Creator<PriceBean>() {
            @Override
            public PriceBean createFromParcel(Parcel in) {
                return new PriceBean(in);
            }

            @Override
            public PriceBean[] newArray(int size) {
                return new PriceBean[size];
            }
        };
    }
}
