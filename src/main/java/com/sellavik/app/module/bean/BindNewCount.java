package com.sellavik.app.module.bean;

/**
 * Number of newly bound patients.
 */
public class BindNewCount {

    int count;

    public int getCount() {
        return count;
    }
}
