/*
 * Holds one pay flag. The no-argument constructor sets it to true, and the setter can change it
 * afterwards.
 */
package com.sellavik.app.event;

public class WechatPayVideoEvent {
    private boolean isPay;

    public WechatPayVideoEvent(boolean isPay) {
        this.isPay = isPay;
    }

    public WechatPayVideoEvent() {
        isPay = true;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }
}
