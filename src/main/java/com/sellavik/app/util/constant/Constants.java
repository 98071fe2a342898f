/*
 * Holds shared string keys and a public static, mutable patient list that any class can read or
 * replace.
 */
package com.sellavik.app.util.constant;

import com.sellavik.app.module.bean.Patient;

import java.util.List;

public class Constants {

    public static final String K3 = "P";

    public static final String H5_TITLE = "H5_TITLE";
    public static final String H5_URL = "H5_URL";
    // 列表选择患者
    public static List<Patient> groupSelectList;
}
