/*
 * Serializable holder for one hospital visit entry: relation and hospital ids, the hospital name,
 * a visit type and month and day strings. visitType is checked only against MONTH by isMonth; WEEK
 * is declared alongside it but nothing here reads it. The nested Days class holds three ints and
 * has no link to the outer fields.
 */
package com.sellavik.app.module.bean;

import java.io.Serializable;

public class MonthHospita implements Serializable{
    public static final int WEEK = 1;  // 周出诊
    public static final int MONTH = 2; // 月出诊

    private int doctorHospitalRelateId;
    private int hosiptalId;
    private String hospital;
    /**
     * Starts at 0, which matches neither WEEK nor MONTH, until a setter or deserialization assigns
     * it.
     */
    private int visitType;
    private String visitMonth;
    private String visitDay;

    @Override
    public String toString() {
        return "MonthHospita{" +
                "doctorHospitalRelateId=" + doctorHospitalRelateId +
                ", hosiptalId=" + hosiptalId +
                ", hospital='" + hospital + '\'' +
                ", visitType=" + visitType +
                ", visitMonth='" + visitMonth + '\'' +
                ", visitDay='" + visitDay + '\'' +
                '}';
    }

    /**
     * True only when visitType is 2; e.g. 1 (WEEK) or an unset 0 both return false.
     */
    public boolean isMonth() {
        return visitType == MONTH;
    }

    public MonthHospita() {
    }

    /**
     * Sets only visitDay; the other strings stay null and the ints stay 0, so isMonth is false for
     * such an entry.
     */
    public MonthHospita(String visitDay) {
        this.visitDay = visitDay;
    }

    public String getVisitMonth() {
        return visitMonth;
    }

    public void setVisitMonth(String visitMonth) {
        this.visitMonth = visitMonth;
    }

    public int getVisitType() {
        return visitType;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public String getVisitDay() {
        return visitDay;
    }

    public void setVisitDay(String visitDay) {
        this.visitDay = visitDay;
    }

    public int getDoctorHospitalRelateId() {
        return doctorHospitalRelateId;
    }

    public void setDoctorHospitalRelateId(int doctorHospitalRelateId) {
        this.doctorHospitalRelateId = doctorHospitalRelateId;
    }

    public int getHosiptalId() {
        return hosiptalId;
    }

    public void setHosiptalId(int hosiptalId) {
        this.hosiptalId = hosiptalId;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    /**
     * Mutable triple of ints built in one constructor call; being static it needs no enclosing
     * MonthHospita instance.
     */
    public static class Days {
        private int one;
        private int two;
        private int three;

        public Days(int one, int two, int three) {
            this.one = one;
            this.two = two;
            this.three = three;
        }

        public int getOne() {
            return one;
        }

        public void setOne(int one) {
            this.one = one;
        }

        public int getTwo() {
            return two;
        }

        public void setTwo(int two) {
            this.two = two;
        }

        public int getThree() {
            return three;
        }

        public void setThree(int three) {
            this.three = three;
        }
    }
}
