// Stand-in for the Umeng share SDK's SHARE_MEDIA (not served by Maven Central): only the members
// this app calls.
package com.umeng.socialize.bean;

/**
 * The share targets the app offers.
 */
public enum SHARE_MEDIA {
    /** WeChat chat (session). */
    WEIXIN,
    /** WeChat Moments (timeline). */
    WEIXIN_CIRCLE
}
