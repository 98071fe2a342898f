/*
 * Stand-in for the missing part of the com.norreren.calendar library (not in the tree, not served
 * by Maven Central): GridCalendarView, with only the members this app calls. A month calendar: a
 * title with previous/next month arrows, the week day names and a MonthView. Moving to another
 * month reports it to the OnMonthLisener; taps on days go to the MonthView's IDateClick.
 */
package com.norreren.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreren.calendar.component.MonthView;
import com.norreren.calendar.entity.CalendarInfo;

import java.util.List;

public class GridCalendarView extends LinearLayout {

    /** Told the month (1-12) moved to with the arrows. */
    public interface OnMonthLisener {
        void onMonth(int year, int month);
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView titleView;
    private final MonthView monthView;
    private OnMonthLisener monthListener;

    public GridCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    /**
     * {@code flag}: the third argument the app's MyGridCalendarView passes (always false); no
     * caller shows what it switches, so this stand-in draws the same calendar either way.
     */
    public GridCalendarView(Context context, AttributeSet attrs, boolean flag) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = arrow("‹", -1);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setPadding(padding, padding, padding, padding);
        TextView next = arrow("›", 1);
        header.addView(previous, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = new LinearLayout(context);
        for (String weekDay : WEEK_DAYS) {
            TextView label = new TextView(context);
            label.setText(weekDay);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(0xFF999999);
            label.setPadding(0, padding / 2, 0, padding / 2);
            weekRow.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateTitle();
    }

    private TextView arrow(String text, final int step) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        arrow.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        arrow.setPadding(padding, padding / 4, padding, padding / 4);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monthView.setMonth(monthView.getYear(), monthView.getMonth() + step);
                updateTitle();
                if (monthListener != null) {
                    monthListener.onMonth(monthView.getYear(), monthView.getMonth());
                }
            }
        });
        return arrow;
    }

    private void updateTitle() {
        titleView.setText(monthView.getYear() + "年" + monthView.getMonth() + "月");
    }

    /** Replaces the day descriptions (days with a non-empty one are marked). */
    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        monthView.setCalendarInfos(calendarInfos);
    }

    public void setDateClick(MonthView.IDateClick dateClick) {
        monthView.setDateClick(dateClick);
    }

    public void setMonthClick(OnMonthLisener listener) {
        this.monthListener = listener;
    }
}
