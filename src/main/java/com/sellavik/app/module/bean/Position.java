package com.sellavik.app.module.bean;

/**
 * A professional title: key is what is sent to the server, value the text shown.
 */
public class Position {

    /**
     * Placeholder row the title spinners start with; callers compare the selection against it by
     * identity to detect "no title chosen".
     */
    public static final Position NULL = new Position();

    String key;
    String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
