/*
 * Static wrapper around the default SharedPreferences that stores the auto-login flag. init must
 * run first, since sharedPreferences stays null until it does. isAutoLogin returns true when the
 * flag has never been set.
 */
package com.sellavik.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preference {
  static SharedPreferences sharedPreferences;

  public static void init(Context context) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  public static void setAutoLogin(boolean flag) {
    // commit writes the value synchronously before returning.
    sharedPreferences.edit().putBoolean("auto_login", flag).commit();
  }

  public static boolean isAutoLogin() {
    return sharedPreferences.getBoolean("auto_login", true);
  }

}
