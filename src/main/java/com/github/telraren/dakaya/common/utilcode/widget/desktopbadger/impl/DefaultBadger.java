package com.github.telraren.dakaya.common.utilcode.widget.desktopbadger.impl;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.xifan.desktopbadge.badger.HomeBadger;

/**
 * The common launcher badge: sends "android.intent.action.BADGE_COUNT_UPDATE" with the count,
 * the package and the launcher activity. Launchers without a badger of their own (and
 * SumsungBadger when the Samsung provider fails) use it.
 */
public class DefaultBadger extends HomeBadger {

    private static final String INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final String INTENT_EXTRA_BADGE_COUNT = "badge_count";
    private static final String INTENT_EXTRA_PACKAGENAME = "badge_count_package_name";
    private static final String INTENT_EXTRA_ACTIVITY_NAME = "badge_count_class_name";

    @Override
    public void executeBadge(Context context, int badgeCount, Notification notification) {
        Intent intent = new Intent(INTENT_ACTION);
        intent.putExtra(INTENT_EXTRA_BADGE_COUNT, badgeCount);
        intent.putExtra(INTENT_EXTRA_PACKAGENAME, context.getPackageName());
        intent.putExtra(INTENT_EXTRA_ACTIVITY_NAME, getLauncherClassName(context));
        context.sendBroadcast(intent);
    }
}
