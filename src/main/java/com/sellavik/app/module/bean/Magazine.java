package com.sellavik.app.module.bean;

/**
 * A magazine (getMagazineList / getMagazineDetail); no caller reads its fields.
 */
public class Magazine {
}
