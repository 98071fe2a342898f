package com.sellavik.app.widget;

import java.util.Calendar;

/**
 * Calendar helpers for the month grid.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Number of days in the given 0-based month (January is 0) of the current year, e.g. 28 or 29
     * for February.
     */
    public static int getCurrentMonthDay(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
