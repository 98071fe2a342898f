package com.sellavik.app.module.bean;

/**
 * What the doctor's share card shows.
 */
public class DoctorShareInfo {

    String title;
    /**
     * Share description.
     */
    String remark;
    String image;

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getImage() {
        return image;
    }
}
