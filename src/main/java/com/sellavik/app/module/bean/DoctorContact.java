package com.sellavik.app.module.bean;

/**
 * The service contact answer (getTel).
 */
public class DoctorContact {

    /**
     * Service phone number; empty when none is set.
     */
    String tel;

    public String getTel() {
        return tel;
    }
}
