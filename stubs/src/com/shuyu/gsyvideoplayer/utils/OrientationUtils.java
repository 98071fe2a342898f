// Stand-in for the GSYVideoPlayer library's OrientationUtils (not served by Maven Central): only
// the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Turns the activity between portrait and landscape for a video: on request
 * ({@link #resolveByClick()}) and, while enabled, following the device as it is turned. After a
 * request the device is not followed until it is turned the requested way.
 */
public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean landscape;
    private boolean requested;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
        this.listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                onDeviceTurned(degrees);
            }
        };
    }

    private void onDeviceTurned(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        if (degrees >= 315 || degrees <= 45) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees >= 225 && degrees <= 315) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (degrees >= 45 && degrees <= 135) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            return;
        }
        boolean toLandscape = orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (requested) {
            if (toLandscape == landscape) {
                requested = false;
            }
            return;
        }
        if (toLandscape != landscape || (toLandscape && activity.getRequestedOrientation() != orientation)) {
            landscape = toLandscape;
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * Starts or stops following the device's turning.
     */
    public void setEnable(boolean enable) {
        if (enable) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    /**
     * Switches landscape to portrait or portrait to landscape.
     */
    public void resolveByClick() {
        landscape = !landscape;
        requested = true;
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Turns the activity back to portrait if it is in landscape.
     */
    public void backToProtVideo() {
        if (landscape) {
            landscape = false;
            requested = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Stops following the device for good.
     */
    public void releaseListener() {
        listener.disable();
    }
}
