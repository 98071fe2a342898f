// Stand-in for the badger library's BadgerNumberManager (a Kotlin object; not served by Maven
// Central): only the members this app calls.
package com.sencent.badger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the count on the app's launcher icon with the common launcher badge broadcast
 * ("android.intent.action.BADGE_COUNT_UPDATE"), which launchers that support it act on.
 */
public final class BadgerNumberManager {

    public static final BadgerNumberManager INSTANCE = new BadgerNumberManager();

    private BadgerNumberManager() {
    }

    /**
     * Shows {@code number} on the app's icon; 0 clears it. Nothing is sent when the app has no
     * launcher activity.
     */
    public void updateBadgeNumber(Context context, int number) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(0, number));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
