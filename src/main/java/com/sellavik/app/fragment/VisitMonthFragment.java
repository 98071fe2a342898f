/*
 * Lets the user view and edit three on/off flags per calendar day, across one or more months, for
 * the relation id in the MonthHospita argument, and then save them. Month data is fetched by
 * year-month key and parsed from comma-separated "yyyy-MM-dd-a-b-c" entries into a map from day to
 * Days. That map is cached in monthsMap and turned into CalendarInfo marks for the grid. Taps on a
 * date or a month update currYear, currMonth and currDay, reuse the cached month or fetch it, and
 * refresh the three flag images. one, two and three toggle a flag of the selected day in place in
 * that cache. Either save method turns every cached month back into the same string format and
 * closes the host activity once every response has succeeded.
 */
package com.sellavik.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norreren.calendar.component.MonthView;
import com.norreren.calendar.entity.CalendarInfo;
import com.norreren.calendar.views.GridCalendarView;
import com.sellavik.app.R;
import com.sellavik.app.VisitCalendarActivity;
import com.sellavik.app.module.bean.MonthHospita;
import com.sellavik.app.module.bean.MonthHospita.Days;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.EmptyUtils;
import com.sellavik.app.util.JSONUtils;
import com.sellavik.app.util.LogUtils;
import com.sellavik.app.util.TCallback;
import com.sellavik.app.util.ToastUtils;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.calendar_month_fragment)
public class VisitMonthFragment extends BaseFragment {

    GridCalendarView gridCalendarView;

    ImageView ivDayOne;
    ImageView ivDayTwo;
    ImageView ivDayThree;
    LinearLayout llZuozhenMonth;
    LinearLayout llDaysSetting;

    /**
     * Set in onAttach, so the fragment must be attached to a VisitCalendarActivity or that cast
     * throws. Its onBackPressed closes the screen after a successful save.
     */
    VisitCalendarActivity mVisitCalendarActivity;
    /**
     * 当前日 月
     */
    int currYear, currMonth, currDay;
    Calendar calendar = Calendar.getInstance();
    {
        currYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 stores March as 3. These three fields then
        // track whichever day the user selects.
        currMonth = calendar.get(Calendar.MONTH) + 1;
        currDay = calendar.get(Calendar.DATE);

    }
    /*
         * 一:坐诊
         *
         * 二:预约
         *
         * 三:加号
         */
    Map<Integer, Days> currDaysMap = new HashMap<>();

    /**
     * Field initialisers and instance blocks run in textual order, so the block above has already
     * set currYear, currMonth and currDay. isNotBeforeToday builds its Date with the same
     * constructor and fields, so both values are compared on the same basis.
     */
    long today = new Date(currYear, currMonth - 1, currDay).getTime();
    /**
     * 每月天对应表
     */
    Map<String, Map<Integer, Days>> monthsMap = new HashMap<>();

    /**
     * This is the only place the MonthHospita is stored. onCreate reads it back under the same
     * "MonthHospita" key, so a fragment created any other way finds getArguments() null there.
     */
    public static VisitMonthFragment newInstance(MonthHospita mMonthHospita) {
        VisitMonthFragment f = new VisitMonthFragment();
        Bundle args = new Bundle();
        args.putSerializable("MonthHospita", mMonthHospita);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mVisitCalendarActivity = (VisitCalendarActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMonthHospita = (MonthHospita) getArguments().getSerializable("MonthHospita");
    }

    /**
     * Only its doctorHospitalRelateId is used, and every fetch and save request sends it.
     */
    private MonthHospita mMonthHospita;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
    }

    /**
     * Shows the day-setting panel instead of llZuozhenMonth, loads the current month and installs
     * both tap listeners. It runs on each onViewCreated, so a recreated view fetches again.
     */
    private void initData() {
        llZuozhenMonth.setVisibility(View.GONE);
        llDaysSetting.setVisibility(View.VISIBLE);

        gridCalendarView.setVisibility(View.VISIBLE);

        //初次加载显示当月的日历
        doGetDoctorHospitalByMonthList(currYear, currMonth, currDay);

        gridCalendarView.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int year, int month, int day) {
                LogUtils.dGobi("setDateClick点击了" + year + "-" + month + "-" + day);
                // A tap that reports day 0 is ignored before any selection state changes.
                if (day==0)
                    return;

                currYear = year;
                currMonth = month;
                currDay = day;

                String ymonth = getYearMonth(year, month);

                // A month counts as loaded only if its day map is not empty. A missing or empty
                // map triggers a fetch, and the fetch callback then updates the grid and the flag
                // images.
                Map<Integer, Days> thisMonthDaysMap = monthsMap.get(ymonth);
                if (EmptyUtils.isEmpty(thisMonthDaysMap))
                    doGetDoctorHospitalByMonthList(year, month, day);
                else {
                    List<CalendarInfo> calendarInfoList = getCalendarInfoList(year, month, thisMonthDaysMap);
                    gridCalendarView.setCalendarInfos(EmptyUtils.isEmpty(calendarInfoList)? new ArrayList<CalendarInfo>() :calendarInfoList);
                    updateDaysUI(year, month, day);
                }

                // 该月数据尚未加载时为 null
                if (thisMonthDaysMap != null)
                    gridCalendarView.setCalendarInfos(getCalendarInfoList(currYear, currMonth, thisMonthDaysMap));

            }
        });

        gridCalendarView.setMonthClick(new GridCalendarView.OnMonthLisener() {

            @Override
            public void onMonth(int year, int month) {
                LogUtils.dGobi("setMonthClick点击了" + year + "-" + month);
                // Only the year and month change. currDay keeps the day selected earlier, so the
                // flag images show that day number in the new month.
                currMonth = month;
                currYear = year;
                String ymonth = getYearMonth(year, month);

                Map<Integer, Days> thisMonthDaysMap = monthsMap.get(ymonth);
                if (EmptyUtils.isEmpty(thisMonthDaysMap))
                    doGetDoctorHospitalByMonthList(year, month, currDay);
                else {
                    List<CalendarInfo> calendarInfoList = getCalendarInfoList(year, month, thisMonthDaysMap);
                    gridCalendarView.setCalendarInfos(EmptyUtils.isEmpty(calendarInfoList)? new ArrayList<CalendarInfo>() :calendarInfoList);
                    updateDaysUI(year, month, currDay);
                }
            }
        });

    }

    /**
     * 点击日历中的数字会获取 当前对应的月多天号信息
     *
     * @param year
     * @param month
     * @param day
     */
    private void doGetDoctorHospitalByMonthList(final int year, final int month, final int day) {
        // The callback runs on the main thread with the first row, or with null when the request
        // failed or returned no rows. A null leaves the fetched month out of monthsMap and clears
        // the grid, but updateDaysUI still adds an entry for the selected day.
        doGetDoctorHospitalByMonthList(year, month, mMonthHospita.getDoctorHospitalRelateId(), new TCallback<MonthHospita>() {
            @Override
            public void callback(MonthHospita monthHospita) {
                Map<Integer, Days> monthHospitaDaysMap = new HashMap<>();
                List<CalendarInfo> calendarInfoList = new ArrayList<>();
                if (EmptyUtils.isNotEmpty(monthHospita)) {
                    monthHospitaDaysMap = getMonthHospitaDaysMap(monthHospita);
                    monthsMap.put(getYearMonth(year, month), monthHospitaDaysMap);

                    calendarInfoList = getCalendarInfoList(year, month, monthHospitaDaysMap);
                }
                gridCalendarView.setCalendarInfos(calendarInfoList);
                updateDaysUI(year, month, day);
            }
        });
    }

    /**
     * Requests one month by its "yyyy-MM" key and always calls back exactly once: with the first
     * row on success, otherwise with null.
     */
    public static void doGetDoctorHospitalByMonthList(final int year, final int month,
                                                      final int doctorHospitalRelateId, TCallback<MonthHospita> callback) {
        //查询当前出诊日期
        HttpClients.get().getDoctorHospitalByMonthList(VisitMonthFragment.getYearMonth(year, month), doctorHospitalRelateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<ResultWrapper<MonthHospita>>() {
                    @Override
                    public void onResult(Result<ResultWrapper<MonthHospita>> result) {
                        if (result.isSuccess()) {
                            List<MonthHospita> rows = result.getData().getRows();
                            if (EmptyUtils.isNotEmpty(rows)) {
                                callback.callback(rows.get(0));
                                return;
                            }
                        }
                        callback.callback(null);
                    }
                });
    }

    /**
     * 返回 需要打钩的数据
     *
     * @param monthHospita
     * @return
     */
    public static Map<Integer, Days> getMonthHospitaDaysMap(MonthHospita monthHospita) {
        // Parses visitDay into a map from day to Days. For "2016-02-05-1-0-1,2016-02-06-0-0-0",
        // the first entry splits into 2016, 2, 5, 1, 0, 1, so key 5 maps to Days(1, 0, 1). Year
        // and month are not checked; only the third part becomes the key, and a repeated day
        // overwrites the earlier one.
        Map<Integer, Days> monthHospitaDaysMap = new HashMap<>();
        if (EmptyUtils.isEmpty(monthHospita))
            return monthHospitaDaysMap;

        if (EmptyUtils.isEmpty(monthHospita.getVisitDay()))
            return monthHospitaDaysMap;

        String[] ymd_on_two_three = monthHospita.getVisitDay().split(",");
        if (EmptyUtils.isEmpty(ymd_on_two_three))
            return monthHospitaDaysMap;

        for (String s : ymd_on_two_three) {
            String[] split = s.split("-");
            // More than six parts would overflow this array and throw. Fewer than six leave the
            // missing flags at 0. A part that is not a number throws NumberFormatException.
            int[] vals = new int[6];
            for (int i = 0; i < split.length; i++) {
                vals[i] = Integer.parseInt(split[i]);
            }
            monthHospitaDaysMap.put(vals[2], new Days(vals[3], vals[4], vals[5]));
        }
        return monthHospitaDaysMap;
    }

    /**
     * 根据上个接口获取的数据要替换calendarAdapter的data数据
     *
     * @param thisMonthDaysMap
     * @return
     */
    public static List<CalendarInfo> getCalendarInfoList(int year, int month, Map<Integer, Days> thisMonthDaysMap) {
        // Every cached day becomes one CalendarInfo. A day with any flag equal to 1 gets the text
        // " " and every other day gets "". For example, Days(0, 1, 0) on day 7 gives
        // CalendarInfo(year, month, 7, " ").
        List<CalendarInfo> calendarInfoList = new ArrayList<>();
        for (Map.Entry<Integer, Days> days : thisMonthDaysMap.entrySet()) {
            Days days1 = days.getValue();
            boolean set = (days1.getOne() == 1) || (days1.getTwo() == 1) || (days1.getThree() == 1);
            calendarInfoList.add(new CalendarInfo(year, month, days.getKey(), set ? " " : ""));
        }
        return calendarInfoList;
    }

    /**
     * 更新当前选中天对应1 2 3 号状态
     *
     * @param year
     * @param month
     * @param day
     */
    private void updateDaysUI(int year, int month, int day) {
        // getMonthHospitaDays creates a Days entry with all flags 0 when the day is missing, so
        // merely showing a day adds it to monthsMap and to the next save.
        Days days = getMonthHospitaDays(year, month, day);
        ivDayOne.setImageResource(days.getOne() == 1 ? R.drawable.ic_group_checked : R.drawable.ic_group_normal);
        ivDayTwo.setImageResource(days.getTwo() == 1 ? R.drawable.ic_group_checked : R.drawable.ic_group_normal);
        ivDayThree.setImageResource(days.getThree() == 1 ? R.drawable.ic_group_checked : R.drawable.ic_group_normal);
    }

    /**
     * 单月保存 所有day日期内容
     */
    public void saveVisitDateByMonthAllList() {
        // Builds two parallel lists, the month keys and each month's entry string, and sends them
        // as two JSON arrays in one request. A day entry looks like "2016-02-05-1-0-1": the month
        // key, the zero-padded day, then the three flags, with commas between entries and no
        // leading comma.
        List<String> ymList = new ArrayList<>();
        List<String> datesList = new ArrayList<>();

        for (Map.Entry<String, Map<Integer, Days>> months : monthsMap.entrySet()) {
            Map<Integer, Days> daysMap = months.getValue();
            /**
             *
             * 2016-02-02-1-1-1,2016-02-02-1-1-1
             */
            StringBuffer stringBuffer = new StringBuffer();
            for (Map.Entry<Integer, Days> days : daysMap.entrySet()) {
                if (EmptyUtils.isNotEmpty(stringBuffer.toString()))
                    stringBuffer.append(",");
                Days days1 = days.getValue();
                stringBuffer.append(months.getKey());
                stringBuffer.append("-");
                // Days below 10 get a leading zero, so day 5 is written as "05".
                stringBuffer.append(days.getKey() >= 10 ? days.getKey() : "0" + days.getKey());
                stringBuffer.append("-");
                stringBuffer.append(days1.getOne());
                stringBuffer.append("-");
                stringBuffer.append(days1.getTwo());
                stringBuffer.append("-");
                stringBuffer.append(days1.getThree());
            }
            ymList.add(months.getKey());
            datesList.add(stringBuffer.toString());
        }

        // One request is sent, so a single response completes the save.
        saveCount = monthsMap.size() - 1;
        saveFailed = false;
        showProgress("正在保存,请稍候...");
        saveVisitDateByMonth(JSONUtils.toJson(ymList), JSONUtils.toJson(datesList));
    }


    /**
     * 单月保存 所有day日期内容
     */
    public void saveVisitDateByMonthAll() {
        // Sends one request per cached month. saveCount and saveFailed are reset first because the
        // callback in saveVisitDateByMonth counts responses against monthsMap.size(). With an
        // empty monthsMap no request is sent and no progress is shown.
        saveCount = 0;
        saveFailed = false;
        for (Map.Entry<String, Map<Integer, Days>> months : monthsMap.entrySet()) {
            Map<Integer, Days> daysMap = months.getValue();
            /**
             *
             * 2016-02-02-1-1-1,2016-02-02-1-1-1
             */
            StringBuffer stringBuffer = new StringBuffer();
            for (Map.Entry<Integer, Days> days : daysMap.entrySet()) {
                if (EmptyUtils.isNotEmpty(stringBuffer.toString()))
                    stringBuffer.append(",");
                Days days1 = days.getValue();
                stringBuffer.append(months.getKey());
                stringBuffer.append("-");
                stringBuffer.append(days.getKey() >= 10 ? days.getKey() : "0" + days.getKey());
                stringBuffer.append("-");
                stringBuffer.append(days1.getOne());
                stringBuffer.append("-");
                stringBuffer.append(days1.getTwo());
                stringBuffer.append("-");
                stringBuffer.append(days1.getThree());
            }

            // This runs once per month, and each call shows the same progress message; the message
            // is dismissed when the last response arrives.
            showProgress("正在保存,请稍候...");
            saveVisitDateByMonth(months.getKey(), stringBuffer.toString());
        }
    }
    /**
     * Counts the responses of the current save; the completion check fires when it equals
     * monthsMap.size().
     */
    private int saveCount = 0;
    /**
     * Set by any failed response in the current save, and keeps the screen open.
     */
    private boolean saveFailed = false;

    private void saveVisitDateByMonth(String months, String dates) {
        // The arguments go in the order dates, months, id. In the list variant both strings are
        // JSON arrays; in the per-month variant they are one month key and its entry string.
        HttpClients.get().updateVisitDateByMonth(dates, months, mMonthHospita.getDoctorHospitalRelateId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<MonthHospita>() {
                    @Override
                    public void onResult(Result<MonthHospita> result) {
                        saveCount++;
                        if (!result.isSuccess())
                            saveFailed = true;
                        // The screen closes after as many responses as monthsMap has entries. It
                        // closes only if none of the responses failed.
                        if (saveCount == monthsMap.size()) {
                            dismissProgress();
                            if (!saveFailed) {
                                mVisitCalendarActivity.onBackPressed();
                                ToastUtils.showShort("保存成功！");
                            }
                        }

                        // Each failed response shows its own server message, whether or not the
                        // completion check fired.
                        if (!result.isSuccess()) {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 通过点击切换数据 一 二 三
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    private Days getMonthHospitaDays(int year, int month, int day) {
        // Never returns null. A missing month map or day entry is created with all flags 0 and
        // stored, so callers change the cached object directly and the change is kept for saving.
        Map<Integer, Days> thisMonthMap = monthsMap.get(getYearMonth(year, month));
        if (EmptyUtils.isEmpty(thisMonthMap)) {
            thisMonthMap = new HashMap<>();
            monthsMap.put(getYearMonth(year, month), thisMonthMap);
        }

        Days days = thisMonthMap.get(day);
        if (EmptyUtils.isEmpty(days)) {
            days = new Days(0, 0, 0);
            thisMonthMap.put(day, days);
        }

        return days;
    }

    void one() {
        if (!isNotBeforeToday())
            return;
        //坐诊
        Days days = getMonthHospitaDays(currYear, currMonth, currDay);
        // Toggles between 0 and 1, where any stored value other than 1 becomes 1. The image
        // refresh then reads the same cached Days.
        days.setOne(days.getOne() == 1 ? 0 : 1);
        updateDaysUI(currYear, currMonth, currDay);
    }

    void two() {
        if (!isNotBeforeToday())
            return;
        Days days = getMonthHospitaDays(currYear, currMonth, currDay);
        days.setTwo(days.getTwo() == 1 ? 0 : 1);
        updateDaysUI(currYear, currMonth, currDay);
    }

    void three() {
        if (!isNotBeforeToday())
            return;
        Days days = getMonthHospitaDays(currYear, currMonth, currDay);
        days.setThree(days.getThree() == 1 ? 0 : 1);
        updateDaysUI(currYear, currMonth, currDay);
    }

    private boolean isNotBeforeToday() {
        // Compares midnight of the selected date with today, which was computed when the fragment
        // was built. Today itself passes, and earlier days are refused with a toast.
        if (new Date(currYear, currMonth - 1, currDay).getTime() < today) {
            ToastUtils.showShort("选择的日期小于今天，不可设置");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds the monthsMap key and the request month, padding months below 10: (2016, 2) gives
     * "2016-02" and (2016, 11) gives "2016-11".
     */
    public static String getYearMonth(int currYear, int currMonth) {
        return currYear + "-" + (currMonth >= 10 ? String.valueOf(currMonth) : "0" + currMonth);
    }
}
