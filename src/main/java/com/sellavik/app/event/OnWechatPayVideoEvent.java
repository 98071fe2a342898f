/*
 * Holds one pay flag. The no-argument constructor sets it to true, and the setter can change it
 * afterwards.
 */
package com.sellavik.app.event;

public class OnWechatPayVideoEvent {
    private boolean isPay;

    public OnWechatPayVideoEvent(boolean isPay) {
        this.isPay = isPay;
    }

    public OnWechatPayVideoEvent() {
        isPay = true;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }
}
