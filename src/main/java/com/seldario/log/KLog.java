/*
 * Forwards messages to android.util.Log: v and d always log under the fixed KLog tag, while i and
 * e take a caller's tag or fall back to it. String.valueOf turns a null message into the text
 * "null".
 */
package com.seldario.log;

import android.util.Log;

/**
 * Static logging on top of android.util.Log, with an optional tag.
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
