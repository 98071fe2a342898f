package com.sellavik.app.module.bean;

/**
 * The doctor's QR code content.
 */
public class QrCode {

    /**
     * Text to encode in the QR code.
     */
    String qrCode;

    public String getQrCode() {
        return qrCode;
    }
}
