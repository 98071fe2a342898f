package com.sellavik.app;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Income, withdrawal and points.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {
    /**
     * Gives each test its own folder, removed afterwards; Host.data copies the test data into its
     * root, so a test may rewrite an answer file while it runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Null until pressIncome or a test creates it.
     */
    Host host;
    /**
     * Set by the first pressIncome of a test, so later presses skip the login and the tab switch.
     */
    MainActivity main;

    @After
    public void stop() throws Exception {
        // A test can fail before any host exists, so there may be nothing to stop; stop closes
        // every started screen and the server.
        if (host != null) host.stop();
    }

    /** Logs in and presses the income item of the "me" tab. */
    void pressIncome() throws Exception {
        // Skipped when the test already built its own Host (the bank-card test does), so that
        // test's edited data folder stays in use.
        if (host == null) host = new Host(Host.data(folder.getRoot(), "base", "income"));
        if (main == null) {
            // logIn copies the "session" data into this same root, which the server reads answers
            // from.
            main = host.logIn(folder.getRoot());
            // The rb_center button shows the "me" tab; the 500 ms pass lets it lay out before the
            // income item is looked up.
            main.findViewById(R.id.rb_center).performClick();
            host.pass(500);
        }
        // The item is tapped on every call, also when main already exists; the lock test relies on
        // this to press it again after closing the income screen.
        tap(main.findViewById(R.id.action_center_earing));
    }

    Activity openIncome() throws Exception {
        pressIncome();
        return waitForScreen(IncomeActivity.class);
    }

    Activity waitForScreen(Class<? extends Activity> screen) throws Exception {
        // The waitFor result is ignored; the assertion below fails with the top activity's
        // toString instead, and the 500 ms pass first lets the screen load its server data.
        host.waitFor(5000, () -> screen.isInstance(host.top()));
        host.pass(500);
        assertTrue(String.valueOf(host.top()), screen.isInstance(host.top()));
        return host.top();
    }

    /** Opens the screen that the view with the given id on the income screen leads to. */
    Activity openFromIncome(int id, Class<? extends Activity> screen) throws Exception {
        // openIncome includes the login on the first call, so this works as a test's first step.
        tap(openIncome().findViewById(id));
        return waitForScreen(screen);
    }

    /** A tap, then a moment for the main looper (bound clicks ignore a second tap in the same pass). */
    void tap(View view) throws Exception {
        view.performClick();
        // pass(50) is one waitFor step: a 20 ms real sleep, then 50 ms of looper time, then any
        // asked-for activities are started.
        host.pass(50);
    }

    static String text(Activity activity, int id) {
        // Throws if the id is missing or the view is not a TextView, which fails the test at that
        // point.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView, or null if none,
     * because the list id may name a wrapper holding the real RecyclerView.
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

    /** The texts shown in row position of the (Easy)RecyclerView. */
    static List<String> rowText(View list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // works only for rows already on screen.
        return Host.visibleText(recyclerIn(list).findViewHolderForAdapterPosition(position).itemView);
    }

    static String month(int monthsBack) {
        // Calendar.add carries into the year: in a January, month(1) gives the previous year's
        // December.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -monthsBack);
        // The month is zero-padded, so May becomes "05", matching the searchDate the screens send.
        return new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
    }

    @Test
    public void incomeShowsTheOverviewAndLeadsToItsScreens() throws Exception {
        Activity income = openIncome();
        // Requests are logged as the method, then the path with its query string, then the form
        // fields for a POST, as the later checks show.
        assertTrue(host.server.requests().contains("GET /doctor/doctor!income.action?doctorId=7"));
        assertEquals("1000.5", text(income, R.id.tv_money));
        assertEquals("300", text(income, R.id.tvIntegral));
        assertTrue(Host.visibleText(income.findViewById(R.id.action_can_take)).contains("￥150.50"));
        assertTrue(Host.visibleText(income.findViewById(R.id.action_commodity_count)).contains("3"));
        // The year is computed at run time, so the expected text stays right in any year.
        assertEquals("其中50积分将于" + Calendar.getInstance().get(Calendar.YEAR) + ".12.31清零", text(income, R.id.tv_zero));
        assertTrue(income.findViewById(R.id.btn_take_cash).isEnabled());

        tap(income.findViewById(R.id.btn_zero));
        // The button opens a dialog explaining the points reset; it is dismissed before the links
        // are tried.
        assertTrue(Host.visibleText(Host.latestDialog().getWindow().getDecorView()).contains("积分清零说明"));
        Host.latestDialog().dismiss();

        // (WeChat is not installed here, so the service link falls back to the phone screen.)
        int[] links = {R.id.action_can_take, R.id.action_bank_card, R.id.action_sale_list, R.id.action_cure_setting, R.id.action_commodity_count, R.id.tv_auto_servicetel};
        // Paired with links by index; each opened screen is finished and 100 ms passes, so the
        // income screen is top again before the next tap.
        Class<?>[] screens = {TakeRecordActivity.class, AddBankCardActivity.class, SaleListActivity.class, VisitSettingActivity.class, CommodityActivity.class, ServiceTelActivity.class};
        for (int i = 0; i < links.length; i++) {
            tap(income.findViewById(links[i]));
            Activity opened = waitForScreen(screens[i].asSubclass(Activity.class));
            opened.finish();
            host.pass(100);
        }
    }

    @Test
    public void theLockAsksForTheLoginPasswordAndRefusesAWrongOne() throws Exception {
        Activity income = openIncome();
        // Clicked directly, then 200 ms passes so the prompt dialog is showing before it is read.
        income.findViewById(R.id.switch_password).performClick();
        host.pass(200);
        Dialog prompt = Host.latestDialog();
        assertTrue(Host.visibleText(prompt.getWindow().getDecorView()).contains("密码与云护肤app登陆密码一致"));
        ((AlertDialog) prompt).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        income.finish();
        host.pass(200);

        pressIncome();
        AlertDialog ask = (AlertDialog) Host.latestDialog();
        // Differs from the login's "abc123", so the app should toast an error and stay on
        // MainActivity.
        editTextIn(ask.getWindow().getDecorView()).setText("abc124");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.pass(300);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MainActivity);

        pressIncome();
        ask = (AlertDialog) Host.latestDialog();
        // Matches the password logIn used, so the income screen opens.
        editTextIn(ask.getWindow().getDecorView()).setText("abc123");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForScreen(IncomeActivity.class);
    }

    static EditText editTextIn(View view) {
        // The same depth-first search as recyclerIn, here for the dialog's single input field.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void incomeDetailShowsConsultIncomeAndAwardsByMonth() throws Exception {
        Activity detail = openFromIncome(R.id.action_month_income, IncomeDetailActivity.class);
        // Page 0 is the consult income and page 1 the awards; the list is read once, while the
        // second page's view is read only after switching to it.
        List<Fragment> pages = ((IncomeDetailActivity) detail).getSupportFragmentManager().getFragments();
        View consult = pages.get(0).getView();
        assertTrue(host.server.requests().contains("GET /watchdoctor/watch-doctor!income.action?doctorId=7&searchDate=" + month(0)));
        assertEquals("80.0", ((TextView) consult.findViewById(R.id.tv_count_money)).getText().toString());
        assertTrue(rowText(consult.findViewById(R.id.recyclerView), 0).contains("咨询费￥30.00"));
        ((Spinner) consult.findViewById(R.id.sp_date)).setSelection(1);
        host.pass(500);
        assertTrue(host.server.requests().contains("GET /watchdoctor/watch-doctor!income.action?doctorId=7&searchDate=" + month(1)));
        assertEquals(month(1), ((TextView) consult.findViewById(R.id.tv_date)).getText().toString());

        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        host.pass(500);
        View awards = pages.get(1).getView();
        assertTrue(host.server.requests().contains("GET /doctoraward/doctor-award!list.action?doctorId=7&searchDate=" + month(0)));
        assertTrue(rowText(awards.findViewById(R.id.recyclerView), 0).contains("推荐奖励12.00元"));
        assertEquals("一元咨询费可兑换10.0云积分，\n咨询费兑换成云积分后不可再换回咨询费", ((TextView) awards.findViewById(R.id.tvTip)).getText().toString());
        tap(awards.findViewById(R.id.tvClose));
        Activity point = waitForScreen(PointActivity.class);
        // The money extra carries the withdrawable balance, 150.5, shown on the income screen as
        // ￥150.50.
        assertEquals(150.5f, point.getIntent().getFloatExtra("money", 0), 0.001);
    }

    @Test
    public void commodityListShowsGoodsByMonthAndKind() throws Exception {
        Activity commodity = openFromIncome(R.id.action_commodity_count, CommodityActivity.class);
        assertTrue(host.server.requests().contains("GET /itemroyalty/item-royalty!list.action?doctorId=7&searchDate=" + month(0)));
        View list = commodity.findViewById(R.id.recyclerView);
        // rowText renders as a list, so a row with a heading and a two-line text gives "[heading,
        // line1\nline2]".
        assertEquals("[面部护理, 保湿面霜\n洁面乳]", rowText(list, 0).toString());
        android.support.design.widget.TabLayout tabs = commodity.findViewById(R.id.tabs);
        // The second tab lists the other kind of goods and loads from a different endpoint.
        tabs.getTabAt(1).select();
        host.pass(500);
        assertTrue(host.server.requests().contains("GET /wareroyalty/ware-royalty!list.action?doctorId=7&searchDate=" + month(0)));
        assertEquals("[皮肤用药, 炉甘石洗剂]", rowText(list, 0).toString());
        ((Spinner) commodity.findViewById(R.id.sp_date)).setSelection(2);
        host.pass(500);
        assertTrue(host.server.requests().contains("GET /wareroyalty/ware-royalty!list.action?doctorId=7&searchDate=" + month(2)));
    }

    @Test
    public void cashIsTakenToTheBankCard() throws Exception {
        Activity take = openFromIncome(R.id.btn_take_cash, TakeCashActivity.class);
        // The amount field starts at "150" while the balance elsewhere reads 150.50.
        assertEquals("150", text(take, R.id.tv_monty));
        assertEquals("6222000011112222", text(take, R.id.tv_card));
        assertTrue(Host.visibleText(take.findViewById(R.id.action_bank)).contains("工商银行"));
        ((EditText) take.findViewById(R.id.tv_monty)).setText("100");
        tap(take.findViewById(R.id.btn_take_cash));
        host.waitFor(3000, take::isFinishing);
        // The amount goes out as a decimal, "100.0", with the bank id from the card data.
        assertTrue(host.server.requests().contains("GET /drawcash/draw-cash!cash.action?cash=100.0&bankId=5"));
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyAmountOrOneAboveTheBalanceIsRefused() throws Exception {
        Activity take = openFromIncome(R.id.btn_take_cash, TakeCashActivity.class);
        EditText amount = take.findViewById(R.id.tv_monty);
        amount.setText("");
        tap(take.findViewById(R.id.btn_take_cash));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 151 is above the 150.50 balance, so it is refused like the empty field.
        amount.setText("151");
        tap(take.findViewById(R.id.btn_take_cash));
        assertEquals("输入金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
        host.pass(300);
        assertFalse(take.isFinishing());
        // Neither refused amount may have sent any withdrawal request.
        assertFalse(host.server.requests().toString().contains("draw-cash!cash"));
    }

    @Test
    public void withoutABankCardTheCardIsAddedFirst() throws Exception {
        // Builds the host before openIncome so pressIncome reuses it, then rewrites the card
        // answer to null data, so the cash screen finds no card and starts the add-card screen.
        host = new Host(Host.data(folder.getRoot(), "base", "income"));
        File card = new File(folder.getRoot(), "doctorbank/doctor-bank!find.action.json");
        // The original answer is kept so it can be restored once the form is filled, and the
        // reload after binding finds the card.
        byte[] withCard = Files.readAllBytes(card.toPath());
        Files.write(card.toPath(), "{\"success\": true, \"msg\": \"\", \"data\": null}".getBytes("UTF-8"));
        tap(openIncome().findViewById(R.id.btn_take_cash));
        Activity add = waitForScreen(AddBankCardActivity.class);
        // The add-card screen was started after the cash screen, so the second to last started
        // activity is expected to be the cash screen.
        Activity take = host.started.get(host.started.size() - 2).get();
        assertTrue(take instanceof TakeCashActivity);
        assertFalse(take.findViewById(R.id.btn_take_cash).isEnabled());

        ((EditText) add.findViewById(R.id.et_name)).setText("王医生");
        ((EditText) add.findViewById(R.id.et_bank_name)).setText("工商银行");
        ((EditText) add.findViewById(R.id.et_bank_branch)).setText("北京分行");
        ((EditText) add.findViewById(R.id.et_card)).setText("6222000011112222");
        Files.write(card.toPath(), withCard);
        tap(add.findViewById(R.id.btn_add));
        host.waitFor(3000, add::isFinishing);
        assertTrue(host.server.requests().toString(), host.server.requests().contains(
                "POST /doctorbank/doctor-bank!bind.action {doctorId=7, name=王医生, bank=工商银行, cartNum=6222000011112222, bankBranch=北京分行}"));
        // Host starts asked-for activities but passes no results back, so the add-card screen's
        // result is handed to the cash screen here by hand.
        shadowOf(take).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        host.pass(500);
        assertTrue(take.findViewById(R.id.btn_take_cash).isEnabled());
        assertEquals("6222000011112222", text(take, R.id.tv_card));
    }

    @Test
    public void takeRecordsShowTheBalanceAndLeadOn() throws Exception {
        Activity records = openFromIncome(R.id.action_can_take, TakeRecordActivity.class);
        // The withdrawable balance, 150.5, also appears on the records screen.
        assertEquals("150.5", text(records, R.id.tv_count_money));
        assertTrue(rowText(records.findViewById(R.id.recyclerView), 0).contains("提现￥100.00"));
        tap(records.findViewById(R.id.btn_add));
        Activity take = waitForScreen(TakeCashActivity.class);
        assertEquals("150", text(take, R.id.tv_monty));
        take.finish();
        host.pass(100);
        // From the records screen, the points button leads to the exchange screen with the same
        // balance, shown as "150.50".
        tap(records.findViewById(R.id.btnPoint));
        Activity point = waitForScreen(PointActivity.class);
        assertEquals("150.50", text(point, R.id.tv_count_money));
    }

    @Test
    public void feeBalanceIsExchangedForPointsUpToTheBalance() throws Exception {
        Activity income = openIncome();
        tap(income.findViewById(R.id.action_can_take));
        Activity records = waitForScreen(TakeRecordActivity.class);
        tap(records.findViewById(R.id.btnPoint));
        Activity point = waitForScreen(PointActivity.class);
        assertTrue(rowText(point.findViewById(R.id.recyclerView), 0).contains("+100"));
        // The rate here has two decimals, unlike the "10.0" on the award page.
        assertTrue(text(point, R.id.tvTip).startsWith("一元咨询费可兑换10.00云积分"));

        tap(point.findViewById(R.id.tvClose));
        Dialog dialog = Host.latestDialog();
        EditText amount = dialog.findViewById(R.id.tvMsg);
        View exchange = dialog.findViewById(R.id.tvRight);
        TextView tip = dialog.findViewById(R.id.tvTipMsg);
        // The exchange button follows the field: empty or "." gives no number, and 200 is above
        // the 150.50 balance, so all three stay disabled.
        assertFalse("empty: refused", exchange.isEnabled());
        amount.setText(".");
        assertFalse("no number yet: refused", exchange.isEnabled());
        assertEquals("", tip.getText().toString());
        amount.setText("200");
        assertFalse(exchange.isEnabled());
        assertEquals("可兑换金额不足", tip.getText().toString());
        amount.setText("50");
        assertTrue(exchange.isEnabled());
        // 50 yuan at 10 points a yuan gives 500.00 points.
        assertEquals("兑换50.00元，可获得500.00云积分", tip.getText().toString());
        tap(exchange);
        host.pass(800);
        assertNull(Host.latestDialog());
        assertTrue(host.server.requests().contains("POST /doctorexchange/doctor-exchange!exchange.action {amount=50}"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // 150.50 minus the 50 exchanged leaves 100.50.
        assertEquals("100.50", text(point, R.id.tv_count_money));
        // Counts income and record loads: one each from the first opening, plus one each when the
        // exchange reloads them, giving 2 each.
        int incomeLoads = 0, recordLoads = 0;
        for (String request : host.server.requests()) {
            if (request.equals("GET /doctor/doctor!income.action?doctorId=7")) incomeLoads++;
            if (request.equals("GET /drawcash/draw-cash!list.action?doctorId=7")) recordLoads++;
        }
        assertEquals("the income screen reloads", 2, incomeLoads);
        assertEquals("the records reload", 2, recordLoads);
    }

    @Test
    public void salesAreListedByKindAndPickedMonth() throws Exception {
        Activity sales = openFromIncome(R.id.action_sale_list, SaleListActivity.class);
        Calendar now = Calendar.getInstance();
        String first = new SimpleDateFormat("yyyy-MM-01").format(now.getTime());
        // getActualMaximum gives the month's true last day, such as 30 for April or 28 or 29 for
        // February.
        String last = new SimpleDateFormat("yyyy-MM-").format(now.getTime()) + now.getActualMaximum(Calendar.DAY_OF_MONTH);
        assertTrue(host.server.requests().toString(), host.server.requests().contains(
                "GET /orderitem/order-item!listSales.action?startDate=" + first + "&endDate=" + last));
        View list = sales.findViewById(R.id.list_sale);
        assertTrue(Host.visibleText(list).toString(), Host.visibleText(list).contains("张三"));
        ((Spinner) sales.findViewById(R.id.sp_type)).setSelection(1);
        host.pass(500);
        assertTrue(host.server.requests().contains("GET /orderware/order-ware!listSales.action?startDate=" + first + "&endDate=" + last));
        assertTrue(Host.visibleText(list).contains("李四"));

        // Year-month picker: last year, May.
        pickLastYearsMonth(sales, 7);
        int lastYear = now.get(Calendar.YEAR) - 1;
        assertEquals(lastYear + "-5", text(sales, R.id.sp_date));
        assertTrue(host.server.requests().toString(), host.server.requests().contains(
                "GET /orderware/order-ware!listSales.action?startDate=" + lastYear + "-05-01&endDate=" + lastYear + "-05-31"));

        // The month wheel's last entry: January.
        pickLastYearsMonth(sales, 100);
        assertEquals(lastYear + "-1", text(sales, R.id.sp_date));
        assertTrue(host.server.requests().toString(), host.server.requests().contains(
                "GET /orderware/order-ware!listSales.action?startDate=" + lastYear + "-01-01&endDate=" + lastYear + "-01-31"));
    }

    /** Opens the sales period picker, moves to last year and the month wheel by monthSteps. */
    private void pickLastYearsMonth(Activity sales, int monthSteps) throws Exception {
        tap(sales.findViewById(R.id.sp_date));
        Dialog picker = Host.latestDialog();
        ((WheelView) picker.findViewById(R.id.wheel_year)).scroll(1, 100);
        host.pass(800);
        ((WheelView) picker.findViewById(R.id.wheel_month)).scroll(monthSteps, 100);
        host.pass(500);
        // The confirm button is clicked directly, then 500 ms lets the new request go out and the
        // picked period show.
        picker.findViewById(R.id.btn_positive).performClick();
        host.pass(500);
    }
}
