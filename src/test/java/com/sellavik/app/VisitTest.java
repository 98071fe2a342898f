/*
 * Drives the doctor's visit settings, schedule calendars, practice sites and fee templates end to
 * end under Robolectric, and checks the requests the host's server records. Each test builds a
 * Host on a fresh temporary folder and logs in. It then moves between activities by clicking
 * views, and waits on the host or lets time pass so loads and saves can finish before it asserts.
 * The server keeps each request as one text line of method, path and parameters, so the asserts
 * compare whole lines or substrings. Small static finders walk view trees depth first to reach
 * dialog fields, tagged month cells and list rows.
 */
package com.sellavik.app;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.gghl.view.wheelcity.WheelView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consultation fees, visit schedule and practice sites.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    /**
     * Each test gets a new root. The host data and the per-action response files that tests delete
     * or rewrite live under it, so such a change affects only that test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Stays null until a test creates it, directly or through openFromCenter.
     */
    Host host;

    @After
    public void stop() throws Exception {
        // A test that fails before creating the host leaves this null, and the check keeps stop
        // from adding a NullPointerException on top of that failure.
        if (host != null) host.stop();
    }

    /** Logs in, opens the "me" tab and presses the item with the given id there. */
    Activity openFromCenter(int itemId, Class<? extends Activity> screen) throws Exception {
        // The values the tests assert first come from this data: fee 10.0, three free visits and
        // two practice rows.
        host = new Host(Host.data(folder.getRoot(), "base", "visit"));
        MainActivity main = host.logIn(folder.getRoot());
        main.findViewById(R.id.rb_center).performClick();
        // The pause lets the tab switch settle before the item inside it is clicked.
        host.pass(500);
        main.findViewById(itemId).performClick();
        // Polls for up to five seconds until the top activity is of the requested class. The half
        // second after that lets the new screen's first loads land before callers read its views.
        host.waitFor(5000, () -> screen.isInstance(host.top()));
        host.pass(500);
        return host.top();
    }

    /**
     * Searches depth first, children in index order, and returns the first EditText, or view
     * itself if it is one. Returns null when the tree holds none.
     */
    static EditText editTextIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types value into the price dialog the click opens and confirms it. */
    void enterPrice(View row, String value) throws Exception {
        row.performClick();
        host.pass(200);
        // The pause after the click lets the dialog show, so latestDialog returns the price dialog
        // this row opened rather than an older one.
        AlertDialog dialog = (AlertDialog) Host.latestDialog();
        editTextIn(dialog.getWindow().getDecorView()).setText(value);
        // The positive button applies the typed text. The pause after it lets the row show the new
        // value before the next step runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pass(200);
    }

    @Test
    public void visitSettingsAreSavedOnBack() throws Exception {
        Activity visit = openFromCenter(R.id.action_custom_setting, VisitSettingActivity.class);
        TextView money = visit.findViewById(R.id.et_money);
        // The screen opens with the stored settings: fee "10.0", three free visits, monthly
        // switched on and the online type at position 2.
        assertEquals("10.0", money.getText().toString());
        assertEquals("3", ((TextView) visit.findViewById(R.id.et_free_visit_num)).getText().toString());
        assertTrue(((Switch) visit.findViewById(R.id.switch_month)).isChecked());
        assertEquals(2, ((Spinner) visit.findViewById(R.id.sp_online_type)).getSelectedItemPosition());

        // The values 20 and 60 typed here appear as fee=20.0 and monthlyFee=60.0 in the POST
        // checked at the end.
        enterPrice(visit.findViewById(R.id.ll_money), "20");
        enterPrice(visit.findViewById(R.id.llMonthMoney), "60");
        ((Switch) visit.findViewById(R.id.switch_month)).setChecked(false);
        // Switching monthly off hides the monthly price row, but the saved request still carries
        // monthlyFee=60.0, with isMonthly=0.
        assertFalse(visit.findViewById(R.id.llMonthMoney).isShown());
        ((EditText) visit.findViewById(R.id.et_free_visit_num)).setText("5");
        ((Spinner) visit.findViewById(R.id.sp_online_type)).setSelection(3);
        ((Spinner) visit.findViewById(R.id.sp_online_status)).setSelection(0);
        RecyclerView hospitals = visit.findViewById(R.id.rcv_common);
        // These two hospital rows are the ones the schedule tests open at positions 0 and 1.
        assertEquals(2, hospitals.getAdapter().getItemCount());

        // Going back is what saves. The test then judges the result only by the recorded requests,
        // with the whole list as the failure message.
        visit.onBackPressed();
        host.waitFor(5000, visit::isFinishing);
        String requests = host.server.requests().toString();
        assertTrue(requests, requests.contains("GET /doctor/doctor!onLineStatus.action?doctorId=7&onLineStatus=2"));
        assertTrue(requests, requests.contains("POST /doctorvisit/doctor-visit!updatefeeschedule.action {doctorId=7, fee=20.0, visitTime=3, visitDate=, monthlyFee=60.0, freeAskNum=5, isMonthly=0}"));
    }

    /** The activity's view holder row at position in the list with the given id. */
    static View row(Activity activity, int listId, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be visible or reading itemView throws.
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Plays the host's part of startActivityForResult: hands what from set back to caller. */
    static void deliverResult(Activity caller, Activity from) {
        // Robolectric does not route a finished activity's result to the activity that started it.
        // The callee's own starting intent identifies the pending request, and the caller's
        // onActivityResult then gets from's result code and data.
        shadowOf(caller).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Returns the first view, depth first, whose tag equals tag. equals is called on the argument,
     * so untagged views simply fail to match. The int day numbers passed by the month test box to
     * Integer, so 3 matches a cell tagged Integer 3 but not one tagged "3".
     */
    static View withTag(View view, Object tag) {
        if (tag.equals(view.getTag())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withTag(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void weekScheduleIsSavedAndTheListReloads() throws Exception {
        Activity visit = openFromCenter(R.id.action_custom_setting, VisitSettingActivity.class);
        // The list's weekly grid shows its three rows, with the evening cell 21 checked.
        GridView week = row(visit, R.id.rcv_common, 0).findViewById(R.id.grid_day);
        // The grid has 21 cells, and index 20, the last, is checked.
        assertEquals(21, week.getChildCount());
        assertTrue(((CheckBox) week.getChildAt(20).findViewById(R.id.cb_day)).isChecked());
        // Row 0 opens the calendar on its week view for that row's hospital.
        row(visit, R.id.rcv_common, 0).findViewById(R.id.ll_calendar_week).performClick();
        host.waitFor(3000, () -> host.top() instanceof VisitCalendarActivity);
        Activity calendar = host.top();
        host.pass(300);
        assertTrue(((RadioButton) calendar.findViewById(R.id.menu_week)).isChecked());
        assertEquals("人民医院", ((TextView) calendar.findViewById(R.id.tv_visit_calendar_name)).getText().toString());
        GridView grid = calendar.findViewById(R.id.grid_day);
        // With cells 0, 1 and 20 checked, the save must send visitDate=1,2,21, each cell number
        // one higher than its index, with relation id 11 for row 0.
        assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_day)).isChecked());
        assertFalse(((CheckBox) grid.getChildAt(1).findViewById(R.id.cb_day)).isChecked());
        grid.getChildAt(1).findViewById(R.id.cb_day).performClick();
        grid.getChildAt(4).findViewById(R.id.cb_day).performClick();

        // action_menu saves. The test waits for the calendar to finish before it reads requests
        // and the toast.
        calendar.findViewById(R.id.action_menu).performClick();
        host.waitFor(3000, calendar::isFinishing);
        assertTrue(host.server.requests().toString(), host.server.requests().contains(
                "POST /doctorhospital/doctor-hospital!updateVisitDate.action {visitDate=1,2,21, doctorHospitalRelateId=11}"));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // Once the result reaches the settings screen, it reloads the day list, so the same GET
        // appears twice: the first load and this reload.
        deliverResult(visit, calendar);
        host.pass(500);
        assertEquals(2, count(host.server.requests(), "GET /doctorhospital/doctor-hospital!doctorHospitalDayList.action"));
    }

    @Test
    public void monthScheduleSavesThreeSlotsADay() throws Exception {
        Activity visit = openFromCenter(R.id.action_custom_setting, VisitSettingActivity.class);
        // Row 1 is the second hospital, which the calendar sends as doctorHospitalRelateId=12.
        row(visit, R.id.rcv_common, 1).findViewById(R.id.ll_calendar_month).performClick();
        host.waitFor(3000, () -> host.top() instanceof VisitCalendarActivity);
        Activity calendar = host.top();
        host.pass(500);
        assertTrue(((RadioButton) calendar.findViewById(R.id.menu_month)).isChecked());
        View month = calendar.findViewById(R.id.gridMonthView2);
        assertTrue(month.isShown());
        Calendar now = Calendar.getInstance();
        // Month keys are year and zero-padded month. Calendar.MONTH counts from 0, so a MONTH of 2
        // in year Y gives "Y-03".
        String thisMonth = String.format("%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        assertTrue(host.server.requests().toString(), host.server.requests().contains(
                "GET /doctorhospital/doctor-hospital!doctorHospitalByMonthList.action?visitMonth=" + thisMonth + "&doctorHospitalRelateId=12"));
        // A background on the cell tagged 3 is how the grid marks a day the month answer lists.
        assertTrue("the answer's day 3 is marked", withTag(month, 3).getBackground() != null);

        // A day before today is refused.
        ViewGroup header = (ViewGroup) ((ViewGroup) month).getChildAt(0);
        // Header child 0 steps back one month and child 2 forward one, as the month arithmetic
        // below assumes. Day 1 of the previous month always lies before today.
        header.getChildAt(0).performClick();
        host.pass(500);
        withTag(month, 1).performClick();
        tap(calendar.findViewById(R.id.ivDayOne));
        assertEquals("选择的日期小于今天，不可设置", ShadowToast.getTextOfLatestToast());

        // Next month, day 15: the first and second slots.
        header.getChildAt(2).performClick();
        // From the previous month, two steps forward land on next month, which is why now advances
        // by one month only.
        header.getChildAt(2).performClick();
        host.pass(500);
        now.add(Calendar.MONTH, 1);
        String nextMonth = String.format("%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        withTag(month, 15).performClick();
        tap(calendar.findViewById(R.id.ivDayOne));
        // Slots one and two are tapped once and slot three twice, so slot three ends unset. That
        // gives "-15-1-1-0": the day, then one flag per slot.
        tap(calendar.findViewById(R.id.ivDayTwo));
        tap(calendar.findViewById(R.id.ivDayThree));
        tap(calendar.findViewById(R.id.ivDayThree));

        // On to the month after, and back to pick day 3 before it has loaded: its day 3 keeps
        // its mark.
        header.getChildAt(2).performClick();
        header.getChildAt(0).performClick();
        withTag(month, 3).performClick();
        host.pass(500);
        // monthAfter is two months ahead. Both it and nextMonth must save day 3 with only its
        // first slot set, "-03-1-0-0", the day padded to two digits.
        now.add(Calendar.MONTH, 1);
        String monthAfter = String.format("%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);

        calendar.findViewById(R.id.action_menu).performClick();
        host.waitFor(3000, calendar::isFinishing);
        String saved = null;
        String savedAfter = null;
        // Each month is saved in its own request. The loop keeps the last request that names each
        // month.
        for (String request : host.server.requests()) {
            if (request.contains("visitMonth=" + nextMonth)) saved = request;
            if (request.contains("visitMonth=" + monthAfter)) savedAfter = request;
        }
        assertTrue(host.server.requests().toString(), saved != null
                && saved.startsWith("POST /doctorhospital/doctor-hospital!updateVisitDateByMonth.action")
                && saved.contains(nextMonth + "-15-1-1-0") && saved.contains(nextMonth + "-03-1-0-0")
                && saved.contains("doctorHospitalRelateId=12"));
        assertTrue(String.valueOf(savedAfter), savedAfter != null && savedAfter.contains(monthAfter + "-03-1-0-0"));
        // The calendar's result also carries isUpdate=true.
        assertTrue(shadowOf(calendar).getResultIntent().getBooleanExtra("isUpdate", false));
    }

    /** A tap, then a moment for the main looper (bound clicks ignore a second tap in the same pass). */
    void tap(View view) throws Exception {
        view.performClick();
        host.pass(50);
    }

    /**
     * Counts exact matches only, so a line with a query string or body never counts. The GETs
     * compared through it carry neither.
     */
    static int count(List<String> list, String value) {
        int n = 0;
        for (String s : list) if (s.equals(value)) n++;
        return n;
    }

    @Test
    public void practiceIsAddedFromCityHospitalAndDepartment() throws Exception {
        Activity practices = openFromCenter(R.id.action_practices_multipoint, PracticesActivity.class);
        // The first practice row joins city, hospital and department with single spaces.
        assertEquals("北京市 人民医院 皮肤科", ((TextView) row(practices, R.id.rcv_common, 0).findViewById(R.id.practices_address)).getText().toString());
        practices.findViewById(R.id.action_menu).performClick();
        host.waitFor(3000, () -> host.top() instanceof PracticesAddActivity);
        Activity add = host.top();
        pickCity(add);
        // The city field and the hospital query word the chosen city differently, and both asserts
        // pin that wording.
        assertEquals("北京市 北京市", ((TextView) add.findViewById(R.id.et_city)).getText().toString());
        assertTrue(host.server.requests().toString(), host.server.requests().contains("GET /hospital/hospital!list.action?province=北京市&city=北京"));
        Spinner hospitals = add.findViewById(R.id.sp_hospital);
        // The hospital spinner holds two entries. Position 1 is hospitalId=4, whose departments
        // are then fetched, and department position 1 is id 32.
        assertEquals(2, hospitals.getCount());
        hospitals.setSelection(1);
        host.pass(500);
        assertTrue(host.server.requests().contains("GET /hospitalDepartment/hospital-department!hds.action?hospitalId=4"));
        ((Spinner) add.findViewById(R.id.sp_department)).setSelection(1);
        add.findViewById(R.id.action_menu).performClick();
        host.waitFor(3000, add::isFinishing);
        assertTrue(host.server.requests().toString(), host.server.requests().contains(
                "POST /doctorhospital/doctor-hospital!save.action {hospitalId=4, hospitalDepartmentId=32}"));
    }

    void pickCity(Activity add) throws Exception {
        // The pause before the click and the one before latestDialog make the wheel dialog the
        // latest one. The long pause after confirming lets the hospital list load.
        host.pass(300);
        add.findViewById(R.id.et_city).performClick();
        host.pass(300);
        Dialog dialog = Host.latestDialog();
        ((WheelView) dialog.findViewById(R.id.wheel_province)).setCurrentItem(0);
        dialog.findViewById(R.id.btn_positive).performClick();
        host.pass(800);
    }

    @Test
    public void practiceIsEditedAndDeleted() throws Exception {
        Activity practices = openFromCenter(R.id.action_practices_multipoint, PracticesActivity.class);
        // An existing practice opens in the same add screen, with the hospital shown as text and
        // the city field disabled.
        row(practices, R.id.rcv_common, 0).findViewById(R.id.ll_practices).performClick();
        host.waitFor(3000, () -> host.top() instanceof PracticesAddActivity);
        Activity edit = host.top();
        host.pass(500);
        assertEquals("人民医院", ((TextView) edit.findViewById(R.id.tv_hospital)).getText().toString());
        assertFalse(edit.findViewById(R.id.et_city).isEnabled());
        Spinner departments = edit.findViewById(R.id.sp_department);
        // The department starts at position 0. Choosing 1 sends id 32 with relation id 11 and no
        // hospital id.
        assertEquals(0, departments.getSelectedItemPosition());
        departments.setSelection(1);
        edit.findViewById(R.id.action_menu).performClick();
        host.waitFor(3000, edit::isFinishing);
        assertTrue(host.server.requests().toString(), host.server.requests().contains(
                "POST /doctorhospital/doctor-hospital!update.action {doctorHospitalRelateId=11, hospitalDepartmentId=32}"));

        // Deleting asks for confirmation first. Once it is confirmed, the list, which held one
        // row, is empty.
        row(practices, R.id.rcv_common, 0).findViewById(R.id.practices_delete).performClick();
        host.pass(200);
        ((AlertDialog) Host.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pass(800);
        assertTrue(host.server.requests().contains("POST /doctorhospital/doctor-hospital!delete.action {doctorHospitalRelateId=11}"));
        assertEquals(0, ((RecyclerView) practices.findViewById(R.id.rcv_common)).getAdapter().getItemCount());
    }

    @Test
    public void aPracticeWithoutCityOrHospitalIsRefused() throws Exception {
        Activity practices = openFromCenter(R.id.action_practices_multipoint, PracticesActivity.class);
        // With this response file gone, picking a city leaves the hospital unset, so the second
        // save is refused over the hospital rather than the city.
        new File(folder.getRoot(), "hospital/hospital!list.action.json").delete();
        practices.findViewById(R.id.action_menu).performClick();
        host.waitFor(3000, () -> host.top() instanceof PracticesAddActivity);
        Activity add = host.top();
        host.pass(300);
        // The checks run city first, then hospital, each with its own toast.
        add.findViewById(R.id.action_menu).performClick();
        host.pass(100);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        pickCity(add);
        add.findViewById(R.id.action_menu).performClick();
        host.pass(100);
        assertEquals("请选择所属医院", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen or sends a save request.
        assertFalse(add.isFinishing());
        assertFalse(host.server.requests().toString().contains("doctor-hospital!save"));
    }

    /**
     * Returns view itself when it is a RecyclerView, else the first one found depth first. That
     * lets it take the view behind an id whether the id names the list or a container around it.
     */
    static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Matches the whole text with equals, so only a TextView whose text is exactly text matches.
     * Used to pick entries in long-press menus.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the fee templates from the visit settings. */
    Activity openFeeTemplates() throws Exception {
        Activity visit = openFromCenter(R.id.action_custom_setting, VisitSettingActivity.class);
        // llAlterMore on the settings screen leads to the template list.
        visit.findViewById(R.id.llAlterMore).performClick();
        host.waitFor(3000, () -> host.top() instanceof AlterPriceActivity);
        host.pass(500);
        return host.top();
    }

    View templateRow(Activity alter, int position) {
        // Same rule as row: the item at position must be laid out, or itemView is read from null.
        return recyclerIn(alter.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types value into the PriceEditDialog the item opens and presses its button. */
    void enterInPriceEditDialog(View item, String value) throws Exception {
        // Tapping first and then reading latestDialog makes the dialog the one this item opened.
        // tvMsg is its input and tvRight its confirming button.
        tap(item);
        Dialog dialog = Host.latestDialog();
        ((EditText) dialog.findViewById(R.id.tvMsg)).setText(value);
        tap(dialog.findViewById(R.id.tvRight));
    }

    Activity openNewTemplate(Activity alter) throws Exception {
        // Row 2 carries the button that starts a new template.
        tap(templateRow(alter, 2).findViewById(R.id.tvNewPrice));
        host.waitFor(3000, () -> host.top() instanceof EditPriceActivity);
        host.pass(300);
        return host.top();
    }

    @Test
    public void feeTemplateIsAppliedToPatientsPickedInAGroup() throws Exception {
        Activity alter = openFeeTemplates();
        // The list has three rows, and row 1 shows the 10.0 per visit template. Apply stays
        // disabled until a template is checked.
        assertEquals(3, recyclerIn(alter.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(Host.visibleText(templateRow(alter, 1)).contains("10.0元/次"));
        TextView apply = alter.findViewById(R.id.tvClose);
        assertFalse(apply.isEnabled());
        tap(templateRow(alter, 1).findViewById(R.id.checkDefault));
        assertTrue(apply.isEnabled());
        tap(apply);
        host.waitFor(3000, () -> host.top() instanceof GroupChoicePatientActivity);
        Activity group = host.top();
        host.pass(500);
        // check_all picks both patients, so one POST sends userIds=21 and userIds=22, and the
        // toast counts two.
        tap(group.findViewById(R.id.check_all));
        tap(group.findViewById(R.id.btn_next));
        // btn_next finishes the picker at once. deliverResult then hands its result to the
        // template list, which applies the template.
        assertTrue(group.isFinishing());
        deliverResult(alter, group);
        host.pass(800);
        assertTrue(host.server.requests().toString(), host.server.requests().contains(
                "POST /doctorfee/doctor-fee!selectFeeTemplate.action {doctorFeeId=f2, userIds=21, userIds=22}"));
        assertEquals("2位患者价格已修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feeTemplateIsAppliedToOnePatientFromItsCurrentFee() throws Exception {
        host = new Host(Host.data(folder.getRoot(), "base", "visit"));
        MainActivity main = host.logIn(folder.getRoot());
        main.findViewById(R.id.rb_consult).performClick();
        host.pass(1000);
        // From the consult tab, the top item opens a chat, and alterPrice there shows the
        // patient's current fee.
        main.findViewById(R.id.top).performClick();
        host.waitFor(3000, () -> host.top() instanceof ChatActivity);
        Activity chat = host.top();
        host.pass(500);
        chat.findViewById(R.id.alterPrice).performClick();
        host.waitFor(3000, () -> host.top() instanceof CurrentPriceActivity);
        Activity current = host.top();
        host.pass(300);
        assertEquals("标准", ((TextView) current.findViewById(R.id.tv_price_title)).getText().toString());
        assertEquals("20.0元/次", ((TextView) current.findViewById(R.id.tv_picture_fee)).getText().toString());
        assertEquals("60.0元/月", ((TextView) current.findViewById(R.id.tv_monthly_fee)).getText().toString());

        current.findViewById(R.id.btn_alter).performClick();
        host.waitFor(3000, () -> host.top() instanceof AlterPriceActivity);
        Activity alter = host.top();
        host.pass(500);
        // Rewriting this answer before applying makes the current-price screen later show its
        // title and monthly fee, 30 shown as "30.0元/月".
        Files.write(new File(folder.getRoot(), "doctorfeerelate/doctor-fee-relate!getUserFee.action.json").toPath(),
                "{\"success\": true, \"msg\": \"\", \"data\": {\"doctorFeeId\": \"f2\", \"title\": \"优惠\", \"fee\": 10, \"monthlyFee\": 30}}".getBytes("UTF-8"));
        tap(templateRow(alter, 1).findViewById(R.id.checkDefault));
        // The server refuses the first try; the second sends the patient once.
        File select = new File(folder.getRoot(), "doctorfee/doctor-fee!selectFeeTemplate.action.json");
        // The first try gets a failure answer. Its msg becomes the toast and the screen stays
        // open.
        Files.write(select.toPath(), "{\"success\": false, \"msg\": \"修改失败\"}".getBytes("UTF-8"));
        tap(alter.findViewById(R.id.tvClose));
        host.waitFor(3000, () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(alter.isFinishing());
        Files.write(select.toPath(), "{\"success\": true, \"msg\": \"\"}".getBytes("UTF-8"));
        tap(alter.findViewById(R.id.tvClose));
        host.waitFor(3000, alter::isFinishing);
        host.pass(500);
        assertTrue(host.server.requests().toString(), host.server.requests().contains(
                "POST /doctorfee/doctor-fee!selectFeeTemplate.action {doctorFeeId=f2, userIds=21}"));
        // The retry must send the patient once, not append them to the list from the failed try.
        assertFalse(host.server.requests().toString(), host.server.requests().toString().contains("userIds=21, userIds=21"));
        assertEquals("优惠", ((TextView) current.findViewById(R.id.tv_price_title)).getText().toString());
        assertEquals("30.0元/月", ((TextView) current.findViewById(R.id.tv_monthly_fee)).getText().toString());
    }

    @Test
    public void feeTemplateIsCreatedEditedAndDeleted() throws Exception {
        Activity alter = openFeeTemplates();
        Activity edit = openNewTemplate(alter);
        ((EditText) edit.findViewById(R.id.etName)).setText("新方案");
        // Typed prices show with one decimal, so "25" becomes "25.0元/次".
        enterInPriceEditDialog(edit.findViewById(R.id.itemPicture), "25");
        enterInPriceEditDialog(edit.findViewById(R.id.itemMonthlyPayment), "80");
        assertTrue(Host.visibleText(edit.findViewById(R.id.itemPicture)).contains("25.0元/次"));
        tap(edit.findViewById(R.id.tvClose));
        host.waitFor(3000, edit::isFinishing);
        host.pass(300);
        assertTrue(host.server.requests().toString(), host.server.requests().contains(
                "POST /doctorfee/doctor-fee!updateFeeTemplate.action {doctorFeeId=, title=新方案, fee=25.0, monthlyFee=80.0}"));
        assertEquals("the list reloads", 2, count(host.server.requests(), "GET /doctorfee/doctor-fee!getFeeList.action"));

        // Long press: edit.
        templateRow(alter, 0).performLongClick();
        host.pass(200);
        tap(withText(Host.latestDialog().getWindow().getDecorView(), "编辑"));
        host.waitFor(3000, () -> host.top() instanceof EditPriceActivity);
        Activity change = host.top();
        host.pass(300);
        assertEquals("标准", ((EditText) change.findViewById(R.id.etName)).getText().toString());
        assertTrue(Host.visibleText(change.getWindow().getDecorView()).contains("编辑价格"));
        // An emptied price is refused and the price stays.
        enterInPriceEditDialog(change.findViewById(R.id.itemPicture), "");
        assertTrue(Host.visibleText(change.findViewById(R.id.itemPicture)).contains("20.0元/次"));
        // A save the server refuses keeps the screen open.
        Files.write(new File(folder.getRoot(), "doctorfee/doctor-fee!updateFeeTemplate.action.json").toPath(),
                "{\"success\": false, \"msg\": \"保存失败\"}".getBytes("UTF-8"));
        tap(change.findViewById(R.id.tvClose));
        host.waitFor(3000, () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // The editor is closed by hand so the steps below act on the template list again.
        change.finish();

        // Long press on another template: delete it, confirmed in the tip dialog.
        templateRow(alter, 1).performLongClick();
        host.pass(200);
        tap(withText(Host.latestDialog().getWindow().getDecorView(), "删除"));
        Dialog tip = Host.latestDialog();
        assertTrue(Host.visibleText(tip.getWindow().getDecorView()).toString().contains("是否删除优惠价格模板"));
        // tvRight confirms the tip. The delete request then carries only the template id.
        tap(tip.findViewById(R.id.tvRight));
        host.pass(800);
        assertTrue(host.server.requests().contains("POST /doctorfee/doctor-fee!delFeeTemplate.action {doctorFeeId=f2}"));
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
    }

}
