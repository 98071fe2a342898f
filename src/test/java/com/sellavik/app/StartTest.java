/*
 * Checks the app's start: the splash screen asks the stub server for the start ad list and then
 * the image, shows a consent dialog, and on agreeing goes on to MainActivity, which opens the
 * login screen when there is no session. Each test builds a Host over a data folder, either the
 * shared stub data or an empty temporary folder that makes every request fail. waitForConsent
 * starts StartActivity and waits for the dialog the other tests act on. host.started keeps the
 * started activities in order, so index 0 is the splash and index 1 what it opened.
 */
package com.sellavik.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start: splash, start ad, consent dialog, MainActivity and, without a session, the login
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder emptyData = new TemporaryFolder();
    /**
     * Made inside each test because the data folder differs; stop only runs when one was made.
     */
    Host host;

    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    Dialog waitForConsent() throws Exception {
        host.start(StartActivity.class, new Intent());
        // The splash waits for the ad steps before the consent dialog shows, so this can take up
        // to fifteen seconds.
        host.waitFor(15000, () -> Host.latestDialog() != null);
        Dialog consent = Host.latestDialog();
        assertNotNull("the consent dialog shows", consent);
        assertNotNull(consent.findViewById(R.id.protocol_ok));
        return consent;
    }

    @Test
    public void splashShowsTheAdThenConsentThenMainAndTheLoginScreen() throws Exception {
        host = new Host("stubs/server-data");
        Dialog consent = waitForConsent();
        List<String> requests = host.server.requests();
        int adList = indexOf(requests, "GET /advert/advert!images.action?groupName=APP启动图片");
        int adImage = indexOf(requests, "GET /resources/start_ad.png");
        // The image is fetched only after the list that names it, so its request must come later
        // in the log.
        assertTrue(requests.toString(), adList >= 0 && adImage > adList);

        consent.findViewById(R.id.protocol_ok).performClick();
        host.waitFor(5000, () -> host.top() instanceof LoginActivity);
        // Agreeing finishes the splash and starts MainActivity second; with no session the login
        // screen follows on top.
        assertTrue(host.started.get(0).get().isFinishing());
        assertEquals(MainActivity.class, host.started.get(1).get().getClass());
        Activity login = host.top();
        assertTrue("no session: the login screen opens", login instanceof LoginActivity);
        host.pass(500);
        assertNotNull(login.findViewById(R.id.et_userName));
        assertTrue(login.findViewById(R.id.btn_login).isShown());

        // Agreed once: the next start goes straight on.
        host.started.clear();
        host.start(StartActivity.class, new Intent());
        // With consent stored, the splash opens MainActivity without a dialog, so a second started
        // activity is enough to go on.
        host.waitFor(15000, () -> host.started.size() > 1);
        assertEquals(MainActivity.class, host.started.get(1).get().getClass());
    }

    @Test
    public void aFailedAdRequestMovesStraightOn() throws Exception {
        // An empty data folder gives no answer to the ad list, so no image is asked for.
        host = new Host(emptyData.getRoot().getPath());
        waitForConsent();
        List<String> requests = host.server.requests();
        // Exactly one request: the failed list call, after which the splash goes straight to
        // consent.
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).startsWith("GET /advert/advert!images.action"));
    }

    @Test
    public void aRefusedConsentExits() throws Exception {
        host = new Host(emptyData.getRoot().getPath());
        Dialog consent = waitForConsent();
        consent.findViewById(R.id.protocol_cannel).performClick();
        host.pass(100);
        // Refusing does not exit at once; it shows an exit prompt whose positive button ends the
        // process.
        AlertDialog confirm = (AlertDialog) Host.latestDialog();
        assertNotNull("the exit prompt shows", confirm);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pass(100);
        assertTrue(host.started.get(0).get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Only the splash was ever started: refusing never reaches MainActivity.
        assertEquals(1, host.started.size());
    }

    /**
     * Exact match, unlike the tests' prefix checks, and returns the first index or -1 so order can
     * be compared.
     */
    static int indexOf(List<String> requests, String line) {
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).equals(line)) return i;
        }
        return -1;
    }
}
