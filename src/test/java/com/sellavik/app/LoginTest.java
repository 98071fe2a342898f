/*
 * Checks that logging in from a fresh install posts the credentials to the login action, leaves
 * MainActivity on top, and stores the returned account with its doctor id and the typed password.
 */
package com.sellavik.app;

import com.sellavik.app.module.AccountManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Account jobs: log in and what routes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Host host;

    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    @Test
    public void logInKeepsTheAccountAndOpensMain() throws Exception {
        host = new Host(Host.data(folder.getRoot(), "base"));
        MainActivity main = host.logIn(folder.getRoot());
        // The request log doubles as the failure message; contains() checks only a prefix, so the
        // phoneInfo value and anything after it are not fixed.
        assertTrue(host.server.requests().toString(), host.server.requests().toString().contains(
                "POST /doctor/doctor!login.action {type=1, mobile=13800138000, passwd=abc123, installationId=, version=7.5.7, phoneInfo="));
        assertEquals(main, host.top());
        // 7 is the doctor id that later requests in these tests also carry.
        assertEquals(7, AccountManager.get().getAccount().getDoctorId());
        assertEquals("abc123", AccountManager.get().getAccount().getPassword());
    }
}
