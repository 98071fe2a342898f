/*
 * Robolectric tests that log in to the app through a Host, then drive the patient screens by
 * tapping, typing and touching views, and check both what is shown and the requests recorded in
 * host.server. Each test builds its own Host inside a fresh temporary folder through logIn, and
 * the @After method stops it. A test can change what the server returns by writing JSON files
 * under that same folder root with answer, and the new reply holds for every request made after
 * that. The view-walking helpers find rows by their exact text and climb to a clickable ancestor,
 * so the tests depend on the labels the screens show. Most helpers call host, so logIn (directly,
 * or through consultList or openZhang) has to run first.
 */
package com.sellavik.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellavik.app.event.GroupHufupinMessageEvent;
import com.sellavik.app.fragment.ChatFragment;
import com.sellavik.app.fragment.ConsultFragment;
import com.sellavik.app.fragment.PatientAndConsultFragment;
import com.sellavik.app.fragment.PatientDetailFragment;
import com.sellavik.app.fragment.PatientFragment;
import com.sellavik.app.jsbridge.JsBridgeWebActivity;
import com.sellavik.app.module.DatabaseManager;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Message;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.module.bean.PatientBind;
import com.sellavik.app.module.bean.PatientInfo;
import com.sellavik.app.widget.MyLetterListView;
import com.sellavik.widget.LinearListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Patient jobs: the patients/consult tab and its lists, the patient screens its header opens,
 * groups, the patient's detail and what it opens, the remark screen and the follow-up schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientTest {
    /**
     * JUnit gives each test a new directory and deletes it afterward, so a reply one test writes
     * with answer never reaches another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Stays null until logIn assigns it, so tap, type, waitForTop and requested can only work
     * after logIn.
     */
    Host host;

    @After
    public void stop() throws Exception {
        // The null check covers a test that fails before logIn; stopping here, even after a failed
        // assertion, keeps one test's host from running into the next.
        if (host != null) host.stop();
    }

    /**
     * Creates a new Host from the "base" and "patient" data in the folder root, keeps it in the
     * field, and returns the home screen that host.logIn reaches.
     */
    MainActivity logIn() throws Exception {
        host = new Host(Host.data(folder.getRoot(), "base", "patient"));
        return host.logIn(folder.getRoot());
    }

    /** Replaces the answer the server gives for path. */
    void answer(String path, String json) throws Exception {
        // For example, path "doctor/doctor!patientBindList.action" maps to
        // doctor/doctor!patientBindList.action.json under the root; mkdirs creates the doctor
        // directory when it is missing.
        File file = new File(folder.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        // Files.write replaces any earlier content, so a second answer for the same path overrides
        // the first; UTF-8 keeps the Chinese names intact.
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Presses the patients/consult tab of the home screen and returns it. */
    PatientAndConsultFragment patientTab(MainActivity main) throws Exception {
        // This taps rb_consult inside the home screen's rg_tab group; the tab's own view has
        // another rb_consult, which consultList taps next.
        tap(main.findViewById(R.id.rg_tab).findViewById(R.id.rb_consult));
        // Returns the first PatientAndConsultFragment among the activity's fragments; if the tap
        // did not add one, the method ends with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PatientAndConsultFragment) return (PatientAndConsultFragment) f;
        }
        throw new AssertionError("no patients tab");
    }

    /** Switches the patients tab to the consultation list and returns its view. */
    View consultList(MainActivity main) throws Exception {
        PatientAndConsultFragment tab = patientTab(main);
        // Tapping the tab's inner rb_consult swaps the child fragment, and shownIn then reads the
        // new one out of fragment_container.
        tap(tab.getView().findViewById(R.id.rb_consult));
        return shownIn(tab).getView();
    }

    /**
     * Looks in the child fragment manager, not the activity's, and returns null if nothing is in
     * fragment_container.
     */
    Fragment shownIn(Fragment tab) {
        return tab.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    <T extends Activity> T waitForTop(Class<T> type) throws Exception {
        // Polls for up to 5000 ms until the top activity is an instance of type; the assertEquals
        // after it fails with both class names when the wait timed out or when the top is only a
        // subclass.
        host.waitFor(5000, () -> type.isInstance(host.top()));
        assertEquals(type, host.top().getClass());
        // Gives the new activity 300 ms to load before the caller looks at its views.
        host.pass(300);
        return type.cast(host.top());
    }

    /** The names the list's adapter holds, in order. */
    static List<String> names(StickyListHeadersListView list) {
        // Reads the adapter, not the row views, so rows scrolled off screen are counted, and any
        // search filter the adapter applies shows up in the result.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is resolved by its type: a Patient gives its own name, a Consult gives its
            // patient's name, and anything else is cast to PatientBind.
            Object item = list.getAdapter().getItem(i);
            names.add(item instanceof Patient ? ((Patient) item).getUserName()
                    : item instanceof Consult ? ((Consult) item).getPatient().getUserName()
                    : ((PatientBind) item).getUserName());
        }
        return names;
    }

    /** Clicks the ancestor with id rowId of the shown text view that says text. */
    void clickRow(View root, String text, int rowId) throws Exception {
        // Matches the first visible TextView whose whole text is equal to text, then climbs its
        // parents until it reaches one with rowId, such as R.id.top for a patient row.
        View view = find(root, text);
        assertNotNull("shows " + text, view);
        while (view.getId() != rowId) view = (View) view.getParent();
        // Clicks the ancestor, because the row's listener sits there and not on the text view.
        tap(view);
    }

    /** The row (a child of a list) that shows text. */
    static View rowOf(View list, String text) {
        // Returns the direct child of the AdapterView or RecyclerView, so callers can look up
        // row-local ids like news_count or tap the whole row.
        View view = find(list, text);
        assertNotNull("shows " + text, view);
        // Both list kinds end the climb, because the screens here use ListView subclasses as well
        // as RecyclerView.
        while (!(view.getParent() instanceof android.widget.AdapterView || view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks view and lets the app answer (ButterKnife's clicks ignore a second click until then). */
    void tap(View view) throws Exception {
        // performClick runs the listener right away; the pass after it lets posted work and
        // started activities catch up.
        view.performClick();
        host.pass(300);
    }

    static View find(View view, String text) {
        // A hidden or gone view drops its whole subtree, so text in a collapsed or invisible part
        // never matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The match is exact and compares whole strings, so "痤疮组(1)" does not match a search for
        // "痤疮组(2)".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // Searches depth first in child order and returns the first match.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row of list that shows text, as a ListView reports an item tap. */
    void clickItem(ListView list, String text) throws Exception {
        // Only the attached children are scanned, so the row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, text) != null) {
                // A ListView reuses its children, so child i holds adapter position firstVisible +
                // i; for example, with first visible 3 and a match in child 1, the click reports
                // position 4.
                int position = list.getFirstVisiblePosition() + i;
                // The id is taken from the adapter at that position, so item listeners receive the
                // same arguments as for a real tap.
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                host.pass(300);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * setText fires the field's TextWatchers, for example a list filter; the pass lets the
     * filtered list settle before the caller asserts.
     */
    void type(EditText field, String text) throws Exception {
        field.setText(text);
        host.pass(300);
    }

    AlertDialog latestAlert() {
        Dialog dialog = Host.latestDialog();
        // The message shows the dialog's string value, or "null", so a failure names whatever
        // dialog, if any, is on screen.
        assertTrue(String.valueOf(dialog), dialog instanceof AlertDialog);
        return (AlertDialog) dialog;
    }

    /** Types name into the shown name dialog and confirms it. */
    void enterName(String name) throws Exception {
        AlertDialog dialog = latestAlert();
        // Takes the first EditText anywhere in the dialog's decor view; a dialog without one fails
        // the cast or gives null.
        EditText field = (EditText) findEditText(dialog.getWindow().getDecorView());
        field.setText(name);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static View findEditText(View view) {
        // Unlike find, this search ignores visibility, because a dialog's field may not be laid
        // out as visible yet.
        if (view instanceof EditText) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    void chooseItem(String item) throws Exception {
        AlertDialog dialog = latestAlert();
        ListView items = dialog.getListView();
        // Walks the dialog's list adapter and compares each item to the label with equals, so the
        // items must be the label strings themselves.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i))) {
                // The view is null and the id equals the position; together they invoke the
                // dialog's item listener for position i.
                items.performItemClick(null, i, i);
                host.pass(300);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    boolean requested(String request) {
        // The recorded requests take the form "GET /path?query" or "POST /path {params}", so a
        // prefix like "...doctorBindId=" matches any id, and a full string with params pins down
        // every posted value.
        for (String r : host.server.requests()) if (r.startsWith(request)) return true;
        return false;
    }

    @Test
    public void patientTabSwitchesBetweenPatientsAndConsultations() throws Exception {
        PatientAndConsultFragment tab = patientTab(logIn());
        // The tab opens on the patient list before either radio button is pressed.
        assertTrue(shownIn(tab) instanceof PatientFragment);

        tap(tab.getView().findViewById(R.id.rb_consult));
        assertTrue(shownIn(tab) instanceof ConsultFragment);
        // "我的患者" is a label in the consult view's header, so its presence shows the consult list
        // has replaced the patients list.
        assertTrue(Host.visibleText(tab.getView()).contains("我的患者"));

        tap(tab.getView().findViewById(R.id.rb_patient));
        assertTrue(shownIn(tab) instanceof PatientFragment);
    }

    @Test
    public void patientListIsInLetterSectionsJumpsToALetterSearchesAndOpensThePatient() throws Exception {
        PatientAndConsultFragment tab = patientTab(logIn());
        View view = shownIn(tab).getView();
        StickyListHeadersListView list = (StickyListHeadersListView) view.findViewById(R.id.listView);
        // Nine is the count of patients in the "patient" data; waiting for it means the list
        // request has come back.
        host.waitFor(3000, () -> list.getAdapter().getCount() == 9);
        assertTrue(requested("GET /doctor/doctor!patientList.action?doctorId=7"));
        // By the initial of the name's pinyin; 单 reads Shan as a surname; Latin names by letter.
        assertEquals(Arrays.asList("安娜", "白雪", "陈晨", "李四", "Lily", "单田", "王五", "张三", "赵六"), names(list));
        // Section letters and a row's subtitle ("脱发 40岁") appear as on-screen text along with the
        // names.
        assertTrue(Host.visibleText(view).containsAll(Arrays.asList("A", "B", "安娜", "脱发 40岁")));
        // The letter bar jumps to 王五, the first W.
        touch((MyLetterListView) view.findViewById(R.id.letterView), "W");
        // 王五 is index 5 in the order above, so the jump has to bring at least that position to the
        // top.
        assertTrue(String.valueOf(list.getFirstVisiblePosition()), list.getFirstVisiblePosition() >= 5);

        // A single lowercase Latin letter narrows the list to the one Latin name.
        type((EditText) view.findViewById(R.id.et_search), "l");
        assertEquals(Arrays.asList("Lily"), names(list));
        type((EditText) view.findViewById(R.id.et_search), "张");
        assertEquals(Arrays.asList("张三"), names(list));
        // 老病号 is the remark shown on 张三's row once the filter leaves only that row.
        assertTrue(Host.visibleText(view).contains("老病号"));

        // R.id.top is the id of the row container that holds a patient's click listener.
        clickRow(view, "张三", R.id.top);
        ChatActivity chat = waitForTop(ChatActivity.class);
        // The Consult the row passes to the chat carries both the patient's user id and a watch
        // id.
        Consult consult = chat.getIntent().getParcelableExtra("consult");
        assertEquals(11, consult.getUserId());
        assertEquals(101, consult.getWatchId());
        // Opened from the patient list, the chat shows the patient's detail first, not the
        // messages.
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PatientDetailFragment);
    }

    @Test
    public void consultListMergesServerAndLocalChatsIsSearchableAndOpensTheChat() throws Exception {
        MainActivity main = logIn();
        // Chats kept on the phone: 安娜 (one unread), and a photo from 张三.
        DatabaseManager.get().getPatientDao().createOrUpdate(patient(13, "安娜"));
        // Stored with the same user id the server uses for 张三, so the two records merge into a
        // single row.
        DatabaseManager.get().getPatientDao().createOrUpdate(patient(11, "张三"));
        // Unread (last argument 0) and newer than 张三's message, so 安娜's row counts 1 unread and
        // sorts above 张三.
        DatabaseManager.get().getMessageDao().create(message(13, 203, "谢谢医生", 1, 1700000200000L, 0));
        // A type 2 message whose content is an image path; the list shows it as "[图片]", as the
        // check at 287 confirms.
        DatabaseManager.get().getMessageDao().create(message(11, 201, "/resources/head.png", 2, 1700000000000L, 1));
        View view = consultList(main);
        StickyListHeadersListView list = (StickyListHeadersListView) view.findViewById(R.id.listView);
        // Three rows: the server's 李四 and 张三, plus 安娜, who exists only in the local database.
        host.waitFor(3000, () -> list.getAdapter().getCount() == 3);
        assertTrue(requested("GET /watchdoctor/watch-doctor!inquire.action?doctorId=7"));
        // Newest chat first; the server's 张三 has no last message, so the local one stays.
        assertEquals(Arrays.asList("李四", "安娜", "张三"), names(list));
        // Index 2 is 张三, the oldest row; its last message and watch id 201 come from the local
        // message.
        Consult zhang = (Consult) list.getAdapter().getItem(2);
        assertEquals("[图片]", zhang.getLastMessage());
        assertEquals(201, zhang.getWatchId());
        // Index 1 is 安娜, whose one unread local message gives the count 1.
        assertEquals(1, ((Consult) list.getAdapter().getItem(1)).getUnreadMessageCount());

        // The search finds a chat known only on the phone too.
        type((EditText) view.findViewById(R.id.et_search), "安");
        assertEquals(Arrays.asList("安娜"), names(list));
        // Clearing the field removes the filter, and all three merged rows come back.
        type((EditText) view.findViewById(R.id.et_search), "");
        assertEquals(3, list.getAdapter().getCount());

        // Below the header's shortcuts: scrolled to the first chat.
        list.setSelection(1);
        // Gives the list time to scroll before the row is looked up by its text.
        host.pass(300);
        clickRow(view, "李四", R.id.rlParent);
        ChatActivity chat = waitForTop(ChatActivity.class);
        assertEquals(12, ((Consult) chat.getIntent().getParcelableExtra("consult")).getUserId());
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ChatFragment);
    }

    /**
     * Sets only the id and name; every other field keeps its default value.
     */
    static Patient patient(int userId, String name) {
        Patient patient = new Patient();
        patient.setUserId(userId);
        patient.setUserName(name);
        return patient;
    }

    /**
     * doctorId is fixed to 7, the id the logged-in requests in these tests carry, so the local
     * messages belong to this doctor.
     */
    static Message message(int userId, int watchId, String content, int type, long time, int read) {
        Message message = new Message();
        message.setUserId(userId);
        message.setDoctorId(7);
        message.setWatchId(watchId);
        message.setContent(content);
        message.setType(type);
        message.setTime(time);
        message.setRead(read);
        return message;
    }

    @Test
    public void consultHeaderShortcutsOpenTheirScreens() throws Exception {
        View view = consultList(logIn());
        // The bound-patients badge shows the count of new bindings.
        assertTrue(requested("GET /doctor/doctor!getNewsCount.action"));
        // The badge's "2" comes from the news-count reply; it is the only number checked.
        assertTrue(Host.visibleText(view.findViewById(R.id.itemBindConsult)).contains("2"));

        // Pairs each view id in the consult header with the activity class that should be on top
        // after it is tapped.
        Object[][] shortcuts = {
                {R.id.itemAllConsult, PatientAllActivity.class},
                {R.id.itemGroupManager, GroupManagerActivity.class},
                {R.id.itemGroupMessage, GroupChoicePatientActivity.class},
                {R.id.itemAINurse, AINurseAnswerListActivity.class},
                {R.id.itemConsultCenter, HJZXActivity.class},
                {R.id.itemOrderByLetter, PatientLetterActivity.class},
                {R.id.itemBindConsult, HasBindPatientActivity.class},
                {R.id.itemProductRecommend, RecommendActivity.class},
                {R.id.action_menu, JsBridgeWebActivity.class},
                {R.id.tv_auto_servicetel, ServiceTelActivity.class}};
        for (Object[] shortcut : shortcuts) {
            tap(view.findViewById((Integer) shortcut[0]));
            // The unchecked cast holds because every second element in the table is an Activity
            // class.
            Activity opened = waitForTop((Class<? extends Activity>) shortcut[1]);
            // These two screens also serve other flows, and the header opens them with type 0.
            if (opened instanceof GroupChoicePatientActivity || opened instanceof HJZXActivity) {
                assertEquals(0, opened.getIntent().getIntExtra("type", -1));
            }
            // Finishing and waiting brings the consult list back on top before the next shortcut
            // is tapped.
            opened.finish();
            host.pass(100);
        }
    }

    @Test
    public void letterListJumpsToALetterSearchesAndOpensThePatient() throws Exception {
        View header = consultList(logIn());
        tap(header.findViewById(R.id.itemOrderByLetter));
        PatientLetterActivity letters = waitForTop(PatientLetterActivity.class);
        StickyListHeadersListView list = (StickyListHeadersListView) letters.findViewById(R.id.listView);
        host.waitFor(3000, () -> list.getAdapter().getCount() == 9);
        // The list starts at the top before the letter bar is used.
        assertEquals(0, list.getFirstVisiblePosition());

        MyLetterListView bar = (MyLetterListView) letters.findViewById(R.id.letterView);
        // touch aims at the middle of W's slot on the bar; see LETTERS.
        touch(bar, "W");
        // 王五, the first W, is the sixth row.
        assertTrue(String.valueOf(list.getFirstVisiblePosition()), list.getFirstVisiblePosition() >= 5);
        // After the jump, 王五 is visible and 安娜, the first row, has scrolled off.
        assertTrue(Host.visibleText(list).contains("王五"));
        assertFalse(Host.visibleText(list).contains("安娜"));

        // A Chinese character matches the name itself, narrowing the list to 白雪.
        type((EditText) letters.findViewById(R.id.et_search), "白");
        assertEquals(Arrays.asList("白雪"), names(list));
        clickRow(list, "白雪", R.id.top);
        ChatActivity chat = waitForTop(ChatActivity.class);
        assertEquals(17, ((Consult) chat.getIntent().getParcelableExtra("consult")).getUserId());
    }

    /**
     * The bar's entries in top-to-bottom order, "#" first; touch relies on the bar drawing these
     * 27 entries in equal slices.
     */
    static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    void touch(MyLetterListView bar, String letter) throws Exception {
        // Aims at the middle of the letter's slice: with a height of 540, "W" (index 23) gives 540
        // × 23.5 / 27 = 470.
        float y = bar.getHeight() * (LETTERS.indexOf(letter) + 0.5f) / LETTERS.length();
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time, five pixels in from the left, so the bar reads
        // it as a single tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        host.pass(300);
    }

    @Test
    public void boundPatientsListNewBindingsOnTopAndAllPatientsByLetter() throws Exception {
        View header = consultList(logIn());

        // First visit: all bound patients, latest binding first, none marked new.
        tap(header.findViewById(R.id.itemBindConsult));
        // This first visit finds nothing stored yet.
        HasBindPatientActivity bound = waitForTop(HasBindPatientActivity.class);
        StickyListHeadersListView list = (StickyListHeadersListView) bound.findViewById(R.id.listView);
        host.waitFor(3000, () -> list.getAdapter().getCount() == 3);
        // An empty doctorBindId means the app has no stored binding to start from.
        assertTrue(requested("GET /doctor/doctor!patientBindList.action?doctorBindId="));
        assertEquals(Arrays.asList("安娜", "Lily", "张三"), names(list));
        // findViewById returns the first news_count in the list; it stays hidden on a first visit.
        assertFalse(list.findViewById(R.id.news_count).isShown());
        bound.finish();
        // The longer wait lets the finished screen close before the reply is changed.
        host.pass(500);

        // Next visit: the stored ones at once, then those bound since the largest stored id, marked.
        answer("doctor/doctor!patientBindList.action", "{\"success\":true,\"msg\":\"\",\"data\":["
                + "{\"doctorBindId\":304,\"userId\":12,\"userName\":\"李四\",\"bindTime\":1700300000000}]}");
        // The reply now holds only binding 304, a newer id than any stored one.
        tap(header.findViewById(R.id.itemBindConsult));
        HasBindPatientActivity again = waitForTop(HasBindPatientActivity.class);
        StickyListHeadersListView list2 = (StickyListHeadersListView) again.findViewById(R.id.listView);
        host.waitFor(3000, () -> list2.getAdapter().getCount() == 4);
        // 303 is the largest id stored after the first visit, so only bindings after it are asked
        // for.
        assertTrue(requested("GET /doctor/doctor!patientBindList.action?doctorBindId=303"));
        assertEquals(Arrays.asList("李四", "安娜", "Lily", "张三"), names(list2));
        // The list keeps the row it showed in place; scrolled up, the new one shows its mark.
        list2.setSelection(0);
        // Gives the list time to lay out row 0 before its mark is checked.
        host.pass(300);
        // The newly fetched 李四 carries the mark, while 安娜, who was stored already, does not.
        assertTrue(rowOf(list2, "李四").findViewById(R.id.news_count).isShown());
        assertFalse(rowOf(list2, "安娜").findViewById(R.id.news_count).isShown());
        again.finish();
        host.pass(500);

        // All patients: by letter, searchable, a tap opens the patient.
        answer("doctor/doctor!patientBindList.action", "{\"success\":true,\"msg\":\"\",\"data\":[]}");
        // The empty reply means this screen can only show the four bindings stored earlier.
        tap(header.findViewById(R.id.itemAllConsult));
        PatientAllActivity all = waitForTop(PatientAllActivity.class);
        StickyListHeadersListView list3 = (StickyListHeadersListView) all.findViewById(R.id.listView);
        // 304 is now the largest stored id, so the request shows which stored set the screen
        // started from.
        host.waitFor(3000, () -> requested("GET /doctor/doctor!patientBindList.action?doctorBindId=304"));
        host.pass(300);
        // The letter order puts 李四 (L) ahead of Lily, with 安娜 first and 张三 last.
        assertEquals(Arrays.asList("安娜", "李四", "Lily", "张三"), names(list3));
        // The title counts every patient, here four.
        assertTrue(Host.visibleText(all.getWindow().getDecorView()).contains("全部患者(4)"));
        // A single Latin letter narrows the list to Lily, as in the patient list.
        type((EditText) all.findViewById(R.id.et_search), "l");
        assertEquals(Arrays.asList("Lily"), names(list3));
        clickRow(list3, "Lily", R.id.top);
        ChatActivity chat = waitForTop(ChatActivity.class);
        assertEquals(14, ((Consult) chat.getIntent().getParcelableExtra("consult")).getUserId());
    }

    @Test
    public void groupManagerAddsRenamesAndDeletesGroups() throws Exception {
        View header = consultList(logIn());
        tap(header.findViewById(R.id.itemGroupManager));
        GroupManagerActivity manager = waitForTop(GroupManagerActivity.class);
        // Group rows show the name and member count; both groups have two members in the "patient"
        // data.
        host.waitFor(3000, () -> Host.visibleText(manager.findViewById(R.id.listView)).contains("痤疮组(2)"));
        assertTrue(Host.visibleText(manager.findViewById(R.id.listView)).contains("湿疹组(2)"));

        // New: a name, then the members, picked in the group choice screen, which returns them.
        tap(manager.getTitleBar().findViewById(R.id.action_menu));
        // The name goes in first; only then does the member picker open.
        enterName("银屑病组");
        GroupChoicePatientActivity choice = waitForTop(GroupChoicePatientActivity.class);
        assertEquals("确认", ((TextView) choice.findViewById(R.id.btn_next)).getText().toString());
        host.waitFor(3000, () -> find(choice.findViewById(R.id.listView), "湿疹组(2)") != null);
        // The check box sits next to the group's name text, so it is found through the text's
        // parent.
        tap(((View) find(choice.findViewById(R.id.listView), "湿疹组(2)").getParent()).findViewById(R.id.check_group));
        tap(choice.findViewById(R.id.btn_next));
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        // Robolectric does not pass a result back by itself; receiveResult hands the picker's
        // result intent to the manager as if it had returned from that launch.
        shadowOf(manager).receiveResult(choice.getIntent(), Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        host.waitFor(3000, () -> requested("POST /doctorUserGroup/doctor-user-group!save.action"));
        // userIds 11 and 15 are the two members of 湿疹组, the group picked above.
        assertTrue(host.server.requests().toString(), requested("POST /doctorUserGroup/doctor-user-group!save.action {groupName=银屑病组, userIds=11, userIds=15}"));

        // A group's actions: rename, then delete after confirming.
        clickItem((ListView) manager.findViewById(R.id.listView), "痤疮组(2)");
        // Renaming keeps the group's members, so the update posts groupId 2 along with its current
        // userIds 12 and 11.
        chooseItem("修改名称");
        enterName("痘痘组");
        host.waitFor(3000, () -> requested("POST /doctorUserGroup/doctor-user-group!update.action"));
        assertTrue(host.server.requests().toString(), requested("POST /doctorUserGroup/doctor-user-group!update.action {groupId=2, groupName=痘痘组, userIds=12, userIds=11}"));

        clickItem((ListView) manager.findViewById(R.id.listView), "痤疮组(2)");
        chooseItem("删除分组");
        // Deleting asks for confirmation; only the positive button sends the request.
        tap(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        host.waitFor(3000, () -> requested("POST /doctorUserGroup/doctor-user-group!delete.action"));
        assertTrue(requested("POST /doctorUserGroup/doctor-user-group!delete.action {groupId=2}"));
    }

    @Test
    public void groupMessagePicksFromGroupsWithSearchAndSelectAll() throws Exception {
        View header = consultList(logIn());
        tap(header.findViewById(R.id.itemGroupMessage));
        GroupChoicePatientActivity choice = waitForTop(GroupChoicePatientActivity.class);
        ExpandableListView groups = (ExpandableListView) choice.findViewById(R.id.listView);
        // Waiting for the group row means the groups reply has arrived.
        host.waitFor(3000, () -> find(groups, "痤疮组(2)") != null);
        assertTrue(requested("GET /doctorUserGroup/doctor-user-group!groups.action"));
        assertEquals("下一步", ((TextView) choice.findViewById(R.id.btn_next)).getText().toString());

        tap(choice.findViewById(R.id.btn_next));
        // With nothing picked, the button only shows this toast and the screen stays open.
        assertEquals("请选择分组成员", ShadowToast.getTextOfLatestToast());
        assertFalse(choice.isFinishing());

        // Select all takes each patient once (张三 is in both groups); pressed again it clears.
        RadioButton all = (RadioButton) choice.findViewById(R.id.check_all);
        // 张三 belongs to both groups but is picked once, which makes three.
        tap(all);
        assertTrue(all.isChecked());
        LinearListView picked = (LinearListView) choice.findViewById(R.id.headerList);
        // The header list shows one child per picked patient.
        assertEquals(3, picked.getChildCount());
        tap(all);
        assertFalse(all.isChecked());
        assertEquals(0, picked.getChildCount());

        // The search keeps the groups with a matching name, counting only the matches.
        type((EditText) choice.findViewById(R.id.et_search), "李");
        // With 李 typed, 湿疹组 has no match and disappears, while 痤疮组's count drops to its single
        // match.
        assertNull(find(groups, "湿疹组(2)"));
        assertNotNull(find(groups, "痤疮组(1)"));
        // Tapping the patient's row adds 李四 to the pick.
        tap(rowOf(groups, "李四"));
        assertEquals(1, picked.getChildCount());

        // Type 0 posts the pick: one patient opens the chat with them.
        tap(choice.findViewById(R.id.btn_next));
        // With one patient picked and type 0, the screen closes and the chat opens.
        assertTrue(choice.isFinishing());
        ChatActivity chat = waitForTop(ChatActivity.class);
        assertEquals(12, ((Consult) chat.getIntent().getParcelableExtra("consult")).getUserId());
        // The chat is opened with type 1 in its intent.
        assertEquals(1, chat.getIntent().getIntExtra("type", 0));
    }

    /** Catches what the group choice screen posts. */
    public static class Catcher {
        /**
         * Holds every GroupHufupinMessageEvent delivered while the catcher is registered, in
         * order.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(GroupHufupinMessageEvent event) {
            events.add(event);
        }
    }

    @Test
    public void groupChoiceReturnsThePickOrPostsItByType() throws Exception {
        // Only host is needed here; the screens under test are started directly.
        logIn();
        // The screen receives this list as its "selected" extra, so the pick starts out holding
        // 李四.
        ArrayList<Patient> selected = new ArrayList<>();
        selected.add(patient(12, "李四"));

        // Type 1 (and 6) hand the pick back as the result.
        GroupChoicePatientActivity result = host.start(GroupChoicePatientActivity.class,
                new Intent().putExtra("type", 1).putParcelableArrayListExtra("selected", selected));
        // For type 1 the button reads "发送".
        assertEquals("发送", ((TextView) result.findViewById(R.id.btn_next)).getText().toString());
        tap(result.findViewById(R.id.btn_next));
        // Type 1 finishes with RESULT_OK and returns the pick in the "result" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        ArrayList<Patient> back = shadowOf(result).getResultIntent().getParcelableArrayListExtra("result");
        assertEquals(12, back.get(0).getUserId());

        // Type 2 (skincare for the picked patients) posts its event and returns nothing.
        Catcher catcher = new Catcher();
        // The default bus is shared, so the catcher is registered only for this block and removed
        // in finally even if an assertion fails.
        EventBus.getDefault().register(catcher);
        try {
            GroupChoicePatientActivity posted = host.start(GroupChoicePatientActivity.class,
                    new Intent().putExtra("type", 2).putParcelableArrayListExtra("selected", selected));
            tap(posted.findViewById(R.id.btn_next));
            assertTrue(posted.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(posted).getResultCode());
            assertEquals(1, catcher.events.size());
            assertEquals(12, ((GroupHufupinMessageEvent) catcher.events.get(0)).getSelectedList().get(0).getUserId());
        } finally {
            // If it stayed registered, the catcher would receive events from later tests.
            EventBus.getDefault().unregister(catcher);
        }
    }

    /** Logs in and opens 张三 from the patient list. */
    ChatActivity openZhang() throws Exception {
        // Goes through the patient list exactly as a user would, so the detail screen sees a real
        // Consult.
        PatientAndConsultFragment tab = patientTab(logIn());
        View view = shownIn(tab).getView();
        // Filtering before the list has loaded would leave no row to tap, so the test waits for
        // all nine first.
        host.waitFor(3000, () -> ((StickyListHeadersListView) view.findViewById(R.id.listView)).getAdapter().getCount() == 9);
        type((EditText) view.findViewById(R.id.et_search), "张");
        clickRow(view, "张三", R.id.top);
        ChatActivity chat = waitForTop(ChatActivity.class);
        // The name field fills only after the info request returns, so a test that starts after
        // this wait sees a loaded profile.
        host.waitFor(3000, () -> "张三".equals(((TextView) chat.findViewById(R.id.tv_name)).getText().toString()));
        return chat;
    }

    @Test
    public void patientDetailShowsTheProfileRecordsAndFirstVisit() throws Exception {
        ChatActivity chat = openZhang();
        // The detail asks for the patient's info by doctor and user id.
        assertTrue(requested("GET /user/user!info.action?doctorId=7&userid=11"));
        List<String> shown = Host.visibleText(chat.findViewById(R.id.fragment_container));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张三", "13900001111", "1990-05-01", "备注：老病号")));
        ImageView background = (ImageView) chat.findViewById(R.id.background);
        // The background fills later with the patient's blurred avatar as a bitmap, so the test
        // waits for it.
        host.waitFor(3000, () -> background.getDrawable() instanceof BitmapDrawable);
        assertTrue("the blurred avatar", background.getDrawable() instanceof BitmapDrawable);

        // Records, and one record's chat.
        tap(chat.findViewById(R.id.action_record));
        PatientRecordActivity records = waitForTop(PatientRecordActivity.class);
        // The records list fills from the inquireAll reply; "好多了" is text in one of its rows.
        host.waitFor(3000, () -> find(records.findViewById(R.id.recyclerView), "好多了") != null);
        assertTrue(requested("GET /watchdoctor/watch-doctor!inquireAll.action?userId=11"));
        List<String> rows = Host.visibleText(records.findViewById(R.id.recyclerView));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("未结束", "还痒吗", "已结束", "好多了")));
        // Tapping a record opens that consultation on its own, with its watch id 150.
        tap(rowOf(records.findViewById(R.id.recyclerView), "好多了"));
        ChatSignleActivity single = waitForTop(ChatSignleActivity.class);
        Consult consult = single.getIntent().getParcelableExtra("consult");
        assertEquals(150, consult.getWatchId());
        assertEquals(11, consult.getUserId());
        // Both screens are closed so the detail is back on top for the next tap.
        single.finish();
        records.finish();
        host.pass(100);

        // First visit, with a preview of its photos.
        tap(chat.findViewById(R.id.action_first));
        FirstActivity first = waitForTop(FirstActivity.class);
        // The first-visit screen makes its request when it opens; the pass then lets the reply
        // render.
        host.waitFor(3000, () -> requested("GET /firstWatch/first-watch!get.action?userId=11"));
        host.pass(300);
        List<String> record = Host.visibleText(first.getWindow().getDecorView());
        assertTrue(record.toString(), record.containsAll(Arrays.asList("姓名：张三", "性别：男", "出生年月：1990-05", "描述：手背起疹三周")));
        ViewGroup photos = (ViewGroup) first.findViewById(R.id.listView);
        // One child per photo in the first-visit record.
        assertEquals(2, photos.getChildCount());
        // Tapping a photo opens a preview dialog.
        tap(photos.getChildAt(1).findViewById(R.id.image));
        assertNotNull("the photo preview", Host.latestDialog());
    }

    @Test
    public void patientDetailOpensThePriceFeedbackAndEdit() throws Exception {
        ChatActivity chat = openZhang();

        // On a fee template: the current price.
        tap(chat.findViewById(R.id.alterPrice));
        CurrentPriceActivity current = waitForTop(CurrentPriceActivity.class);
        // The fee lookup is a POST carrying only userId.
        assertTrue(requested("POST /doctorfeerelate/doctor-fee-relate!getUserFee.action {userId=11}"));
        assertTrue(Host.visibleText(current.getWindow().getDecorView()).containsAll(Arrays.asList("复诊优惠", "20.0元/次", "99.0元/月")));
        current.finish();
        // Without one: the template list, to pick one for this patient.
        answer("doctorfeerelate/doctor-fee-relate!getUserFee.action", "{\"success\":true,\"msg\":\"\",\"data\":null}");
        tap(chat.findViewById(R.id.alterPrice));
        AlterPriceActivity alter = waitForTop(AlterPriceActivity.class);
        // The user id is passed as a String extra, not an int.
        assertEquals("11", alter.getIntent().getStringExtra("userId"));
        alter.finish();

        // The feedback screen only needs to open.
        tap(chat.findViewById(R.id.alterFeedback));
        waitForTop(FeedbackActivity.class).finish();

        // The edit form opens filled with the profile loaded earlier.
        tap(chat.findViewById(R.id.btn_edit));
        PatientEditActivity edit = waitForTop(PatientEditActivity.class);
        EditText name = (EditText) edit.findViewById(R.id.et_name);
        TextView gender = (TextView) edit.findViewById(R.id.tv_gender);
        TextView birthday = (TextView) edit.findViewById(R.id.tv_brithday);
        assertEquals("张三", name.getText().toString());
        assertEquals("男", gender.getText().toString());
        assertEquals("1990-05-01", birthday.getText().toString());
        name.setText("张三丰");
        // Gender comes from a list dialog, which chooseItem answers with "女".
        tap(edit.findViewById(R.id.layout_gender));
        chooseItem("女");
        assertEquals("女", gender.getText().toString());
        tap(edit.findViewById(R.id.layout_date));
        // The date row opens a DatePickerDialog that starts at the stored year, 1990.
        DatePickerDialog picker = (DatePickerDialog) Host.latestDialog();
        assertEquals(1990, picker.getDatePicker().getYear());
        // Months count from 0, so (1991, 0, 2) is 2 January and shows as "1991-01-02".
        picker.updateDate(1991, 0, 2);
        tap(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals("1991-01-02", birthday.getText().toString());
        ((EditText) edit.findViewById(R.id.et_phoneNumber)).setText("13900002222");
        ((EditText) edit.findViewById(R.id.et_remark)).setText("复诊");
        // Saving posts the form and closes the screen; the test waits for it to finish.
        tap(edit.getTitleBar().findViewById(R.id.action_menu));
        host.waitFor(3000, edit::isFinishing);
        // "女" is sent as sex=2, while "男" is 1, as in the remark test's data.
        assertTrue(host.server.requests().toString(), requested("POST /doctorrelate/doctor-relate!savedr.action {userId=11, userName=张三丰, sex=2, birthday=1991-01-02, mobile=13900002222, remark=复诊}"));
    }

    @Test
    public void remarkScreenSavesAndReturnsThePatientOrShowsTheError() throws Exception {
        logIn();
        // Gson builds the patient straight from JSON, so no server call is needed for the extra.
        PatientInfo info = new com.google.gson.Gson().fromJson("{\"userId\":11,\"userName\":\"张三\",\"sex\":1,"
                + "\"birthday\":\"1990-05-01\",\"mobile\":\"13900001111\",\"userRemark\":\"老病号\"}", PatientInfo.class);
        // The first save is given a failing reply with a message.
        answer("doctorrelate/doctor-relate!savedr.action", "{\"success\":false,\"msg\":\"保存失败\",\"data\":null}");
        // Started directly with the patient as its "patient" extra.
        EditPatientRemarkActivity remark = host.start(EditPatientRemarkActivity.class, new Intent().putExtra("patient", info));
        EditText name = (EditText) remark.findViewById(R.id.input_name);
        EditText note = (EditText) remark.findViewById(R.id.input_remark);
        assertEquals("张三", name.getText().toString());
        assertEquals("老病号", note.getText().toString());
        name.setText("张老三");
        note.setText("每月复诊");
        tap(remark.getTitleBar().findViewById(R.id.action_menu));
        host.waitFor(3000, () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // A failed save shows the server's message and leaves the screen open.
        assertFalse(remark.isFinishing());

        // The second save gets a success reply.
        answer("doctorrelate/doctor-relate!savedr.action", "{\"success\":true,\"msg\":\"\",\"data\":null}");
        tap(remark.getTitleBar().findViewById(R.id.action_menu));
        host.waitFor(3000, remark::isFinishing);
        // Only name and remark were edited; sex, birthday and mobile pass through from the extra
        // unchanged.
        assertTrue(requested("POST /doctorrelate/doctor-relate!savedr.action {userId=11, userName=张老三, sex=1, birthday=1990-05-01, mobile=13900001111, remark=每月复诊}"));
        // On success the screen returns RESULT_OK with the edited patient.
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        PatientInfo back = shadowOf(remark).getResultIntent().getParcelableExtra("patient");
        assertEquals("张老三", back.getUserName());
        assertEquals("每月复诊", back.getUserRemark());
    }

    @Test
    public void scheduleSplitsTodayAndTomorrowAndOpensThePatient() throws Exception {
        MainActivity main = logIn();
        Calendar today = Calendar.getInstance();
        // Setting the time to 15:00 keeps both entries in mid-day, so adding 24 hours, or a
        // daylight-saving shift of one hour, never moves either one to another calendar day.
        today.set(Calendar.HOUR_OF_DAY, 15);
        // One day later at the same hour, so it falls on tomorrow.
        long tomorrow = today.getTimeInMillis() + 24 * 3600 * 1000L;
        // 王五's illness is empty, so no "(…)" text is checked for tomorrow's row.
        answer("doctorschedule/doctor-schedule!list.action", "{\"success\":true,\"msg\":\"\",\"data\":["
                + "{\"userId\":12,\"watchId\":202,\"userName\":\"李四\",\"illness\":\"痤疮\",\"remark\":\"看疗效\",\"scheduleTime\":" + today.getTimeInMillis() + "},"
                + "{\"userId\":16,\"watchId\":206,\"userName\":\"王五\",\"illness\":\"\",\"remark\":\"复查\",\"scheduleTime\":" + tomorrow + "}]}");
        tap(main.findViewById(R.id.item_calendar));
        ScheduleActivity schedule = waitForTop(ScheduleActivity.class);
        ViewGroup todayList = (ViewGroup) schedule.findViewById(R.id.list_today_schedule);
        ViewGroup tomorrowList = (ViewGroup) schedule.findViewById(R.id.list_tomorrow_schedule);
        // The today list gets one child per entry, so a count of 1 means the reply is shown.
        host.waitFor(3000, () -> todayList.getChildCount() == 1);
        assertTrue(requested("GET /doctorschedule/doctor-schedule!list.action?doctorId=7&searchDate="));
        assertTrue(Host.visibleText(todayList).containsAll(Arrays.asList("李四", "(痤疮)", "备注:看疗效")));
        assertTrue(Host.visibleText(tomorrowList).containsAll(Arrays.asList("王五", "备注:复查")));
        // The empty-state view for today stays hidden once today has an entry.
        assertFalse(schedule.findViewById(R.id.empty_today).isShown());

        // Tapping the entry opens the chat with that entry's user id and watch id.
        tap(todayList.getChildAt(0));
        ChatActivity chat = waitForTop(ChatActivity.class);
        Consult consult = chat.getIntent().getParcelableExtra("consult");
        assertEquals(12, consult.getUserId());
        assertEquals(202, consult.getWatchId());
    }
}
