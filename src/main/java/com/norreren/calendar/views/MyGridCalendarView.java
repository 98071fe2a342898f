/*
 * Grid calendar view for XML inflation that passes false as the third argument to
 * GridCalendarView's constructor.
 */
package com.norreren.calendar.views;

import android.content.Context;
import android.util.AttributeSet;

public class MyGridCalendarView extends GridCalendarView {
    public MyGridCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
