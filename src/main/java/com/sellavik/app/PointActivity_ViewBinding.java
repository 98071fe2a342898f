/*
 * Copies the recycler view, close text, balance text and tip text of PointActivity from a root
 * view into its fields. Clicks on tvClose call the activity's onClick, which opens the exchange
 * dialog. That view is kept in a private field so unbind can remove its listener before clearing
 * the fields and target.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class PointActivity_ViewBinding<T extends PointActivity> implements Unbinder {
  protected T target;

  private View view2131297032;

  public PointActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // One lookup serves both the tvClose field and the click binding. castView confirms the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    view2131297032 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // These lookups come after the listener is set, but they are still required, so a missing view
    // fails the whole binding.
    target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_money, "field 'tvCountMoney'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvClose = null;
    target.tvCountMoney = null;
    target.tvTip = null;

    // Removing the listener frees its reference to target, which lets the activity be collected
    // after unbind.
    view2131297032.setOnClickListener(null);
    view2131297032 = null;

    this.target = null;
  }
}
