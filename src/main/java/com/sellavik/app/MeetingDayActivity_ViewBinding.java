/*
 * Looks up the calendar and list views of a MeetingDayActivity by id in an inflated view tree and
 * stores them in its fields, then clears them on unbind.
 */
package com.sellavik.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class MeetingDayActivity_ViewBinding<T extends MeetingDayActivity> implements Unbinder {
  protected T target;

  public MeetingDayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source, so the layout must contain
    // both views.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.calendarView = null;
    target.recyclerView = null;

    this.target = null;
  }
}
