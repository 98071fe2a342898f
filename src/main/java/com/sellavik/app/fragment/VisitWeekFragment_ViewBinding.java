/*
 * Butter Knife binding for VisitWeekFragment. The constructor assigns the day grid found under the
 * given root, and unbind clears it and the target.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

/**
 * Binds the grid of week days.
 */
public class VisitWeekFragment_ViewBinding<T extends VisitWeekFragment> implements Unbinder {
  protected T target;

  public VisitWeekFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if R.id.grid_day is missing or is not a GridView.
    target.gridDay = Utils.findRequiredViewAsType(source, R.id.grid_day, "field 'gridDay'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridDay = null;

    this.target = null;
  }
}
