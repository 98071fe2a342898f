/*
 * Fills the hospital name text and the week and month radio buttons of a VisitCalendarActivity.
 * Clicks on those buttons call its week and month methods, which swap the fragment shown. unbind
 * reverses each step and may run once.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VisitCalendarActivity_ViewBinding<T extends VisitCalendarActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the week button's listener.
   */
  private View view2131296791;

  /**
   * Kept only so unbind can detach the month button's listener.
   */
  private View view2131296789;

  public VisitCalendarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvVisitCalendarName = Utils.findRequiredViewAsType(source, R.id.tv_visit_calendar_name, "field 'tvVisitCalendarName'", TextView.class);
    // The switch is driven by clicks, not check changes, so week runs on every tap of this button.
    view = Utils.findRequiredView(source, R.id.menu_week, "field 'memuWeek' and method 'week'");
    target.memuWeek = Utils.castView(view, R.id.menu_week, "field 'memuWeek'", RadioButton.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.week();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_month, "field 'memuMonth' and method 'month'");
    target.memuMonth = Utils.castView(view, R.id.menu_month, "field 'memuMonth'", RadioButton.class);
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.month();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked first so a second unbind throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVisitCalendarName = null;
    target.memuWeek = null;
    target.memuMonth = null;

    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;

    this.target = null;
  }
}
