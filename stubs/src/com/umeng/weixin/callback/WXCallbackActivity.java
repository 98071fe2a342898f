// Stand-in for the Umeng share SDK's WXCallbackActivity (not served by Maven Central): only what
// this app uses (it is subclassed by the app's wxapi.WXEntryActivity).
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity WeChat calls back after a share. No share in this build goes through WeChat, so
 * there is never a result to hand on and the activity closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
