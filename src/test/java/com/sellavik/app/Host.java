package com.sellavik.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavik.app.module.MessageManager;
import com.sellavik.stub.BackendServer;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part under Robolectric: starts the backend stand-in on a data folder, points
 * the app's base-URL setting at it, lets time pass (the main looper's clock and real time for the
 * network threads) and starts each activity the app asks for, as the activity manager would.
 */
public class Host {
    public final BackendServer server;
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public Host(String dataFolder) throws Exception {
        // Each test is a new process: no singleton keeps the previous test's app or database.
        for (Class<?> type : new Class<?>[]{MessageManager.class, RxPermissions.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = new BackendServer(new File(dataFolder), 0);
        App.setBaseUrl(server.url());
    }

    /**
     * A data folder made of the test data folders named (under src/test/resources/data), copied
     * into dest in order, so that a test may add or change answers while it runs.
     */
    public static String data(File dest, String... folders) throws Exception {
        for (String folder : folders) {
            Path from = Paths.get("src/test/resources/data", folder);
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path to = dest.toPath().resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) Files.createDirectories(to);
                    else Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return dest.getPath();
    }

    /**
     * Runs the start as a user does: the launcher, the consent dialog (agreed), MainActivity,
     * then the login screen, where it logs in with the base data's account; the server then
     * knows the session (the "session" data goes into the data folder). Returns MainActivity.
     */
    public MainActivity logIn(File dataFolder) throws Exception {
        start(StartActivity.class, new Intent());
        waitFor(15000, () -> latestDialog() != null);
        latestDialog().findViewById(R.id.protocol_ok).performClick();
        latestDialog().dismiss();
        waitFor(5000, () -> top() instanceof LoginActivity);
        Activity login = top();
        pass(300);
        ((EditText) login.findViewById(R.id.et_userName)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        data(dataFolder, "session");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(5000, () -> top() instanceof MainActivity && login.isFinishing());
        pass(500);
        return (MainActivity) top();
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The newest activity that is not finishing. */
    public Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }

    /** Lets up to ms of time pass in steps, starting what the app asks for, until done is true. */
    public boolean waitFor(long ms, Callable<Boolean> done) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            followStarts();
            if (done != null && done.call()) return true;
        }
        return false;
    }

    public void pass(long ms) throws Exception {
        waitFor(ms, null);
    }

    /** Starts the activities asked for through any started activity or the application. */
    @SuppressWarnings("unchecked")
    public List<Activity> followStarts() throws Exception {
        List<Intent> intents = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
            for (Intent i; (i = shadowOf(controller.get()).getNextStartedActivity()) != null; ) intents.add(i);
        }
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) intents.add(i);
        List<Activity> result = new ArrayList<>();
        for (Intent intent : intents) {
            if (intent.getComponent() == null) continue;
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (Activity.class.isAssignableFrom(type)) result.add(start((Class<Activity>) type, intent));
        }
        return result;
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The text of every shown TextView (buttons and fields included) under view. */
    public static List<String> visibleText(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws view (a window's decor view) into a PNG file. */
    public static void screenshot(View view, File file) throws Exception {
        file.getParentFile().mkdirs();
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Ends the test's process: lets pending work run (ButterKnife's click debounce among it),
     * closes the screens newest first, so that none stays on the event bus, and stops the server.
     */
    public void stop() throws Exception {
        pass(100);
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed
            }
        }
        server.stop();
    }

    /** The media store as the gallery answers it: one image, at path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
