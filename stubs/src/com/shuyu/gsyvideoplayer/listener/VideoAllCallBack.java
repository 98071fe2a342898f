// Stand-in for the GSYVideoPlayer library's VideoAllCallBack (not served by Maven Central): only
// the callbacks this app's players use. Each gets the url, then the title and the player.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Told about a player's playback and full-screen changes.
 */
public interface VideoAllCallBack {

    /** The video is ready and playing. */
    void onPrepared(String url, Object... objects);

    /** The video played to its end. */
    void onAutoComplete(String url, Object... objects);

    /** The video could not be played. */
    void onPlayError(String url, Object... objects);

    /** A full-window player was opened. */
    void onEnterFullscreen(String url, Object... objects);

    /** The full-window player was closed. */
    void onQuitFullscreen(String url, Object... objects);
}
