/*
 * Connects IntegralShopActivity to its layout. The constructor looks up each view by id, assigns
 * it to the target's matching field, and attaches click listeners that forward to onViewClicked or
 * onClickZero; unbind undoes all of this. The three radio buttons share one handler, which tells
 * them apart by view id. Clicked views are also kept in their own fields, so unbind can detach
 * their listeners after clearing the target's fields.
 */
package com.sellavik.app;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class IntegralShopActivity_ViewBinding<T extends IntegralShopActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value here means the bindings have
   * already been released.
   */
  protected T target;

  private View rbIntegralView;

  private View rbShopCartView;

  private View rbOrderView;

  private View btnZeroView;

  public IntegralShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. A layout change therefore fails here, not later as a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rbIntegral, "field 'rbIntegral' and method 'onViewClicked'");
    target.rbIntegral = Utils.castView(view, R.id.rbIntegral, "field 'rbIntegral'", RadioButton.class);
    rbIntegralView = view;
    // The debouncing listener ignores repeat taps that arrive before the first click is handled.
    // It passes the view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbShopCart, "field 'rbShopCart' and method 'onViewClicked'");
    target.rbShopCart = Utils.castView(view, R.id.rbShopCart, "field 'rbShopCart'", RadioButton.class);
    rbShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOrder, "field 'rbOrder' and method 'onViewClicked'");
    target.rbOrder = Utils.castView(view, R.id.rbOrder, "field 'rbOrder'", RadioButton.class);
    rbOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mianTabContainer = Utils.findRequiredViewAsType(source, R.id.mian_tab_container, "field 'mianTabContainer'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AutoScrollViewPager.class);
    target.tvTotalIntegral = Utils.findRequiredViewAsType(source, R.id.tvTotalIntegral, "field 'tvTotalIntegral'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvDoSignGet = Utils.findRequiredViewAsType(source, R.id.tvDoSignGet, "field 'tvDoSignGet'", TextView.class);
    target.rlDoSign = Utils.findRequiredViewAsType(source, R.id.rlDoSign, "field 'rlDoSign'", RelativeLayout.class);
    target.tabArticle = Utils.findRequiredViewAsType(source, R.id.tab_article, "field 'tabArticle'", TabLayout.class);
    // btn_zero is bound only for its click method; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_zero, "method 'onClickZero'");
    btnZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZero();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rbIntegral = null;
    target.rbShopCart = null;
    target.rbOrder = null;
    target.mianTabContainer = null;
    target.viewPager = null;
    target.tvTotalIntegral = null;
    target.tvYear = null;
    target.tvDoSignGet = null;
    target.rlDoSign = null;
    target.tabArticle = null;

    // Removing the listeners means the views no longer hold the anonymous classes, which still
    // capture the released target.
    rbIntegralView.setOnClickListener(null);
    rbIntegralView = null;
    rbShopCartView.setOnClickListener(null);
    rbShopCartView = null;
    rbOrderView.setOnClickListener(null);
    rbOrderView = null;
    btnZeroView.setOnClickListener(null);
    btnZeroView = null;
  }
}
