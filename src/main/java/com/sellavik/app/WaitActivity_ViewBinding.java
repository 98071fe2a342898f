package com.sellavik.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The refresh button calls doRefresh(); the activity keeps no field for it.
 */
public class WaitActivity_ViewBinding<T extends WaitActivity> implements Unbinder {
  protected T target;

  private View btnRefreshView;

  public WaitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'doRefresh'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRefresh();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The listeners capture the target, so they are detached before the views are dropped.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;

    this.target = null;
  }
}
