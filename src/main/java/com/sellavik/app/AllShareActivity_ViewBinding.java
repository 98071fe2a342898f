/*
 * Binds AllShareActivity's tabs and viewPager fields to the views with ids tabs and view_pager,
 * and throws if either one is missing. unbind clears both fields and throws if it is called a
 * second time.
 */
package com.sellavik.app;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AllShareActivity_ViewBinding<T extends AllShareActivity> implements Unbinder {
  protected T target;

  public AllShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.viewPager = null;

    this.target = null;
  }
}
