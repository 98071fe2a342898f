package com.sellavik.app.module.bean;

/**
 * An advert.
 */
public class Ad {

    String image;
    /**
     * Page opened on a tap; may be empty.
     */
    String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
