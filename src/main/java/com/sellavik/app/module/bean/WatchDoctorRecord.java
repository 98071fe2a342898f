package com.sellavik.app.module.bean;

/**
 * A record of the doctors a patient consulted (getWatchDoctorRecord); no caller reads its fields.
 */
public class WatchDoctorRecord {
}
