// Stand-in for the JPush SDK's JPushInterface (not served by Maven Central): only the members
// this app calls.
package cn.jpush.android.api;

import android.content.Context;

/**
 * The push SDK's entry point. There is no push service in this build: nothing registers, so
 * there is no registration id and there is nothing to start or stop.
 */
public class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /**
     * The id this device is registered under for push; "" because it is not registered.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
    }
}
