/*
 * Sets up the application. onCreate stores the instance in the static context before initialising
 * the session, preference, database, account, image, push and chat helpers. Every static URL
 * method reads that context, so none of them works before onCreate has run. The base URL is kept
 * in the "setting" preferences and defaults to DEFAULT_BASE_URL. getUrl resolves relative server
 * paths against it, and the image and sound helpers resolve their paths the same way.
 */
package com.sellavik.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.DatabaseManager;
import com.sellavik.app.net.SessionPreference;
import com.sellavik.app.pushj.PushJUtils;
import com.sellavik.app.util.ActivityUtils;
import com.sellavik.app.util.PreferencesUtil;
import com.sellavik.app.wxapi.mm.CustomerServiceChat;

/**
 * The application: holds the app context, the server's base URL (a setting that
 * TestSettingActivity changes) and the start-up set-up of the session, database, account, image
 * loader, push and customer-service clients.
 */
public class App extends Application {
    static final String DEFAULT_BASE_URL = "http://app.example";
    static final String PREF_SETTING = "setting";
    static final String KEY_BASE_URL = "baseUrl";

    /**
     * Static so any class can reach the application context without being handed one; it is null
     * until onCreate runs.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static URL helpers depend on context, so it is assigned before any other set-up.
        context = this;
        ActivityUtils.init(this);
        SessionPreference.init(this);
        PreferencesUtil.init(this);
        Preference.init(this);
        DatabaseManager.init(this);
        AccountManager.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        PushJUtils.init();
        CustomerServiceChat.Companion.getInstance().init(this);
    }

    public static Context getContext() {
        return context;
    }

    public static String getBaseUrl() {
        return context.getSharedPreferences(PREF_SETTING, MODE_PRIVATE).getString(KEY_BASE_URL, DEFAULT_BASE_URL);
    }

    public static void setBaseUrl(String baseUrl) {
        // commit writes to disk before returning, and the next getBaseUrl reads the new value.
        context.getSharedPreferences(PREF_SETTING, MODE_PRIVATE).edit().putString(KEY_BASE_URL, baseUrl).commit();
    }

    /**
     * A server path made absolute on the base URL; a full URL stays as it is.
     */
    public static String getUrl(String path) {
        // Null or empty paths and absolute http or https URLs are returned unchanged.
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = getBaseUrl();
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    public static String getImageUrl(String path) {
        return getUrl(path);
    }

    public static String getSoundUrl(String path) {
        return getUrl(path);
    }
}
