/*
 * Connects VisitMonthFragment's calendar grid, three flag images and two layouts to the inflated
 * view, and disconnects them again. Each lookup throws if the id is missing or the view has the
 * wrong type. A click on each image calls one, two or three on the fragment through a debouncing
 * listener. The three clicked views are also kept in fields, so unbind can remove their listeners
 * after it has set the fragment's fields to null. Calling unbind a second time throws
 * IllegalStateException because target is already null.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norreren.calendar.views.GridCalendarView;
import com.sellavik.app.R;

public class VisitMonthFragment_ViewBinding<T extends VisitMonthFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields keeps a clicked view only so that unbind can set its listener back
   * to null.
   */
  private View view2131296687;

  private View view2131296689;

  private View view2131296688;

  public VisitMonthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.gridCalendarView = Utils.findRequiredViewAsType(source, R.id.gridMonthView2, "field 'gridCalendarView'", GridCalendarView.class);
    // The same lookup yields both the field value and the view for the click handler, so the image
    // and the clicked view are the same object.
    view = Utils.findRequiredView(source, R.id.ivDayOne, "field 'ivDayOne' and method 'one'");
    target.ivDayOne = Utils.castView(view, R.id.ivDayOne, "field 'ivDayOne'", ImageView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as final, so the click calls the fragment this binding was created
        // for, even while the binding's own field is being cleared.
        target.one();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDayTwo, "field 'ivDayTwo' and method 'two'");
    target.ivDayTwo = Utils.castView(view, R.id.ivDayTwo, "field 'ivDayTwo'", ImageView.class);
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.two();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDayThree, "field 'ivDayThree' and method 'three'");
    target.ivDayThree = Utils.castView(view, R.id.ivDayThree, "field 'ivDayThree'", ImageView.class);
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.three();
      }
    });
    target.llZuozhenMonth = Utils.findRequiredViewAsType(source, R.id.ll_zuozhen_month, "field 'llZuozhenMonth'", LinearLayout.class);
    target.llDaysSetting = Utils.findRequiredViewAsType(source, R.id.ll_days_setting, "field 'llDaysSetting'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridCalendarView = null;
    target.ivDayOne = null;
    target.ivDayTwo = null;
    target.ivDayThree = null;
    target.llZuozhenMonth = null;
    target.llDaysSetting = null;

    // Removing the listeners keeps the views from calling one, two or three on the fragment after
    // unbind.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;

    this.target = null;
  }
}
