/*
 * Binds ScheduleActivity's views for Butter Knife. The constructor finds eight views in the source
 * view by id, checks each one's type, and stores them in the activity's fields. unbind later sets
 * those fields back to null and drops the stored target. Construct once and unbind once, because a
 * second unbind throws.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.widget.LinearListView;

public class ScheduleActivity_ViewBinding<T extends ScheduleActivity> implements Unbinder {
    protected T target;

    public ScheduleActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, and the quoted field name goes into that error message. As a result, a layout
        // missing any of these eight views fails here, at bind time.
        target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
        target.tvTodayMore = Utils.findRequiredViewAsType(source, R.id.tv_today_more, "field 'tvTodayMore'", TextView.class);
        target.listTodaySchedule = Utils.findRequiredViewAsType(source, R.id.list_today_schedule, "field 'listTodaySchedule'", LinearListView.class);
        target.tvTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
        target.tvTomorrowMore = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_more, "field 'tvTomorrowMore'", TextView.class);
        target.listTomorrowSchedule = Utils.findRequiredViewAsType(source, R.id.list_tomorrow_schedule, "field 'listTomorrowSchedule'", LinearListView.class);
        target.emptyToday = Utils.findRequiredViewAsType(source, R.id.empty_today, "field 'emptyToday'", TextView.class);
        target.emptyTomorrow = Utils.findRequiredViewAsType(source, R.id.empty_tomorrow, "field 'emptyTomorrow'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target field doubles as a "still bound" flag: null means unbind has already run, so
        // a repeated call fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvToday = null;
        target.tvTodayMore = null;
        target.listTodaySchedule = null;
        target.tvTomorrow = null;
        target.tvTomorrowMore = null;
        target.listTomorrowSchedule = null;
        target.emptyToday = null;
        target.emptyTomorrow = null;

        // Cleared last, after the activity's fields, so any later unbind hits the check above.
        this.target = null;
    }
}
