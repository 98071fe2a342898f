package com.sellavik.app.module.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One chat message, stored in the local Message table (queried by time, userId, doctorId,
 * watchId, read and talkId, and read back by raw SQL) and also the send answer of the server
 * (Gson: talkId, content, thumbnail).
 * <p>
 * type: 1 text, 2 image, 3 sound. stateType: 1 received, 2 sent. state: 0 received, 1 sent,
 * 2 sending, 3 failed. read: 0 unread, 1 read.
 */
@DatabaseTable(tableName = "Message")
public class Message {

    /**
     * Local row key, generated on insert; update() finds the row by it.
     */
    @DatabaseField(generatedId = true)
    int id;
    /**
     * Server id of the message, 0 until the server has accepted it.
     */
    @DatabaseField
    int talkId;
    @DatabaseField
    int type;
    @DatabaseField
    int state;
    @DatabaseField
    int stateType;
    @DatabaseField
    String content;
    /**
     * Milliseconds since the epoch.
     */
    @DatabaseField
    long time;
    @DatabaseField
    int userId;
    @DatabaseField
    int doctorId;
    @DatabaseField
    int watchId;
    @DatabaseField
    int read;
    /**
     * Local path before sending, server path afterwards.
     */
    @DatabaseField
    String image;
    @DatabaseField
    String thumbnail;
    @DatabaseField
    String sound;
    @DatabaseField
    int soundSecond;
    @DatabaseField
    int prescriptionId;
    @DatabaseField
    int warePrescriptionId;
    @DatabaseField
    int releaseArticleId;

    public Message() {
    }

    public int getTalkId() {
        return talkId;
    }

    public void setTalkId(int talkId) {
        this.talkId = talkId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStateType() {
        return stateType;
    }

    public void setStateType(int stateType) {
        this.stateType = stateType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getWatchId() {
        return watchId;
    }

    public void setWatchId(int watchId) {
        this.watchId = watchId;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public int getSoundSecond() {
        return soundSecond;
    }

    public void setSoundSecond(int soundSecond) {
        this.soundSecond = soundSecond;
    }

    public int getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(int prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public int getWarePrescriptionId() {
        return warePrescriptionId;
    }

    public void setWarePrescriptionId(int warePrescriptionId) {
        this.warePrescriptionId = warePrescriptionId;
    }

    public int getReleaseArticleId() {
        return releaseArticleId;
    }

    public void setReleaseArticleId(int releaseArticleId) {
        this.releaseArticleId = releaseArticleId;
    }
}
