package com.sellavik.app.module.bean;

/**
 * The doctor agreement answer (getDoctorAgreement); no caller reads its fields.
 */
public class Aggrement {
}
