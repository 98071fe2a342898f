package com.sellavik.app.module.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A feedback entry and its reply, from the server (Gson) and cached in the local Feedback table,
 * keyed by feedbackId.
 */
@DatabaseTable
public class Feedback {

    @DatabaseField(id = true)
    int feedbackId;
    @DatabaseField
    String content;
    /**
     * Image paths of the feedback; replyImages those of the answer.
     */
    @DatabaseField
    String images;
    @DatabaseField
    String answer;
    @DatabaseField
    String replyImages;
    /**
     * Milliseconds since the epoch.
     */
    @DatabaseField
    long addTime;

    public Feedback() {
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getAnswer() {
        return answer;
    }

    public String getReplyImages() {
        return replyImages;
    }

    public long getAddTime() {
        return addTime;
    }
}
