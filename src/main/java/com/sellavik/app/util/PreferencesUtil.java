/*
 * Wraps the app's default SharedPreferences in static typed getters and setters, plus a JSON layer
 * for whole objects. init must run first, because every other method reads the one static
 * preferences field and throws NullPointerException while it is still null. Writes go through
 * commit, and reads fall back to the default the caller passes. putObject and getObject sit on top
 * of the String overloads and store objects as Gson JSON under one key, and a new-message flag is
 * kept under a fixed key.
 */
package com.sellavik.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

public class PreferencesUtil {
    /**
     * Set by init and shared by every method; null until then.
     */
    private static SharedPreferences preferences;

    public static void init(final Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putValue(final String key, final int value) {
        // commit writes on the calling thread, so the value is saved when this returns; the other
        // put overloads do the same.
        preferences.edit().putInt(key, value).commit();
    }

    public static void putValue(final String key, final float value) {
        preferences.edit().putFloat(key, value).commit();
    }

    public static void putValue(final String key, final long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public static void putValue(final String key, final boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void putValue(final String key, final String value) {
        preferences.edit().putString(key, value).commit();
    }

    public static int getValue(final String key, final int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static long getValue(final String key, final long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static float getValue(final String key, final float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public static boolean getValue(final String key, final boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static String getValue(final String key, final String defaultValue) {
        // Reading a key that was stored with another type, such as one written by the int
        // overload, throws ClassCastException instead of returning the default.
        return preferences.getString(key, defaultValue);
    }

    public static void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static void setHasNewMessage(final boolean hasNewMessage) {
        putValue("has_new_message", hasNewMessage);
    }

    public static boolean hasNewMessage() {
        // Reads false until setHasNewMessage has stored a value.
        return getValue("has_new_message", false);
    }

    public static <T> void  putObject(final String key, final T object) {
        // A null object is stored as an empty string, which getObject reads back as null, so null
        // survives the round trip.
        if (object == null) {
            putValue(key, "");
            return;
        }
        Gson gson = new Gson();
        putValue(key, gson.toJson(object));
    }

    public static <T> T getObject(final String key, final Class<T> clazz) {
        String string = getValue(key, "");
        // Covers both a key that was never written (default "") and a stored null.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Gson gson = new Gson();
        // The stored JSON must fit clazz; generic type arguments of clazz are not restored by this
        // call.
        return gson.fromJson(string, clazz);
    }
}
