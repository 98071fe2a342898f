package com.sellavik.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Assigns the three view fields of OrderLogisticsActivity from a root view using required,
 * type-checked lookups. unbind nulls those fields and the target, and throws IllegalStateException
 * if it is called a second time.
 */
public class OrderLogisticsActivity_ViewBinding<T extends OrderLogisticsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderLogisticsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvLogisticsName = Utils.findRequiredViewAsType(source, R.id.tvLogisticsName, "field 'tvLogisticsName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLogisticsName = null;
    target.tvOrderNum = null;
    target.recyclerView = null;

    this.target = null;
  }
}
