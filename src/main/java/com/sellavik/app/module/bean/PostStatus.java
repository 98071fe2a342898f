/*
 * Two public fields, a message string and a success flag, with no behavior.
 */
package com.sellavik.app.module.bean;

public class PostStatus {
    public String msg;
    public boolean success;
}
