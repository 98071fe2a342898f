/*
 * Finds the required agreement text view in the source view and stores it on the activity's field.
 * unbind clears that field and drops the target, so unbinding twice throws.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class SettingAggrementActivity_ViewBinding<T extends SettingAggrementActivity> implements Unbinder {
  protected T target;

  public SettingAggrementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAggrement = Utils.findRequiredViewAsType(source, R.id.tv_aggrement, "field 'tvAggrement'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAggrement = null;

    this.target = null;
  }
}
