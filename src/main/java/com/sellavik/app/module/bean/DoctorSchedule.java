/*
 * Holds one scheduled visit between a doctor and a user: ids, names, illness, remark, image, a
 * status, return and finish flags, and schedule and finish times. It is a plain holder in which no
 * setter checks or converts its value.
 */
package com.sellavik.app.module.bean;

public class DoctorSchedule {



    private String userName;
    /**
     * The age is kept as text here, unlike Consult, which parses its age string to an int when
     * read.
     */
    private String userAge;
    /**
     * status and isReturn are plain ints, and this class defines no constants for their values.
     */
    private int status;
    private int userId;
    private int isReturn;
    private int watchId;
    private String illness;
    private String doctorName;
    private int doctorId;
    private int scheduleId;
    private String remark;
    private String userImage;
    /**
     * The schedule time is a long while finishTime is a string, so the two need different handling
     * when compared or formatted.
     */
    private long scheduleTime;
    private String finishTime;

    /**
     * Unlike the other fields, this one is package-private, so classes in the same package can
     * read and write it without the accessors.
     */
    int isFinish;

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setIsReturn(int isReturn) {
        this.isReturn = isReturn;
    }

    public void setWatchId(int watchId) {
        this.watchId = watchId;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScheduleTime(long scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public int getIsReturn() {
        return isReturn;
    }

    public int getWatchId() {
        return watchId;
    }

    public String getIllness() {
        return illness;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getRemark() {
        return remark;
    }

    public long getScheduleTime() {
        return scheduleTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getUserAge() {
        return userAge;
    }

    public String getUserImage() {
        return userImage;
    }
}
