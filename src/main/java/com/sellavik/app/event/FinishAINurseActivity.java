/*
 * Empty marker class; its type alone is the message.
 */
package com.sellavik.app.event;

public class FinishAINurseActivity {
}
