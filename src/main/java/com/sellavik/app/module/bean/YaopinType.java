/*
 * Groups a list of Yaopin entries under a category id and title. getWares returns the stored list
 * as is, so it stays null until setWares is called.
 */
package com.sellavik.app.module.bean;

import java.util.List;

public class YaopinType {
    int wareCateId;
    String title;

    public int getWareCateId() {
        return wareCateId;
    }

    public void setWareCateId(int wareCateId) {
        this.wareCateId = wareCateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Yaopin> getWares() {
        return wares;
    }

    public void setWares(List<Yaopin> wares) {
        this.wares = wares;
    }

    List<Yaopin> wares;
}
