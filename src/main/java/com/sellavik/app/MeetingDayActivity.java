/*
 * Shows the meetings of one month, given as a year-month "date" extra such as the "Y-03" strings
 * sent by MeetingMonthlyActivity, with a calendar scrolled to that month above a paged list. The
 * first request asks for the whole month, and the first row's comma-separated conferenceDates
 * marks days on the calendar and fills days. Tapping a marked day sets selectedDate to the month
 * plus a two-digit day and reloads from page 1. Refresh and load-more reuse selectedDate, and the
 * shared page counter decides whether a response replaces the list or is appended to it.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.adapter.MeetingMonthlyAdapter;
import com.sellavik.app.module.bean.MeetingBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.seldario.mvp.annotation.ContentView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_meeting_day)
public class MeetingDayActivity extends TitleActivity implements CalendarView.OnDateSelectedListener,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    CalendarView calendarView;
    EasyRecyclerView recyclerView;

    /**
     * Page to request next; getData reads it when the response arrives, where 1 replaces the list
     * and any higher value appends.
     */
    private int page = 1;
    private int year;
    private int month;
    /**
     * Month string from the intent, split into year and month below and later prefixed to a
     * selected day.
     */
    private String date;
    /**
     * Query used by refresh and load-more; it starts as the whole month and becomes a single day
     * after a marked day is tapped.
     */
    private String selectedDate;

    private MeetingMonthlyAdapter monthlyAdapter;
    /**
     * Day strings from the first month response; null until that response arrives, so taps made
     * before it are ignored.
     */
    private String[] days;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        calendarView.setOnDateSelectedListener(this);
        calendarView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.black),
                ContextCompat.getColor(getContext(), R.color.white),
                ContextCompat.getColor(getContext(), R.color.black));
        date = getIntent().getStringExtra("date");
        selectedDate = date;

        // Dashes become slashes for the title, so "Y-03" shows as "Y/03" followed by the fixed
        // suffix.
        String day = date.replace("-", "/");
        getTitleBar().setTitle(day + "会议");

        // Requires at least two dash-separated numeric parts; anything else throws here when
        // parsing or indexing.
        String[] split = date.split("-");
        year = Integer.parseInt(split[0]);
        month = Integer.parseInt(split[1]);
        // Scrolls to day 1 of the month so the calendar opens on the month being listed.
        calendarView.scrollToCalendar(year, month, 1, true);
        monthlyAdapter = new MeetingMonthlyAdapter(getContext(), true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.divider)
                .build());
        recyclerView.setAdapter(monthlyAdapter);

        // isLoop is false only for this first load, so only the month-level response sets the
        // calendar marks.
        getData(date, false);

        monthlyAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!TextUtils.isEmpty(monthlyAdapter.getItem(position).getUrl())) {
                    WebActivity.launch(getContext(), view, monthlyAdapter.getItem(position).getUrl());
                }
            }
        });

        // Registers this activity as the load-more listener; stopMore and resumeMore in getData
        // switch between the two footer layouts.
        monthlyAdapter.setMore(R.layout.load_more, this);
        monthlyAdapter.setNoMore(R.layout.load_no_more);

        recyclerView.setRefreshListener(this);
    }

    /**
     * Requests the current page for conferenceDate. On success with rows, page 1 swaps the whole
     * list and re-enables load-more, and later pages append. Empty rows stop load-more, and a
     * failure shows the server message.
     */
    private void getData(String conferenceDate, boolean isLoop) {
        HttpClients.get().conferenceList(page, conferenceDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<MeetingBean>() {
            @Override
            public void onResult(Result<MeetingBean> result) {
                if(result.isSuccess()) {
                    if(result.getData().getRows().size() > 0) {
                        if(page == 1) {
                            monthlyAdapter.swipe(result.getData().getRows());
                            monthlyAdapter.resumeMore();
                        } else {
                            monthlyAdapter.addAll(result.getData().getRows());
                        }

                        if(!isLoop) {
                            // Only the first row's conferenceDates is used for the marks.
                            MeetingBean.MeetingItemBean meetingItemBean = result.getData().getRows().get(0);
                            String conferenceDates = meetingItemBean.getConferenceDates();
                            if(!TextUtils.isEmpty(conferenceDates)) {
                                initDate(conferenceDates);
                            }
                        }
                    } else {
                        monthlyAdapter.stopMore();
                    }
                } else {
                    toast(result.getMsg());
                }
            }
        });
    }

    /**
     * Parses each comma-separated item as a day of the current year and month, so "03,15" marks
     * days 3 and 15; an item that is not a number throws NumberFormatException.
     */
    private void initDate(String date) {
        days = date.split(",");
        List<Calendar> list = new ArrayList<Calendar>();
        for(String day : days) {
            list.add(getSchemeCalendar(year, month, Integer.parseInt(day), "议"));
        }
        calendarView.setSchemeDate(list);
    }

    private Calendar getSchemeCalendar(int year, int month, int day, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(scheme);
        calendar.setCurrentDay(false);
        return calendar;
    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // Pads the day to two digits, so 5 becomes "05" and selectedDate reads "Y-03-05"; the
        // contains check below is an exact string match, so entries in days must have that same
        // form.
        int currentDay = calendar.getDay();
        String day = "" + currentDay;
        if(currentDay < 10) {
            day = "0" + currentDay;
        }

        // Days that are not marked do nothing; a marked day restarts paging at 1 for that date.
        if(days != null && Arrays.asList(days).contains(day)) {
            selectedDate = date + "-" + day;
            page = 1;
            getData(selectedDate, true);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list rather than append to it.
        page = 1;
        getData(selectedDate, true);
    }

    @Override
    public void onLoadMore() {
        // Increments before the request, so getData asks for the new page.
        page ++;
        getData(selectedDate, true);
    }

}
