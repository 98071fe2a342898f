package com.sellavik.app.module.bean;

/**
 * Answer of the version check.
 */
public class VersionBean {

    /**
     * Empty when no update is available.
     */
    String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
