package com.sellavik.app.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * App-wide actions.
 */
public class AppUtils {

    /**
     * Closes every screen of the app and ends its process.
     */
    public static void exitApp() {
        ActivityUtils.finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The ringer mode (AudioManager.RINGER_MODE_*), or -1 when there is no audio service.
     */
    public static int getRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? -1 : audioManager.getRingerMode();
    }
}
