/*
 * Drives the doctor app's chat screens end to end under Robolectric. Each test writes JSON files
 * into a temporary folder that act as the server's answers, logs in through Host, and steers
 * activities by clicking their views. It then checks the requests the server recorded, the app's
 * local database and what is on screen. All helpers share the `host` field, which logIn sets and
 * stop tears down, so logIn must run before any helper that touches host. openChat reaches a chat
 * from the patients tab through the consult list, while the push tests feed broadcasts or
 * PushReceiver intents and follow the posted notification.
 */
package com.sellavik.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sellavik.app.fragment.ChatFragment;
import com.sellavik.app.fragment.ConsultFragment;
import com.sellavik.app.fragment.PatientAndConsultFragment;
import com.sellavik.app.module.DatabaseManager;
import com.sellavik.app.module.bean.Message;
import com.sellavik.app.pushj.PushReceiver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consultation chat jobs: the conversation, sending, the chat menu, ending a consult, group send,
 * quick answers and push messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ChatTest {
    /**
     * A fresh temporary root for each test; write puts the server answer files under it, and logIn
     * hands the same root to Host.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set only by logIn, so it is still null in a test that fails before logging in.
     */
    Host host;

    @After
    public void stop() throws Exception {
        // The null check keeps teardown from throwing when a test failed before logIn ran.
        if (host != null) host.stop();
    }

    // ---- data and helpers ----

    void write(String path, String json) throws Exception {
        // The answer for a request path lives at that path plus ".json", e.g.
        // "talklog/talk-log!doctorSend.action" becomes ".../talk-log!doctorSend.action.json".
        // Deleting such a file, as several tests do, makes the next request to that path fail.
        File file = new File(folder.getRoot(), path + ".json");
        // The paths carry a directory part such as "watchdoctor/", which must exist before the
        // file can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The consult list answer: patient 31 who asked an hour ago, in consult watchId. */
    void consults(int watchId, int payMonthly) throws Exception {
        // askTime is a millisecond timestamp sent as a string: now minus 3600000 ms, one hour ago.
        // The remaining time in the chat header is counted from it. payMonthly 0 gives a single
        // consult and 1 a monthly one, as the two header texts the tests expect show.
        write("watchdoctor/watch-doctor!inquire.action", "{\"success\": true, \"msg\": \"\", \"data\": [{\"userId\": 31, \"watchId\": "
                + watchId + ", \"userName\": \"李小红\", \"payMonthly\": " + payMonthly + ", \"askTime\": \""
                + (System.currentTimeMillis() - 3600000) + "\"}]}");
    }

    /**
     * Builds Host from the "base" and "chat" data sets under the folder root and logs in. The
     * returned MainActivity is where every other path starts. It replaces host, so call it once
     * per test.
     */
    MainActivity logIn() throws Exception {
        host = new Host(Host.data(folder.getRoot(), "base", "chat"));
        return host.logIn(folder.getRoot());
    }

    /** Opens the patients tab, its consult list, and taps the patient's row. */
    ChatActivity openChat(MainActivity main) throws Exception {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_consult);
        // Lets the tab switch settle before the click loads the consult list.
        host.pass(300);
        main.findViewById(R.id.rb_consult).performClick();
        // consultList is null until the consult fragment has a view, so both parts of the
        // condition are checked before the row is looked up.
        host.waitFor(3000, () -> consultList(main) != null && find(consultList(main), "李小红") != null);
        View row = find(consultList(main), "李小红");
        while (row.getId() != R.id.rlParent) row = (View) row.getParent();
        row.performClick();
        // The row click starts the chat; the test waits until it is the top activity before
        // casting.
        host.waitFor(5000, () -> host.top() instanceof ChatActivity);
        ChatActivity chat = (ChatActivity) host.top();
        // The chat counts as ready only once the last message of the logged history shows, so
        // callers can read the conversation at once.
        host.waitFor(3000, () -> find(chat.getWindow().getDecorView(), "好的，马上拍") != null);
        return chat;
    }

    /**
     * The usual path: consult 11, single (payMonthly 0), then log in and open it.
     */
    ChatActivity openChat() throws Exception {
        consults(11, 0);
        return openChat(logIn());
    }

    /** The consult list of the patients tab. */
    static View consultList(MainActivity main) {
        // Searches the top-level fragments for the patients tab, then asks its child manager which
        // fragment fills fragment_container. Only a ConsultFragment that has a view counts, so
        // null means the list is not built yet.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PatientAndConsultFragment) {
                Fragment shown = tab.getChildFragmentManager().findFragmentById(R.id.fragment_container);
                if (shown instanceof ConsultFragment && shown.getView() != null) {
                    return shown.getView().findViewById(R.id.listView);
                }
            }
        }
        return null;
    }

    /** The shown TextView with exactly this text under view, or null. */
    static TextView find(View view, String text) {
        // A view that is not VISIBLE ends the descent, so a hidden parent hides its whole subtree;
        // e.g. text inside a GONE layout is never found.
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        // The match is on the whole text, so searching "好的" does not hit a message that merely
        // contains it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        // Depth-first with children in order, so the first match in layout order is returned.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<String> texts(Activity activity) {
        // The list comes from Host.visibleText over the decor view; tests rely on its order and
        // repeats through indexOf and frequency.
        return Host.visibleText(activity.getWindow().getDecorView());
    }

    /** Types text into the chat's input and presses send. */
    void send(Activity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        // The click goes straight to the send button; the short pass gives the send time to start
        // before callers check.
        chat.findViewById(R.id.btn_send).performClick();
        host.pass(200);
    }

    /** Opens the chat's "+" menu and taps the item with this label. */
    void menu(Activity chat, String label) throws Exception {
        // The "+" button opens layout_menu; the item is looked up only after its label shows
        // there.
        chat.findViewById(R.id.btn_add).performClick();
        host.waitFor(1000, () -> find(chat.findViewById(R.id.layout_menu), label) != null);
        ((View) find(chat.findViewById(R.id.layout_menu), label).getParent()).findViewById(R.id.imageView).performClick();
        host.pass(200);
    }

    /** The local Message rows whose content is text. */
    static List<Message> stored(String text) throws Exception {
        // Reads the app's own database by the content column, so a duplicate shows as a list
        // longer than one and a deleted row as an empty list.
        return DatabaseManager.get().getMessageDao().queryForEq("content", text);
    }

    /** Hands the result child finished with back to the activity that asked for it. */
    void returnResult(Activity parent, Activity child) throws Exception {
        // The child sets its result before finishing, so isFinishing means the result is ready to
        // hand over.
        host.waitFor(5000, child::isFinishing);
        // Robolectric does not route results between activities by itself; this passes the child's
        // start intent, result code and result intent to the parent's result callback.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The parent often sends a request in answer to the result, so time passes for it.
        host.pass(800);
    }

    /** Leaves a screen as the back key does: it finishes, and the host destroys it. */
    void leave(Activity activity) throws Exception {
        // finish alone leaves the activity alive in Robolectric; its controller is then taken
        // through pause, stop and destroy, and only the controller holding this activity is
        // touched.
        activity.finish();
        for (ActivityController<? extends Activity> controller : host.started) {
            if (controller.get() == activity) controller.pause().stop().destroy();
        }
        host.pass(300);
    }

    <T extends Activity> T waitForTop(Class<T> type) throws Exception {
        // Waits up to 5000 ms; the assert then names the actual top activity when the wait ran
        // out.
        host.waitFor(5000, () -> type.isInstance(host.top()));
        assertTrue("expected " + type.getSimpleName() + " but was " + host.top(), type.isInstance(host.top()));
        return type.cast(host.top());
    }

    static void clickButton(String label) {
        // Only the most recent dialog is searched, and only its positive and negative buttons; a
        // label on any other button, or none, ends in the AssertionError below.
        AlertDialog dialog = (AlertDialog) Host.latestDialog();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which) != null && label.contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }


    /** The row (the list item) that holds view. */
    static View row(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The server's answer to the next one-to-one send: it echoes the content. */
    void sendAnswer(int talkId, String content) throws Exception {
        // Newlines and carriage returns are escaped so the content stays a valid JSON string:
        // "祛痘方案\n\r" is written with backslash-n and backslash-r. The thumbnail path comes from
        // talkId, e.g. 603 gives "/resources/chat/603_s.jpg".
        write("talklog/talk-log!doctorSend.action", "{\"success\": true, \"msg\": \"\", \"data\": {\"talkId\": " + talkId
                + ", \"content\": \"" + content.replace("\n", "\\n").replace("\r", "\\r") + "\", \"thumbnail\": \"/resources/chat/" + talkId + "_s.jpg\"}}");
    }

    String lastRequest(String start) {
        // Requests are kept as text such as "GET /path?query" or "POST /path {form fields}", so
        // one prefix selects method and path.
        List<String> requests = host.server.requests();
        // Scans from the end, so the latest matching request wins when a test sends to the same
        // path more than once.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).startsWith(start)) return requests.get(i);
        }
        return null;
    }

    boolean requested(String start) {
        return lastRequest(start) != null;
    }

    static ChatFragment chatFragment(Activity chat) {
        // The chat activity hosts a ChatFragment; the voice test reads the recorder from it by
        // reflection. Null if none is attached.
        for (Fragment fragment : ((android.support.v4.app.FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatFragment) return (ChatFragment) fragment;
        }
        return null;
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and (10,10) lies inside the button, so
        // only the action differs between a press and a release.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    static String pushData(int messageType) {
        // One payload serves both push paths. messageType picks what a tap opens: 1 the chat, 2
        // the notices, and 3 is tested as another type. watchId 11 and userId "31" match the
        // consult that consults writes, with userId given as a string.
        return "{\"title\": \"新消息\", \"alert\": \"李小红: 好的，马上拍\", \"watchId\": 11, \"messageType\": " + messageType
                + ", \"userId\": \"31\", \"userName\": \"李小红\", \"payMonthly\": 0, \"askTime\": \""
                + (System.currentTimeMillis() - 3600000) + "\"}";
    }

    /** A LeanCloud push as its SDK hands it to the app: the "com.yhf.action" broadcast. */
    static void leanCloudPush(int messageType) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast inside this app; the payload rides under the extra key
        // "com.avos.avoscloud.Data".
        app.sendBroadcast(new Intent("com.yhf.action").setPackage(app.getPackageName())
                .putExtra("com.avos.avoscloud.Data", pushData(messageType)));
    }

    static Notification notification(int id) {
        // The shadow keeps posted notifications by id. The tests look up 10086 for the broadcast
        // path and 3 for the JPush message path; null means nothing is posted under that id or it
        // was cancelled.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    // ---- job 1: the conversation ----

    @Test
    public void chatShowsTheConversationAndRefreshesWhenAMessageArrives() throws Exception {
        ChatActivity chat = openChat();
        List<String> texts = texts(chat);
        String time = ((TextView) chat.findViewById(R.id.tv_consul_time)).getText().toString();
        // Single consult asked one hour ago: the header names the consult kind and the time left,
        // counted from askTime.
        assertTrue(time, time.startsWith("该患者为单次咨询,剩余:1天22小时"));
        int first = texts.indexOf("医生您好，脸上起了红疹");
        // The first patient message must come before both later messages, checking the history is
        // shown in order.
        assertTrue(texts.toString(), first >= 0 && texts.indexOf("请拍照给我看看") > first && texts.indexOf("好的，马上拍") > first);
        // Opening the chat also fetches the patient's data for watch 11.
        assertTrue(host.server.requests().contains("GET /watchdoctor/watch-doctor!user.action?watchId=11"));
        // The patient's photo in the log is shown as a picture.
        View photo = chat.findViewById(R.id.recyclerView).findViewById(R.id.image);
        assertNotNull(photo);
        assertTrue(photo.isShown());

        // The patient writes again: the push arrives, and the chat fetches what is unanswered.
        write("watchdoctor/watch-doctor!loadUnchatList.action", "{\"success\": true, \"msg\": \"\", \"data\": ["
                + "{\"talkId\": 503, \"whoSay\": 1, \"content\": \"好的，马上拍\", \"addTime\": 1700000120000},"
                + "{\"talkId\": 504, \"whoSay\": 1, \"content\": \"照片发您了\", \"addTime\": 1700000180000}]}");
        // A type-1 push makes the open chat fetch the unanswered list just written.
        leanCloudPush(1);
        host.waitFor(3000, () -> find(chat.getWindow().getDecorView(), "照片发您了") != null);
        texts = texts(chat);
        // Talk 503 is already in the history, so a count of one shows the fetched list is merged
        // rather than appended twice.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "好的，马上拍"));
        // With the chat for this consult open, the notification the push posted under 10086 is
        // gone again.
        assertNull("the open chat clears the notification", notification(10086));
        assertTrue(texts.toString(), texts.contains("照片发您了"));

        // The first row opens the patient's skin record.
        TextView record = find(chat.getWindow().getDecorView(), "【皮肤状况记录】\n点击查看");
        assertNotNull(texts.toString(), record);
        // The skin-record row opens FirstActivity with the patient's userId, 31.
        record.performClick();
        assertEquals(31, waitForTop(FirstActivity.class).getIntent().getIntExtra("userId", 0));
    }

    @Test
    public void theChatOpensWhenItsHistoryCannotBeLoaded() throws Exception {
        consults(11, 0);
        MainActivity main = logIn();
        // Removing the answer file makes the history request for watch 11 fail once the chat
        // opens.
        new File(folder.getRoot(), "watchdoctor/watch-doctor!loadChatList.action.json").delete();
        // An error the app leaves unhandled on the main thread would end its process.
        List<Throwable> uncaught = new ArrayList<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = thread.getUncaughtExceptionHandler();
        // Exceptions on the main thread land in the list instead of ending the test process; the
        // old handler goes back in finally so later tests keep it.
        thread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            ChatActivity chat = openChat(main);
            host.waitFor(3000, () -> requested("GET /watchdoctor/watch-doctor!loadChatList.action?watchId=11"));
            // Extra time lets the failure callback run before the checks.
            host.pass(1000);
            assertTrue(uncaught.toString(), uncaught.isEmpty());
            assertTrue(host.top() == chat && !chat.isFinishing());
        } finally {
            thread.setUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void sendsTextAndMarksAFailedSend() throws Exception {
        ChatActivity chat = openChat();
        send(chat, "好的");
        host.waitFor(3000, () -> requested("POST /talklog/talk-log!doctorSend.action"));
        // doctorId 7 comes from the log-in data; the zero ids mean no prescription, ware
        // prescription, voice or article is attached.
        assertEquals("POST /talklog/talk-log!doctorSend.action {doctorId=7, userId=31, watchId=11, content=好的, prescriptionId=0,"
                + " warePrescriptionId=0, soundSecond=0, releaseArticleId=0}", lastRequest("POST /talklog/talk-log!doctorSend.action"));
        // A successful hand-off clears the input.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        // State 1 marks a message the server took, and talkId 601 is the id in the chat data set's
        // send answer.
        host.waitFor(3000, () -> stored("好的").size() == 1 && stored("好的").get(0).getState() == 1);
        assertEquals(601, stored("好的").get(0).getTalkId());
        // Gives the list time to redraw the row with its final state.
        host.pass(800);
        View sent = row(find(chat.getWindow().getDecorView(), "好的"));
        assertEquals(View.GONE, sent.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.send_err).getVisibility());

        // The send fails: the message stays, marked as failed.
        new File(folder.getRoot(), "talklog/talk-log!doctorSend.action.json").delete();
        send(chat, "明天复诊");
        host.waitFor(3000, () -> stored("明天复诊").size() == 1 && stored("明天复诊").get(0).getState() == 3);
        assertEquals(3, stored("明天复诊").get(0).getState());
        host.pass(800);
        View failed = row(find(chat.getWindow().getDecorView(), "明天复诊"));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.send_err).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void sendsAVoiceRecordingAndAPhoto() throws Exception {
        ChatActivity chat = openChat();
        // Granted before recording so the app's permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // Hold "按住说话" for three seconds.
        chat.findViewById(R.id.ic_record).performClick();
        host.pass(400);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_record).getVisibility());
        View button = chat.findViewById(R.id.btn_record);
        touch(button, MotionEvent.ACTION_DOWN);
        host.pass(1300);
        // The microphone: the recorder's file gets the sound.
        Field recorder = ChatFragment.class.getDeclaredField("mRecorduUtil");
        recorder.setAccessible(true);
        String voice = ((com.sellavik.app.util.RecordUtil) recorder.get(chatFragment(chat))).getmAudioPath();
        assertNotNull("recording", voice);
        // Four bytes are written into the recorder's file so there is something to upload.
        Files.write(new File(voice).toPath(), new byte[]{1, 2, 3, 4});
        // 1300 + 1500 = 2800 ms held before release; the send must report soundSecond=3 and carry
        // the file by its name.
        host.pass(1500);
        touch(button, MotionEvent.ACTION_UP);
        host.waitFor(3000, () -> requested("POST /talklog/talk-log!doctorSend.action"));
        String request = lastRequest("POST /talklog/talk-log!doctorSend.action");
        assertTrue(request, request.contains("soundSecond=3") && request.contains("sound=<file " + new File(voice).getName() + ">"));
        host.pass(800);
        // The sent voice message shows its length as "3s".
        assertNotNull(texts(chat).toString(), find(chat.getWindow().getDecorView(), "3s"));

        // A photo in the device's gallery.
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File photo;
        // The DATA column gives the file path for the new entry; the bitmap is written there.
        try (android.database.Cursor item = resolver.query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            item.moveToFirst();
            photo = new File(item.getString(0));
        }
        photo.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            // A 40 by 30 PNG gives the app a real image to decode and upload.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image send carries empty content, so the answer echoes an empty string with talkId
        // 602.
        sendAnswer(602, "");
        menu(chat, "照片");
        // The request intent matches the one the photo item starts, ACTION_PICK on the external
        // images URI, and the result carries the picked Uri.
        shadowOf(chat).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(picked));
        // The earlier voice send also matches the path, so the wait is for a request with an image
        // part.
        host.waitFor(3000, () -> lastRequest("POST /talklog/talk-log!doctorSend.action").contains("image=<file"));
        request = lastRequest("POST /talklog/talk-log!doctorSend.action");
        assertTrue(request, request.contains("content=, ") && request.contains("image=<file"));
    }

    @Test
    public void theMenuSendsARecommendationAndAnArticle() throws Exception {
        ChatActivity chat = openChat();
        // The recommendation message text ends in a newline and carriage return, which sendAnswer
        // escapes.
        sendAnswer(603, "治疗方案：祛痘方案\n\r");
        menu(chat, "推荐");
        RecommendActivity recommend = waitForTop(RecommendActivity.class);
        host.waitFor(3000, () -> find(recommend.getWindow().getDecorView(), "祛痘方案") != null);
        // Ticks the row's choice box, then confirms in the dialog; the result goes back to the
        // chat.
        row(find(recommend.getWindow().getDecorView(), "祛痘方案")).findViewById(R.id.choice).performClick();
        clickButton("确定");
        returnResult(chat, recommend);
        host.waitFor(3000, () -> requested("POST /talklog/talk-log!doctorSend.action"));
        String request = lastRequest("POST /talklog/talk-log!doctorSend.action");
        // The comma after 41 keeps a longer id such as 410 from matching.
        assertTrue(request, request.contains("content=治疗方案：祛痘方案") && request.contains("prescriptionId=41,"));

        sendAnswer(604, "患教资料：痤疮的日常护理");
        menu(chat, "患教资料");
        HJZXActivity articles = waitForTop(HJZXActivity.class);
        host.waitFor(3000, () -> find(articles.getWindow().getDecorView(), "痤疮的日常护理") != null);
        row(find(articles.getWindow().getDecorView(), "痤疮的日常护理")).findViewById(R.id.check).performClick();
        clickButton("确定");
        returnResult(chat, articles);
        // The earlier recommendation send also matches this path, so the wait is for the one
        // carrying article 77.
        host.waitFor(3000, () -> lastRequest("POST /talklog/talk-log!doctorSend.action").contains("releaseArticleId=77"));
        assertTrue(lastRequest("POST /talklog/talk-log!doctorSend.action").contains("content=患教资料：痤疮的日常护理"));

        // The article message opens the article.
        host.pass(800);
        find(chat.getWindow().getDecorView(), "患教资料：痤疮的日常护理").performClick();
        WebActivity web = waitForTop(WebActivity.class);
        // The article message opens WebActivity on the release details of article 77.
        assertTrue(web.getIntent().getStringExtra("url"), web.getIntent().getStringExtra("url")
                .endsWith("/article/article!releaseDetails.action?releaseArticleId=77"));
    }

    @Test
    public void endingAConsultClosesItOnTheServer() throws Exception {
        ChatActivity chat = openChat();
        // The server refuses to end it: the consult stays open, here and in the local record.
        write("watchdoctor/watch-doctor!over.action", "{\"success\": false, \"msg\": \"咨询结束失败\"}");
        menu(chat, "结束咨询");
        // This button ends the consult without a follow-up, sending only the watchId.
        clickButton("不设置");
        host.waitFor(3000, () -> requested("POST /watchdoctor/watch-doctor!over.action"));
        host.pass(500);
        assertFalse(chat.isFinishing());
        // Patient 31's local isFinish must not be 1 after the refusal.
        assertNotEquals(1, DatabaseManager.get().getPatientDao().queryForId(31).getIsFinish());

        write("watchdoctor/watch-doctor!over.action", "{\"success\": true, \"msg\": \"咨询已结束\"}");
        menu(chat, "结束咨询");
        clickButton("不设置");
        // With success true the chat finishes, and the patient's local record is marked finished.
        host.waitFor(3000, chat::isFinishing);
        assertTrue(chat.isFinishing());
        assertEquals("POST /watchdoctor/watch-doctor!over.action {watchId=11}", lastRequest("POST /watchdoctor/watch-doctor!over.action"));
        assertEquals(1, DatabaseManager.get().getPatientDao().queryForId(31).getIsFinish());
    }

    @Test
    public void endingAConsultWithAFollowUpAndANote() throws Exception {
        ChatActivity chat = openChat();
        menu(chat, "结束咨询");
        // This button opens RemarkActivity to set a follow-up before ending.
        clickButton("去设置");
        RemarkActivity remark = waitForTop(RemarkActivity.class);
        // A cancelled date picker keeps the action time shown: tomorrow.
        remark.findViewById(R.id.action_time).performClick();
        // Cancelling the date picker keeps the default action time.
        Host.latestDialog().cancel();
        ((EditText) remark.findViewById(R.id.et_content)).setText("一周后复诊");
        View save = find(remark.getWindow().getDecorView(), "保存");
        while (!save.hasOnClickListeners()) save = (View) save.getParent();
        save.performClick();
        host.waitFor(3000, remark::isFinishing);
        String request = lastRequest("POST /watchdoctor/watch-doctor!over.action");
        assertTrue(request, request.startsWith("POST /watchdoctor/watch-doctor!over.action {watchId=11, repeatTime=")
                && request.endsWith(", remark=一周后复诊}"));
        // The regex keeps the digits after "repeatTime=", a millisecond timestamp.
        long repeatTime = Long.parseLong(request.replaceAll(".*repeatTime=(\\d+),.*", "$1"));
        // 86400000 ms is one day, so the default follow-up is tomorrow; the one-minute slack
        // covers the test's own run time.
        assertTrue(Math.abs(repeatTime - System.currentTimeMillis() - 86400000L) < 60000);
        // Only after the result reaches the chat is patient 31's local record marked finished.
        returnResult(chat, remark);
        assertEquals(1, DatabaseManager.get().getPatientDao().queryForId(31).getIsFinish());
    }

    @Test
    public void aMonthlyConsultCannotBeEnded() throws Exception {
        // payMonthly 1 makes this a monthly consult.
        consults(11, 1);
        ChatActivity chat = openChat(logIn());
        String time = ((TextView) chat.findViewById(R.id.tv_consul_time)).getText().toString();
        assertTrue(time, time.startsWith("该患者为包月咨询,剩余:30天22小时"));
        menu(chat, "结束咨询");
        // A monthly consult only shows a toast: no dialog opens and no end request is sent.
        assertEquals("不能结束包月问诊", ShadowToast.getTextOfLatestToast());
        assertNull(Host.latestDialog());
        assertFalse(requested("POST /watchdoctor/watch-doctor!over.action"));
    }

    @Test
    public void longPressCopiesAddsToQuickAnswersAndDeletes() throws Exception {
        ChatActivity chat = openChat();
        send(chat, "好的");
        host.waitFor(3000, () -> stored("好的").size() == 1 && stored("好的").get(0).getState() == 1);
        host.pass(800);

        // Long press opens a popup with copy, add and delete items.
        find(chat.getWindow().getDecorView(), "好的").performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.menu_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the clipboard's first item.
        assertEquals("好的", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制完毕", ShadowToast.getTextOfLatestToast());

        find(chat.getWindow().getDecorView(), "好的").performLongClick();
        // Adding sends the text to the quick-answer create endpoint with doctorId 7.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_add).performClick();
        host.waitFor(3000, () -> "已添加到快速回复".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("POST /doctoranswer/doctor-answer!create.action {doctorId=7, content=好的}", lastRequest("POST /doctoranswer/"));

        find(chat.getWindow().getDecorView(), "好的").performLongClick();
        // Deleting requests removal of talk 601 on the server and drops the row on screen and in
        // the database.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_delete).performClick();
        host.waitFor(3000, () -> find(chat.getWindow().getDecorView(), "好的") == null);
        assertTrue(requested("GET /talklog/talk-log!deleteTalkLog.action?talkId=601"));
        assertNull(find(chat.getWindow().getDecorView(), "好的"));
        assertTrue(stored("好的").isEmpty());
    }

    @Test
    public void aMessageStoredLocallyShowsInTheNextConsult() throws Exception {
        ChatActivity chat = openChat();
        send(chat, "好的");
        host.waitFor(3000, () -> stored("好的").size() == 1 && stored("好的").get(0).getState() == 1);
        // The chat is destroyed so the next consult opens a fresh chat.
        leave(chat);

        // The patient asks again: a new consult, whose server log lacks the earlier message.
        consults(12, 0);
        // The home screen is taken from the started controllers as the first MainActivity that is
        // not finishing.
        MainActivity main = (MainActivity) host.started.stream().map(c -> (Activity) c.get())
                .filter(a -> a instanceof MainActivity && !a.isFinishing()).findFirst().get();
        ChatActivity next = openChat(main);
        assertTrue(requested("GET /watchdoctor/watch-doctor!loadChatList.action?watchId=12"));
        // The history for 12 is fetched, yet "好的" still shows, so it comes from the local
        // database.
        assertNotNull(texts(next).toString(), find(next.getWindow().getDecorView(), "好的"));
    }

    // ---- job 2: group send ----

    @Test
    public void groupSendGoesToEveryChosenPatient() throws Exception {
        consults(11, 0);
        MainActivity main = logIn();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_consult);
        host.pass(300);
        main.findViewById(R.id.rb_consult).performClick();
        host.waitFor(3000, () -> consultList(main) != null);
        // The consult list's group-message entry starts the patient choice screen.
        consultList(main).findViewById(R.id.itemGroupMessage).performClick();
        GroupChoicePatientActivity choice = waitForTop(GroupChoicePatientActivity.class);
        host.waitFor(3000, () -> find(choice.getWindow().getDecorView(), "痤疮组(2)") != null);
        ((View) find(choice.getWindow().getDecorView(), "痤疮组(2)").getParent()).findViewById(R.id.check_group).performClick();
        choice.findViewById(R.id.btn_next).performClick();

        SendGroupActivity group = waitForTop(SendGroupActivity.class);
        host.pass(500);
        // The group send screen names every chosen patient before sending.
        assertNotNull(texts(group).toString(), find(group.getWindow().getDecorView(), "消息将发送给2位患者：李小红,张小兰"));
        send(group, "下周一门诊休息");
        host.waitFor(3000, () -> requested("POST /talklog/talk-log!doctorAllSend.action"));
        // watchIdList repeats once per chosen consult, 11 then 12, in one request.
        assertEquals("POST /talklog/talk-log!doctorAllSend.action {watchIdList=11, watchIdList=12, content=下周一门诊休息, prescriptionId=0,"
                + " warePrescriptionId=0, soundSecond=0, releaseArticleId=0}", lastRequest("POST /talklog/talk-log!doctorAllSend.action"));
        // The group message is stored once locally with state 1.
        host.waitFor(3000, () -> stored("下周一门诊休息").size() == 1 && stored("下周一门诊休息").get(0).getState() == 1);
        host.pass(800);
        View sent = row(find(group.getWindow().getDecorView(), "下周一门诊休息"));
        assertEquals(View.GONE, sent.findViewById(R.id.send_err).getVisibility());
    }

    // ---- job 3: quick answers ----

    @Test
    public void quickAnswersAreListedAddedEditedAndDeleted() throws Exception {
        MainActivity main = logIn();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_center);
        host.pass(500);
        main.findViewById(R.id.action_quick_answer).performClick();
        QuickAnswerActivity answers = waitForTop(QuickAnswerActivity.class);
        host.waitFor(3000, () -> find(answers.getWindow().getDecorView(), "注意防晒") != null);
        assertNotNull(find(answers.getWindow().getDecorView(), "请按时用药"));
        // Opened from the center tab, the QR send button is hidden; the chat test shows it in use
        // from the chat menu.
        assertEquals(View.GONE, answers.findViewById(R.id.btn_send_qrcode).getVisibility());

        // Add: the list is fetched again and shows it.
        write("doctoranswer/doctor-answer!list.action", "{\"success\": true, \"msg\": \"\", \"data\": [{\"answerId\": 1, \"content\": \"请按时用药\"},"
                + " {\"answerId\": 2, \"content\": \"注意防晒\"}, {\"answerId\": 3, \"content\": \"多喝水\"}]}");
        answers.findViewById(R.id.btn_add).performClick();
        // The add dialog's text goes into the first EditText found in it.
        findEditText(Host.latestDialog().getWindow().getDecorView()).setText("多喝水");
        clickButton("添加");
        host.waitFor(3000, () -> find(answers.getWindow().getDecorView(), "多喝水") != null);
        assertEquals("POST /doctoranswer/doctor-answer!create.action {doctorId=7, content=多喝水}", lastRequest("POST /doctoranswer/doctor-answer!create"));

        // Edit by swiping the row open.
        row(find(answers.getWindow().getDecorView(), "请按时用药")).findViewById(R.id.action_edit).performClick();
        EditText edit = findEditText(Host.latestDialog().getWindow().getDecorView());
        assertEquals("请按时用药", edit.getText().toString());
        edit.setText("请每天按时用药");
        clickButton("提交");
        host.waitFor(3000, () -> find(answers.getWindow().getDecorView(), "请每天按时用药") != null);
        // The update request carries answerId 1 of the edited entry.
        assertEquals("POST /doctoranswer/doctor-answer!update.action {answerId=1, content=请每天按时用药}", lastRequest("POST /doctoranswer/doctor-answer!update"));

        // Delete.
        row(find(answers.getWindow().getDecorView(), "注意防晒")).findViewById(R.id.action_delete).performClick();
        host.waitFor(3000, () -> find(answers.getWindow().getDecorView(), "注意防晒") == null);
        // Deleting sends answerId 2 and the row disappears.
        assertTrue(requested("GET /doctoranswer/doctor-answer!delete.action?answerId=2"));
        assertNull(find(answers.getWindow().getDecorView(), "注意防晒"));
    }

    static EditText findEditText(View view) {
        // Depth-first, returning the first EditText; unlike find, it does not skip hidden views.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aQuickAnswerOrTheQrCodeIsPickedIntoTheChat() throws Exception {
        ChatActivity chat = openChat();
        menu(chat, "快速回复");
        QuickAnswerActivity answers = waitForTop(QuickAnswerActivity.class);
        host.waitFor(3000, () -> find(answers.getWindow().getDecorView(), "请按时用药") != null);
        // Tapping an answer returns it to the chat.
        find(answers.getWindow().getDecorView(), "请按时用药").performClick();
        returnResult(chat, answers);
        // The answer only fills the input; nothing is sent.
        assertEquals("请按时用药", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        assertFalse(requested("POST /talklog/talk-log!doctorSend.action"));

        // "send QR": the doctor's QR code goes into the chat as a picture.
        menu(chat, "快速回复");
        QuickAnswerActivity again = waitForTop(QuickAnswerActivity.class);
        // From the chat the QR button shows; it returns to the chat, which fetches the doctor's QR
        // code.
        again.findViewById(R.id.btn_send_qrcode).performClick();
        returnResult(chat, again);
        assertTrue(requested("GET /doctor/doctor!getQrCode.action"));
        host.waitFor(3000, () -> requested("POST /talklog/talk-log!doctorSend.action"));
        String request = lastRequest("POST /talklog/talk-log!doctorSend.action");
        // The QR code goes out as an image send with empty content.
        assertTrue(request, request.contains("content=, ") && request.contains("image=<file"));
        File qr = new File(again.getCacheDir(), "qrcode.jpg");
        // The fetched code is saved as qrcode.jpg in the cache directory before upload.
        assertTrue(qr.length() > 0);
    }

    // ---- job 4: push ----

    @Test
    public void aPushPostsTheNotificationAndItsTapOpensTheChatWhenTheAppIsInFront() throws Exception {
        consults(11, 0);
        logIn();
        // The badge count is read before the push, so the test holds whatever value the log-in
        // left.
        int badgeBefore = com.sellavik.app.util.SPUtils.getInstance().getInt("desktop_badger_num");
        leanCloudPush(1);
        host.pass(300);
        Notification notification = notification(10086);
        assertNotNull(notification);
        assertEquals("新消息", shadowOf(notification).getContentTitle().toString());
        assertEquals("李小红: 好的，马上拍", shadowOf(notification).getContentText().toString());
        Intent badge = null;
        // The last BADGE_COUNT_UPDATE broadcast wins, and its count must be one above the stored
        // value.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) badge = sent;
        }
        assertNotNull(badge);
        assertEquals(badgeBefore + 1, badge.getIntExtra("badge_count", 0));

        // Tapping the notification with the app in front opens the chat for consult 11 and loads
        // its history.
        notification.contentIntent.send();
        ChatActivity chat = waitForTop(ChatActivity.class);
        host.waitFor(3000, () -> find(chat.getWindow().getDecorView(), "请拍照给我看看") != null);
        assertNotNull(find(chat.getWindow().getDecorView(), "请拍照给我看看"));
        assertTrue(requested("GET /watchdoctor/watch-doctor!loadChatList.action?watchId=11"));
        // The chat is closed before the next push so it cannot take the tap.
        leave(chat);

        // A system message opens the notices.
        leanCloudPush(2);
        host.pass(300);
        notification(10086).contentIntent.send();
        waitForTop(SystemNotificationActivity.class);
    }

    @Test
    public void aPushTapStartsMainWithTheJumpWhenTheAppIsNotInFront() throws Exception {
        consults(11, 0);
        logIn();
        // Marking the app's process as cached makes it count as not in front.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        // The count of started activities before the tap marks where new ones begin.
        int started = host.started.size();

        leanCloudPush(1);
        host.pass(300);
        notification(10086).contentIntent.send();
        ChatActivity chat = waitForTop(ChatActivity.class);
        // The first activity started after the tap is MainActivity, whose launch bundle carries
        // the jump to the chat and the consult.
        MainActivity launched = (MainActivity) host.started.get(started).get();
        android.os.Bundle jump = launched.getIntent().getBundleExtra("launchBundle");
        assertEquals("ChatActivity", jump.getString("jump"));
        assertEquals(11, ((com.sellavik.app.module.bean.Consult) jump.getParcelable("consult")).getWatchId());
        assertEquals(31, ((com.sellavik.app.module.bean.Consult) chat.getIntent().getParcelableExtra("consult")).getUserId());
        host.waitFor(3000, () -> find(chat.getWindow().getDecorView(), "请拍照给我看看") != null);
        assertNotNull(find(chat.getWindow().getDecorView(), "请拍照给我看看"));
    }

    @Test
    public void aTappedPushOfAnotherTypeOpensTheNoticesOrTheHomeScreen() throws Exception {
        consults(11, 0);
        logIn();
        Context app = RuntimeEnvironment.getApplication();
        // A push neither for a chat (type 1) nor a system message (type 2): its tap has no action.
        Intent jPushTap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"extra\": " + org.json.JSONObject.quote(pushData(3)) + "}");
        leanCloudPush(3);
        host.pass(300);
        notification(10086).contentIntent.send();
        // With the app in front, a type-3 tap opens the notices on both paths.
        leave(waitForTop(SystemNotificationActivity.class));
        new PushReceiver().onReceive(app, jPushTap);
        leave(waitForTop(SystemNotificationActivity.class));

        // With the app in the background, each tap starts the home screen with no jump.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        int started = host.started.size();
        // With the app in the background, each tap starts MainActivity.
        notification(10086).contentIntent.send();
        new PushReceiver().onReceive(app, jPushTap);
        // Two taps must start exactly two activities; the extra pass catches any further start.
        host.waitFor(3000, () -> host.started.size() >= started + 2);
        host.pass(300);
        assertEquals(started + 2, host.started.size());
        for (ActivityController<? extends Activity> launched : host.started.subList(started, started + 2)) {
            assertTrue(launched.get() instanceof MainActivity);
            // Their launch bundle holds no jump, so no screen is opened beyond home.
            assertNull(launched.get().getIntent().getBundleExtra("launchBundle").getString("jump"));
        }
    }

    @Test
    public void aJPushMessagePostsTheNotificationAndAJPushNotificationTapOpensTheChat() throws Exception {
        consults(11, 0);
        logIn();
        int badgeBefore = com.sellavik.app.util.SPUtils.getInstance().getInt("desktop_badger_num");
        Context app = RuntimeEnvironment.getApplication();
        // The JPush SDK hands a custom message to the app's receiver.
        new PushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", pushData(1)));
        host.pass(300);
        // This path posts under id 3, as an ongoing notification.
        Notification notification = notification(3);
        assertNotNull(notification);
        assertEquals("李小红: 好的，马上拍", shadowOf(notification).getContentText().toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The badge count here is read back from the stored preference rather than from a
        // broadcast.
        assertEquals(badgeBefore + 1, com.sellavik.app.util.SPUtils.getInstance().getInt("desktop_badger_num"));

        // The user taps a notification JPush posted.
        new PushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"extra\": " + org.json.JSONObject.quote(pushData(1)) + "}"));
        ChatActivity chat = waitForTop(ChatActivity.class);
        assertEquals(11, ((com.sellavik.app.module.bean.Consult) chat.getIntent().getParcelableExtra("consult")).getWatchId());
        host.waitFor(3000, () -> find(chat.getWindow().getDecorView(), "请拍照给我看看") != null);
        assertNotNull(find(chat.getWindow().getDecorView(), "请拍照给我看看"));
    }
}
