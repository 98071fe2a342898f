/*
 * Stores one doctor-patient binding as an ORMLite row keyed by doctorBindId, is read from JSON by
 * Gson and moves between Android components as a Parcelable. Its fields repeat a patient record
 * plus the binding id, and getFirstPinYin derives and caches an initial from userName that
 * compareTo sorts on. equals and hashCode use userId rather than the doctorBindId key, so two
 * bindings of one user with different ids count as equal. writeToParcel and the Parcel constructor
 * share one positional field order, beginning with doctorBindId.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.sellavik.app.util.ChineseToPYLetter;

/**
 * Every field except isNews is a column, including isBind, userId, bindTime and userRemark.
 */
@DatabaseTable
public class PatientBind implements Comparable<PatientBind>, Parcelable {

    @DatabaseField
    int doctorId;
    @DatabaseField
    int watchId;
    /**
     * Cached initial, '\0' until first computed; being a column, a computed letter is stored with
     * the row.
     */
    @DatabaseField
    char firstPinYin;
    @DatabaseField
    String name;
    @DatabaseField
    String doctorImage;
    @DatabaseField
    String userImage;
    @DatabaseField
    String userName;
    @DatabaseField
    int userAge;
    @DatabaseField
    String illness;
    @DatabaseField
    String remark;
    @DatabaseField
    long doctorFirstTime;
    @DatabaseField
    long userFirstTime;
    @DatabaseField
    long askTime;
    /**
     * Gson fills this from the JSON key "isnew".
     */
    @SerializedName("isnew")
    @DatabaseField
    int isNew;
    @DatabaseField
    int isFinish;
    @DatabaseField
    String day;
    /**
     * Not a column, yet still written to and read from the parcel.
     */
    int isNews;
    @DatabaseField
    String image;
    @DatabaseField
    int isBind;
    @DatabaseField
    int userId;
    /**
     * Table primary key; it takes no part in equals, hashCode or compareTo.
     */
    @DatabaseField(id = true)
    int doctorBindId;
    @DatabaseField
    long bindTime;
    @DatabaseField
    String userRemark;


    @Override
    public String toString() {
        return "Patient{" +
                "doctorBindId=" + doctorBindId + "， " +
                "userId=" + userId +
                ", doctorId=" + doctorId +
                ", watchId=" + watchId +
                ", firstPinYin=" + firstPinYin +
                ", name='" + name + '\'' +
                ", userName='" + userName + '\'' +
                ", userAge=" + userAge +
                ", illness='" + illness + '\'' +
                ", remark='" + remark + '\'' +
                ", doctorImage='" + doctorImage + '\'' +
                ", userImage='" + userImage + '\'' +
                ", image='" + image + '\'' +
                ", askTime=" + askTime +
                ", doctorFirstTime=" + doctorFirstTime +
                ", userFirstTime=" + userFirstTime +
                ", isNew=" + isNew +
                ", day='" + day + '\'' +
                ", isFinish=" + isFinish +
                ", isBind=" + isBind +
                '}';
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public PatientBind() {
    }

    /**
     * Gives '#' for a null or empty userName; otherwise returns the cached letter, first computing
     * it from the first character of userName through ChineseToPYLetter.getLetter and keeping the
     * first char of the first entry. setUserName leaves the cache alone, so a renamed binding
     * keeps its old initial until setFirstPinYin('\0') is called.
     */
    public char getFirstPinYin() {
        if (TextUtils.isEmpty(userName)) {
            return '#';
        }
        try {
            if (firstPinYin == '\0') {
                firstPinYin = ChineseToPYLetter.getLetter(userName.substring(0, 1)).get(0).charAt(0);
            }
            return firstPinYin;
        } catch (Exception e) {
            return '#';
        }
    }

    public void setFirstPinYin(char firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    /**
     * Uses userImage when image is null or empty; e.g. image null with userImage "u.png" gives
     * "u.png".
     */
    public String getImage() {
        if (TextUtils.isEmpty(image)) {
            return userImage;
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getWatchId() {
        return watchId;
    }

    public void setWatchId(int watchId) {
        this.watchId = watchId;
    }

    public long getDoctorFirstTime() {
        return doctorFirstTime;
    }

    public void setDoctorFirstTime(long doctorFirstTime) {
        this.doctorFirstTime = doctorFirstTime;
    }

    public long getUserFirstTime() {
        return userFirstTime;
    }

    public void setUserFirstTime(long userFirstTime) {
        this.userFirstTime = userFirstTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public long getAskTime() {
        return askTime;
    }

    public void setAskTime(long askTime) {
        this.askTime = askTime;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Opposite preference to getImage, so both agree whenever only one of the two fields is set.
     */
    public String getUserImage() {
        if (TextUtils.isEmpty(userImage)) {
            return image;
        }
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDoctorBindId() {
        return doctorBindId;
    }

    public void setDoctorBindId(int doctorBindId) {
        this.doctorBindId = doctorBindId;
    }

    @Deprecated
    public String getDoctorImage() {
        return doctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsNews() {
        return isNews;
    }

    public void setIsNews(int isNews) {
        this.isNews = isNews;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    /**
     * Difference of the two initials' char codes; '#' (35) falls below 'A' (65), so bindings
     * without an initial sort first, and equal initials compare as 0 whatever the ids.
     */
    @Override
    public int compareTo(PatientBind patient) {
        return getFirstPinYin() - patient.getFirstPinYin();
    }

    /**
     * Equal for any PatientBind with the same userId, even when doctorBindId, the stored key,
     * differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PatientBind)) {
            return false;
        }
        PatientBind patient = (PatientBind) obj;
        if (getUserId() != patient.getUserId()) {
            return false;
        }
        return true;
    }

    /**
     * The userId itself, which keeps equal bindings in the same hash bucket; e.g. userId 7 hashes
     * to 7.
     */
    @Override
    public int hashCode() {
        return getUserId();
    }


    /**
     * Must read in the exact order writeToParcel writes, doctorBindId first; any mismatch shifts
     * every later value into the wrong field.
     */
    protected PatientBind(Parcel in) {
        doctorBindId = in.readInt();
        userId = in.readInt();
        doctorId = in.readInt();
        watchId = in.readInt();
        // Narrows back the int that the char was written as; a '\0' stays '\0' and triggers
        // recomputation later.
        firstPinYin = (char) in.readInt();
        name = in.readString();
        userName = in.readString();
        userAge = in.readInt();
        illness = in.readString();
        remark = in.readString();
        doctorImage = in.readString();
        userImage = in.readString();
        image = in.readString();
        askTime = in.readLong();
        doctorFirstTime = in.readLong();
        userFirstTime = in.readLong();
        bindTime = in.readLong();
        isNew = in.readInt();
        isNews = in.readInt();
        day = in.readString();
        isFinish = in.readInt();
        isBind = in.readInt();
    }

    /**
     * Writes raw field values, so an uncomputed initial goes out as 0 and image is sent as stored,
     * not through the userImage fallback.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(doctorBindId);
        dest.writeInt(userId);
        dest.writeInt(doctorId);
        dest.writeInt(watchId);
        dest.writeInt(firstPinYin);
        dest.writeString(name);
        dest.writeString(userName);
        dest.writeInt(userAge);
        dest.writeString(illness);
        dest.writeString(remark);
        dest.writeString(doctorImage);
        dest.writeString(userImage);
        dest.writeString(image);
        dest.writeLong(askTime);
        dest.writeLong(doctorFirstTime);
        dest.writeLong(userFirstTime);
        dest.writeLong(bindTime);
        dest.writeInt(isNew);
        dest.writeInt(isNews);
        dest.writeString(day);
        dest.writeInt(isFinish);
        dest.writeInt(isBind);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild a PatientBind from a Parcel through the protected constructor and size
     * typed arrays.
     */
    public static final Creator<PatientBind> CREATOR = new Creator<PatientBind>() {
        @Override
        public PatientBind createFromParcel(Parcel in) {
            return new PatientBind(in);
        }

        @Override
        public PatientBind[] newArray(int size) {
            return new PatientBind[size];
        }
    };
}
