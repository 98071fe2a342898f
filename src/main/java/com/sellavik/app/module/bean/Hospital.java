package com.sellavik.app.module.bean;

/**
 * A hospital of the hospital picker.
 */
public class Hospital {

    /**
     * Placeholder row the hospital spinners start with (and fall back to when nothing was found);
     * callers compare the selection against it by identity to detect "no hospital chosen".
     */
    public static final Hospital NULL = new Hospital();

    int hospitalId;
    String name;

    public int getHospitalId() {
        return hospitalId;
    }

    public String getName() {
        return name;
    }
}
