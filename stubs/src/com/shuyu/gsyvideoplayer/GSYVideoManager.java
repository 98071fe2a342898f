// Stand-in for the GSYVideoPlayer library's GSYVideoManager (not served by Maven Central): only
// the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Process-wide player helpers.
 */
public class GSYVideoManager {

    private GSYVideoManager() {
    }

    /**
     * Closes the full-window player shown in the activity of {@code context}, handing playback
     * back to the player it was opened from.
     *
     * @return true if a full-window player was showing and has been closed
     */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer full = GSYVideoPlayer.findFullWindowPlayer(context, null);
        if (full == null) {
            return false;
        }
        full.quitFullWindow();
        return true;
    }
}
