/*
 * Robolectric tests that drive the account screens through real clicks against a local backend run
 * by Host, whose answers come from named data folders kept in the test's temporary folder. Each
 * test picks its folders with host(...), reaches the login screen or settings, types into forms
 * and taps, then checks the latest toast, the top activity and the request lines the backend
 * logged. Some tests switch the backend's data partway through with Host.data, so that a later
 * refresh, verify or login succeeds. The host is kept in a field so that stop() can shut it down
 * after each test.
 */
package com.sellavik.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.avos.avoscloud.PushService;
import com.sellavik.app.fragment.FindPasswordFragment;
import com.sellavik.app.fragment.RegistFragment;
import com.sellavik.app.fragment.RegistStepFragment;
import com.sellavik.app.jsbridge.JsBridgeWebActivity;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.DatabaseManager;
import com.sellavik.app.util.LoginUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs from the session gate's login screen: the login checks and the routes of its
 * error codes, the login screen's other buttons, registration, review and phone check, password
 * reset, the settings page (password, pages, version, log out, deregister) and the screens only
 * the manifest opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The phone number the account data answers for; the login, verify, settings password and
     * logout checks all expect it.
     */
    static final String PHONE = "13800138000";

    /**
     * Each test gets a fresh folder for the backend's data and the picked pictures.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by host(...); it stays null in a test that fails before calling it, hence the check in
     * stop().
     */
    Host host;

    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    /** A host whose backend answers from base, account/main and the variants named. */
    Host host(String... variants) throws Exception {
        // Two fixed folders plus one for each variant; for example, host("refused") gives base,
        // account/main and account/refused.
        String[] folders = new String[variants.length + 2];
        folders[0] = "base";
        folders[1] = "account/main";
        for (int i = 0; i < variants.length; i++) folders[i + 2] = "account/" + variants[i];
        host = new Host(Host.data(folder.getRoot(), folders));
        return host;
    }

    /** The start without a session: launcher, consent, MainActivity, then the gate's login screen. */
    LoginActivity loginScreen() throws Exception {
        host.start(StartActivity.class, new Intent());
        // The 15 s limit covers the launcher's start-up before the consent dialog appears.
        host.waitFor(15000, () -> Host.latestDialog() != null);
        Host.latestDialog().findViewById(R.id.protocol_ok).performClick();
        // Closes any dialog still showing after the consent is accepted, so it does not cover the
        // login screen.
        if (Host.latestDialog() != null) Host.latestDialog().dismiss();
        host.waitFor(5000, () -> host.top() instanceof LoginActivity);
        // Gives the login screen's fragment time to attach before callers look it up.
        host.pass(300);
        return (LoginActivity) host.top();
    }

    /** The view of the fragment shown last in the container. */
    static View shown(FragmentActivity activity, int container) {
        // Fails with a NullPointerException when the container holds no fragment yet.
        return activity.getSupportFragmentManager().findFragmentById(container).getView();
    }

    static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Taps a view, then lets the tap's debounce and what it started run. */
    void tap(View form, int id) throws Exception {
        form.findViewById(id).performClick();
        host.pass(200);
    }

    /**
     * Ticks the agreement box before submitting, because the login checks refuse the form while
     * the box is unticked.
     */
    void logIn(LoginActivity login, String phone, String password) throws Exception {
        View form = shown(login, R.id.login_container);
        type(form, R.id.et_userName, phone);
        type(form, R.id.et_password, password);
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(form, R.id.btn_login);
    }

    boolean sent(String request) {
        // Matches on a prefix, so a request can be checked without its trailing parameters, such
        // as the SMS request's timestamp.
        for (String line : host.server.requests()) {
            if (line.startsWith(request)) return true;
        }
        return false;
    }

    String toast() {
        // Returns the latest toast overall, so a tap that shows no toast leaves the previous text
        // in place.
        return ShadowToast.getTextOfLatestToast();
    }

    <T extends Activity> T waitForTop(Class<T> type) throws Exception {
        // Waits up to 5 s, then asserts, so a timeout fails with the actual top activity named in
        // the message.
        host.waitFor(5000, () -> type.isInstance(host.top()));
        assertTrue("expected " + type.getSimpleName() + " on top, got " + host.top(), type.isInstance(host.top()));
        return type.cast(host.top());
    }

    // ---- log in ----

    @Test
    public void loginChecksRefuseTheFormAndAServerRefusalShowsItsMessage() throws Exception {
        // In the refused variant the backend turns down the login that the form finally sends.
        host("refused");
        LoginActivity login = loginScreen();
        View form = shown(login, R.id.login_container);
        type(form, R.id.et_userName, PHONE);
        type(form, R.id.et_password, "abc123");
        // The agreement box is still unticked, which is the first check to fail.
        tap(form, R.id.btn_login);
        assertEquals("请阅读并同意《云护肤平台用户及隐私协议》", toast());

        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        type(form, R.id.et_userName, "");
        tap(form, R.id.btn_login);
        assertEquals("请输入手机号码", toast());
        type(form, R.id.et_userName, PHONE);
        type(form, R.id.et_password, "");
        tap(form, R.id.btn_login);
        assertEquals("请输入密码", toast());
        // None of the three refusals made the login request.
        assertFalse(sent("POST /doctor/doctor!login.action"));

        type(form, R.id.et_password, "abc999");
        tap(form, R.id.btn_login);
        host.waitFor(5000, () -> "密码错误".equals(toast()));
        assertEquals("密码错误", toast());
        // The prefix includes the typed password, which shows that the refusal came from the
        // backend after a real request.
        assertTrue(sent("POST /doctor/doctor!login.action {type=1, mobile=13800138000, passwd=abc999"));
        // A refused login stays on the same screen.
        assertEquals(login, host.top());
    }

    @Test
    public void accountUnderReviewWaitsBackReturnsToLoginAndRefreshLogsIn() throws Exception {
        host("review");
        logIn(loginScreen(), PHONE, "abc123");
        WaitActivity wait = waitForTop(WaitActivity.class);
        // Opening the wait screen makes the agreement request.
        assertTrue(sent("GET /doctoragreement/doctor-agreement!doctorAgreement.action"));

        tap(wait.getTitleBar(), R.id.action_back);
        // Back finishes the wait screen and returns to a login screen.
        assertTrue(wait.isFinishing());
        LoginActivity login = waitForTop(LoginActivity.class);

        // Under review again; then the review passes and the refresh logs in.
        logIn(login, PHONE, "abc123");
        wait = waitForTop(WaitActivity.class);
        // Switching the backend's data to base and session before the refresh is what lets the
        // refresh log in.
        Host.data(folder.getRoot(), "base", "session");
        tap(wait.getWindow().getDecorView(), R.id.btn_refresh);
        waitForTop(MainActivity.class);
        assertTrue(wait.isFinishing());
    }

    @Test
    public void unverifiedPhoneIsCheckedWithAnSmsCodeThenLogsIn() throws Exception {
        host("verify");
        logIn(loginScreen(), PHONE, "abc123");
        VerifyPhoneNumberActivity verify = waitForTop(VerifyPhoneNumberActivity.class);
        View form = verify.getWindow().getDecorView();
        // The verify screen opens with the number that tried to log in.
        assertEquals(PHONE, text(form, R.id.et_phoneNumber));

        tap(form, R.id.btn_verify);
        // Verifying without a code is refused before any request is made.
        assertEquals("请输入验证码", toast());
        tap(form, R.id.btn_verifyCode);
        host.waitFor(3000, () -> sent("GET /sms/sms!getSafeVerifyCode.action?mobile=13800138000&timestamp="));
        assertTrue(sent("GET /sms/sms!getSafeVerifyCode.action?mobile=13800138000&timestamp="));
        // 1.5 s after the request the code button is still disabled, because its countdown is
        // running.
        host.pass(1500);
        assertFalse("counting down", form.findViewById(R.id.btn_verifyCode).isEnabled());

        type(form, R.id.et_verifyCode, "246810");
        // The session data is switched in before verifying, so the check that follows logs in.
        Host.data(folder.getRoot(), "base", "session");
        tap(form, R.id.btn_verify);
        waitForTop(MainActivity.class);
        assertTrue(sent("GET /doctor/doctor!checkDoctorMobile.action?mobile=13800138000&verifyCode=246810"));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void loginScreenOpensPasswordResetRegistrationAgreementAndCustomerService() throws Exception {
        // With no variant, only the base and account/main answers apply.
        host();
        LoginActivity login = loginScreen();
        View form = shown(login, R.id.login_container);

        tap(form, R.id.btn_forget_password);
        // The reset and registration forms replace the login form in the same container, and back
        // pops them off again.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.login_container) instanceof FindPasswordFragment);
        login.onBackPressed();
        host.pass(200);
        tap(form, R.id.action_regist);
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.login_container) instanceof RegistFragment);
        login.onBackPressed();
        host.pass(200);

        tap(form, R.id.et_register_agreement);
        JsBridgeWebActivity agreement = waitForTop(JsBridgeWebActivity.class);
        // The agreement page's URL is the backend URL plus an article path that carries the title.
        assertEquals(host.server.url() + "/article/article!wenzhangxiangqing.action?title=云护肤医生服务协议",
                agreement.getIntent().getStringExtra("H5_URL"));
        agreement.finish();

        // WeChat is not installed here, so customer service falls back to the phone page.
        tap(form, R.id.tv_contact_customer);
        waitForTop(ServiceTelActivity.class);
    }

    @Test
    public void loginScreenChecksTheVersionOnceADay() throws Exception {
        // The update variant makes the version check offer a new version.
        host("update");
        LoginActivity login = loginScreen();
        host.waitFor(3000, () -> Host.latestDialog() != null);
        android.app.AlertDialog prompt = (android.app.AlertDialog) Host.latestDialog();
        assertNotNull("the update prompt shows", prompt);
        assertTrue(Host.visibleText(prompt.getWindow().getDecorView()).contains("发现新版本"));
        // The check sends the app's own version.
        assertTrue(sent("POST /appversion/app-version!refreshVersion.action {version=7.5.7, type=1}"));
        prompt.getButton(Dialog.BUTTON_NEGATIVE).performClick();

        // The next start the same day: the gate's login screen does not ask again.
        host.start(StartActivity.class, new Intent());
        host.waitFor(10000, () -> host.top() instanceof LoginActivity && host.top() != login);
        assertTrue(host.top() instanceof LoginActivity && host.top() != login);
        host.pass(1000);
        int checks = 0;
        // Counts the refreshVersion requests from both starts; a count of one means the second
        // start skipped the check.
        for (String line : host.server.requests()) if (line.contains("refreshVersion")) checks++;
        assertEquals(1, checks);
    }

    // ---- register ----

    @Test
    public void registerInThreeStepsThenWaitForReview() throws Exception {
        host();
        LoginActivity login = loginScreen();
        tap(shown(login, R.id.login_container), R.id.action_regist);
        View form = shown(login, R.id.login_container);
        type(form, R.id.et_phoneNumber, "13900139000");
        tap(form, R.id.btn_verifyCode);
        // The registration form fills in the code field itself once the SMS answer arrives, so the
        // test waits for it instead of typing one.
        host.waitFor(3000, () -> text(form, R.id.et_verifyCode).length() > 0);
        assertEquals("246810", text(form, R.id.et_verifyCode));
        type(form, R.id.et_password, "abc123");
        type(form, R.id.et_password_repeat, "abc123");
        type(form, R.id.et_saler, "13700137000");
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        // The menu action checks both the doctor's number and the referrer's number with the
        // backend before the steps fragment appears.
        tap(form, R.id.action_menu);
        host.waitFor(3000, () -> login.getSupportFragmentManager().findFragmentById(R.id.login_container) instanceof RegistStepFragment);
        assertTrue(sent("GET /doctor/doctor!checkMobile.action?mobile=13900139000"));
        assertTrue(sent("GET /saler/saler!checkMobile.action?mobile=13700137000"));

        // Step 1: name, gender, city from the bundled list, then the server's lists.
        RegistStepFragment steps = (RegistStepFragment) login.getSupportFragmentManager().findFragmentById(R.id.login_container);
        // The steps are child fragments of RegistStepFragment; the title bar's menu action moves
        // on to the next step.
        View bar = steps.getView().findViewById(R.id.title_bar);
        host.pass(500);
        // shown(steps) reads the current child fragment, so it is called again after every step
        // change.
        View step = shown(steps);
        tap(bar, R.id.action_menu);
        // An empty name stops the step.
        assertEquals("请输入姓名", toast());
        type(step, R.id.et_name, "李医生");
        tap(step, R.id.rb_1);
        tap(step, R.id.et_city);
        Dialog cities = Host.latestDialog();
        // Confirming the city dialog as it opens takes its preset choice, which gives the city
        // text checked next.
        tap(cities.getWindow().getDecorView(), R.id.btn_positive);
        assertEquals("广东省 深圳市", text(step, R.id.et_city));
        // The city choice loads that city's hospitals and then the departments of hospital 3, the
        // ids the register request sends later.
        host.waitFor(3000, () -> sent("GET /hospitalDepartment/hospital-department!hds.action?hospitalId=3"));
        assertTrue(sent("GET /hospital/hospital!list.action?province=广东&city=深圳"));
        host.pass(500);
        GridView illnesses = (GridView) step.findViewById(R.id.illness_grid);
        assertEquals(6, illnesses.getCount());
        // Tapping all six illnesses: the sixth is refused with a toast and five stay checked,
        // which the register request sends as illness=1,2,3,4,5.
        for (int i = 0; i < 6; i++) illnesses.getChildAt(i).performClick();
        assertEquals("至多选择5项", toast());
        assertEquals(5, illnesses.getCheckedItemCount());
        tap(bar, R.id.action_menu);

        // Step 2: introduction and specialty.
        step = shown(steps);
        type(step, R.id.et_introduce, "皮肤科二十年");
        type(step, R.id.et_beGoodAt, "痤疮");
        tap(bar, R.id.action_menu);

        // Step 3: photo (cropped) and work card through the image picker.
        step = shown(steps);
        tap(step, R.id.btn_submit);
        assertEquals("请选择个人照片", toast());
        // Storage permission is granted so that the picker buttons start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pick(login, step, R.id.pick_image, picture("photo.png"));
        // The photo goes through a crop dialog before it is used; the work card does not.
        Dialog crop = Host.latestDialog();
        assertNotNull("the crop dialog shows", crop);
        tap(crop.getWindow().getDecorView(), R.id.btn_confirm);
        pick(login, step, R.id.pick_employeeCard, picture("card.png"));
        tap(step, R.id.btn_submit);

        waitForTop(WaitActivity.class);
        // Submitting finishes the login screen and opens the review wait.
        assertTrue(login.isFinishing());
        String regist = null;
        // Keeps the last register request if more than one was sent.
        for (String line : host.server.requests()) if (line.startsWith("POST /doctor/doctor!register.action")) regist = line;
        assertNotNull(regist);
        // Checks the fields from the form and all three steps, in the order they are sent, up to
        // the photo file.
        assertTrue(regist, regist.contains("{name=李医生, type=1, mobile=13900139000, passwd=abc123, verifyCode=246810, gender=1, hospitalId=3, hospitalDepartmentId=5, position=3, illness=1,2,3,4,5, salerMobile=13700137000, province=广东省, city=深圳市, description=皮肤科二十年, goodat=痤疮, image=<file "));
        assertTrue(regist, regist.contains("employeeCard=<file "));
        // The new account is stored locally under the registered number.
        assertEquals("13900139000", AccountManager.get().getAccount().getMobile());
    }

    static View shown(RegistStepFragment steps) {
        // The view of the step currently shown in fragment_container.
        return steps.getChildFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    File picture(String name) throws Exception {
        File file = new File(folder.getRoot(), name);
        // A small solid-colour PNG; any decodable image serves the pickers.
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 90));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a picker button and answers the picker it opens with file. */
    void pick(Activity activity, View step, int id, File file) throws Exception {
        step.findViewById(id).performClick();
        // Asserts that the button opened a GET_CONTENT picker, then returns the file's URI as its
        // result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Gives the result time to be handled, for example for the crop dialog to open.
        host.pass(300);
    }

    @Test
    public void registrationRefusesAMismatchedOrEmptyFieldAndATakenPhone() throws Exception {
        host("taken");
        LoginActivity login = loginScreen();
        tap(shown(login, R.id.login_container), R.id.action_regist);
        View form = shown(login, R.id.login_container);
        type(form, R.id.et_phoneNumber, PHONE);
        type(form, R.id.et_password, "abc123");
        type(form, R.id.et_password_repeat, "abc124");
        type(form, R.id.et_verifyCode, "246810");
        tap(form, R.id.action_menu);
        // The checks run in order (agreement, matching passwords, then verify code), and none of
        // them reaches the backend.
        assertEquals("请阅读并同意《云护肤平台用户及隐私协议》", toast());
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        tap(form, R.id.action_menu);
        assertEquals("两次输入的密码不一致", toast());
        type(form, R.id.et_password_repeat, "abc123");
        type(form, R.id.et_verifyCode, "");
        tap(form, R.id.action_menu);
        assertEquals("请输入验证码", toast());
        assertFalse(sent("GET /doctor/doctor!checkMobile.action"));

        type(form, R.id.et_verifyCode, "246810");
        tap(form, R.id.action_menu);
        host.waitFor(3000, () -> "该手机号已注册".equals(toast()));
        assertEquals("该手机号已注册", toast());
        // A taken number keeps the registration form on screen.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.login_container) instanceof RegistFragment);
    }

    // ---- password ----

    @Test
    public void forgottenPasswordIsResetFromTheLoginScreen() throws Exception {
        host();
        LoginActivity login = loginScreen();
        tap(shown(login, R.id.login_container), R.id.btn_forget_password);
        View form = shown(login, R.id.login_container);
        type(form, R.id.et_phoneNumber, "13900139000");
        type(form, R.id.et_password, "new123");
        type(form, R.id.et_password_repeat, "new123");
        tap(form, R.id.btn_login);
        // Submitting without a code is refused before the code is requested.
        assertEquals("请输入验证码", toast());

        tap(form, R.id.btn_verifyCode);
        // The form fills in the code itself after the SMS answer arrives.
        host.waitFor(3000, () -> text(form, R.id.et_verifyCode).length() > 0);
        tap(form, R.id.btn_login);
        // Waits until the reset form has left the container.
        host.waitFor(3000, () -> !(login.getSupportFragmentManager().findFragmentById(R.id.login_container) instanceof FindPasswordFragment));
        assertTrue(sent("POST /doctor/doctor!updatePassword.action {mobile=13900139000, verifyCode=246810, passwd=new123}"));
        // The login form comes back with the reset number already filled in.
        assertEquals("13900139000", text(shown(login, R.id.login_container), R.id.et_userName));
    }

    // ---- settings ----

    SettingMoreActivity settings() throws Exception {
        // host.logIn gives a logged-in home screen; the center tab's more button then opens
        // settings.
        MainActivity main = host.logIn(folder.getRoot());
        main.findViewById(R.id.rb_center).performClick();
        host.pass(500);
        tap(main.tabs[3].getView(), R.id.action_more);
        return waitForTop(SettingMoreActivity.class);
    }

    @Test
    public void settingsChangeThePasswordAndOpenFeedbackHelpAgreementAndVersionCheck() throws Exception {
        host();
        SettingMoreActivity settings = settings();
        View page = settings.getWindow().getDecorView();

        tap(page, R.id.action_update_password);
        // The password form is a fragment over the whole content view, and a finished change
        // removes it.
        View form = shown(settings, android.R.id.content);
        type(form, R.id.et_phoneNumber, PHONE);
        type(form, R.id.et_password, "");
        tap(form, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(form, R.id.et_password, "new123");
        type(form, R.id.et_password_repeat, "new123");
        type(form, R.id.et_verifyCode, "246810");
        tap(form, R.id.btn_login);
        host.waitFor(3000, () -> settings.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);
        assertNull(settings.getSupportFragmentManager().findFragmentById(android.R.id.content));
        // The request carries the typed number, code and new password.
        assertTrue(sent("POST /doctor/doctor!updatePassword.action {mobile=13800138000, verifyCode=246810, passwd=new123}"));

        tap(page, R.id.action_fallback);
        waitForTop(FeedbackActivity.class).finish();
        tap(page, R.id.action_helper);
        assertEquals(host.server.url() + "/help/help!helpCenter.action", waitForTop(WebActivity.class).getIntent().getStringExtra("url"));
        host.top().finish();
        tap(page, R.id.actionAgreement);
        waitForTop(JsBridgeWebActivity.class).finish();

        tap(page, R.id.actionVersion);
        host.waitFor(3000, () -> "已是最新版本".equals(toast()));
        assertEquals("已是最新版本", toast());
        // With the update data in place, the same version button now brings up a prompt instead of
        // a toast.
        Host.data(folder.getRoot(), "account/update");
        tap(page, R.id.actionVersion);
        host.waitFor(3000, () -> Host.latestDialog() != null);
        assertTrue(Host.visibleText(Host.latestDialog().getWindow().getDecorView()).contains("有新版本，是否立即更新"));
    }

    @Test
    public void loggingOutClearsTheSessionSoTheGateShowsTheLoginScreenAgain() throws Exception {
        host();
        SettingMoreActivity settings = settings();
        // The second activity the host started is the home screen, which is checked below to close
        // on logout.
        MainActivity main = (MainActivity) host.started.get(1).get();
        // A stored session value, so the test can check that logging out empties the session
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putString("JSESSIONID", "s1").commit();

        tap(settings.getWindow().getDecorView(), R.id.btn_logout);
        AlertDialog confirm = (AlertDialog) Host.latestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginActivity login = waitForTop(LoginActivity.class);
        // Logging out reports the doctor as offline.
        assertTrue(sent("GET /doctor/doctor!onLineStatus.action?doctorId=7&onLineStatus=1"));
        assertTrue(settings.isFinishing());
        assertTrue("LoginOutEvent closes the home screen", main.isFinishing());
        // The push service is stopped as part of logging out.
        assertEquals(PushService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).getAll().isEmpty());
        // The local account row keeps its number but has its password blanked, which is why the
        // login form shows the number with an empty password.
        assertEquals("", DatabaseManager.get().getAccountDao().queryForAll().get(0).getPassword());
        assertFalse(AccountManager.get().isLogin());
        View form = shown(login, R.id.login_container);
        assertEquals(PHONE, text(form, R.id.et_userName));
        assertEquals("", text(form, R.id.et_password));

        // The next start: the server no longer knows the session, so the gate asks again.
        Files.delete(new File(folder.getRoot(), "doctoruselog/doctor-use-log!enterApp.action.json").toPath());
        login.finish();
        host.start(StartActivity.class, new Intent());
        host.waitFor(10000, () -> host.top() instanceof LoginActivity && host.top() != login);
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void deregisteringLogsOutAfterTheServerDropsTheAccount() throws Exception {
        host();
        SettingMoreActivity settings = settings();
        tap(settings.getWindow().getDecorView(), R.id.actionAccountOut);
        AlertDialog confirm = (AlertDialog) Host.latestDialog();
        assertTrue(Host.visibleText(confirm.getWindow().getDecorView()).contains("确定要注销医生吗?"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForTop(LoginActivity.class);
        List<String> requests = host.server.requests();
        // The account must be dropped before the offline report, so the logout request comes first
        // in the log.
        int logout = StartTest.indexOf(requests, "GET /doctor/doctor!logout.action");
        int offline = StartTest.indexOf(requests, "GET /doctor/doctor!onLineStatus.action?doctorId=7&onLineStatus=1");
        assertTrue(requests.toString(), logout >= 0 && offline > logout);
        assertFalse(AccountManager.get().isLogin());
    }

    // ---- screens only the manifest opens ----

    @Test
    public void agreementAndAboutScreensShowWhatTheyAreGiven() throws Exception {
        host();
        // The screen shows the title and content it receives in these extras.
        Intent intent = new Intent().putExtra("aggrementTitle", "服务协议").putExtra("aggrementContent", "第一条 ……");
        SettingAggrementActivity agreement = host.start(SettingAggrementActivity.class, intent);
        List<String> texts = Host.visibleText(agreement.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("服务协议") && texts.contains("第一条 ……"));

        AboutUsActivity about = host.start(AboutUsActivity.class, new Intent());
        // The version label shows the same version that the update check sends.
        assertEquals("版本信息:7.5.7", text(about.getWindow().getDecorView(), R.id.tv_version));
        tap(about.getWindow().getDecorView(), R.id.btn_check_update);
        host.waitFor(3000, () -> "已是最新版本".equals(toast()));
        assertEquals("已是最新版本", toast());
        assertTrue(sent("POST /appversion/app-version!refreshVersion.action {version=7.5.7, type=1}"));
    }

    @Test
    public void testSettingChangesOrResetsTheBaseUrlAndRefusesAnEmptyOne() throws Exception {
        host();
        TestSettingActivity setting = host.start(TestSettingActivity.class, new Intent());
        View page = setting.getWindow().getDecorView();
        // The test settings page starts with the host's URL as the base URL.
        assertEquals(host.server.url(), text(page, R.id.et_url));
        type(page, R.id.et_url, "");
        tap(page, R.id.btn_modity);
        assertEquals("请输入url地址", toast());
        // An empty URL is refused and the base URL stays as it was.
        assertEquals(host.server.url(), App.getBaseUrl());

        type(page, R.id.et_url, "http://10.0.2.2:8080");
        tap(page, R.id.btn_modity);
        assertEquals("http://10.0.2.2:8080", App.getBaseUrl());
        tap(page, R.id.btn_revort);
        // Resetting restores a fixed default base URL, not the host's, and shows it in the field.
        assertEquals("http://app.example", App.getBaseUrl());
        assertEquals("http://app.example", text(page, R.id.et_url));
    }

    @Test
    public void loginUtilOpensTheLoginForAResultThenCallsBack() throws Exception {
        host();
        LoginActivity gate = loginScreen();
        AtomicInteger calls = new AtomicInteger();
        // With no session, checkLogin opens a LoginUtil activity, which in turn opens a second
        // login screen for a result.
        LoginUtil.checkLogin(gate, calls::incrementAndGet);
        LoginUtil trampoline = waitForTop(LoginUtil.class);
        LoginActivity login = waitForTop(LoginActivity.class);
        assertTrue(login != gate);
        // Switching to the session data lets the second login succeed.
        Host.data(folder.getRoot(), "session");
        logIn(login, PHONE, "abc123");
        host.waitFor(5000, login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The login's result is handed to the LoginUtil activity by hand; it then runs the
        // callback once and finishes.
        shadowOf(trampoline).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(1, calls.get());
        assertTrue(trampoline.isFinishing());

        // Logged in now: the callback runs at once.
        LoginUtil.checkLogin(gate, calls::incrementAndGet);
        assertEquals(2, calls.get());
    }
}
