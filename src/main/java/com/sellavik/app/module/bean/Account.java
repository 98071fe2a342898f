/*
 * Keeps the signed-in doctor's profile as plain fields with getters and most setters, read from
 * the server's JSON and stored through ORMLite, where each field marked @DatabaseField becomes a
 * column. errorCode carries no annotation, so it exists only on the object that came from the
 * network and reads back as 0 from the table. Several fields, such as hospital,
 * hospitalDepartment, askNum and concernNum, have no setter, so outside this package only a server
 * answer or a table read fills them.
 */
package com.sellavik.app.module.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The signed-in doctor. It is both the login/doctor-detail answer (Gson, field names are the JSON
 * keys) and the single row of the local account table that AccountManager keeps.
 */
@DatabaseTable
public class Account {

    /**
     * Local table key, generated on insert. -1 means the account has not been stored yet
     * (AccountManager.setAccount checks for it).
     */
    @DatabaseField(generatedId = true)
    int id = -1;
    /**
     * The doctor's server id, kept apart from the local table key id.
     */
    @DatabaseField
    int doctorId;
    @DatabaseField
    String name;
    @DatabaseField
    String mobile;
    /**
     * Kept locally for automatic sign-in; an empty password means signed out.
     */
    @DatabaseField
    String password;
    @DatabaseField
    String image;
    @DatabaseField
    String employeeCard;
    /**
     * Online status code chosen in the visit settings.
     */
    @DatabaseField
    int onLine;
    /**
     * Login answer code: 0 signed in, 2 waiting for review, 3 needs verification (as
     * LoginPresenter routes them). Not stored.
     */
    int errorCode;
    @DatabaseField
    String province;
    @DatabaseField
    String city;
    /**
     * "1" or "2".
     */
    @DatabaseField
    String gender;
    @DatabaseField
    int hospitalId;
    @DatabaseField
    String hospital;
    @DatabaseField
    int hospitalDepartmentId;
    @DatabaseField
    String hospitalDepartment;
    /**
     * The title key (Position.getKey()); positionDesc is its display text.
     */
    @DatabaseField
    String position;
    @DatabaseField
    String positionDesc;
    /**
     * Comma-separated illness ids, e.g. "3,7".
     */
    @DatabaseField
    String illness;
    @DatabaseField
    String description;
    @DatabaseField
    String goodat;
    @DatabaseField
    int askNum;
    @DatabaseField
    int concernNum;
    @DatabaseField
    String modifyStatusDesc;

    /**
     * ORMLite needs this no-argument constructor to build the objects it reads from the table.
     */
    public Account() {
    }

    public int getId() {
        return id;
    }

    /**
     * Any value other than -1 makes the object count as already stored in the check
     * AccountManager.setAccount makes.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    /**
     * There is no setter; the value comes only from deserializing the answer.
     */
    public int getErrorCode() {
        return errorCode;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospital() {
        return hospital;
    }

    public int getHospitalDepartmentId() {
        return hospitalDepartmentId;
    }

    public void setHospitalDepartmentId(int hospitalDepartmentId) {
        this.hospitalDepartmentId = hospitalDepartmentId;
    }

    public String getHospitalDepartment() {
        return hospitalDepartment;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Change positionDesc together with it, since the two are kept as a key and its display text.
     */
    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public String getIllness() {
        return illness;
    }

    /**
     * The value is stored as given; nothing here checks the comma-separated format.
     */
    public void setIllness(String illness) {
        this.illness = illness;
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

    public int getAskNum() {
        return askNum;
    }

    public int getConcernNum() {
        return concernNum;
    }

    public String getModifyStatusDesc() {
        return modifyStatusDesc;
    }

    @Override
    public String toString() {
        // Prints only id, doctorId, name, mobile and onLine, so the stored password and the other
        // profile fields stay out of any log built from it.
        return "Account{" +
                "id=" + id +
                ", doctorId=" + doctorId +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", onLine=" + onLine +
                '}';
    }
}
