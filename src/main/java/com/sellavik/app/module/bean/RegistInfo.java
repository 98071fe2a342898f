/*
 * A plain mutable holder: each setter stores its argument as given, with no check, so a field the
 * wizard has not filled yet reads null for the strings and 0 for gender, hospitalId and
 * hospitalDepartmentId.
 */
package com.sellavik.app.module.bean;

/**
 * What the registration wizard collects step by step before RegistInteractor posts it. image and
 * employeeCard are local file paths; illness is the comma-separated list of illness ids; gender is
 * 1 or 2; position is the title key.
 */
public class RegistInfo {

    String name;
    String mobile;
    String passwd;
    String verifyCode;
    /**
     * Stays 0 until setGender is called, and 0 lies outside the 1 or 2 that the wizard sets.
     */
    int gender;
    /**
     * Province and city are kept as text, while the hospital and its department are kept by
     * numeric id.
     */
    String province;
    String city;
    /**
     * Both ids read 0 until their setters run, so 0 here is what a hospital or department that was
     * never picked looks like.
     */
    int hospitalId;
    int hospitalDepartmentId;
    String position;
    /**
     * Held as one joined string, not a list, in the same form AndroidUtil.arrayToString builds,
     * e.g. {3, 7} gives "3,7".
     */
    String illness;
    String salerMobile;
    String description;
    String goodat;
    /**
     * Only paths are held here, not file contents, so the files must still exist at those paths
     * when the collected data is posted.
     */
    String image;
    String employeeCard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getHospitalDepartmentId() {
        return hospitalDepartmentId;
    }

    public void setHospitalDepartmentId(int hospitalDepartmentId) {
        this.hospitalDepartmentId = hospitalDepartmentId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public String getSalerMobile() {
        return salerMobile;
    }

    public void setSalerMobile(String salerMobile) {
        this.salerMobile = salerMobile;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGoodat() {
        return goodat;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEmployeeCard() {
        return employeeCard;
    }

    public void setEmployeeCard(String employeeCard) {
        this.employeeCard = employeeCard;
    }
}
