/*
 * Generated binding that fills the three TextView fields of a RecordView row holder from its item
 * view and clears them again. The constructor looks up each view by id and throws if one is
 * missing or has another type. Unbind works once; a second call throws.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TakeRecordActivity$RecordView_ViewBinding<T extends TakeRecordActivity.RecordView> implements Unbinder {
  protected T target;

  public TakeRecordActivity$RecordView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvDate = null;
    target.tvMoney = null;

    this.target = null;
  }
}
