// Stand-in for the Umeng share SDK's ShareAction (not served by Maven Central): only the members
// this app calls.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Collects what to share and where, then shares it on {@link #open()}.
 * <p>
 * This build carries no share platform (no WeChat client bridge is configured), so a share
 * goes the way the SDK reports it when the target app is not installed: the listener gets
 * {@code onStart} and then {@code onError} for the first offered platform.
 */
public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the share. With no platform offered or no listener there is nothing to report.
     */
    public void open() {
        if (displayList.length == 0 || listener == null) {
            return;
        }
        SHARE_MEDIA platform = displayList[0];
        listener.onStart(platform);
        listener.onError(platform, new Throwable(platform + " client is not installed"));
    }
}
