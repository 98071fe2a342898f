/*
 * Wraps android.util.Log so callers can pass a class or any object as the tag; each call logs a
 * null message as the text "null" instead of passing null on.
 */
package com.sellavik.app.util;

import android.util.Log;

/**
 * Static logging; a tag is a String or a Class (its simple name).
 */
public class LogUtils {
    private static final String TAG_GOBI = "Gobi";

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void i(Object tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void d(Object tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void dGobi(String msg) {
        Log.d(TAG_GOBI, String.valueOf(msg));
    }

    /**
     * A null tag is not a Class, so it logs under the tag "null".
     */
    private static String tag(Object tag) {
        return tag instanceof Class ? ((Class) tag).getSimpleName() : String.valueOf(tag);
    }
}
