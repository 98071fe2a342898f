/*
 * Copies the order number row, order date row and order button of PayStatusActivity from a root
 * view into its fields. The button's clicks go to the activity's onClick. The button is kept in a
 * private field so that unbind can detach its listener before clearing the fields and target.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.widget.ItemView;

public class PayStatusActivity_ViewBinding<T extends PayStatusActivity> implements Unbinder {
  protected T target;

  private View view2131296388;

  public PayStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.itemOrderNum = Utils.findRequiredViewAsType(source, R.id.itemOrderNum, "field 'itemOrderNum'", ItemView.class);
    target.itemOrderDate = Utils.findRequiredViewAsType(source, R.id.itemOrderDate, "field 'itemOrderDate'", ItemView.class);
    // One lookup serves both the btnOrder field and the click listener. castView then checks that
    // the same view is a TextView.
    view = Utils.findRequiredView(source, R.id.btnOrder, "field 'btnOrder' and method 'onClick'");
    target.btnOrder = Utils.castView(view, R.id.btnOrder, "field 'btnOrder'", TextView.class);
    view2131296388 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap opens the
    // order screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemOrderNum = null;
    target.itemOrderDate = null;
    target.btnOrder = null;

    // Detaching the listener drops its reference to target.
    view2131296388.setOnClickListener(null);
    view2131296388 = null;

    this.target = null;
  }
}
