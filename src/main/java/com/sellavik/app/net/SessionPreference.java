/*
 * Static wrapper around a private SharedPreferences file named "session". init must run before any
 * other method, because preferences stays null until then and every read or clear would throw.
 */
package com.sellavik.app.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保存session，提供基本的读写操作
 */

public class SessionPreference {
    public static final String PREF_COOKIES = "cookie";
    static SharedPreferences preferences;
    public static void init(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new instance, but every instance reads the same static preferences.
     */
    public static SessionPreference getDefaultPreferences() {
        return new SessionPreference();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * Turns each stored entry into "key=value". For example, key "sid" with value "abc" becomes
     * "sid=abc". Order follows the map's key set and is not fixed.
     */
    public static List<String> getCookies(){
        List<String> cookies = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        Map<String, ?> all = preferences.getAll();
        Set<String> strings = all.keySet();
        for (String key : strings) {
            cookies.add(key+"="+all.get(key));
        }
        return cookies;
    }

    public static void clear() {
        // commit writes to disk right away on the calling thread.
        preferences.edit().clear().commit();
    }
}
