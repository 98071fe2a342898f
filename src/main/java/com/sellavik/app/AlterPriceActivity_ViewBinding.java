/*
 * Wires AlterPriceActivity's views into its fields through Butter Knife's Utils, which throw with
 * the quoted field description when an id is missing or has the wrong type. The constructor must
 * run before the activity touches any of these fields. unbind reverses it: it clears each field,
 * detaches both click listeners and drops the target, and it may run only once.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellavik.app.widget.ItemView;

/**
 * Binds the fee template list and the default-price section. Both the new-price entry and the
 * apply button go to onClick(View), which tells them apart by id.
 */
public class AlterPriceActivity_ViewBinding<T extends AlterPriceActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here only so unbind can detach their listeners.
   */
  private View tvCloseView;

  private View tvNewPriceView;

  public AlterPriceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.itemMonthlyPayment = Utils.findRequiredViewAsType(source, R.id.itemMonthlyPayment, "field 'itemMonthlyPayment'", ItemView.class);
    target.itemPicture = Utils.findRequiredViewAsType(source, R.id.itemPicture, "field 'itemPicture'", ItemView.class);
    target.checkDefault = Utils.findRequiredViewAsType(source, R.id.checkDefault, "field 'checkDefault'", CheckBox.class);
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.llDefault, "field 'llDefault'", LinearLayout.class);
    target.llDivider = Utils.findRequiredViewAsType(source, R.id.llDivider, "field 'llDivider'", LinearLayout.class);
    // tvClose is both a field and a click source. It is found once as a plain View, cast for the
    // field, and the same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvNewPrice is only a click source. It gets no field on the target, just the shared onClick
    // listener.
    view = Utils.findRequiredView(source, R.id.tvNewPrice, "method 'onClick'");
    tvNewPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.itemMonthlyPayment = null;
    target.itemPicture = null;
    target.checkDefault = null;
    target.llDefault = null;
    target.llDivider = null;
    target.tvClose = null;

    // The listeners capture the target, so they are detached before the views are dropped.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    tvNewPriceView.setOnClickListener(null);
    tvNewPriceView = null;

    this.target = null;
  }
}
