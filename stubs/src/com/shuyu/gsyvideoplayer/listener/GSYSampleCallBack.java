// Stand-in for the GSYVideoPlayer library's GSYSampleCallBack (not served by Maven Central):
// only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * A {@link VideoAllCallBack} that ignores everything; override what you need.
 */
public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
