/*
 * Carries one int status code, final and fixed at construction.
 */
package com.sellavik.app.event;

public class WechatPayEvent {
    private final int status;

    public WechatPayEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
