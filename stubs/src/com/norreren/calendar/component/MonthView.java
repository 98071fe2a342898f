/*
 * Stand-in for the missing part of the com.norreren.calendar library (not in the tree, not served
 * by Maven Central): MonthView, with only the members this app and GridCalendarView call. A grid
 * of the days of one month (Sunday first). Days that have a CalendarInfo with a non-empty
 * description are marked and show it below the number, the selected day is outlined, and a tap on
 * a day selects it and reports it to the IDateClick.
 */
package com.norreren.calendar.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreren.calendar.entity.CalendarInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthView extends LinearLayout {

    /** Told the day (month 1-12) that was tapped. */
    public interface IDateClick {
        void onClickOnDate(int year, int month, int day);
    }

    private static final int MARK_COLOR = 0xFFB3E5FC;
    private static final int SELECTED_COLOR = 0xFF03A9F4;
    private static final int TODAY_COLOR = 0xFFE5483F;

    private final TextView[] cells = new TextView[42];
    private int year;
    private int month;
    private int selectedDay;
    private final int todayYear;
    private final int todayMonth;
    private final int todayDay;
    private final List<CalendarInfo> calendarInfos = new ArrayList<>();
    private IDateClick dateClick;

    public MonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        todayYear = today.get(Calendar.YEAR);
        todayMonth = today.get(Calendar.MONTH) + 1;
        todayDay = today.get(Calendar.DAY_OF_MONTH);
        year = todayYear;
        month = todayMonth;
        selectedDay = todayDay;
        int cellHeight = (int) (44 * getResources().getDisplayMetrics().density + 0.5f);
        for (int row = 0; row < 6; row++) {
            LinearLayout rowView = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object day = v.getTag();
                        if (day instanceof Integer) {
                            selectedDay = (Integer) day;
                            render();
                            if (dateClick != null) {
                                dateClick.onClickOnDate(year, month, selectedDay);
                            }
                        }
                    }
                });
                cells[row * 7 + column] = cell;
                rowView.addView(cell, new LayoutParams(0, cellHeight, 1));
            }
            addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        render();
    }

    public int getYear() {
        return year;
    }

    /** Month, 1 to 12. */
    public int getMonth() {
        return month;
    }

    /**
     * Shows the given month (1-12; out-of-range months roll into the next or previous year). The
     * selected day keeps its number, within the new month's length.
     */
    public void setMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;
        selectedDay = Math.min(selectedDay, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        render();
    }

    /** Replaces the day descriptions; those of other months are kept but not shown. */
    public void setCalendarInfos(List<CalendarInfo> infos) {
        calendarInfos.clear();
        if (infos != null) {
            calendarInfos.addAll(infos);
        }
        render();
    }

    public void setDateClick(IDateClick dateClick) {
        this.dateClick = dateClick;
    }

    private CalendarInfo infoOf(int day) {
        CalendarInfo found = null;
        for (CalendarInfo info : calendarInfos) {
            if (info.year == year && info.month == month && info.day == day) {
                found = info;
            }
        }
        return found;
    }

    private void render() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int firstColumn = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int stroke = Math.max(1, (int) (2 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - firstColumn + 1;
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackground(null);
                cell.setClickable(false);
                continue;
            }
            CalendarInfo info = infoOf(day);
            boolean marked = info != null && !TextUtils.isEmpty(info.des);
            boolean selected = day == selectedDay;
            SpannableStringBuilder text = new SpannableStringBuilder(String.valueOf(day));
            if (marked && !TextUtils.isEmpty(info.des.trim())) {
                int start = text.length();
                text.append("\n").append(info.des);
                text.setSpan(new RelativeSizeSpan(0.7f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setText(text);
            cell.setTag(day);
            cell.setClickable(true);
            boolean today = year == todayYear && month == todayMonth && day == todayDay;
            cell.setTextColor(today ? TODAY_COLOR : 0xFF333333);
            GradientDrawable background = null;
            if (marked || selected) {
                background = new GradientDrawable();
                background.setShape(GradientDrawable.OVAL);
                background.setColor(marked ? MARK_COLOR : 0);
                if (selected) {
                    background.setStroke(stroke, SELECTED_COLOR);
                }
            }
            cell.setBackground(background);
        }
    }
}
