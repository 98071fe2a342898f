/*
 * Holds one system news item as read-only values. addTime is raw milliseconds, so any date shown
 * is formatted elsewhere, and isHot is a plain int flag.
 */
package com.sellavik.app.module.bean;

/**
 * A system news item.
 */
public class News {

    String title;
    String brief;
    String image;
    String url;
    String source;
    /**
     * Milliseconds since the epoch.
     */
    long addTime;
    /**
     * 1 for hot news.
     */
    int isHot;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getIsHot() {
        return isHot;
    }
}
