package com.sellavik.app.module.bean;

/**
 * Answer of applying a fee template to patients; callers only check the result's success and message.
 */
public class SelectFeeTemplateBean {
}
