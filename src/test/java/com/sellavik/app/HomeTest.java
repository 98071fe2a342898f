/*
 * Robolectric tests that log a doctor into the main screen through a test host and check the tabs,
 * push and launch routing, the home dashboard, the online status, the "me" page, adding patients
 * and editing the profile. Each test calls logIn, then clicks views and waits with host.waitFor or
 * host.pass before it asserts. Server answers come from JSON files in a temporary folder, and
 * answer overwrites them partway through a test to change what the server returns. requested
 * checks the host server's request log by substring, and stop shuts the host down after each test.
 */
package com.sellavik.app;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellavik.app.fragment.CenterFragment;
import com.sellavik.app.fragment.MainPageFragment;
import com.sellavik.app.fragment.PatientAndConsultFragment;
import com.sellavik.app.fragment.RecommendListFragment;
import com.sellavik.app.jsbridge.JsBridgeWebActivity;
import com.sellavik.app.module.DatabaseManager;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.HJZXArticle;
import com.sellavik.app.module.bean.Message;
import com.sellavik.app.push.NotificationReceiver;
import com.sellavik.app.util.IntegralManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home shell and its "home" and "me" tabs: tabs and jumps, the dashboard, the "me" page with
 * its sign-in, adding patients and the doctor's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards; it holds the host's data
     * files, the answers written by answer and the gallery photo.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Stays null until logIn runs, so a test that fails earlier leaves nothing for stop to shut
     * down.
     */
    Host host;

    @After
    public void stop() throws Exception {
        // The null check covers tests that fail before logIn assigns the host.
        if (host != null) host.stop();
    }

    MainActivity logIn() throws Exception {
        // The host and its answer files live under the same folder root that answer writes into,
        // so a later answer replaces what this host serves.
        host = new Host(Host.data(folder.getRoot(), "base", "home"));
        return host.logIn(folder.getRoot());
    }

    /** Taps view and waits for the screen of the given type to come up. */
    <T extends Activity> T open(View view, Class<T> type) throws Exception {
        // The click comes first, then a poll of up to 5000 ms. The assert that follows reports
        // what is on top if the wait timed out. The 300 ms pass lets the new screen settle before
        // the caller uses it.
        view.performClick();
        host.waitFor(5000, () -> type.isInstance(host.top()));
        assertTrue("opens " + type.getSimpleName() + ", top is " + host.top(), type.isInstance(host.top()));
        host.pass(300);
        return type.cast(host.top());
    }

    /** Goes back from the screen on top. */
    void back() throws Exception {
        // The test finishes the top activity instead of sending a back key, then lets 200 ms pass
        // so the previous screen is on top again before the next open.
        host.top().finish();
        host.pass(200);
    }

    /**
     * Returns the view of the fragment at main.currentTab, so the result is correct only if the
     * radio click has updated currentTab within the 500 ms pass.
     */
    View tab(MainActivity main, int radioId) throws Exception {
        main.findViewById(radioId).performClick();
        host.pass(500);
        return main.tabs[main.currentTab].getView();
    }

    /** Replaces the server's answer for path (as the data folder's file path + ".json"). */
    void answer(String path, String json) throws Exception {
        // Files.write replaces any existing file but does not create missing directories. For
        // example, "doctoraward/doctor-award!doctorSign.action" needs a "doctoraward" directory
        // already present in the folder.
        Files.write(new File(folder.getRoot(), path + ".json").toPath(), json.getBytes("UTF-8"));
    }

    boolean requested(String request) {
        return host.server.requests().toString().contains(request);
    }

    @Test
    public void tabsSwitchAndFollowChangeTabAndLogOut() throws Exception {
        MainActivity main = logIn();
        // Indexes 0 to 3 of main.tabs hold the home, consult, recommend and center fragments, in
        // the order of the radio buttons.
        assertTrue(main.tabs[0] instanceof MainPageFragment && main.tabs[0].isVisible());
        tab(main, R.id.rb_consult);
        assertTrue(main.tabs[1] instanceof PatientAndConsultFragment && main.tabs[1].isVisible());
        // The earlier tab is hidden but not removed, so its fragment and view stay alive for the
        // later steps.
        assertTrue(main.tabs[0].isHidden());
        tab(main, R.id.rb_recommend);
        assertTrue(main.tabs[2] instanceof RecommendListFragment && main.tabs[2].isVisible());
        View center = tab(main, R.id.rb_center);
        assertTrue(main.tabs[3] instanceof CenterFragment && main.tabs[3].isVisible());

        // The home's message tile asks for the consult tab (ChangeTabEvent 1).
        View home = tab(main, R.id.rb_home);
        home.findViewById(R.id.item_message).performClick();
        host.pass(300);
        // The checked radio button must follow the event too, not just the visible fragment.
        assertEquals(R.id.rb_consult, main.rgTab.getCheckedRadioButtonId());
        assertTrue(main.tabs[1].isVisible() && main.tabs[0].isHidden());

        // Logging out in the settings (LoginOutEvent) closes the home screen.
        tab(main, R.id.rb_center);
        // The center view captured before switching tabs is still valid here because the fragment
        // is hidden, not destroyed.
        Activity settings = open(center.findViewById(R.id.action_more), SettingMoreActivity.class);
        settings.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog starts the logout. The wait ends once LoginActivity is on top.
        host.waitFor(5000, () -> host.top() instanceof LoginActivity);
        // Logging out reports status 1 for doctor 7 before the home screen closes.
        assertTrue(requested("GET /doctor/doctor!onLineStatus.action?doctorId=7&onLineStatus=1"));
        assertTrue(main.isFinishing());
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void tappedChatPushInTheBackgroundOpensTheChatOfItsConsult() throws Exception {
        logIn();
        // The app goes to the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // This single process entry, marked IMPORTANCE_CACHED, makes the app look to be in the
        // background rather than the foreground when the receiver checks.
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(Collections.singletonList(process));
        // The doctor taps the notification of a patient's message (the broadcast PushManager puts
        // in it).
        Consult pushed = new Consult();
        pushed.setWatchId(9);
        pushed.setUserId(15);
        pushed.setUserName("张三");
        // The explicit intent targets NotificationReceiver with the chat action and carries the
        // consult as a parcelable, as a tapped notification would.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), NotificationReceiver.class)
                .setAction("notification_ChatActivity").putExtra("consult", pushed));
        host.waitFor(5000, () -> host.top() instanceof ChatActivity);
        Activity chat = host.top();
        assertTrue("top is " + chat, chat instanceof ChatActivity);
        // The second-to-last started activity is the main screen, so the chat opened on top of it
        // and not by itself.
        Activity main = host.started.get(host.started.size() - 2).get();
        assertTrue(main instanceof MainActivity);
        Consult consult = chat.getIntent().getParcelableExtra("consult");
        assertEquals(9, consult.getWatchId());
        assertEquals("张三", consult.getUserName());
        // The chat is opened with type 1, read back with 0 as the default so that a missing extra
        // fails the check.
        assertEquals(1, chat.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void startWithSystemNotificationJumpOpensSystemNotifications() throws Exception {
        logIn();
        Bundle launch = new Bundle();
        // The "jump" entry names the screen to open. It travels inside the "launchBundle" extra
        // given to StartActivity.
        launch.putString("jump", "SystemNotificationActivity");
        host.start(StartActivity.class, new Intent().putExtra("launchBundle", launch));
        // The longer 8000 ms wait allows for the route through the start screen and then the main
        // screen.
        host.waitFor(8000, () -> host.top() instanceof SystemNotificationActivity);
        assertTrue("top is " + host.top(), host.top() instanceof SystemNotificationActivity);
        assertTrue(host.started.get(host.started.size() - 2).get() instanceof MainActivity);
    }

    @Test
    public void homeShowsAccountBannerArticlesAndBadges() throws Exception {
        // A patient's message the doctor has not read yet, kept from an earlier session.
        Message unread = new Message();
        unread.setUserId(15);
        unread.setContent("医生你好");
        // The message is stored before logIn, so it is already in the database when the home tab
        // counts unread messages; tvCount later shows this one.
        DatabaseManager.get().getMessageDao().create(unread);
        MainActivity main = logIn();
        View home = main.tabs[0].getView();
        // Two article category tabs show that the category request has finished; the assertions
        // below need it done.
        host.waitFor(3000, () -> ((TabLayout) home.findViewById(R.id.tab_article)).getTabCount() == 2);
        host.pass(500);

        assertEquals("王医生", ((TextView) home.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals("在线", ((TextView) home.findViewById(R.id.spinner_online)).getText().toString());
        // Loading the account header fetches the doctor's head image from the server.
        assertTrue(requested("GET /resources/head.png"));
        TextView notices = (TextView) home.findViewById(R.id.ic_new_message);
        assertEquals(View.VISIBLE, notices.getVisibility());
        assertEquals("3", notices.getText().toString());
        TextView count = (TextView) home.findViewById(R.id.tvCount);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());

        // Banner: the home ads, one page each; a page with a link opens it.
        ViewPager banner = (ViewPager) home.findViewById(R.id.view_pager);
        // The banner asks for the ads of one group by its name in the query; the two pages match
        // the two ads served.
        assertTrue(requested("GET /advert/advert!images.action?groupName=APP首页广告"));
        assertEquals(2, banner.getAdapter().getCount());
        // Clicking the first page's view opens WebActivity with that ad's link in the "url" extra.
        WebActivity ad = open(banner.getChildAt(0), WebActivity.class);
        assertEquals("http://example.org/ad1", ad.getIntent().getStringExtra("url"));
        back();

        // Articles: the first category's list; another tab loads its own; a row opens the article.
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_article);
        assertEquals("皮肤护理", tabs.getTabAt(0).getText().toString());
        // The first tab's list is loaded with its category id, 3, at page 1 with an empty keyword.
        assertTrue(requested("GET /article/article!listArticles.action?page=1&articleCateId=3&keyword="));
        ViewGroup list = (ViewGroup) home.findViewById(R.id.recyclerView);
        assertEquals(1, list.getChildCount());
        assertTrue(Host.visibleText(list).contains("春季防晒"));
        // Selecting the second tab loads category 4. The same list view is reused, so the row
        // clicked below comes from the newly selected category.
        tabs.getTabAt(1).select();
        host.pass(500);
        assertTrue(requested("GET /article/article!listArticles.action?page=1&articleCateId=4&keyword="));
        WebActivity article = open(list.getChildAt(0), WebActivity.class);
        // The row passes the whole article as a parcelable; its id 31 identifies the row that was
        // clicked.
        assertEquals(31, article.getIntent().<HJZXArticle>getParcelableExtra("article").getReleaseArticleId());
        back();
        HJZXActivity more = open(home.findViewById(R.id.action_more), HJZXActivity.class);
        // The "more" link opens the article screen with type 0, read with -1 as the default so
        // that a missing extra fails.
        assertEquals(0, more.getIntent().getIntExtra("type", -1));
    }

    @Test
    public void homeTilesOpenTheirScreensAndShareTheDoctorsCard() throws Exception {
        MainActivity main = logIn();
        View home = main.tabs[0].getView();
        open(home.findViewById(R.id.item_calendar), ScheduleActivity.class);
        back();
        open(home.findViewById(R.id.item_income), IncomeActivity.class);
        back();
        WebActivity magazine = open(home.findViewById(R.id.item_magazine), WebActivity.class);
        assertEquals("http://example.org/magazine", magazine.getIntent().getStringExtra("url"));
        back();
        open(home.findViewById(R.id.item_group), GroupManagerActivity.class);
        back();
        open(home.findViewById(R.id.item_code), AddPatientActivity.class);
        back();
        open(home.findViewById(R.id.item_weiketang), WeiKeTangActivity.class);
        back();
        open(home.findViewById(R.id.itemShop), IntegralShopActivity.class);
        back();
        open(home.findViewById(R.id.icon_notify), SystemNotificationActivity.class);
        back();
        // No WeChat here: customer service falls back to the service-phone screen.
        open(home.findViewById(R.id.tv_auto_servicetel), ServiceTelActivity.class);
        back();

        // Sharing hands the card to the share SDK, which reports that WeChat is not installed.
        home.findViewById(R.id.itemShareOne).performClick();
        // The wait ends on any toast, because the share SDK reports its failure asynchronously.
        host.waitFor(3000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(requested("GET /doctor/doctor!listSharedDoctor.action"));
        // The toast joins the app's failure prefix with the SDK's own message.
        assertEquals("分享失败WEIXIN client is not installed", ShadowToast.getTextOfLatestToast());
        // The second share button targets WEIXIN_CIRCLE. After 1000 ms its toast replaces the
        // first one.
        home.findViewById(R.id.itemShareTwo).performClick();
        host.pass(1000);
        assertEquals("分享失败WEIXIN_CIRCLE client is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineStatusPickedOnHomeIsSentAndShownInVisitSetting() throws Exception {
        MainActivity main = logIn();
        View home = main.tabs[0].getView();
        TextView status = (TextView) home.findViewById(R.id.spinner_online);
        status.performClick();
        // Clicking the status shows a popup menu; Robolectric keeps the latest one so the test can
        // reach it.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("忙碌", menu.getMenu().getItem(0).getTitle().toString());
        // The shadow's listener is called directly with the first item, as a tap on that menu
        // entry would be.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        host.pass(1000);
        // The first item sends status 2 for doctor 7, and the label then shows the picked status.
        assertTrue(requested("GET /doctor/doctor!onLineStatus.action?doctorId=7&onLineStatus=2"));
        assertEquals("忙碌", status.getText().toString());

        View center = tab(main, R.id.rb_center);
        VisitSettingActivity visit = open(center.findViewById(R.id.action_custom_setting), VisitSettingActivity.class);
        Spinner visitStatus = (Spinner) visit.findViewById(R.id.sp_online_status);
        // The visit-setting spinner shows the status picked on home, so the choice carries over to
        // this other screen.
        assertEquals("忙碌", visitStatus.getSelectedItem());
    }

    @Test
    public void meShowsProfileAndPointsAndSignsInOnce() throws Exception {
        MainActivity main = logIn();
        View me = tab(main, R.id.rb_center);
        host.pass(500);
        // Opening the center tab fetches the doctor's detail; the name, counts, status and sign-in
        // reward below come from it.
        assertTrue(requested("GET /doctor/doctor!detail.action?doctorId=7"));
        assertEquals("王大夫(主治医师)", ((TextView) me.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("34", ((TextView) me.findViewById(R.id.num_guanzhu)).getText().toString());
        assertEquals("12", ((TextView) me.findViewById(R.id.num_zixun)).getText().toString());
        assertEquals("已认证", ((TextView) me.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("+5.0积分", ((TextView) me.findViewById(R.id.tvDoSignGet)).getText().toString());
        // A delta of 0 makes the points comparison exact. 120.0 is the starting value before
        // sign-in.
        assertEquals(120.0, IntegralManager.getInstance().getIntegralValue(), 0);

        me.findViewById(R.id.rlDoSign).performClick();
        host.pass(1000);
        assertTrue(requested("GET /doctoraward/doctor-award!doctorSign.action"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // 125.0 is 120.0 plus the 5.0 points shown on the sign-in row.
        assertEquals(125.0, IntegralManager.getInstance().getIntegralValue(), 0);

        // The server decides a second sign-in the same day: it refuses, and no points are added.
        answer("doctoraward/doctor-award!doctorSign.action", "{\"success\": false, \"msg\": \"今日已签到\"}");
        me.findViewById(R.id.rlDoSign).performClick();
        host.pass(1000);
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        // After the refused sign-in the points stay at 125.0, so points are added only when the
        // server reports success.
        assertEquals(125.0, IntegralManager.getInstance().getIntegralValue(), 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void meLinksOpenTheirScreens() throws Exception {
        MainActivity main = logIn();
        View me = tab(main, R.id.rb_center);
        // Each pair is a view id on the center page and the exact screen it must open. open checks
        // with isInstance, so a subclass would also pass.
        Object[][] links = {
                {R.id.action_info, DoctorDetailActivity.class},
                {R.id.action_center_code, AddPatientActivity.class},
                {R.id.actionOrder, OrderActivity.class},
                {R.id.action_center_earing, IncomeActivity.class},
                {R.id.action_custom_setting, VisitSettingActivity.class},
                {R.id.action_more, SettingMoreActivity.class},
                {R.id.action_my_article, MyArticleActivity.class},
                {R.id.action_practices_multipoint, PracticesActivity.class},
                {R.id.action_quick_answer, QuickAnswerActivity.class},
                {R.id.action_system_message, SystemNotificationActivity.class},
                {R.id.myInviteShare, JsBridgeWebActivity.class},
                {R.id.actionMeeting, MeetingMonthlyActivity.class},
                {R.id.tv_auto_servicetel, ServiceTelActivity.class},
        };
        for (Object[] link : links) {
            // The cast is unchecked because the table holds plain Objects; every second column
            // entry must be an Activity class.
            open(me.findViewById((Integer) link[0]), (Class<? extends Activity>) link[1]);
            back();
        }
    }

    @Test
    public void addPatientByQrCodeOrPhoneAndShareTheCard() throws Exception {
        MainActivity main = logIn();
        AddPatientActivity add = open(tab(main, R.id.rb_center).findViewById(R.id.action_center_code), AddPatientActivity.class);
        host.pass(500);
        // QR tab: the doctor's card and the code rendered from the server's text.
        assertTrue(requested("GET /doctor/doctor!getQrCode.action"));
        List<String> card = Host.visibleText(add.getWindow().getDecorView());
        assertTrue(card.toString(), card.contains("王大夫") && card.contains("人民医院") && card.contains("主治医师"));
        Bitmap code = ((BitmapDrawable) ((ImageView) add.findViewById(R.id.image_qrcode)).getDrawable()).getBitmap();
        // The code is rendered 500 pixels wide, whatever the image view's size.
        assertEquals(500, code.getWidth());

        // Phone tab: typed on the keypad (a slip deleted), then sent.
        add.findViewById(R.id.tab_1).performClick();
        host.pass(300);
        // split("") gives twelve one-digit strings. Twelve presses and then the delete leave
        // eleven digits: "13912345678".
        for (String key : "139123456789".split("")) add.findViewById(digit(key)).performClick();
        add.findViewById(R.id.btn_delete).performClick();
        TextView number = (TextView) add.findViewById(R.id.tv_number);
        assertEquals("13912345678", number.getText().toString());
        add.findViewById(R.id.btn_ok).performClick();
        host.pass(1000);
        // The number goes as the mobile query parameter of a POST.
        assertTrue(requested("POST /patient/patient!smsPatient.action?mobile=13912345678"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After a successful send, the display is cleared for the next number.
        assertEquals("", number.getText().toString());

        // Share icon: the card goes to the share SDK (no WeChat here).
        add.findViewById(R.id.action_menu).performClick();
        host.pass(1000);
        assertTrue(requested("GET /doctor/doctor!listSharedDoctor.action"));
        assertEquals("分享失败WEIXIN client is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addPatientRefusesAnEmptyOrMalformedNumber() throws Exception {
        MainActivity main = logIn();
        AddPatientActivity add = open(tab(main, R.id.rb_center).findViewById(R.id.action_center_code), AddPatientActivity.class);
        add.findViewById(R.id.tab_1).performClick();
        host.pass(300);
        add.findViewById(R.id.btn_ok).performClick();
        host.pass(500);
        // With no digits typed, nothing is sent, so no request mentions smsPatient at all.
        assertFalse("an empty number is not sent", requested("smsPatient"));

        answer("patient/patient!smsPatient.action", "{\"success\": false, \"msg\": \"手机号码格式不正确\"}");
        // Four digits are sent as they are; this answer file makes the server refuse them.
        for (String key : "1391".split("")) add.findViewById(digit(key)).performClick();
        add.findViewById(R.id.btn_ok).performClick();
        host.pass(1000);
        assertTrue(requested("POST /patient/patient!smsPatient.action?mobile=1391"));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // After a refusal the typed number stays on screen for correcting.
        assertEquals("1391", ((TextView) add.findViewById(R.id.tv_number)).getText().toString());
    }

    /**
     * Maps a single digit string to its keypad button id by index. Any other input throws, either
     * from parseInt or from the array index.
     */
    static int digit(String key) {
        int[] ids = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};
        return ids[Integer.parseInt(key)];
    }

    @Test
    public void doctorProfileIsPrefilledEditedAndSavedWithANewPhoto() throws Exception {
        MainActivity main = logIn();
        DoctorDetailActivity detail = open(tab(main, R.id.rb_center).findViewById(R.id.action_info), DoctorDetailActivity.class);
        // A department spinner with two entries shows that the hospital and department lists have
        // loaded, so the selections checked below are in place.
        host.waitFor(3000, () -> ((Spinner) detail.findViewById(R.id.sp_department)).getCount() == 2);
        host.pass(300);
        // Step one, prefilled from the server's detail.
        EditText name = (EditText) detail.findViewById(R.id.et_name);
        assertEquals("王大夫", name.getText().toString());
        assertEquals("浙江省 杭州市", ((EditText) detail.findViewById(R.id.et_city)).getText().toString());
        assertEquals("人民医院", ((TextView) ((Spinner) detail.findViewById(R.id.sp_hospital)).getSelectedView()).getText().toString());
        assertEquals("皮肤科", ((TextView) ((Spinner) detail.findViewById(R.id.sp_department)).getSelectedView()).getText().toString());
        assertEquals("主治医师", ((TextView) ((Spinner) detail.findViewById(R.id.sp_technical)).getSelectedView()).getText().toString());
        name.setText("王新");
        // The menu action moves the form from step one to step two.
        detail.findViewById(R.id.action_menu).performClick();
        host.pass(300);
        // Step two.
        assertEquals("从医十年", ((EditText) detail.findViewById(R.id.et_introduce)).getText().toString());
        assertEquals("痤疮", ((EditText) detail.findViewById(R.id.et_beGoodAt)).getText().toString());
        // Back to step one: the form is there again, and leads on to step two.
        detail.findViewById(R.id.action_back).performClick();
        host.waitFor(3000, () -> ((Spinner) detail.findViewById(R.id.sp_department)).getCount() == 2);
        host.pass(300);
        // The edited name survives the round trip between the steps, as does the selected
        // hospital.
        assertEquals("王新", ((EditText) detail.findViewById(R.id.et_name)).getText().toString());
        assertEquals("人民医院", ((TextView) ((Spinner) detail.findViewById(R.id.sp_hospital)).getSelectedView()).getText().toString());
        detail.findViewById(R.id.action_menu).performClick();
        host.pass(300);
        assertEquals("从医十年", ((EditText) detail.findViewById(R.id.et_introduce)).getText().toString());
        // A second menu action moves on from step two to step three, the photo step.
        detail.findViewById(R.id.action_menu).performClick();
        host.pass(300);

        // Step three: a new photo from the gallery, cropped.
        File photo = folder.newFile("photo.png");
        // A small 40x30 PNG written to the temporary folder serves as the gallery image.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is set before the provider is registered under the "media" authority, so the
        // content URI returned below resolves to this file.
        Host.Gallery.path = photo.getPath();
        Robolectric.setupContentProvider(Host.Gallery.class, "media");
        // The photo step checks this storage permission, and the test grants it first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.pick_image).performClick();
        // Picking from the gallery starts a pick request for a result. Idling the main looper lets
        // that request be recorded before it is read.
        Host.latestDialog().findViewById(R.id.btn_pick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Sends back the picked image's content URI as if the gallery had answered. The next idle
        // lets the crop dialog show.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        shadowOf(Looper.getMainLooper()).idle();
        Host.latestDialog().findViewById(R.id.btn_confirm).performClick();
        host.pass(300);

        // The server refuses the update: its reason shows, and the screen stays for another try.
        answer("doctor/doctor!update.action", "{\"success\": false, \"msg\": \"资料审核中，请勿重复提交\"}");
        detail.findViewById(R.id.btn_submit).performClick();
        // Waiting for this toast by its text, not for the latest toast, avoids being misled by
        // other toasts shown meanwhile.
        host.waitFor(8000, () -> ShadowToast.showedToast("资料审核中，请勿重复提交"));
        assertEquals("资料审核中，请勿重复提交", ShadowToast.getTextOfLatestToast());
        assertFalse("已提交审核 shown", ShadowToast.showedToast("已提交审核"));
        // On refusal the screen stays open, ready for another try.
        assertFalse(detail.isFinishing());

        // A successful answer returns the new image path, after which the screen finishes.
        answer("doctor/doctor!update.action", "{\"success\": true, \"msg\": \"\", \"data\": {\"image\": \"/resources/head2.png\"}}");
        detail.findViewById(R.id.btn_submit).performClick();
        host.waitFor(8000, () -> detail.isFinishing());
        assertTrue(host.server.requests().toString(), requested(
                "POST /doctor/doctor!update.action {name=王新, gender=1, hospitalId=11, hospitalDepartmentId=21, position=p2, illness=5,6, province=浙江省, city=杭州市, description=从医十年, goodat=痤疮, image=<file "));
        assertEquals("已提交审核", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
