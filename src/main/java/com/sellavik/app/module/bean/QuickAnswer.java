/*
 * Holds one saved chat quick answer; its id is read-only here, while setContent can replace its
 * text in place.
 */
package com.sellavik.app.module.bean;

/**
 * A saved quick answer for chats.
 */
public class QuickAnswer {

    int answerId;
    String content;

    public int getAnswerId() {
        return answerId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
