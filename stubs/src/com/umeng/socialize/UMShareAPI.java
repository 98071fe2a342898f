// Stand-in for the Umeng share SDK's UMShareAPI (not served by Maven Central): only the members
// this app calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * The share SDK's per-process entry point. Shares in this build finish inside
 * {@link ShareAction#open()} without starting another app, so no activity result is ever
 * pending for it and there is nothing held to release.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Takes the result a share target returns; no share here waits for one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Drops what the SDK holds for the finishing activity; nothing is held here.
     */
    public void release() {
    }
}
