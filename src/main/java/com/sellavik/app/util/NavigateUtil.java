/*
 * Starts Activities with optional extras and flags, either plainly or with a scale-up animation
 * from a source view, and starts Activities for a result from an Activity or a support Fragment.
 * The navigateTo overloads all funnel into one method, defaulting to no extras, no source view and
 * FLAG_ACTIVITY_CLEAR_TOP. The navigateForResult overloads likewise default to no extras and
 * clear-top on.
 */
package com.sellavik.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NavigateUtil {
    static List<Class> needLogins = new ArrayList<>();

    public static final int REQUEST_CODE_LOGIN = 0x111;

    public static void navigateTo(Context context, Class dstClazz) {
        navigateTo(context, dstClazz, null);
    }

    public static void navigateTo(Context context, Class dstClazz, View view) {
        navigateTo(context, dstClazz, null, view);
    }

    public static void navigateTo(Context context, Class dstClazz, Bundle bundle, View targetView) {
        navigateTo(context, dstClazz, bundle, targetView, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void navigateTo(Context context, Class dstClazz, Bundle bundle, View targetView, int flags) {
        Intent intent = new Intent(context, dstClazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        //FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(flags);
        if (targetView == null) {
            context.startActivity(intent);
        } else {
            int width = targetView.getWidth();
            int height = targetView.getHeight();
            // Start point is the view's top-left corner and the start size is the view's own size,
            // relative to the view.
            ActivityOptionsCompat sceneTransitionAnimation = ActivityOptionsCompat.makeScaleUpAnimation(targetView, 0, 0, width, height);
            // A source view requires context to be an Activity, otherwise this cast throws
            // ClassCastException.
            ActivityCompat.startActivity((Activity) context, intent, sceneTransitionAnimation.toBundle());
        }
    }

    public static void navigateForResult(Object object, Class dstClazz, int requestCode) {
        navigateForResult(object, dstClazz, null, requestCode);
    }

    public static void navigateForResult(Object object, Class dstClazz, Bundle bundle, int requestCode) {
        navigateForResult(object, dstClazz, bundle, requestCode, true);
    }

    public static void navigateForResult(Object object, Class dstClazz, Bundle bundle, int requestCode, boolean clearTop) {
        Context context = null;
        boolean isActivity;
        // The assignment records whether object is an Activity, so the launch below picks the
        // matching startActivityForResult and a Fragment gets its result back itself.
        if (isActivity = object instanceof Activity) {
            context = (Context) object;
        } else if (object instanceof Fragment) {
            context = ((Fragment) object).getActivity();
        } else {
            // Any other caller type is rejected before an Intent is built.
            throw new IllegalStateException("错误参数");
        }

        Intent intent = new Intent(context, dstClazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target to the front and
        // finishes the Activities above it in the task.
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (isActivity) {
            ((Activity) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, requestCode);
        }
    }

    public static void handleForLogin(final Context context) {
    }
}
