package com.sellavik.app.module.bean;

/**
 * A delivery address as OrderConfirmationView.setAddress takes it; no caller reads its fields.
 */
public class UserAddress {
}
