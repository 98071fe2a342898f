/*
 * Wraps one YaopinPrescription fixed at construction; getPrescription returns that same reference,
 * and no setter can replace it.
 */
package com.sellavik.app.module.bean;

public class HomeYaoPin {
    private final YaopinPrescription prescription;

    public HomeYaoPin(YaopinPrescription prescription) {
        this.prescription = prescription;
    }

    public YaopinPrescription getPrescription() {
        return prescription;
    }

}
