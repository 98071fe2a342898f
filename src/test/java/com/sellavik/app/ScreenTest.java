/*
 * Base for the screen tests. Each test gets its own TemporaryFolder, and logIn builds a Host whose
 * backend answers from the base data plus one area. Helpers find shown views by exact text, climb
 * from a text to its list row, press title-bar menus and write backend answers into the folder.
 * The waits poll through host.waitFor and then assert, so a timeout fails with the visible text,
 * the request log or the latest toast in its message.
 */
package com.sellavik.app;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * What the screen tests share: a data folder of the test's own, the host, and finding, pressing
 * and waiting for what a user sees.
 */
public abstract class ScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The host stays null until logIn, which each test calls first.
     */
    Host host;

    @After
    public void stop() throws Exception {
        // The null check covers tests that failed before logging in.
        if (host != null) host.stop();
    }

    /** Runs the start and logs in, with the backend answering from base and the area's data. */
    MainActivity logIn(String area) throws Exception {
        host = new Host(Host.data(folder.getRoot(), "base", area));
        return host.logIn(folder.getRoot());
    }

    <T extends Activity> T waitForScreen(Class<T> type) throws Exception {
        // Waits up to 5000 ms for a screen of that type on top, then pauses 300 ms so it can lay
        // out before it is returned.
        host.waitFor(5000, () -> type.isInstance(host.top()));
        assertTrue(String.valueOf(host.top()), type.isInstance(host.top()));
        host.pass(300);
        return type.cast(host.top());
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown view whose text is text, under root. */
    static TextView text(View root, String text) {
        // A hidden view and everything under it are skipped, so a title on a hidden page counts as
        // absent.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The whole text must match exactly; a view whose text only contains it does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Searches depth-first in child order and returns the first match.
                TextView found = text(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    void waitForText(View root, String text) throws Exception {
        host.waitFor(5000, () -> text(root, text) != null);
        // On failure the message lists all the visible text under root.
        assertNotNull(text + " in " + Host.visibleText(root), text(root, text));
    }

    /** The list row (a RecyclerView's child) that shows text. */
    static View row(View root, String text) {
        View view = text(root, text);
        // The row is the ancestor that sits directly under the RecyclerView.
        assertNotNull("a row shows " + text + " in " + Host.visibleText(root), view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Presses a title bar's text menu. */
    static void menu(View root, String label) {
        ((View) text(root, label).getParent()).performClick();
    }

    boolean requested(String request) {
        // Matches against the whole request log as one string, so any substring of a request, body
        // included, is enough.
        return host.server.requests().toString().contains(request);
    }

    void waitForRequest(String request) throws Exception {
        host.waitFor(5000, () -> requested(request));
        // On failure the message prints the full request log.
        assertTrue(host.server.requests().toString(), requested(request));
    }

    void waitForToast(String text) throws Exception {
        // showedToast looks at every toast shown in the test, not only the latest.
        host.waitFor(5000, () -> ShadowToast.showedToast(text));
        assertTrue(text + ", latest " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text));
    }

    static EditText editText(View view) {
        // Returns the first EditText found depth-first, or null.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    void click(View view) throws Exception {
        view.performClick();
        // ButterKnife's click listeners take one click per frame.
        host.pass(100);
    }

    /**
     * The answer lands in the test's folder, where the backend reads it on the next matching
     * request.
     */
    void write(String path, String json) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
