/*
 * Single callback that reports whether a send succeeded, along with a result string.
 */
package com.sellavik.app.event;

public interface OnSendListener {
    void onSendMsg(boolean success,String result);
}
