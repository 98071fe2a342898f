package com.sellavik.app.module.bean;

/**
 * The system message answer (getSystemMessage); no caller reads its fields.
 */
public class SystemMessage {
}
