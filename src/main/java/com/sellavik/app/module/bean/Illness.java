package com.sellavik.app.module.bean;

/**
 * An illness a doctor can be good at.
 */
public class Illness {

    long illnessId;
    String name;

    public long getIllnessId() {
        return illnessId;
    }

    public String getName() {
        return name;
    }
}
