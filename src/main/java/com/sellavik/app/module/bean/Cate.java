package com.sellavik.app.module.bean;

/**
 * A patient category of the patient list; no caller reads its fields.
 */
public class Cate {
}
