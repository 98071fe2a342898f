/*
 * Renders one card per MonthHospita, either as a month calendar or as a week grid of visit slots,
 * chosen by item.isMonth(). The month view starts on the current month, built with
 * VisitMonthFragment helpers; a month change fetches that month's visit days through
 * VisitMonthFragment and redraws the grid in the callback. The week view turns the comma-separated
 * visitDay numbers into 21 flags and hands them, reordered, to a VisitWeekFragment.DayAdapter.
 */
package com.sellavik.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norreren.calendar.entity.CalendarInfo;
import com.norreren.calendar.views.GridCalendarView;
import com.norreren.calendar.views.MyGridCalendarView;
import com.sellavik.app.R;
import com.sellavik.app.fragment.VisitMonthFragment;
import com.sellavik.app.fragment.VisitWeekFragment;
import com.sellavik.app.module.bean.MonthHospita;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.ClickUtils;
import com.sellavik.app.util.EmptyUtils;
import com.sellavik.app.util.LogUtils;
import com.sellavik.app.util.TCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MonthHospitaAdapter extends BaseQuickAdapter<MonthHospita, BaseViewHolder> {
    public MonthHospitaAdapter(int layoutResId, List<MonthHospita> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MonthHospita item) {
        if (item.isMonth()) {
            // setGone with true shows a view and with false hides it, so the month container is
            // shown and the week one hidden; the else branch does the reverse, which a recycled
            // card needs.
            helper.setGone(R.id.ll_calendar_month, true);
            helper.setGone(R.id.ll_calendar_week, false);
            helper.setText(R.id.tv_zuozhen_month_name, item.getHospital() + " 坐诊时间");
            final MyGridCalendarView mCalendarView = helper.getView(R.id.gridMonthView1);
            LogUtils.dGobi(" name:" + item.getHospital() + ", data:" + item.getVisitDay());
            Map<Integer, MonthHospita.Days> map = VisitMonthFragment.getMonthHospitaDaysMap(item);
            // Calendar.MONTH counts from 0, hence the +1; in March it yields 3.
            List<CalendarInfo> calendarInfos = VisitMonthFragment.getCalendarInfoList(Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH) + 1, map);
            mCalendarView.setVisibility(View.VISIBLE);
            mCalendarView.setCalendarInfos(calendarInfos);
            mCalendarView.setMonthClick(new GridCalendarView.OnMonthLisener() {
                @Override
                public void onMonth(int year, int month) {
                        // A month change is ignored when ClickUtils.isFastClick(200) returns true.
                        if (ClickUtils.isFastClick(200)) {
                            return;
                        }

                    LogUtils.dGobi("setMonthClick" + "点击了" + year + "-" + month + "， name:" + item.getHospital());
                    // The calendar view and item come from this bind, so the fetched month is
                    // drawn into the grid this call set up.
                    doGetGridCalendarView(year, month, item, mCalendarView, helper.getPosition());
                }
            });
        } else {
            helper.setGone(R.id.ll_calendar_month, false);
            helper.setGone(R.id.ll_calendar_week, true);
            helper.setText(R.id.tv_zhuozhen_week_name, item.getHospital() + "坐诊时间");
            GridView gridView1 = helper.getView(R.id.grid_day);
            //按上午下午晚上0, 1, 2
            boolean[] chooseDayTag = new boolean[7 * 3];
            // Each number v in visitDay sets flag v-1, so flags are grouped by day with three
            // slots each: 1 to 3 are the first day's three slots, 4 to 6 the second's.
            if (!TextUtils.isEmpty(item.getVisitDay())) {
                String[] chooses = item.getVisitDay().split(",");
                for (String temp : chooses) {
                    try {
                        // A value below 1 or above 21 indexes outside the array, and that
                        // exception, like any from parsing, is caught and printed, so only that
                        // entry is skipped.
                        chooseDayTag[AndroidUtil.parseInt(temp) - 1] = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The list is rebuilt slot by slot: the seven first-slot flags (indices 0, 3 … 18),
            // then the seven second-slot flags, then the seven third-slot flags. For example
            // visitDay 1,5 sets indices 0 and 4, which land at list positions 0 and 8.
            List<Boolean> data = new ArrayList<Boolean>();
            data.add(chooseDayTag[0]);
            data.add(chooseDayTag[3]);
            data.add(chooseDayTag[6]);
            data.add(chooseDayTag[9]);
            data.add(chooseDayTag[12]);
            data.add(chooseDayTag[15]);
            data.add(chooseDayTag[18]);
            data.add(chooseDayTag[1]);
            data.add(chooseDayTag[4]);
            data.add(chooseDayTag[7]);
            data.add(chooseDayTag[10]);
            data.add(chooseDayTag[13]);
            data.add(chooseDayTag[16]);
            data.add(chooseDayTag[19]);
            data.add(chooseDayTag[2]);
            data.add(chooseDayTag[5]);
            data.add(chooseDayTag[8]);
            data.add(chooseDayTag[11]);
            data.add(chooseDayTag[14]);
            data.add(chooseDayTag[17]);
            data.add(chooseDayTag[20]);
            VisitWeekFragment.DayAdapter itemAdapter = new VisitWeekFragment.DayAdapter(mContext, false);
            gridView1.setAdapter(itemAdapter);
            itemAdapter.setData(data);
        }
        // Child clicks on both containers go to the adapter's item child click listener, whichever
        // container is visible.
        helper.addOnClickListener(R.id.ll_calendar_month);
        helper.addOnClickListener(R.id.ll_calendar_week);
    }

    private void doGetGridCalendarView(int year, int month, MonthHospita item, final MyGridCalendarView gird, int position) {
        VisitMonthFragment.doGetDoctorHospitalByMonthList(year, month,
                item.getDoctorHospitalRelateId(), new TCallback<MonthHospita>() {
                    @Override
                    public void callback(MonthHospita data) {
                        List<CalendarInfo> calendarInfos = new ArrayList<>();
                        // An empty result leaves calendarInfos as an empty list, so the grid is
                        // cleared rather than keeping the previous month.
                        if (EmptyUtils.isNotEmpty(data)) {
                            Map<Integer, MonthHospita.Days> map = VisitMonthFragment.getMonthHospitaDaysMap(data);
                            calendarInfos = VisitMonthFragment.getCalendarInfoList(year, month, map);
                            // The fetched month and days are stored on the item only for the
                            // current month, which is the month a rebind renders.
                            if (year == Calendar.getInstance().get(Calendar.YEAR)
                                    && month == Calendar.getInstance().get(Calendar.MONTH) + 1) {
                                item.setVisitMonth(data.getVisitMonth());
                                item.setVisitDay(data.getVisitDay());
                            }
                        }
                        gird.setCalendarInfos(calendarInfos);
                    }
                });

    }
}
