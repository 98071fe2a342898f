/*
 * Holds two URL strings, one for invitations and one for a work location, with plain getters and
 * setters and no checks.
 */
package com.sellavik.app.module.bean;

public class AccessUrl {

    private String inviteUrl;
    private String workLocationUrl;

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getWorkLocationUrl() {
        return workLocationUrl;
    }

    public void setWorkLocationUrl(String workLocationUrl) {
        this.workLocationUrl = workLocationUrl;
    }
}
