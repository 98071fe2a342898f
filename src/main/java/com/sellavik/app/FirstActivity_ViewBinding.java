/*
 * Assigns FirstActivity's name, gender, birthday and remark text views and its image list to views
 * found in the given source. Each lookup throws if the view is missing or has the wrong type.
 * There are no click listeners, so unbind only nulls these fields and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.widget.LinearListView;

public class FirstActivity_ViewBinding<T extends FirstActivity> implements Unbinder {
  protected T target;

  public FirstActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBrithday = Utils.findRequiredViewAsType(source, R.id.tv_brithday, "field 'tvBrithday'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LinearListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvGender = null;
    target.tvBrithday = null;
    target.tvRemark = null;
    target.listView = null;

    this.target = null;
  }
}
