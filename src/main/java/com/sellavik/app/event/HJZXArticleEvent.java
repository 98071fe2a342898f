/*
 * Wraps one HJZXArticle, set once at construction and read through the getter. The final field
 * cannot be replaced.
 */
package com.sellavik.app.event;

public class HJZXArticleEvent {
    private final com.sellavik.app.module.bean.HJZXArticle hjzxArticle;

    public HJZXArticleEvent(com.sellavik.app.module.bean.HJZXArticle hjzxArticle) {
        this.hjzxArticle = hjzxArticle;
    }

    public com.sellavik.app.module.bean.HJZXArticle getHjzxArticle() {
        return hjzxArticle;
    }
}
