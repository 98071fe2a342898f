/*
 * Drives the points shop end to end against a local stub server: each test logs in through Host,
 * taps through the real activities, and checks both what the screens show and which request lines
 * the server recorded. The helpers build on each other: openShop starts the session, openCart and
 * openOrders open tabs from the shop, checkout goes on from the cart, and openFirstOrder goes on
 * from the orders list. Server answers come from data folders that Host.data copies into the
 * per-test temporary folder. answer overwrites one of those files while a test runs, so the next
 * request to that path gets the new JSON.
 */
package com.sellavik.app;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points shop jobs: the shop, goods, cart, checkout, payment and orders. A phone-sized screen,
 * so that the lists below the shop's banner get room for their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShopTest {
    /**
     * Each test gets its own root for the server's data, so answers written by one test never leak
     * into another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Created lazily by openShop; tests that must change an answer before login create it
     * themselves first, and openShop then reuses it.
     */
    Host host;

    /**
     * Destroys the screens left open, so that none stays subscribed to the (process-wide) event
     * bus into the next test.
     */
    @After
    public void stop() throws Exception {
        if (host != null) host.stop();
    }

    /** Logs in and opens the shop from the home tab's shop tile. */
    IntegralShopActivity openShop() throws Exception {
        // Only builds a Host when the test has not already made one, so answers written before
        // this call survive.
        if (host == null) host = new Host(Host.data(folder.getRoot(), "base", "shop"));
        MainActivity main = host.logIn(folder.getRoot());
        main.findViewById(R.id.itemShop).performClick();
        // The shop opens asynchronously from the tile's click, so the test waits up to five
        // seconds for it to reach the top before casting.
        host.waitFor(5000, () -> host.top() instanceof IntegralShopActivity);
        host.pass(1000);
        return (IntegralShopActivity) host.top();
    }

    /**
     * Depth-first search for the first RecyclerView at or under view, in child order; returns null
     * when the subtree holds none, so callers that pass an id without a list get a
     * NullPointerException later.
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

    /** The row view at position of the list inside the view with id listId. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = list(activity.findViewById(listId));
        // findViewHolderForAdapterPosition gives null for positions that are not laid out, so only
        // rows that fit on the configured screen can be reached this way.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps view and lets the answer come (ButterKnife's click handlers take one tap per frame). */
    void tap(View view) throws Exception {
        view.performClick();
        host.pass(600);
    }

    /**
     * Prefix match over every recorded request, in any order: a single hit is enough, and the
     * expected line may stop early and leave out trailing parameters, as the Alipay checkout check
     * does after payType.
     */
    boolean requested(String line) {
        for (String request : host.server.requests()) {
            if (request.startsWith(line)) return true;
        }
        return false;
    }

    @Test
    public void shopShowsPointsGoodsAndAddsToTheCart() throws Exception {
        IntegralShopActivity shop = openShop();
        TextView total = (TextView) shop.findViewById(R.id.tvTotalIntegral);
        // The stub account starts with 500 points; signing in later must raise this to 505.
        assertEquals("当前云积分:500.0", total.getText().toString());
        List<String> texts = Host.visibleText(shop.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("日用") && texts.contains("10.0元+200.0积分"));
        // The first tab's category loads on open; selecting the second tab must request category
        // 2.
        assertTrue(requested("GET /appitem/app-item!findByAppCateId.action?appCateId=1"));
        ((TabLayout) shop.findViewById(R.id.tab_article)).getTabAt(1).select();
        host.pass(600);
        assertTrue(requested("GET /appitem/app-item!findByAppCateId.action?appCateId=2"));

        ViewGroup banner = (ViewGroup) shop.findViewById(R.id.view_pager);
        // The banner's first page carries the ad link, which should open in a web screen with that
        // link as the "url" extra.
        tap(banner.getChildAt(0));
        host.waitFor(5000, () -> host.top() instanceof WebActivity);
        assertEquals("http://127.0.0.1:1/ad", host.top().getIntent().getStringExtra("url"));
        // Finishing the web screen returns the shop to the top before the sign-in tap.
        host.top().finish();

        tap(shop.findViewById(R.id.rlDoSign));
        assertEquals("当前云积分:505.0", total.getText().toString());

        // Row 0 is item 11; its detail shows a cart count of 2 before anything is added.
        row(shop, R.id.recyclerView, 0).performClick();
        host.waitFor(5000, () -> host.top() instanceof ShopGoodsDetailActivity);
        host.pass(1000);
        Activity detail = host.top();
        assertTrue(requested("GET /appitem/app-item!findByAppItemId.action?appItemId=11"));
        assertEquals("2", ((TextView) detail.findViewById(R.id.tvCartCount)).getText().toString());
        // An emptied quantity counts as none: plus makes it 1.
        EditText quantity = (EditText) detail.findViewById(R.id.etEdit);
        quantity.setText("");
        // From an empty field one plus gives 1 and a second gives 2, so the add request sends
        // num=2 and the cart count goes from 2 to 4.
        tap(detail.findViewById(R.id.ivAdd));
        assertEquals("1", quantity.getText().toString());
        tap(detail.findViewById(R.id.ivAdd));
        tap(detail.findViewById(R.id.btnSure));
        assertTrue(requested("POST /appcart/app-cart!addCartGoods.action {appItemId=11, num=2}"));
        assertEquals("4", ((TextView) detail.findViewById(R.id.tvCartCount)).getText().toString());
        // "去购物车": the cart opens with every row checked.
        tap(Host.latestDialog().findViewById(R.id.tvRight));
        host.waitFor(5000, () -> host.top() instanceof ShopCartActivity);
        host.pass(500);
        // 50 yuan and 400 points is every cart row: two cups at 10 yuan and 200 points each, plus
        // a 30-yuan lamp.
        assertEquals("（共：50.00元+400.00积分 不含邮费）点击去结算", text(host.top(), R.id.tvClose));
    }

    ShopCartActivity openCart() throws Exception {
        // The cart is reached through the shop's cart button, so a fresh login and shop are needed
        // first.
        tap(openShop().findViewById(R.id.rbShopCart));
        host.waitFor(5000, () -> host.top() instanceof ShopCartActivity);
        host.pass(500);
        return (ShopCartActivity) host.top();
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cartTotalsFollowChecksQuantityAndDelete() throws Exception {
        ShopCartActivity cart = openCart();
        // Nothing is checked when the cart opens from the shop tab, so the total reads zero with
        // no points part.
        assertEquals("（共：0.00元 不含邮费）点击去结算", text(cart, R.id.tvClose));
        tap(cart.findViewById(R.id.check_all));
        assertEquals("（共：50.00元+400.00积分 不含邮费）点击去结算", text(cart, R.id.tvClose));

        // Plus on row 0 (cart id 21, the cups) sends the new quantity 3 to the server and updates
        // the row and total: 3 × (10 yuan + 200 points) + 30 yuan = 60 yuan + 600 points.
        tap(row(cart, R.id.recyclerView, 0).findViewById(R.id.btn_add));
        assertTrue(requested("POST /appcart/app-cart!updateCartGoodsNum.action {appCartId=21, num=3}"));
        assertEquals("3", ((TextView) row(cart, R.id.recyclerView, 0).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("（共：60.00元+600.00积分 不含邮费）点击去结算", text(cart, R.id.tvClose));

        // The lamp unchecked, the cup (now 3) is deleted; the lamp stays, unchecked.
        tap(row(cart, R.id.recyclerView, 1).findViewById(R.id.checkBox));
        // Unchecking the lamp takes its 30 yuan off, leaving only the three cups' 30 yuan and 600
        // points.
        assertEquals("（共：30.00元+600.00积分 不含邮费）点击去结算", text(cart, R.id.tvClose));
        // Delete acts only on checked rows, so just id 21 is sent, one row remains, and with the
        // lamp unchecked the total drops back to zero.
        tap(cart.findViewById(R.id.ivDelete));
        tap(Host.latestDialog().findViewById(R.id.tvRight));
        assertTrue(requested("POST /appcart/app-cart!deleteCartGoods.action {appCartIds=21}"));
        assertEquals(1, list(cart.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("（共：0.00元 不含邮费）点击去结算", text(cart, R.id.tvClose));

        // With nothing checked, checkout is refused with a toast and the cart stays on top.
        tap(cart.findViewById(R.id.tvClose));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertEquals(cart, host.top());
    }

    /** From the cart with every row checked (2 cups and a lamp: 50 yuan and 400 points). */
    CartCloseActivity checkout() throws Exception {
        ShopCartActivity cart = openCart();
        tap(cart.findViewById(R.id.check_all));
        // Pressing the total bar with every row checked moves on to the order screen.
        tap(cart.findViewById(R.id.tvClose));
        host.waitFor(5000, () -> host.top() instanceof CartCloseActivity);
        host.pass(500);
        return (CartCloseActivity) host.top();
    }

    @Test
    public void checkoutWithTheDefaultAddressAndWeChatWhichIsNotInstalled() throws Exception {
        CartCloseActivity close = checkout();
        assertEquals("收货人：王医生   13800138000", text(close, R.id.tvName));
        // The default address's area is sent with both cart ids to fetch the delivery fees, and
        // the first option is preselected.
        assertTrue(requested("POST /apporder/app-order!logisticsFee.action {appCartIds=21, appCartIds=22, areaId=440106}"));
        assertEquals("顺丰", text(close, R.id.tvDelivery));
        List<String> texts = Host.visibleText(close.findViewById(R.id.llTotal));
        assertTrue(texts.toString(), texts.contains("￥62.00"));

        // The delivery options appear in a popup window, not a dialog, so the test finds it
        // through the application's shadow.
        tap(close.findViewById(R.id.tvDelivery));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        host.pass(300);
        // Picking the second option changes the delivery label and lowers the total from 62.00 to
        // 56.00.
        tap(list(popup).findViewHolderForAdapterPosition(1).itemView);
        assertEquals("邮政", text(close, R.id.tvDelivery));
        texts = Host.visibleText(close.findViewById(R.id.llTotal));
        assertTrue(texts.toString(), texts.contains("￥56.00"));

        ((EditText) close.findViewById(R.id.etNote)).setText("工作日送");
        tap(close.findViewById(R.id.tvSubmit));
        // WeChat (payType=2) is the default method; the order carries address 31, delivery option
        // 2, the note and the 400 points of the checked goods.
        assertTrue(requested("POST /apporder/app-order!createOrder.action {appCartIds=21, appCartIds=22, appAddressId=31, "
                + "appLogisticsId=2, payType=2, notes=工作日送, points=400.0}"));
        // The served WeChat SDK finds no WeChat app: nothing is paid and the screen stays.
        assertEquals("请先安装微信客户端，或选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(close, host.top());
    }

    @Test
    public void alipayWithoutTheAppLeavesTheOrderUnpaid() throws Exception {
        CartCloseActivity close = checkout();
        // Checking Alipay must uncheck WeChat, since the two boxes act as one choice.
        tap(close.findViewById(R.id.checkPayAli));
        assertTrue(((CheckBox) close.findViewById(R.id.checkPayAli)).isChecked());
        assertFalse(((CheckBox) close.findViewById(R.id.checkPay)).isChecked());
        tap(close.findViewById(R.id.tvSubmit));
        // The expected line stops at payType, so whatever the request sends after it is not
        // checked.
        assertTrue(requested("POST /apporder/app-order!createOrder.action {appCartIds=21, appCartIds=22, appAddressId=31, "
                + "appLogisticsId=1, payType=1"));
        // The served Alipay SDK, with no Alipay app here, answers unpaid: the unpaid orders open.
        host.waitFor(30000, () -> host.top() instanceof OrderActivity);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("支付失败，"));
        // After a failed payment the order screen finishes and the orders list opens on status 1
        // with the first page.
        assertTrue(close.isFinishing());
        assertTrue(requested("POST /apporder/app-order!appOrderList.action {status=1, lastId=0}"));
    }

    /** Writes the answer to path (as the server's data folder holds it) while the test runs. */
    void answer(String path, String json) throws Exception {
        // The server looks for the request path with ".json" appended inside the data root, so
        // path must match the request path without its leading slash.
        java.io.File file = new java.io.File(folder.getRoot(), path + ".json");
        java.nio.file.Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    @Test
    public void anOrderWithNothingToPayShowsThePayStatus() throws Exception {
        CartCloseActivity close = checkout();
        // needPay false means no payment SDK is involved: the order goes straight to the pay
        // status screen with the order code.
        answer("apporder/app-order!createOrder.action", "{\"success\":true,\"msg\":\"\",\"data\":{\"orderCode\":\"SO1002\",\"needPay\":false}}");
        tap(close.findViewById(R.id.tvSubmit));
        host.waitFor(5000, () -> host.top() instanceof PayStatusActivity);
        Activity status = host.top();
        assertTrue(Host.visibleText(status.getWindow().getDecorView()).contains("SO1002"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        tap(status.findViewById(R.id.btnOrder));
        host.waitFor(5000, () -> host.top() instanceof OrderActivity);
        // The status screen's order button opens the orders list with an empty status, the
        // all-orders tab.
        assertTrue(requested("POST /apporder/app-order!appOrderList.action {status=, lastId=0}"));
    }

    @Test
    public void withoutAnAddressTheAddressBookOpensToAddPickAndDelete() throws Exception {
        // The Host is made before login so the default address answer can be replaced before
        // checkout asks for it.
        host = new Host(Host.data(folder.getRoot(), "base", "shop"));
        // An answer with no data part counts as no default address, so the order shows the
        // choose-address prompt instead of the address block.
        answer("appaddress/app-address!getDefaultAddress.action", "{\"success\":true,\"msg\":\"\"}");
        CartCloseActivity close = checkout();
        assertTrue(close.findViewById(R.id.tvCheckAddress).isShown());
        tap(close.findViewById(R.id.tvSubmit));
        // Submitting without an address is refused with a toast.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        tap(close.findViewById(R.id.tvCheckAddress));
        host.waitFor(5000, () -> host.top() instanceof AddressManagerActivity);
        Activity book = host.top();
        host.pass(500);

        // Add an address: the area comes from the area dialog's wheels.
        tap(book.findViewById(R.id.action_menu));
        host.waitFor(5000, () -> host.top() instanceof EditAddressActivity);
        Activity edit = host.top();
        ((EditText) edit.findViewById(R.id.etReceiver)).setText("李医生");
        ((EditText) edit.findViewById(R.id.etReceiverPhone)).setText("13900139000");
        ((EditText) edit.findViewById(R.id.etReceiverAddress)).setText("中山路2号");
        tap(edit.findViewById(R.id.llArea));
        // The area dialog loads its wheels from the server, so it gets extra time before
        // confirming the preselected area.
        host.pass(1500);
        tap(Host.latestDialog().findViewById(R.id.btn_positive));
        assertTrue(requested("POST /tarea/area!queryByParentId.action {areaId=44}"));
        assertEquals("广东省广州市天河区", text(edit, R.id.tvArea));
        tap(edit.findViewById(R.id.action_menu));
        // An empty addressId makes this an add; the area is split into its province, city and
        // district names and the address is not made default.
        assertTrue(requested("POST /appaddress/app-address!updateAddress.action {addressId=, mobile=13900139000, province=广东省, "
                + "city=广州市, district=天河区, addname=李医生, address=中山路2号, isDefault=0}"));
        assertTrue(edit.isFinishing());

        // Pick the listed address: it comes back to the order.
        host.pass(500);
        // In the book, the row's check box is what picks an address for the order, and picking
        // finishes the book with a result.
        tap(row(book, R.id.recyclerView, 0).findViewById(R.id.checkBox));
        assertTrue(book.isFinishing());
        // Robolectric does not deliver the result by itself, so returnResult passes it on; the
        // order then shows the address and fetches fees for its area again.
        returnResult(book, close);
        assertTrue(close.findViewById(R.id.rlAddress).isShown());
        // The name shown comes from the stub list's first address, id 31, not from the one just
        // added.
        assertEquals("收货人：王医生   13800138000", text(close, R.id.tvName));
        assertTrue(requested("POST /apporder/app-order!logisticsFee.action {appCartIds=21, appCartIds=22, areaId=440106}"));

        // Delete it: the order asks for an address again.
        tap(close.findViewById(R.id.rlAddress));
        host.waitFor(5000, () -> host.top() instanceof AddressManagerActivity);
        book = host.top();
        host.pass(500);
        // Tapping the row itself, not its check box, opens that address for editing with its
        // fields filled in.
        tap(row(book, R.id.recyclerView, 0));
        host.waitFor(5000, () -> host.top() instanceof EditAddressActivity);
        edit = host.top();
        assertEquals("王医生", text(edit, R.id.etReceiver));
        // Deleting the address the order is using sends its id and makes the order ask for an
        // address again.
        tap(edit.findViewById(R.id.tvDelete));
        assertTrue(requested("POST /appaddress/app-address!deleteAppAddress.action {appAddressId=31}"));
        assertTrue(edit.isFinishing());
        assertTrue(close.findViewById(R.id.tvCheckAddress).isShown());
    }

    /** Hands the result of a finished activity to the one that started it, as the system does. */
    void returnResult(Activity from, Activity to) throws Exception {
        // The request intent only names the caller's class; result code and data are read from the
        // finished activity's shadow.
        shadowOf(to).receiveResult(new android.content.Intent(to, from.getClass()),
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        host.pass(500);
    }

    OrderActivity openOrders() throws Exception {
        // The orders list is reached through the shop's order button.
        tap(openShop().findViewById(R.id.rbOrder));
        host.waitFor(5000, () -> host.top() instanceof OrderActivity);
        host.pass(500);
        return (OrderActivity) host.top();
    }

    /** The first order's detail (order 41, as the detail answer holds it). */
    OrderDetailActivity openFirstOrder(OrderActivity orders) throws Exception {
        tap(row(orders, R.id.recyclerView, 0));
        host.waitFor(5000, () -> host.top() instanceof OrderDetailActivity);
        host.pass(500);
        // The detail request uses the tapped row's id, 41 in the stub list.
        assertTrue(requested("POST /apporder/app-order!orderDetail.action {appOrderId=41}"));
        return (OrderDetailActivity) host.top();
    }

    /**
     * Every visible text under the activity's window, collected by Host, used for content checks
     * that don't care where the text sits.
     */
    List<String> shown(Activity activity) {
        return Host.visibleText(activity.getWindow().getDecorView());
    }

    @Test
    public void ordersByStatusPagedByLastIdAndCancelled() throws Exception {
        OrderActivity orders = openOrders();
        assertTrue(requested("POST /apporder/app-order!appOrderList.action {status=, lastId=0}"));
        RecyclerView list = list(orders.findViewById(R.id.recyclerView));
        assertTrue(shown(orders).contains("订单号：SO1001"));
        // Scrolled to the end, the next page is asked for after the last order's id.
        answer("apporder/app-order!appOrderList.action", "{\"success\":true,\"msg\":\"\",\"data\":{\"rows\":[]}}");
        // Scrolling to the last row triggers the next-page load; the emptied answer makes it
        // return no rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.pass(1000);
        // The next page is asked for with the last order's id, 46, as lastId; the empty page then
        // adds only the end marker, making 6 orders plus 1.
        assertTrue(requested("POST /apporder/app-order!appOrderList.action {status=, lastId=46}"));
        assertEquals("six orders and the no-more row", 7, list.getAdapter().getItemCount());

        answer("apporder/app-order!appOrderList.action", "{\"success\":true,\"msg\":\"\",\"data\":{\"rows\":"
                + "[{\"appOrderId\":\"41\",\"orderCode\":\"SO1001\",\"status\":1,\"totalPrice\":62,\"num\":3}]}}");
        ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(1).select();
        host.pass(600);
        assertTrue(requested("POST /apporder/app-order!appOrderList.action {status=1, lastId=0}"));

        OrderDetailActivity detail = openFirstOrder(orders);
        // Status 1 shows as awaiting payment, with cancel on the first button and pay on the
        // second.
        assertTrue(shown(detail).toString(), shown(detail).contains("订单待付款"));
        assertEquals("取消", text(detail, R.id.btn1));
        tap(detail.findViewById(R.id.btn1));
        // Cancelling asks first; only the dialog's right button sends the cancel, after which the
        // detail finishes.
        tap(Host.latestDialog().findViewById(R.id.tvRight));
        assertTrue(requested("POST /apporder/app-order!cancelOrder.action {appOrderId=41}"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void payAnUnpaidOrderAtTheCheckstand() throws Exception {
        OrderDetailActivity detail = openFirstOrder(openOrders());
        assertEquals("支付", text(detail, R.id.btn2));
        tap(detail.findViewById(R.id.btn2));
        host.waitFor(5000, () -> host.top() instanceof CheckstandActivity);
        Activity checkstand = host.top();
        assertEquals("￥62.00", text(checkstand, R.id.tvTotalPrice));

        // WeChat is preselected at the checkstand; without the WeChat app nothing is paid and the
        // screen stays.
        tap(checkstand.findViewById(R.id.tvSubmit));
        assertTrue(requested("POST /apporder/app-order!payOrder.action {appOrderId=41, payType=2}"));
        assertEquals("请先安装微信客户端，或选择其他支付方式", ShadowToast.getTextOfLatestToast());

        tap(checkstand.findViewById(R.id.checkPayAli));
        tap(checkstand.findViewById(R.id.tvSubmit));
        assertTrue(requested("POST /apporder/app-order!payOrder.action {appOrderId=41, payType=1}"));
        // The toast appears only when the Alipay round trip returns, so the test waits for it up
        // to thirty seconds.
        host.waitFor(30000, () -> ShadowToast.getTextOfLatestToast().startsWith("支付失败，"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("支付失败，"));
        assertEquals(checkstand, host.top());

        // With needPay false the payment needs no SDK: success is toasted and the checkstand
        // finishes.
        answer("apporder/app-order!payOrder.action", "{\"success\":true,\"msg\":\"\",\"data\":{\"orderCode\":\"SO1001\",\"needPay\":false}}");
        tap(checkstand.findViewById(R.id.tvSubmit));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(checkstand.isFinishing());
    }

    @Test
    public void aShippedOrderIsTrackedReceivedAndReturned() throws Exception {
        // The stub detail file is read from the test resources so that its status can be changed
        // while the rest of the order stays the same.
        String detail3 = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "src/test/resources/data/shop/apporder/app-order!orderDetail.action.json")), "UTF-8");
        host = new Host(Host.data(folder.getRoot(), "base", "shop"));
        // Status 3 turns the buttons into confirm receipt and tracking.
        answer("apporder/app-order!orderDetail.action", detail3.replace("\"status\":1", "\"status\":3"));
        OrderDetailActivity detail = openFirstOrder(openOrders());
        assertEquals("确认收货", text(detail, R.id.btn1));

        tap(detail.findViewById(R.id.btn2));
        host.waitFor(5000, () -> host.top() instanceof OrderLogisticsActivity);
        Activity logistics = host.top();
        host.pass(500);
        // The tracking screen loads the express data for order 41 and shows its carrier and steps.
        assertTrue(requested("POST /apporder/app-order!logisticsExpress.action {appOrderId=41}"));
        assertEquals("承运公司：顺丰", text(logistics, R.id.tvLogisticsName));
        assertTrue(shown(logistics).toString(), shown(logistics).contains("已签收"));
        logistics.onBackPressed();

        // The server must answer with status 4 once receipt is confirmed, since the detail reloads
        // after the confirm.
        answer("apporder/app-order!orderDetail.action", detail3.replace("\"status\":1", "\"status\":4"));
        tap(detail.findViewById(R.id.btn1));
        tap(Host.latestDialog().findViewById(R.id.tvRight));
        assertTrue(requested("POST /apporder/app-order!deliveryOrder.action {appOrderId=41}"));
        assertTrue(shown(detail).contains("订单已收货"));
        // A received order has no first-button action, so that button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btn1).getVisibility());

        // Each ordered goods line is a child of llParent; the first is order item 51, which offers
        // a refund.
        View goods = ((ViewGroup) detail.findViewById(R.id.llParent)).getChildAt(0);
        assertEquals("申请退款", ((TextView) goods.findViewById(R.id.btReturnStatus)).getText().toString());
        tap(goods.findViewById(R.id.btReturnStatus));
        host.waitFor(5000, () -> host.top() instanceof ReturnGoodsActivity);
        Activity ret = host.top();
        tap(ret.findViewById(R.id.btnSure));
        // Submitting before choosing a service is refused with a toast.
        assertEquals("请选择申请服务", ShadowToast.getTextOfLatestToast());
        tap(ret.findViewById(R.id.tvAskForService));
        tap(ret.findViewById(R.id.checkReturnMoney));
        tap(ret.findViewById(R.id.tvReason));
        tap(ret.findViewById(R.id.checkQualityIssue));
        // From the stub's starting quantity, one plus gives 2, shown as 20.0 and sent as num=2
        // with return type 2 and the chosen reason.
        tap(ret.findViewById(R.id.btn_add));
        assertTrue(shown(ret).toString(), shown(ret).contains("20.0"));
        ((EditText) ret.findViewById(R.id.etNote)).setText("杯盖破损");
        tap(ret.findViewById(R.id.btnSure));
        assertTrue(requested("POST /apporderreturn/app-order-return!appOrderReturn.action {appOrderItemId=51, returnType=2, "
                + "reason=商品质量问题, remarks=杯盖破损, num=2}"));
        assertTrue(ret.isFinishing());
    }
}
