/*
 * Looks up the tab strip and view pager of a MyArticleActivity by id, stores them in its fields
 * and clears them on unbind.
 */
package com.sellavik.app;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.widget.MyViewPager;

public class MyArticleActivity_ViewBinding<T extends MyArticleActivity> implements Unbinder {
  protected T target;

  public MyArticleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source, so both views must be in the layout.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.viewPager = null;

    this.target = null;
  }
}
