/*
 * Holds one int value, collectArticle, with a getter and setter.
 */
package com.sellavik.app.module.bean;

public class HJZXCollectAction {
    private int collectArticle;

    public int getCollectArticle() {
        return collectArticle;
    }

    public void setCollectArticle(int collectArticle) {
        this.collectArticle = collectArticle;
    }
}
