/*
 * Looks up the three text views of one income record row by id and stores them on the row holder,
 * then clears them again in unbind. The constructor must run before unbind, and unbind may be
 * called only once.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class ConsultIncomeFragment$RecordView_ViewBinding<T extends ConsultIncomeFragment.RecordView> implements Unbinder {
  protected T target;

  public ConsultIncomeFragment$RecordView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvDate = null;
    target.tvMoney = null;

    this.target = null;
  }
}
