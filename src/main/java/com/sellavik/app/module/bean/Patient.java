/*
 * Stores one patient's profile and visit data as an ORMLite table row keyed by userId, is read
 * from JSON by Gson, and moves between Android components as a Parcelable. getFirstPinYin derives
 * and caches an initial from userName, which compareTo uses for alphabetical ordering, with '#'
 * for names that give none. equals and hashCode rest only on userId. The Parcel constructor and
 * writeToParcel must keep one field order, since the parcel carries values without names.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.sellavik.app.util.ChineseToPYLetter;

@DatabaseTable
public class Patient implements Comparable<Patient>, Parcelable {

    @DatabaseField
    int doctorId;
    @DatabaseField
    int watchId;
    /**
     * Cached initial of userName, where '\0' means not yet computed; as a column, a computed value
     * is stored with the row.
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
    /**
     * Primary key of the table and the only field that equals and hashCode compare.
     */
    @DatabaseField(id = true)
    int userId;
    @DatabaseField
    long doctorFirstTime;
    @DatabaseField
    long userFirstTime;
    @DatabaseField
    long askTime;
    /**
     * Gson fills this from the JSON key "isnew" rather than the field name.
     */
    @SerializedName("isnew")
    @DatabaseField
    int isNew;
    @DatabaseField
    int isFinish;
    @DatabaseField
    String day;
    int isNews;
    @DatabaseField
    String image;
    int isBind;
    long bindTime;
    String userRemark;

    @Override
    public String toString() {
        return "Patient{" +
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

    public Patient() {
    }

    /**
     * Returns '#' for a null or empty userName. Otherwise it uses the cached letter or, when none
     * is cached yet, passes the first character of userName to ChineseToPYLetter.getLetter and
     * keeps the first char of the first returned entry. setUserName does not clear the cache, so
     * after a rename the old initial remains until setFirstPinYin('\0') is called.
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
     * Falls back to userImage when image is null or empty; e.g. image "" with userImage "u.png"
     * gives "u.png".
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
     * The reverse preference of getImage, so both getters return the same value whenever only one
     * of the two fields is set.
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
     * Subtracts char codes of the two initials, each computed and cached on demand: '#' is 35,
     * below 'A' (65) and 'a' (97), so patients without an initial sort first. Two patients with
     * the same initial compare as 0 whatever their userIds.
     */
    @Override
    public int compareTo(Patient patient) {
        return getFirstPinYin() - patient.getFirstPinYin();
    }

    /**
     * Equal when the other object is a Patient with the same userId; names, images and times are
     * ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Patient)) {
            return false;
        }
        Patient patient = (Patient) obj;
        if (getUserId() != patient.getUserId()) {
            return false;
        }
        return true;
    }

    /**
     * The userId itself, so equal patients hash alike; e.g. userId 42 hashes to 42.
     */
    @Override
    public int hashCode() {
        return getUserId();
    }


    /**
     * Reads in exactly the order writeToParcel writes; one read out of step would shift every
     * later value into the wrong field or type.
     */
    protected Patient(Parcel in) {
        userId = in.readInt();
        doctorId = in.readInt();
        watchId = in.readInt();
        // The char was written as an int, so it is narrowed back; a '\0' arrives as '\0' and the
        // initial is recomputed on demand.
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
     * Writes raw fields, not getter results, so an uncomputed initial travels as 0 and an empty
     * image is not replaced by userImage.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
     * Lets Android rebuild a Patient from a Parcel through the protected constructor and allocate
     * typed arrays of a given size.
     */
    public static final Creator<Patient> CREATOR = new Creator<Patient>() {
        @Override
        public Patient createFromParcel(Parcel in) {
            return new Patient(in);
        }

        @Override
        public Patient[] newArray(int size) {
            return new Patient[size];
        }
    };
}
