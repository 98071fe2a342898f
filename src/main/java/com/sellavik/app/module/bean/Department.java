package com.sellavik.app.module.bean;

/**
 * A department of a hospital.
 */
public class Department {

    /**
     * Placeholder row the department spinners start with (and fall back to when a hospital has no
     * departments); callers compare the selection against it by identity.
     */
    public static final Department NULL = new Department();

    int hospitalDepartmentId;
    String name;

    public int getHospitalDepartmentId() {
        return hospitalDepartmentId;
    }

    public String getName() {
        return name;
    }
}
