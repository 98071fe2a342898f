/*
 * Drives the notice, feedback, delivery-helper and customer-service screens end to end against the
 * test server held by Host. Each test logs in through logIn(), which builds a fresh Host from the
 * "base" and "notice" answer sets in one temporary folder. answer() later overwrites single
 * answers in that folder mid-test. Small helpers find lists, rows and badges in the view tree and
 * search the server's request log by prefix. A local ContentProvider stands in for the media
 * store, so that gallery picks resolve to real files in a second temporary folder.
 */
package com.sellavik.app;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notification, feedback and support jobs. A phone-sized screen, so that the lists get room for
 * rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NoticeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds the files the tests pick, kept apart from the server answers in folder.
     */
    @Rule
    public TemporaryFolder files = new TemporaryFolder();
    Host host;

    /**
     * Destroys the screens left open, so that none stays subscribed to the (process-wide) event
     * bus into the next test.
     */
    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    /**
     * Depth-first, in child order, returning the first RecyclerView met, or null when the subtree
     * holds none.
     */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static View row(View listParent, int position) {
        // Only a bound, laid-out row has a view holder; for any other position
        // findViewHolderForAdapterPosition gives null and this throws.
        return list(listParent).findViewHolderForAdapterPosition(position).itemView;
    }

    void tap(View view) throws Exception {
        view.performClick();
        // The pass after the click is there so that the next assertions see what the click set
        // off.
        host.pass(600);
    }

    boolean requested(String line) {
        // Both lookups scan the log in order and match by prefix, so a line that stops early
        // matches any longer request, and request() returns the first such one.
        for (String request : host.server.requests()) {
            if (request.startsWith(line)) return true;
        }
        return false;
    }

    String request(String start) {
        for (String request : host.server.requests()) {
            if (request.startsWith(start)) return request;
        }
        return null;
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void answer(String path, String json) throws Exception {
        // The file goes into the folder that Host.data filled, so later requests for that path get
        // the new JSON, as the unreads answers in the first test show.
        Files.write(new File(folder.getRoot(), path + ".json").toPath(), json.getBytes("UTF-8"));
    }

    <T extends Activity> T waitForTop(Class<T> type) throws Exception {
        // If the wait ends without a match, the cast below throws ClassCastException instead of
        // returning the wrong screen.
        host.waitFor(5000, () -> type.isInstance(host.top()));
        host.pass(500);
        return type.cast(host.top());
    }

    MainActivity logIn() throws Exception {
        host = new Host(Host.data(folder.getRoot(), "base", "notice"));
        return host.logIn(folder.getRoot());
    }

    /** The badge BadgeView puts beside a tab button. */
    static TextView badge(Activity activity, int buttonId) {
        // Relies on the badge being the second child (index 1) of the tab button's parent.
        return (TextView) ((ViewGroup) activity.findViewById(buttonId).getParent()).getChildAt(1);
    }

    @Test
    public void noticesAndFeedbackTabsWithUnreadBadgesClearedAsTheServerCountsThem() throws Exception {
        MainActivity main = logIn();
        // Main's message badge shows 3 before any screen is opened.
        assertEquals("3", text(main, R.id.ic_new_message));
        tap(main.findViewById(R.id.icon_notify));
        SystemNotificationActivity notices = waitForTop(SystemNotificationActivity.class);
        host.pass(600);
        assertTrue(requested("GET /news/news!list.action?doctorId=7&num=50"));
        // Each tab carries its own count: 2 unread notices and 1 unread feedback.
        assertEquals("2", badge(notices, R.id.rb_notify).getText().toString());
        assertEquals(View.VISIBLE, badge(notices, R.id.rb_notify).getVisibility());
        assertEquals("1", badge(notices, R.id.rb_feedback).getText().toString());
        List<String> texts = Host.visibleText(notices.findViewById(R.id.fragment_container));
        assertTrue(texts.toString(), texts.contains("积分商城上新") && texts.contains("来源: 平台"));
        // Position 1 is the second notice; its url is news id 2 under the test server's base
        // address.
        tap(row(notices.findViewById(R.id.fragment_container), 1));
        assertEquals("http://127.0.0.1:1/news/2", waitForTop(WebActivity.class).getIntent().getStringExtra("url"));
        host.top().finish();

        // The notices were read: the server counts none, and the next tab switch clears the badge.
        answer("doctor/doctor!unreads.action", "{\"success\":true,\"msg\":\"\",\"data\":{\"systemCount\":0,\"feedbackCount\":1}}");
        tap(notices.findViewById(R.id.rb_feedback));
        assertTrue(requested("GET /feedback/feedback!list.action?lastId=0"));
        assertEquals(View.GONE, badge(notices, R.id.rb_notify).getVisibility());
        assertEquals(View.VISIBLE, badge(notices, R.id.rb_feedback).getVisibility());
        View feedback = notices.findViewById(R.id.fragment_container);
        texts = Host.visibleText(feedback);
        assertTrue(texts.toString(), texts.contains("视频无法播放") && texts.contains("已修复，请更新")
                && texts.contains("希望增加夜间模式"));
        // A short first page ends paging: its end asks for no more.
        RecyclerView rows = list(feedback);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        host.pass(500);
        int pages = 0;
        // Every feedback list request counts, whatever its lastId; one means that scrolling to the
        // end fetched no second page.
        for (String r : host.server.requests()) if (r.startsWith("GET /feedback/feedback!list.action")) pages++;
        assertEquals(1, pages);

        answer("doctor/doctor!unreads.action", "{\"success\":true,\"msg\":\"\",\"data\":{\"systemCount\":0,\"feedbackCount\":0}}");
        tap(notices.findViewById(R.id.rb_notify));
        // Switching back after feedbackCount drops to 0 hides the feedback badge, as the notice
        // badge was hidden before.
        assertEquals(View.GONE, badge(notices, R.id.rb_feedback).getVisibility());
    }

    /**
     * The device's media store, as the gallery's answers point into it: image n is the file
     * img{n}.jpg of the folder set in {@link #dir}.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider from its class; it is read on every
         * query, so changing it mid-test redirects later lookups.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Projection, selection and order are ignored, and one row is always returned; for
            // example a URI ending in /3 gives dir/img3.jpg.
            cursor.addRow(new Object[]{new File(dir, "img" + uri.getLastPathSegment() + ".jpg").getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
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

    /** Picks image n in the gallery the app opened from activity, as the user does there. */
    void pickFromGallery(Activity activity, int n) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Three bytes, the last being n, so that every picked image differs in content.
        Files.write(new File(MediaStoreProvider.dir, "img" + n + ".jpg").toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) n});
        Intent picked = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(n)));
        // Answers the pick intent itself with a media-store URI ending in n, which
        // MediaStoreProvider maps back to the file just written.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        host.pass(300);
    }

    @Test
    public void feedbackTakesUpToFiveImagesAndRefusesWhatTheChecksRefuse() throws Exception {
        MediaStoreProvider.dir = files.getRoot();
        // Registered under MediaStore.AUTHORITY so that the app's queries of picked URIs reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = logIn();
        tap(main.findViewById(R.id.icon_notify));
        SystemNotificationActivity notices = waitForTop(SystemNotificationActivity.class);
        tap(notices.findViewById(R.id.rb_feedback));
        tap(notices.findViewById(R.id.btn_add));
        FeedbackActivity feedback = waitForTop(FeedbackActivity.class);

        // Both fields are empty, so the content check refuses first.
        tap(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        EditText title = (EditText) feedback.findViewById(R.id.et_title);
        EditText content = (EditText) feedback.findViewById(R.id.et_content);
        title.setText("色情广告");
        content.setText("首页广告太多");
        tap(feedback.findViewById(R.id.btn_submit));
        assertEquals("标题含有敏感字，请修改后再提交", ShadowToast.getTextOfLatestToast());
        // Clean title, sensitive content: the two fields are checked separately.
        title.setText("广告");
        content.setText("首页有色情广告");
        tap(feedback.findViewById(R.id.btn_submit));
        assertEquals("内容含有敏感字，请修改后再提交", ShadowToast.getTextOfLatestToast());
        // None of the three refusals reached the server.
        assertFalse(requested("POST /feedback/feedback!doctorback.action"));

        // Five images through the add tile and the gallery; then the add tile is gone.
        RecyclerView images = list(feedback.findViewById(R.id.recyclerView));
        for (int n = 1; n <= 5; n++) {
            // Position n-1 is the add tile, because n-1 images sit before it; for n=3, images fill
            // positions 0 and 1 and the tile is at 2.
            tap(images.findViewHolderForAdapterPosition(n - 1).itemView);
            tap(Host.latestDialog().findViewById(R.id.btn_pick));
            pickFromGallery(feedback, n);
            // The adapter's getCount counts images only, while getItemCount also counts the add
            // tile until five images fill it.
            assertEquals(n, ((FeedbackActivity.Adapter) images.getAdapter()).getCount());
        }
        assertEquals("five images and no add tile", 5, images.getAdapter().getItemCount());
        assertNull(images.findViewHolderForAdapterPosition(5));

        // The title keeps its clean value from above; only the content is reset.
        content.setText("首页广告太多");
        tap(feedback.findViewById(R.id.btn_submit));
        // Putting the content in the prefix singles out this submission in the log.
        String sent = request("POST /feedback/feedback!doctorback.action?content=首页广告太多");
        assertTrue(String.valueOf(sent), sent != null && sent.contains("doctorId=7"));
        for (int n = 1; n <= 5; n++) assertTrue(sent, sent.contains("image=<file img" + n + ".jpg>"));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // Two images of the same name, from two folders: both are sent.
        tap(notices.findViewById(R.id.btn_add));
        FeedbackActivity again = waitForTop(FeedbackActivity.class);
        RecyclerView two = list(again.findViewById(R.id.recyclerView));
        for (int i = 0; i < 2; i++) {
            // Before the second pick, image 1 now resolves to camera/img1.jpg, a different file
            // with the same name.
            if (i == 1) MediaStoreProvider.dir = files.newFolder("camera");
            tap(two.findViewHolderForAdapterPosition(i).itemView);
            tap(Host.latestDialog().findViewById(R.id.btn_pick));
            pickFromGallery(again, 1);
        }
        ((EditText) again.findViewById(R.id.et_content)).setText("两张截图");
        tap(again.findViewById(R.id.btn_submit));
        sent = request("POST /feedback/feedback!doctorback.action?content=两张截图");
        // Three pieces after the split mean two image parts in the request.
        assertTrue(String.valueOf(sent), sent != null && sent.split("image=<file ").length == 3);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aMessageForTheDeliveryHelperWithAndWithoutAFile() throws Exception {
        logIn();
        // Nothing in the app opens it: the host starts it through its manifest entry.
        Activity helper = host.start(DeliverHelperActivity.class, new Intent());
        host.pass(300);
        tap(helper.findViewById(R.id.btn_commit));
        assertEquals("请填写留言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) helper.findViewById(R.id.et_content)).setText("投稿一篇痤疮科普");
        tap(helper.findViewById(R.id.btn_commit));
        // Without a picked file, fileName is sent empty and no attachment part is added.
        assertTrue(requested("POST /contribution/contribution!save.action {message=投稿一篇痤疮科普, fileName=}"));
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        assertTrue(helper.isFinishing());

        // With a file picked in the file manager (which answers with the file's path).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        helper = host.start(DeliverHelperActivity.class, new Intent());
        host.pass(300);
        tap(helper.findViewById(R.id.action_pick));
        ShadowActivity.IntentForResult pick = shadowOf(helper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File report = files.newFile("report.pdf");
        Files.write(report.toPath(), "%PDF-1.4".getBytes("UTF-8"));
        // The file manager's answer is a file: URI of a real file in the files folder.
        shadowOf(helper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        host.pass(300);
        // The picked file's name then shows inside the pick control.
        assertTrue(Host.visibleText(helper.findViewById(R.id.action_pick)).contains("report.pdf"));
        ((EditText) helper.findViewById(R.id.et_content)).setText("附上课件");
        tap(helper.findViewById(R.id.btn_commit));
        assertTrue(requested("POST /contribution/contribution!save.action {message=附上课件, fileName=report.pdf, attachment=<file report.pdf>}"));
        assertTrue(helper.isFinishing());
    }

    @Test
    public void customerServiceFallsBackToTheServicePhoneWithoutWeChat() throws Exception {
        MainActivity main = logIn();
        tap(main.findViewById(R.id.rb_center));
        tap(main.findViewById(R.id.tv_auto_servicetel));
        // The served WeChat SDK finds no WeChat app, so the chat cannot open.
        Activity tel = waitForTop(ServiceTelActivity.class);
        assertTrue(requested("GET /sysparam/sys-param!getContactInformation.action"));
        // The number shown is the one from the contact-information request asserted above.
        assertEquals("400-800-1234", text(tel, R.id.tv_tel));
        tel.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(tel).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
