package com.sellavik.app.module.bean;

import java.io.Serializable;

/**
 * One of the doctor's practice locations (hospital and department). Serializable because the edit
 * screen receives it as an intent extra. The server spells the hospital keys "hosiptal...".
 */
public class Practices implements Serializable {

    int doctorHospitalRelateId;
    String province;
    String city;
    int hosiptalId;
    String hospital;
    int hosiptalDepartmentId;
    String hosiptalDepartment;

    public int getDoctorHospitalRelateId() {
        return doctorHospitalRelateId;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getHosiptalId() {
        return hosiptalId;
    }

    public String getHospital() {
        return hospital;
    }

    public int getHosiptalDepartmentId() {
        return hosiptalDepartmentId;
    }

    public String getHosiptalDepartment() {
        return hosiptalDepartment;
    }
}
