/*
 * Represents a consultation between a user and a doctor, keeping flat fields next to a linked
 * Patient, and decides whether its service window has ended. getPatient builds a Patient from the
 * flat fields on first use and caches it. isEnd, getEndTime and compareTo read times through that
 * patient and through the string-backed time getters. Sorting puts open consultations before ended
 * ones, then orders them by the patient's doctor first time. Equality and hashing use only the
 * user id, and the write and read orders of the parcel must match.
 */
package com.sellavik.app.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellavik.app.util.AndroidUtil;

public class Consult implements Parcelable, Comparable<Consult> {
    public static final Creator<Consult> CREATOR = new Creator<Consult>() {
        @Override
        public Consult createFromParcel(Parcel in) {
            return new Consult(in);
        }

        @Override
        public Consult[] newArray(int size) {
            return new Consult[size];
        }
    };
    String lastMessage;
    String userName, doctorName, illness, doctorFirstTime, lastChatTime, userAge, userFirstTime, askTime;
    String userImage;
    int userId, doctorId, watchId;
    /**
     * Null until it is set or until getPatient first builds one; once built it is cached, so later
     * changes to the flat fields are not copied into it.
     */
    Patient patient;
    /**
     * isCollect, collectTime and isBind are not written to the parcel, so they come back at their
     * defaults after a round trip.
     */
    boolean isCollect = false;
    long collectTime = 0;
    int isNew;
    int count;
    int unreadMessageCount;//未处理消息数量
    int payMonthly;//是否开通包月服务
    /**
     * Boxed so that an unset value stays null; getIsFree maps null to -1.
     */
    Integer isFree;
    int isBind;

    public Consult() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. isFree is read as an int and boxed, so a
     * null that was written as -1 comes back as -1, not null.
     */
    protected Consult(Parcel in) {
        count = in.readInt();
        patient = in.readParcelable(Patient.class.getClassLoader());
        lastMessage = in.readString();
        userId = in.readInt();
        watchId = in.readInt();
        userName = in.readString();
        userAge = in.readString();
        userImage = in.readString();
        doctorId = in.readInt();
        doctorName = in.readString();
        illness = in.readString();
        askTime = in.readString();
        userFirstTime = in.readString();
        lastChatTime = in.readString();
        doctorFirstTime = in.readString();
        isNew = in.readInt();
        unreadMessageCount = in.readInt();
        payMonthly = in.readInt();
        isFree = in.readInt();
    }

    /**
     * Starts a consultation with the watch and user ids taken from the given patient, which must
     * not be null.
     */
    public static Consult createDefault(Patient patient) {
        Consult consult = new Consult();
        consult.setWatchId(patient.getWatchId());
        consult.setPatient(patient);
        consult.setUserId(patient.getUserId());
        return consult;
    }

    public static Consult createDefault(Patient patient, int watchId) {
        Consult consult = new Consult();
        consult.setWatchId(watchId);
        consult.setPatient(patient);
        consult.setUserId(patient.getUserId());
        return consult;
    }

    /**
     * Builds a new Patient by copying the bind record's ids, names, age, images, times and status
     * flags, one setter at a time.
     */
    public static Patient bind2Patient(PatientBind bind) {
        Patient patient = new Patient();
        patient.setUserId(bind.getUserId());
        patient.setDoctorId(bind.getDoctorId());
        patient.setWatchId(bind.getWatchId());
        patient.setFirstPinYin(bind.getFirstPinYin());
        patient.setName(bind.getName());
        patient.setUserName(bind.getUserName());
        patient.setUserAge(bind.getUserAge());
        patient.setIllness(bind.getIllness());
        patient.setRemark(bind.getRemark());
        patient.setDoctorImage(bind.getDoctorImage());
        patient.setUserImage(bind.getUserImage());
        patient.setImage(bind.getImage());
        patient.setAskTime(bind.getAskTime());
        patient.setDoctorFirstTime(bind.getDoctorFirstTime());
        patient.setUserFirstTime(bind.getUserFirstTime());
        patient.setBindTime(bind.getBindTime());
        patient.setIsNew(bind.getIsNew());
        patient.setIsNews(bind.getIsNews());
        patient.setDay(bind.getDay());
        patient.setIsFinish(bind.getIsFinish());
        patient.setIsBind(bind.getIsBind());
        return patient;
    }

    /**
     * Builds the Patient from the flat fields only when none is attached, then caches it. Because
     * patient is assigned before getDoctorFirstTime runs, that call already sees a non-null
     * patient when the string time parses to 0.
     */
    public Patient getPatient() {
        if (patient == null) {
            patient = new Patient();
            patient.setWatchId(watchId);
            patient.setUserId(userId);
            patient.setUserName(userName);
            patient.setUserAge(getUserAge());
            patient.setUserImage(userImage);
            patient.setIllness(illness);
            patient.setIsNew(isNew);
            patient.setIsBind(isBind);
            patient.setDoctorFirstTime(getDoctorFirstTime());
            patient.setUserFirstTime(getUserFirstTime());
        }
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserAge() {
        return AndroidUtil.parseInt(userAge);
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getUserImage() {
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

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * Prefers the parsed askTime string. When it parses to 0, the attached patient's ask time is
     * used instead, read from the field directly rather than through getPatient.
     */
    public long getAskTime() {
        long time = AndroidUtil.parseLong(askTime);
        if (time == 0) {
            return patient.getAskTime();
        } else {
            return time;
        }
    }

    public void setAskTime(String askTime) {
        this.askTime = askTime;
    }

    /**
     * Uses the same fallback as getAskTime, but returns 0 when no patient is attached.
     */
    public long getDoctorFirstTime() {
        long doctorTime = AndroidUtil.parseLong(doctorFirstTime);
        if (doctorTime == 0) {
            if (patient == null) {
                return 0;
            } else {
                return patient.getDoctorFirstTime();
            }
        } else {
            return doctorTime;
        }

    }

    public void setDoctorFirstTime(String doctorFirstTime) {
        this.doctorFirstTime = doctorFirstTime;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getPayMonthly() {
        return payMonthly;
    }

    public void setPayMonthly(int payMonthly) {
        this.payMonthly = payMonthly;
    }

    public Integer getIsFree() {
        return isFree==null? -1:isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel format. Writing getIsFree() instead of the field stores
     * -1 for a null isFree, since writeInt takes a primitive int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeParcelable(patient, flags);
        dest.writeString(lastMessage);
        dest.writeInt(userId);
        dest.writeInt(watchId);
        dest.writeString(userName);
        dest.writeString(userAge);
        dest.writeString(userImage);
        dest.writeInt(doctorId);
        dest.writeString(doctorName);
        dest.writeString(illness);
        dest.writeString(askTime);
        dest.writeString(userFirstTime);
        dest.writeString(lastChatTime);
        dest.writeString(doctorFirstTime);
        dest.writeInt(isNew);
        dest.writeInt(unreadMessageCount);
        dest.writeInt(payMonthly);
        dest.writeInt(getIsFree());
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    /**
     * Returns the milliseconds left in the current window, negative once the window has passed.
     * Without monthly service and before the doctor's first time, the window is 2 days from the
     * ask time: a consultation asked 10 hours ago gives 48h - 10h = 38 hours, or 136,800,000 ms.
     */
    public long getEndTime() {
        long endTime = 0;
        if (payMonthly == 0) {
            // 86,400,000 ms fits in an int, and so does the 2-day total of 172,800,000, so this
            // product does not overflow without an L suffix.
            long dayTime = 24 * 60 * 60 * 1000;
            long totalTime = 2 * dayTime;
            // Reads the patient field directly, so a patient must already be attached through
            // setPatient, a factory or an earlier getPatient call.
            if (patient.getDoctorFirstTime() == 0) {//没有确诊
                long time = System.currentTimeMillis() - getAskTime();
                endTime = totalTime - time;
            } else {//确诊结束还有
                long time = System.currentTimeMillis() - getDoctorFirstTime();
                endTime = dayTime - time;
            }
        } else {
            // The L suffix is needed: 31 days is 2,678,400,000 ms, which is above
            // Integer.MAX_VALUE (2,147,483,647) and would overflow as int arithmetic.
            long monthTime = 31 * 24 * 60 * 60 * 1000L;
            long time = System.currentTimeMillis() - getAskTime();
            endTime = monthTime - time;
        }
        return endTime;
    }

    /**
     * Applies the same three windows as getEndTime with a strict comparison. For example, 50 hours
     * after asking, with no monthly service and no diagnosis, 50h > 48h, so this returns true
     * while getEndTime gives -2 hours.
     */
    public boolean isEnd() {
        // The finish flag takes precedence over every time check. Calling getPatient here also
        // attaches a patient, which the later direct reads of the field rely on.
        if (getPatient().getIsFinish() == 1) {
            return true;
        }
        boolean isEnd = false;//是否进入结束支援状态
        if (payMonthly == 0) {
            if (patient.getDoctorFirstTime() == 0) {//没有确诊
                long totalTime = 2 * 24 * 60 * 60 * 1000;
                long time = System.currentTimeMillis() - getAskTime();
                if (time > totalTime) {
                    isEnd = true;
                }
            } else {//确诊结束还有
                long totalTime = 24 * 60 * 60 * 1000;
                long time = System.currentTimeMillis() - getDoctorFirstTime();
                if (time > totalTime) {
                    isEnd = true;
                }
            }

        } else {//开通包月服务
            long monthTime =  31 * 24 * 60 * 60 * 1000L;
            long time = System.currentTimeMillis() - getAskTime();
            if (time > monthTime) {
                isEnd = true;
            }
        }
        return isEnd;
    }

    public long getLastChatTime() {
        return AndroidUtil.parseLong(lastChatTime);
    }

    public void setLastChatTime(String lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getWatchId() {
        return watchId;
    }

    public void setWatchId(int watchId) {
        this.watchId = watchId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public long getUserFirstTime() {
        return AndroidUtil.parseLong(userFirstTime);
    }

    public void setUserFirstTime(String userFirstTime) {
        this.userFirstTime = userFirstTime;
    }

    /**
     * Puts open consultations before ended ones: this open and o ended gives -1. Within the same
     * state, the smaller patient doctor first time comes first, so 0 sorts before any real time.
     */
    @Override
    public int compareTo(Consult o) {
        if (o == null || o.getPatient() == null || getPatient() == null) {
            return 0;
        }
        if (o.isEnd() && !this.isEnd()) {
            return -1;
        }
        if (!o.isEnd() && this.isEnd()) {
            return 1;
        }
        return Long.compare(getPatient().getDoctorFirstTime(), o.getPatient().getDoctorFirstTime());
    }


    /**
     * Two consultations are equal when their user ids match, whatever their watch, doctor or
     * times, so a set keeps only one per user.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Consult)) return false;

        Consult consult = (Consult) o;

        return getUserId() == consult.getUserId();

    }

    @Override
    public int hashCode() {
        return getUserId();
    }
}
