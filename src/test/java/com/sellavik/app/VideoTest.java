/*
 * Drives the video classroom, paid videos and the meetings calendar against the stub server,
 * checking screens and the request lines the server records. The classroom path runs openClassroom
 * → openSeries → a video's detail, with waitForTop between steps and leave to back out and destroy
 * screens, so later screens see state saved on leaving, such as the recently played video.
 * Paid-video tests share openPaidVideo and differ only in the points and order answers written
 * before login. The meetings test walks from the monthly list to a year page, a month and a day on
 * the device's current year.
 */
package com.sellavik.app;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video classroom and meeting jobs. A phone-sized screen, so that the lists get room for rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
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
     * Depth-first search for the first view of type at or under view; returns null when none
     * matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Null for rows that are not laid out, so only positions visible on the configured screen can
     * be used.
     */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = find(activity.findViewById(listId), RecyclerView.class);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void tap(View view) throws Exception {
        view.performClick();
        host.pass(600);
    }

    /**
     * Prefix match over all recorded requests, regardless of order or count.
     */
    boolean requested(String line) {
        for (String request : host.server.requests()) {
            if (request.startsWith(line)) return true;
        }
        return false;
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    List<String> shown(Activity activity) {
        return Host.visibleText(activity.getWindow().getDecorView());
    }

    void answer(String path, String json) throws Exception {
        // The file name is the request path plus ".json" under the data root, so the next request
        // to that path gets json.
        java.nio.file.Files.write(new java.io.File(folder.getRoot(), path + ".json").toPath(), json.getBytes("UTF-8"));
    }

    <T extends Activity> T waitForTop(Class<T> type) throws Exception {
        // Waits up to five seconds for an activity of type on top, then a further half second for
        // its first loads.
        host.waitFor(5000, () -> type.isInstance(host.top()));
        host.pass(500);
        return type.cast(host.top());
    }

    /** Leaves an activity with back, and lets the system destroy it. */
    void leave(Activity activity) throws Exception {
        activity.onBackPressed();
        // host.started holds a controller per started activity; the one matching by identity is
        // paused, stopped and destroyed, since finishing alone leaves it alive.
        for (ActivityController<? extends Activity> controller : host.started) {
            if (controller.get() == activity) controller.pause().stop().destroy();
        }
        host.pass(300);
    }

    /** Logs in and opens the video classroom from the home tab's tile. */
    WeiKeTangActivity openClassroom() throws Exception {
        // Reuses a Host made earlier by a test that wrote answers before login.
        if (host == null) host = new Host(Host.data(folder.getRoot(), "base", "video"));
        MainActivity main = host.logIn(folder.getRoot());
        main.findViewById(R.id.item_weiketang).performClick();
        return waitForTop(WeiKeTangActivity.class);
    }

    /** The first series' videos. */
    VideoActivity openSeries(WeiKeTangActivity classroom) throws Exception {
        tap(row(classroom, R.id.recyclerView, 0));
        return waitForTop(VideoActivity.class);
    }

    @Test
    public void seriesSortSearchSignInThenPlayAndReplay() throws Exception {
        WeiKeTangActivity classroom = openClassroom();
        assertEquals("当前云积分:100.0", text(classroom, R.id.tvTotalIntegral));
        assertEquals("+5.0积分", text(classroom, R.id.tvDoSignGet));
        // The series list loads page 1 with sort type 1; choosing the second sort reloads with
        // type 2.
        assertTrue(requested("POST /vediocate/vedio-cate!getVideoSeries.action {page=1, orderType=1}"));
        assertTrue(shown(classroom).contains("痤疮诊疗"));

        ((Spinner) classroom.findViewById(R.id.spSortType)).setSelection(1);
        host.pass(600);
        assertTrue(requested("POST /vediocate/vedio-cate!getVideoSeries.action {page=1, orderType=2}"));

        tap(classroom.findViewById(R.id.rlDoSign));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        EditText search = (EditText) classroom.findViewById(R.id.et_search);
        search.setText("痤疮");
        // The search action opens the video list with the title and the current sort type but no
        // series id.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        VideoActivity found = waitForTop(VideoActivity.class);
        assertTrue(requested("POST /vediocate/vedio-cate!getVideoList.action {vedioCateId=, title=痤疮, page=1, orderType=2}"));
        leave(found);

        VideoActivity videos = openSeries(classroom);
        assertTrue(requested("POST /vediocate/vedio-cate!getVideoList.action {vedioCateId=61, title=, page=1, orderType=2}"));
        // The play bar stays hidden until something has been played in this series.
        assertEquals(View.GONE, videos.findViewById(R.id.rlPlay).getVisibility());
        // Bought, free, and priced at 30 yuan: 100 points (worth 10) and 20 yuan.
        List<String> texts = shown(videos);
        // 30 yuan at 10 points per yuan: the 100 points cover 10 yuan, leaving 20.
        assertTrue(texts.toString(), texts.contains("已购买") && texts.contains("免费") && texts.contains("100.00积分+20.00元"));

        tap(row(videos, R.id.recyclerView, 0));
        VideoDetailActivity detail = waitForTop(VideoDetailActivity.class);
        // Row 0 is already bought, so its detail has no pay button and plays at once.
        assertEquals(View.GONE, detail.findViewById(R.id.tvClose).getVisibility());
        tap(detail.findViewById(R.id.ivPlay));
        host.pass(1000);
        VideoView surface = find(detail.findViewById(R.id.videoView), VideoView.class);
        // The stream URL is the server's base URL plus the video's path.
        assertEquals(host.server.url() + "/video/v1.mp4", shadowOf(surface).getVideoURIString());
        assertEquals(View.GONE, detail.findViewById(R.id.ivPlay).getVisibility());
        // The media framework reports the video ready; leaving then keeps it as recently played.
        shadowOf(surface).getOnPreparedListener().onPrepared(null);
        leave(detail);
        leave(videos);

        videos = openSeries(classroom);
        // The video prepared before leaving is remembered and offered for replay on reopening.
        assertEquals("最近观看：痤疮的分级", text(videos, R.id.tvRecentlyPlayName));
        tap(videos.findViewById(R.id.btReplay));
        host.pass(1000);
        // Replay counts a play for video 71, hides the recently played bar and starts the series
        // screen's own player in the preparing state.
        assertTrue(requested("POST /vediocateplay/vedio-cate-play!videoPlayCount.action {vedioId=71}"));
        assertEquals(View.GONE, videos.findViewById(R.id.llRecentlyPlay).getVisibility());
        GSYVideoPlayer player = (GSYVideoPlayer) videos.findViewById(R.id.videoView);
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PREPAREING, player.getCurrentState());
        VideoView replayed = find(player, VideoView.class);
        assertEquals(host.server.url() + "/video/v1.mp4", shadowOf(replayed).getVideoURIString());
        shadowOf(replayed).getOnPreparedListener().onPrepared(null);
        leave(videos);
        // leave has driven the controller to destroy, so the screen is gone, not just finishing.
        assertTrue(videos.isDestroyed());
    }

    /** The third video of the first series: 30 yuan, not bought. */
    VideoDetailActivity openPaidVideo() throws Exception {
        VideoActivity videos = openSeries(openClassroom());
        tap(row(videos, R.id.recyclerView, 2));
        return waitForTop(VideoDetailActivity.class);
    }

    /**
     * Counts prefix matches, so a reload can be told apart from the first load.
     */
    int count(String line) {
        int n = 0;
        for (String request : host.server.requests()) {
            if (request.startsWith(line)) n++;
        }
        return n;
    }

    @Test
    public void anUnpaidVideoWithTooFewPointsIsPaidWithPointsAndMoneyButNothingIsPaid() throws Exception {
        VideoDetailActivity detail = openPaidVideo();
        tap(detail.findViewById(R.id.ivPlay));
        // Playing an unbought video is refused with a toast and does not start playback.
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        // 100 points are worth 10 of the 30 yuan: the rest is money.
        assertEquals("100.00积分+20.00元，在线支付", text(detail, R.id.tvClose));
        tap(detail.findViewById(R.id.tvClose));
        Activity pay = waitForTop(VideoPayActivity.class);
        assertEquals("￥20.00", text(pay, R.id.tvTotalPrice));

        tap(pay.findViewById(R.id.tvSubmit));
        // The order sends the 100 points and WeChat as payType 2; without the WeChat app nothing
        // is paid.
        assertTrue(requested("POST /vedioorder/vedio-order!createOrder.action {vedioIds=73, points=100.0, payType=2}"));
        assertEquals("请先安装微信客户端，或选择其他支付方式", ShadowToast.getTextOfLatestToast());

        tap(pay.findViewById(R.id.checkPayAli));
        tap(pay.findViewById(R.id.tvSubmit));
        assertTrue(requested("POST /vedioorder/vedio-order!createOrder.action {vedioIds=73, points=100.0, payType=1}"));
        // The served Alipay SDK, with no Alipay app here, answers unpaid; the video stays unbought.
        host.waitFor(30000, () -> pay.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("支付失败，"));
        host.pass(300);
        // Nothing was paid, so the pay button still shows on the detail.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvClose).getVisibility());
    }

    @Test
    public void enoughPointsPayTheWholeVideoAsTheServerAnswers() throws Exception {
        host = new Host(Host.data(folder.getRoot(), "base", "video"));
        // 500 points are more than the 300 that 30 yuan costs at 10 points per yuan, so points
        // cover the whole price and the money due is 0.00.
        answer("doctor/doctor!getAvailablePoints.action", "{\"success\":true,\"msg\":\"\",\"data\":{\"points\":500}}");
        // needPay false lets the order finish without any payment SDK.
        answer("vedioorder/vedio-order!createOrder.action", "{\"success\":true,\"msg\":\"\",\"data\":{\"orderCode\":\"VO2002\",\"needPay\":false}}");
        VideoDetailActivity detail = openPaidVideo();
        assertEquals("300.00积分，在线支付", text(detail, R.id.tvClose));
        tap(detail.findViewById(R.id.tvClose));
        Activity pay = waitForTop(VideoPayActivity.class);
        assertEquals("￥0.00", text(pay, R.id.tvTotalPrice));
        int listLoads = count("POST /vediocate/vedio-cate!getVideoList.action");

        tap(pay.findViewById(R.id.tvSubmit));
        assertTrue(requested("POST /vedioorder/vedio-order!createOrder.action {vedioIds=73, points=300.0, payType=2}"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // Bought: the detail drops its pay button and the video list reloads.
        assertEquals(View.GONE, detail.findViewById(R.id.tvClose).getVisibility());
        // The purchase reloads the video list exactly once, compared with the count taken before
        // submitting.
        assertEquals(listLoads + 1, count("POST /vediocate/vedio-cate!getVideoList.action"));
    }

    /** The page of a pager whose year label reads year. */
    static View yearPage(ViewGroup pager, String year) {
        // Only pages the ViewPager keeps as children are searched, and every child must hold a
        // year label; returns null when no page matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView label = (TextView) pager.getChildAt(i).findViewById(R.id.tv_calendar_year);
            if (year.equals(label.getText().toString())) return pager.getChildAt(i);
        }
        return null;
    }

    static View dayCell(View calendar, int day) {
        // Day cells are found by an Integer tag equal to the day; a view with no tag or another
        // tag never matches.
        if (Integer.valueOf(day).equals(calendar.getTag())) return calendar;
        if (calendar instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) calendar;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = dayCell(group.getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void meetingsByYearMonthAndDayOpenTheirPages() throws Exception {
        host = new Host(Host.data(folder.getRoot(), "base", "video"));
        MainActivity main = host.logIn(folder.getRoot());
        tap(main.findViewById(R.id.rb_center));
        tap(main.findViewById(R.id.actionMeeting));
        MeetingMonthlyActivity monthly = waitForTop(MeetingMonthlyActivity.class);
        // The list loads by the device's current year, so expectations are built from the same
        // clock.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        assertTrue(requested("GET /advert/advert!images.action?title=会议顶部广告"));
        assertTrue(requested("POST /conference/conference!conferenceList.action {page=1, conferenceDate=" + year + "}"));
        assertTrue(shown(monthly).contains("皮肤科年会1"));

        // Row 0 of the list is a header holding both the ad pager and the year calendar.
        ViewGroup header = (ViewGroup) row(monthly, R.id.recyclerView, 0);
        tap(((ViewGroup) header.findViewById(R.id.view_pager)).getChildAt(0));
        assertEquals("http://127.0.0.1:1/meeting-ad", waitForTop(WebActivity.class).getIntent().getStringExtra("url"));
        host.top().finish();
        // Row 0 is the header: the first meeting is row 1.
        tap(row(monthly, R.id.recyclerView, 1));
        assertEquals("http://127.0.0.1:1/meeting/1", waitForTop(WebActivity.class).getIntent().getStringExtra("url"));
        host.top().finish();

        // The year before, then its March.
        android.support.v4.view.ViewPager years = (android.support.v4.view.ViewPager) header.findViewById(R.id.view_pager_calendar);
        // Moving to the page before reloads meetings for the previous year; the month view then
        // opens from image3 for March.
        years.setCurrentItem(years.getCurrentItem() - 1);
        host.pass(600);
        assertTrue(requested("POST /conference/conference!conferenceList.action {page=1, conferenceDate=" + (year - 1) + "}"));
        tap(yearPage(years, String.valueOf(year - 1)).findViewById(R.id.image3));
        MeetingDayActivity day = waitForTop(MeetingDayActivity.class);
        String march = (year - 1) + "-03";
        assertTrue(requested("POST /conference/conference!conferenceList.action {page=1, conferenceDate=" + march + "}"));
        View calendar = day.findViewById(R.id.calendarView);
        // The month opens on its first day, selected (the selected day alone has a background).
        assertTrue("day 1 is selected", dayCell(calendar, 1).getBackground() != null);
        assertTrue("day 3 is not selected", dayCell(calendar, 3).getBackground() == null);
        // The first meeting's days (03 and 15) are marked; picking the 15th lists that day.
        assertEquals("15\n议", ((TextView) dayCell(calendar, 15)).getText().toString());
        assertEquals("14", ((TextView) dayCell(calendar, 14)).getText().toString());
        tap(dayCell(calendar, 15));
        // Tapping a day narrows the list to that date; row 0 is again a header, so row 1 is the
        // first meeting of the day.
        assertTrue(requested("POST /conference/conference!conferenceList.action {page=1, conferenceDate=" + march + "-15}"));
        tap(row(day, R.id.recyclerView, 1));
        assertEquals("http://127.0.0.1:1/meeting/2", waitForTop(WebActivity.class).getIntent().getStringExtra("url"));
    }
}
