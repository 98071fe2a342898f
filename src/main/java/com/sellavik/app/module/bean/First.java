package com.sellavik.app.module.bean;

/**
 * A patient's first consultation request.
 */
public class First {

    String userName;
    /**
     * 0 unknown, 1 male, otherwise female.
     */
    int sex;
    String birthday;
    /**
     * The patient's description.
     */
    String content;
    /**
     * Image paths separated by ';'.
     */
    String images;

    public String getUserName() {
        return userName;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }
}
