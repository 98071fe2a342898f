/*
 * Models the delivery address list the server returns, where rows holds one AddressDataBean per
 * address. Each address is Parcelable, so a whole entry can travel inside an Intent or Bundle.
 * writeToParcel writes its nine fields, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The doctor's delivery addresses.
 */
public class AddressBean {

    /**
     * Gson leaves this null when the answer has no rows key, so check it before iterating.
     */
    List<AddressDataBean> rows;

    public List<AddressDataBean> getRows() {
        return rows;
    }

    /**
     * One delivery address.
     */
    public static class AddressDataBean implements Parcelable {

        /**
         * Empty for an address not saved yet.
         */
        String appAddressId;
        /**
         * Receiver's name.
         */
        String addname;
        String mobile;
        String province;
        String city;
        String district;
        /**
         * Street part of the address.
         */
        String address;
        /**
         * 1 for the default address.
         */
        int isDefault;
        int areaId;

        /**
         * Builds a blank address: all strings are null and isDefault and areaId are 0, so it is
         * not the default address.
         */
        public AddressDataBean() {
        }

        public String getAppAddressId() {
            return appAddressId;
        }

        public void setAppAddressId(String appAddressId) {
            this.appAddressId = appAddressId;
        }

        public String getAddname() {
            return addname;
        }

        public void setAddname(String addname) {
            this.addname = addname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public int getAreaId() {
            // areaId has no setter, so outside this package only JSON or a Parcel fills it.
            return areaId;
        }

        /**
         * Reads in the order writeToParcel writes.
         */
        protected AddressDataBean(Parcel in) {
            // Each read must match the type and position of the matching write. A field added to
            // one side but not the other shifts every later value.
            appAddressId = in.readString();
            addname = in.readString();
            mobile = in.readString();
            province = in.readString();
            city = in.readString();
            district = in.readString();
            address = in.readString();
            isDefault = in.readInt();
            areaId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, so a string field that was never set comes back as null.
            dest.writeString(appAddressId);
            dest.writeString(addname);
            dest.writeString(mobile);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeString(address);
            dest.writeInt(isDefault);
            dest.writeInt(areaId);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are 0.
            return 0;
        }

        /**
         * Parcel and Intent extras use this to rebuild single addresses and arrays of them.
         */
        public static final Creator<AddressDataBean> CREATOR = new Creator<AddressDataBean>() {
            @Override
            public AddressDataBean createFromParcel(Parcel in) {
                return new AddressDataBean(in);
            }

            @Override
            public AddressDataBean[] newArray(int size) {
                return new AddressDataBean[size];
            }
        };
    }
}
