/*
 * Wraps one HufupinPrescription fixed at construction; getPrescription returns that same
 * reference, and no setter can replace it.
 */
package com.sellavik.app.module.bean;

public class HomeHufupin {
    private final HufupinPrescription prescription;

    public HomeHufupin(HufupinPrescription prescription) {
        this.prescription = prescription;
    }

    public HufupinPrescription getPrescription() {
        return prescription;
    }

}
