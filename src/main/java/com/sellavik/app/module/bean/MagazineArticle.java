package com.sellavik.app.module.bean;

/**
 * An article of a magazine; no caller reads its fields.
 */
public class MagazineArticle {
}
