package com.sellavik.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The README's run command: starts the manifest's launcher activity (or the activity that the
 * property start.activity names) with the backend stand-in on the data folder start.data, lets
 * the timers and requests run, follows each activity the app starts, agrees to the consent dialog
 * when it shows, and saves a screenshot of each screen reached under target/start/ while printing
 * its visible text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Host host = new Host(System.getProperty("start.data", "stubs/server-data"));
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            name = launchers.get(0).activityInfo.name;
            intent = main;
        } else {
            intent = new Intent();
        }
        if (!name.contains(".")) name = "com.sellavik.app." + name;
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        host.start(Class.forName(name).asSubclass(Activity.class), intent);

        int shot = 0;
        int shownActivities = 0;
        Dialog shownDialog = null;
        for (int step = 0; step < 60; step++) {
            host.pass(500);
            for (; shownActivities < host.started.size(); shownActivities++) {
                Activity activity = host.started.get(shownActivities).get();
                shot = show(++shot, activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            }
            Dialog dialog = Host.latestDialog();
            if (dialog != null && dialog != shownDialog) {
                shownDialog = dialog;
                shot = show(++shot, "dialog over " + host.top().getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
            if (dialog != null && dialog.findViewById(R.id.protocol_ok) != null) {
                System.out.println("-- agreeing to the consent dialog");
                dialog.findViewById(R.id.protocol_ok).performClick();
                dialog.dismiss();
            }
        }
        host.stop();
    }

    static int show(int shot, String title, View decor) throws Exception {
        File file = new File("target/start/" + shot + "-" + title.replace(' ', '_') + ".png");
        Host.screenshot(decor, file);
        System.out.println("== screen " + shot + ": " + title + " (" + file + ")");
        for (String text : Host.visibleText(decor)) System.out.println("   " + text);
        return shot;
    }
}
