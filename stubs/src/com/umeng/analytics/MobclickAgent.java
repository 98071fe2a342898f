// Stand-in for the Umeng analytics SDK's MobclickAgent (not served by Maven Central): only the
// members this app calls.
package com.umeng.analytics;

import android.content.Context;

/**
 * Page-session analytics. There is no analytics service in this build, so nothing is recorded.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
