/*
 * Declares an empty type with no fields or methods.
 */
package com.sellavik.app.module.bean;

public class AINurseAnswerBean {

}
