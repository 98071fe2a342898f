/*
 * Shows a year's meeting list under one header holding an ad carousel and a pager of seven years
 * centred on the current year. getData loads the list by year, and mPage and mCurrentYear are
 * shared by refresh, load-more and the year pager, so each of them reloads or extends the same
 * year. A response belonging to a year, or to a page run, that has since been replaced is dropped.
 * Each year page has twelve month buttons that open MeetingDayActivity with a year-month date, and
 * ad pages open their URL in WebActivity.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.adapter.MeetingMonthlyAdapter;
import com.sellavik.app.module.bean.Ad;
import com.sellavik.app.module.bean.MeetingBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.EmptyUtils;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.TimeUtil;
import com.seldario.mvp.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Module:会议
 */
@ContentView(R.layout.activity_meeting_monthly)
public class MeetingMonthlyActivity extends TitleActivity implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * The single header item added to the list adapter; the ad callback calls into it again once
     * ads arrive.
     */
    private Header header = new Header();
    EasyRecyclerView recyclerView;
    private MeetingMonthlyAdapter monthlyAdapter;
    /**
     * Filled once by initData with seven consecutive years; year pager positions index into it.
     */
    private List<Integer> mYearList = new ArrayList<>();
    /**
     * Page to request next; 1 means the response replaces the list.
     */
    private int mPage = 1;
    /**
     * Year the list currently shows; callbacks compare against it to drop responses for other
     * years.
     */
    private int mCurrentYear = TimeUtil.getYear();
    /**
     * Null until the ad request succeeds, and AdAdapter shows no pages while it is null.
     */
    private List<Ad> adList; //会议广告列表

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        initData();
        monthlyAdapter = new MeetingMonthlyAdapter(getContext(), false);
        monthlyAdapter.addHeader(header);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.divider)
                .build());
        recyclerView.setAdapter(monthlyAdapter);

        showProgress("");
        //获取顶部广告列表
        HttpClients.get().getMeetingAdList("会议顶部广告")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<ResultWrapper<Ad>>() {
                    @Override
                    public void onResult(Result<ResultWrapper<Ad>> result) {
                        if(result.isSuccess()) {
                            adList = result.getData().getRows();
                            // The year pager is set up when the header binds. If the header view
                            // is not bound yet, both pager fields are null and nothing is set here.
                            header.onBindViewData();
                        }
                    }
                });

        // Loads the current year, which is also the middle entry the year pager starts on.
        getData(TimeUtil.getYear());
        monthlyAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!TextUtils.isEmpty(monthlyAdapter.getItem(position).getUrl())) {
                    WebActivity.launch(getContext(), view, monthlyAdapter.getItem(position).getUrl());
                }
            }
        });

        monthlyAdapter.setMore(R.layout.load_more, this);
        monthlyAdapter.setNoMore(R.layout.load_no_more);
    }

    /**
     * Builds years Y-3 through Y+3 for current year Y, so index 3 (size 7 / 2) is Y itself.
     */
    private void initData() {
        int year = TimeUtil.getYear();
        //todo 是否静态更好？
        mYearList.add(year - 3);
        mYearList.add(year - 2);
        mYearList.add(year - 1);
        mYearList.add(year);
        mYearList.add(year + 1);
        mYearList.add(year + 2);
        mYearList.add(year + 3);
    }

    /**
     * 加载指定年份的会议列表
     *
     * @param createDate 年份
     */
    private void getData(final int createDate) {
        // Clears the list at once on page 1 so items from the previous year are not shown while
        // loading.
        if(mPage == 1) {
            monthlyAdapter.swipe(null);
        }
        // Set before the request so an earlier request's callback can tell that the year has since
        // changed.
        mCurrentYear = createDate;
        // Captures the page at request time; mPage itself may change before the response arrives.
        final int page = mPage;
        HttpClients.get().conferenceList(mPage, "" + createDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<MeetingBean>() {
                    @Override
                    public void onResult(Result<MeetingBean> result) {
                        // Drops responses for a year that is no longer shown, and later-page
                        // responses after a reset to page 1. Example: page 2 of year Y is loading
                        // when the user refreshes, so mPage becomes 1 and the page-2 rows are
                        // discarded instead of being appended to the new list.
                        if(createDate != mCurrentYear || (page > 1 && mPage == 1)) {
                            return;
                        }
                        if(result.isSuccess()) {
                            if(result.getData().getRows().size() > 0) {
                                if(mPage == 1) {
                                    monthlyAdapter.swipe(result.getData().getRows());
                                    monthlyAdapter.resumeMore();
                                } else {
                                    monthlyAdapter.addAll(result.getData().getRows());
                                }
                            } else {
                                // An empty first page still swaps in the empty rows so the list
                                // shows empty rather than old items.
                                if(mPage == 1) {
                                    monthlyAdapter.swipe(result.getData().getRows());
                                }
                                monthlyAdapter.stopMore();
                            }

                            // A first page holding 1 to 10 rows fetches the next page straight
                            // away; with 8 rows onLoadMore sets mPage to 2 and requests page 2. An
                            // empty first page does not.
                            if(mPage == 1 && EmptyUtils.isNotEmpty(result.getData().getRows()) && result.getData().getRows().size() <= 10) {
                                onLoadMore();
                            }

                        } else {
                            toast(result.getMsg());
                        }
                        // Runs for both success and failure, so the progress shown in
                        // onViewCreated is always closed once a current response arrives.
                        dismissProgress();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Restarts paging for the year already shown.
        mPage = 1;
        getData(mCurrentYear);
    }

    @Override
    public void onLoadMore() {
        // Increments before the request so getData asks for the new page of the same year.
        mPage++;
        getData(mCurrentYear);
    }

    /**
     * Header item for the list: onCreateView inflates it, onBindView finds both pagers and fills
     * them, and onBindViewData runs again when ads load.
     */
    private class Header implements RecyclerArrayAdapter.ItemView {
        AutoScrollViewPager vpAdvert;
        AutoScrollViewPager vpCalendar;

        public Header() {
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            return getLayoutInflater().inflate(R.layout.meeting_monthly_header, parent, false);
        }

        @Override
        public void onBindView(View headerView) {
            vpAdvert = (AutoScrollViewPager) headerView.findViewById(R.id.view_pager);
            vpCalendar = (AutoScrollViewPager) headerView.findViewById(R.id.view_pager_calendar);
            onBindViewData();
        }

        public void onBindViewData() {
            if(vpAdvert != null) {
                // The ad pager gets a new adapter on each call so a newly loaded adList is shown.
                vpAdvert.setAdapter(new AdAdapter());
                vpAdvert.setInterval(3000);
                vpAdvert.startAutoScroll();
            }

            // The year pager is set up only once; later calls leave its selected year and listener
            // in place.
            if(vpCalendar != null && vpCalendar.getAdapter() == null) {
                vpCalendar.setAdapter(new CalendarAdapter());
                vpCalendar.setStopScrollWhenTouch(false);
                vpCalendar.stopAutoScroll();
                vpCalendar.setCycle(false);
                // Starts on the middle index, 7 / 2 = 3, which is the current year.
                vpCalendar.setCurrentItem(mYearList.size() / 2);
                vpCalendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {
                        Log.e("setOnPageChangeListener", "onPageScrolled() i=" + i + ",i2=" + i2);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Positions are already 0 to 6 with the finite adapter; the remainder
                        // keeps the index in range for larger positions. Selecting a page restarts
                        // paging and loads that year.
                        int selectPosition = position % mYearList.size();
                        Log.e("当前position", String.format("onPageSelected, selectPosition=%s, orign=%s", selectPosition, position));
                        mPage = 1;
                        getData(mYearList.get(selectPosition));
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                        Log.e("setOnPageChangeListener", "onPageScrollStateChanged(), i=" + i);
                    }
                });
            }
        }
    }


    /**
     * One page per entry of mYearList, each showing the year and twelve month buttons; size is
     * captured when the adapter is created.
     */
    class CalendarAdapter extends PagerAdapter {

        private int size;
        // true：无限轮询，false：有限
        private boolean isInfiniteLoop = false;

        public CalendarAdapter() {
            size = mYearList.size();
        }

        @Override
        public int getCount() {
            // With isInfiniteLoop false the count is the list size, so the pager has seven pages.
            return isInfiniteLoop ? Integer.MAX_VALUE : mYearList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager the item is gone, so a data-set change rebuilds every
            // page.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private int getPosition(int position) {
            // With the loop flag false, the position passes through unchanged.
            int curPosition = isInfiniteLoop ? position % size : position;
            Log.e("当前position", String.format("position=%s, curPosition=%s", position, curPosition));
            return curPosition;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout view = (LinearLayout) View.inflate(getContext(), R.layout.pageitem_calendar, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_calendar_year);
            String year = mYearList.get(getPosition(position)) + "";
            textView.setText(year);
            //设置月份图标点击
            view.findViewById(R.id.image1).setOnClickListener(new OnMonthlyClick(year + "-01"));
            // Months are zero-padded ("01" to "12"), so MeetingDayActivity can split the date on
            // "-" into year and month and later append a day to it.
            view.findViewById(R.id.image2).setOnClickListener(new OnMonthlyClick(year + "-02"));
            view.findViewById(R.id.image3).setOnClickListener(new OnMonthlyClick(year + "-03"));
            view.findViewById(R.id.image4).setOnClickListener(new OnMonthlyClick(year + "-04"));
            view.findViewById(R.id.image5).setOnClickListener(new OnMonthlyClick(year + "-05"));
            view.findViewById(R.id.image6).setOnClickListener(new OnMonthlyClick(year + "-06"));
            view.findViewById(R.id.image7).setOnClickListener(new OnMonthlyClick(year + "-07"));
            view.findViewById(R.id.image8).setOnClickListener(new OnMonthlyClick(year + "-08"));
            view.findViewById(R.id.image9).setOnClickListener(new OnMonthlyClick(year + "-09"));
            view.findViewById(R.id.image10).setOnClickListener(new OnMonthlyClick(year + "-10"));
            view.findViewById(R.id.image11).setOnClickListener(new OnMonthlyClick(year + "-11"));
            view.findViewById(R.id.image12).setOnClickListener(new OnMonthlyClick(year + "-12"));
            container.addView(view);
            return view;
        }
    }

    /**
     * Holds one year-month string and opens MeetingDayActivity with it as the "date" extra.
     */
    private class OnMonthlyClick implements View.OnClickListener {

        private String date;

        public OnMonthlyClick(String date) {
            this.date = date;
        }

        @Override
        public void onClick(View view) {
            Log.e("点击日历", "点击月份 date -----> " + date);
            startActivity(new Intent(getContext(), MeetingDayActivity.class).putExtra("date", date));
        }
    }

    /**
     * One image page per ad; the count is 0 until adList loads.
     */
    class AdAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return adList == null ? 0 : adList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = (ImageView) View.inflate(getContext(), R.layout.pageitem_ad, null);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is fixed when the page is created, and adList is read again
                    // when the page is tapped.
                    if(!TextUtils.isEmpty(adList.get(position).getUrl())) {
                        WebActivity.launch(getContext(), v, adList.get(position).getUrl());
                    }
                }
            });

            view.setScaleType(ImageView.ScaleType.FIT_XY);

            // The image address is built by App.getImageUrl from the ad's image field.
            ImageUtil.disPlayImageWithCache(App.getImageUrl(adList.get(position).getImage()), view);
            container.addView(view);
            return view;
        }
    }

}
