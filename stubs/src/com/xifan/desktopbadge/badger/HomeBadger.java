// Stand-in for the desktopbadge library's HomeBadger (not served by Maven Central): only the
// members this app calls (its Kotlin SumsungBadger overrides executeBadge and calls
// getLauncherClassName).
package com.xifan.desktopbadge.badger;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the count shown on the app's launcher icon, in the way of one kind of launcher.
 */
public abstract class HomeBadger {

    /**
     * Shows {@code badgeCount} on the app's icon (0 clears it). {@code notification} is the
     * notification the count belongs to, if any.
     */
    public abstract void executeBadge(Context context, int badgeCount, Notification notification);

    /**
     * The class name of the app's launcher activity, or null when it has none.
     */
    protected String getLauncherClassName(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return null;
        }
        ComponentName component = launch.getComponent();
        return component == null ? null : component.getClassName();
    }
}
