package com.sellavik.app.util;

import android.content.Context;

import com.sellavik.app.App;

/**
 * Access to the application context for utilities that have no context of their own.
 */
public class Utils {

    private Utils() {
    }

    /**
     * The application context held by {@link App}; null before App.onCreate has run.
     */
    public static Context getApp() {
        return App.getContext();
    }
}
