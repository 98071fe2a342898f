/*
 * Connects the cart layout to ShopCartActivity. It looks up the list, the checkout text, the
 * select-all box and the delete icon by id, stores them in the activity's fields, and sends clicks
 * on those views and on three more ids to onViewClicked. ButterKnife.bind(activity) creates it,
 * and unbind() clears every field and listener it set.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ShopCartActivity_ViewBinding<T extends ShopCartActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the mark that the bindings are already cleared.
   */
  protected T target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View tvCloseView;
  private View checkAllView;
  private View ivDeleteView;
  private View rbIntegralView;
  private View rbShopCartView;
  private View rbOrderView;

  public ShopCartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not in the layout, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // All listeners forward the clicked view to one onViewClicked, which tells them apart by id;
    // the debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onViewClicked'");
    target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", CheckBox.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three ids get a click route but no field in the activity.
    view = Utils.findRequiredView(source, R.id.rbIntegral, "method 'onViewClicked'");
    rbIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // onViewClicked has no case for rbShopCart, so this click does nothing there.
    view = Utils.findRequiredView(source, R.id.rbShopCart, "method 'onViewClicked'");
    rbShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOrder, "method 'onViewClicked'");
    rbOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding the views.
    target.recyclerView = null;
    target.tvClose = null;
    target.checkAll = null;
    target.ivDelete = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    rbIntegralView.setOnClickListener(null);
    rbIntegralView = null;
    rbShopCartView.setOnClickListener(null);
    rbShopCartView = null;
    rbOrderView.setOnClickListener(null);
    rbOrderView = null;

    this.target = null;
  }
}
