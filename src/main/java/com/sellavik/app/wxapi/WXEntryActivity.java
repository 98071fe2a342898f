/*
 * Activity whose behaviour comes entirely from the Umeng WeChat callback activity it extends.
 */
package com.sellavik.app.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
