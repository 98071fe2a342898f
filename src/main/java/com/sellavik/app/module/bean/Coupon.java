/*
 * Holds a coupon's id, name, amount, validity times and type codes, decides whether the coupon
 * applies to an order total, and can be passed as a Parcelable. canBeUse reads only status, type,
 * cash and conditionMoney; the validity times are stored and parceled but not consulted there.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 */
public class Coupon implements Parcelable {
    /**
     * A single shared instance with every field at its default. Its setters are public, so
     * changing it changes it for every holder.
     */
    public static final Coupon NULL = new Coupon();
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
    String id;// 优惠券id
    String shopName;// 优惠券名称
    String cash;// 金额
    long validityStart;// 开始时间
    long validityEnd;// 结束时间
    int status;
    int isPlatform;// 是否平台券
    int type;
    int conditionMoney;

    public String getShopName() {
        return shopName;
    }

    /**
     * Requires status 1. It then accepts type 1 when the parsed cash is strictly below totalPrice
     * and isOnlyHuFuPin is false, or type 2 when conditionMoney is strictly below totalPrice; any
     * other type returns false. Example: type 1 with cash "20", a total of 50 and the flag false
     * gives true, while a total of exactly 20 gives false.
     */
    public boolean canBeUse(boolean isOnlyHuFuPin, float totalPrice) {
        if (getStatus() != 1) {
            return false;
        }
        // The type test runs first, so cash is only parsed for type 1; a cash string that is not a
        // number makes Float.valueOf throw.
        if (getType() == 1 && Float.valueOf(getCash()) < totalPrice && !isOnlyHuFuPin) {//满减券
            return true;
        } else if (getType() == 2 && getConditionMoney() < totalPrice) {//折扣券，到到一个条件才可用
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "Coupon{" +
                "id='" + id + '\'' +
                ", shopName='" + shopName + '\'' +
                ", cash='" + cash + '\'' +
                ", validityStart=" + validityStart +
                ", validityEnd=" + validityEnd +
                ", status=" + status +
                ", isPlatform=" + isPlatform +
                ", type=" + type +
                ", conditionMoney=" + conditionMoney +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getConditionMoney() {
        return conditionMoney;
    }

    public void setConditionMoney(int conditionMoney) {
        this.conditionMoney = conditionMoney;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCash() {
        return cash;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public long getValidityStart() {
        return validityStart;
    }

    public void setValidityStart(long validityStart) {
        this.validityStart = validityStart;
    }

    public long getValidityEnd() {
        return validityEnd;
    }

    public void setValidityEnd(long validityEnd) {
        this.validityEnd = validityEnd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsPlatform() {
        return isPlatform;
    }

    public void setIsPlatform(int isPlatform) {
        this.isPlatform = isPlatform;
    }

    public Coupon() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel layout and must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(shopName);
        dest.writeString(cash);
        dest.writeLong(validityStart);
        dest.writeLong(validityEnd);
        dest.writeInt(status);
        dest.writeInt(isPlatform);
        dest.writeInt(type);
        dest.writeInt(conditionMoney);
    }

    protected Coupon(Parcel in) {
        id = in.readString();
        shopName = in.readString();
        cash = in.readString();
        validityStart = in.readLong();
        validityEnd = in.readLong();
        status = in.readInt();
        isPlatform = in.readInt();
        type = in.readInt();
        conditionMoney = in.readInt();
    }

    /**
     * Returns the same fixed text for every coupon, whatever its type.
     */
    public String getTypeDes() {
        return "全场通用";
    }
}
