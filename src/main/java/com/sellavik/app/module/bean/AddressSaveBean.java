package com.sellavik.app.module.bean;

/**
 * Answer of saving an address; callers only check the result's success and message.
 */
public class AddressSaveBean {
}
