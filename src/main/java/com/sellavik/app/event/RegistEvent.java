package com.sellavik.app.event;

/**
 * Posted after a successful registration or password reset with the phone number used, so the
 * login screen can prefill it.
 */
public class RegistEvent {
    private final String number;

    public RegistEvent(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
