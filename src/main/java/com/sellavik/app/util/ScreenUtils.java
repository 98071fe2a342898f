package com.sellavik.app.util;

import android.content.Context;

/**
 * Screen measurements.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
