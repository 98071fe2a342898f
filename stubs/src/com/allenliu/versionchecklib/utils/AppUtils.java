// Stand-in for the AllenVersionChecker library's AppUtils (not served by Maven Central): only the
// members this app calls.
package com.allenliu.versionchecklib.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Device helpers.
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * The phone's ringer mode: -1 silent, 0 vibrate, 1 normal (sound on).
     */
    public static int getRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 1;
        }
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return -1;
            case AudioManager.RINGER_MODE_VIBRATE:
                return 0;
            default:
                return 1;
        }
    }
}
