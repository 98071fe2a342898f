package com.sellavik.app.module.bean;

/**
 * One past consultation of a patient.
 */
public class PatientRecord {

    int watchId;
    String userName;
    String userImage;
    /**
     * Milliseconds since the epoch.
     */
    long askTime;
    /**
     * 1 when the consultation has ended.
     */
    int isFinish;
    String lastMessage;

    public int getWatchId() {
        return watchId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public long getAskTime() {
        return askTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public String getLastMessage() {
        return lastMessage;
    }
}
