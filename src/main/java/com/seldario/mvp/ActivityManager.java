/*
 * Keeps a process-wide singleton list of weak references to BaseActivity instances. addActivity
 * first prunes entries whose activity was collected or is finishing, then appends the new one, so
 * the list itself never keeps an activity alive.
 */
package com.seldario.mvp;

import com.seldario.mvp.app.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the framework's activities as they are created; finished ones drop out.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<WeakReference<BaseActivity>> activities = new ArrayList<>();

    public static ActivityManager getAppInstance() {
        return INSTANCE;
    }

    public void addActivity(BaseActivity activity) {
        // Pruning happens only here, on each add, so stale entries stay in the list until the next
        // activity registers.
        Iterator<WeakReference<BaseActivity>> it = activities.iterator();
        while (it.hasNext()) {
            BaseActivity a = it.next().get();
            if (a == null || a.isFinishing()) it.remove();
        }
        activities.add(new WeakReference<>(activity));
    }
}
