/*
 * Holds a doctor's visit pricing and availability: fee, monthly fee, visit time and day, an
 * account amount, a free ask count and a monthly flag.
 */
package com.sellavik.app.module.bean;

public class DoctorVisit {

    int doctorId;
    /**
     * monthlyFee is kept as text, while fee is a double and account is a float.
     */
    String doctorName, monthlyFee;
    double fee;
    int visitTime;
    float account;
    String visitDay;
    /**
     * Both start at 0, the same value Java gives int fields by default.
     */
    int freeAskNum = 0;
    int isMonthly = 0;


    /**
     * Lists every field. Only doctorName is wrapped in quotes, and null strings print as null.
     */
    @Override
    public String toString() {
        return "DoctorVisit{" +
                "doctorId=" + doctorId +
                ", doctorName='" + doctorName + '\'' +
                ", fee=" + fee +
                ", visitTime=" + visitTime +
                ", account=" + account +
                ", visitDay=" + visitDay +
                ", monthlyFee=" + monthlyFee +
                ", freeAskNum=" + freeAskNum +
                ", isMonthly=" + isMonthly +
                '}';
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public int getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(int visitTime) {
        this.visitTime = visitTime;
    }

    public float getAccount() {
        return account;
    }

    public void setAccount(float account) {
        this.account = account;
    }

    public String getVisitDay() {
        return visitDay;
    }

    public void setVisitDay(String visitDay) {
        this.visitDay = visitDay;
    }

    public String getMonthlyFee() {
        return monthlyFee;
    }

    public void setMonthlyFee(String monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public int getFreeAskNum() {
        return freeAskNum;
    }

    public void setFreeAskNum(int freeAskNum) {
        this.freeAskNum = freeAskNum;
    }

    public int getIsMonthly() {
        return isMonthly;
    }

    public void setIsMonthly(int isMonthly) {
        this.isMonthly = isMonthly;
    }

    /**
     * Returns a visit whose visitDay is the empty string rather than null, so string methods can
     * be called on it; every other field keeps its default.
     */
    public static DoctorVisit createDefault() {
        DoctorVisit visit = new DoctorVisit();
        visit.setVisitDay("");
        return visit;
    }
}
