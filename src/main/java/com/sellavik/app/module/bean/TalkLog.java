/*
 * Plain data holder for one talk record: its ids, who said it, text content, add time, image and
 * thumbnail, and a sound reference with an int length. Fields are package-private with plain
 * getters and setters and no checks, so unset numbers stay 0 and unset strings stay null.
 */
package com.sellavik.app.module.bean;

public class TalkLog {
    int prescriptionId;

    public int getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(int prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public int getSoundSecond() {
        return soundSecond;
    }

    public void setSoundSecond(int soundSecond) {
        this.soundSecond = soundSecond;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    /**
     * These fields are declared below the accessors that use them. Java does not care about
     * declaration order, so this changes nothing.
     */
    String sound;
    int soundSecond;
    int talkId;
    /**对象id患者文章id*/
    int releaseArticleId;
    /**
     * Stored as a raw int. No values are defined or checked here.
     */
    int whoSay;
    String content;
    /**
     * Held as a long with no unit conversion in this class.
     */
    long addTime;
    String image;
    String thumbnail;

    public int getReleaseArticleId() {
        return releaseArticleId;
    }

    public void setReleaseArticleId(int releaseArticleId) {
        this.releaseArticleId = releaseArticleId;
    }

    public int getTalkId() {
        return talkId;
    }

    public void setTalkId(int talkId) {
        this.talkId = talkId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getWhoSay() {
        return whoSay;
    }

    public void setWhoSay(int whoSay) {
        this.whoSay = whoSay;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
