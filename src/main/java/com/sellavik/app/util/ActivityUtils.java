/*
 * Tracks live activities in a list ordered by last resume, which the lifecycle callbacks that init
 * registers keep up to date, so init must run before any other call. getTopActivity walks that
 * list from the end to find the most recent activity that is not finishing. startActivity launches
 * from that activity, or from the application context with a new-task flag when there is none.
 */
package com.sellavik.app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the app's live activities (App registers it for their lifecycle), so a screen can be
 * started from anywhere and the top one named.
 */
public class ActivityUtils {
    /**
     * The list is not synchronized, and the lifecycle callbacks run on the main thread, so reads
     * belong there too.
     */
    static final List<Activity> activities = new ArrayList<>();
    static Context appContext;

    public static void init(Application application) {
        appContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed one is the top.
                activities.remove(activity);
                // Removing first keeps each activity in the list only once, and adding it again
                // puts the most recently resumed one at the end.
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    static Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // A closing screen is skipped, so null comes back both when the list is empty and when
            // every tracked activity is finishing.
            if (!activities.get(i).isFinishing()) return activities.get(i);
        }
        return null;
    }

    /**
     * The class name of the top activity, or "" when none is alive.
     */
    public static String getTopActivityTop() {
        Activity top = getTopActivity();
        return top == null ? "" : top.getClass().getName();
    }

    public static void startActivity(Class<? extends Activity> clazz) {
        startActivity(null, clazz);
    }

    public static void startActivity(Bundle extras, Class<? extends Activity> clazz) {
        Activity top = getTopActivity();
        Context context = top != null ? top : appContext;
        Intent intent = new Intent(context, clazz);
        if (extras != null) intent.putExtras(extras);
        // With no activity the application context starts the screen, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for a start from a non-activity context.
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Finishes every live activity.
     */
    static void finishAllActivities() {
        // The loop walks a copy because finishing leads to onActivityDestroyed, which removes
        // entries from activities.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
