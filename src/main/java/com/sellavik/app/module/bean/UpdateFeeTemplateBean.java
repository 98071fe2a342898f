/*
 * Holds a single string doctorFeeId, which is null until it is set.
 */
package com.sellavik.app.module.bean;

public class UpdateFeeTemplateBean {
    private String doctorFeeId;

    public String getDoctorFeeId() {
        return doctorFeeId;
    }

    public void setDoctorFeeId(String doctorFeeId) {
        this.doctorFeeId = doctorFeeId;
    }
}
