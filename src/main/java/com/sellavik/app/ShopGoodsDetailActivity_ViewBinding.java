/*
 * Connects a ShopGoodsDetailActivity to the views of its inflated layout, and later undoes that
 * connection. The constructor looks up fifteen views under source and stores each one in a field
 * of the target. Five of them (ivShopCart, tvPointsNot, ivCut, ivAdd, btnSure) also get a click
 * listener that passes the clicked view to the target's onViewClicked. unbind must follow the
 * constructor exactly once; it clears the target's fields and detaches those five listeners.
 */
package com.sellavik.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

public class ShopGoodsDetailActivity_ViewBinding<T extends ShopGoodsDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared to null by unbind; unbind uses a null value here to detect
   * a second call.
   */
  protected T target;

  /**
   * view2131296693 and the four similar fields below each keep one clickable view, so unbind can
   * still remove its listener after the target's own fields have been set to null.
   */
  private View view2131296693;

  private View view2131296686;

  private View view2131297146;

  private View view2131296390;

  private View view2131296683;

  /**
   * target is final because the anonymous listeners capture it. Each lookup passes a description
   * string naming the field and method, which is used if a required view cannot be found or has
   * the wrong type.
   */
  public ShopGoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that also has a click handler is fetched untyped first, so the same View can be cast
    // into the target field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ivShopCart, "field 'ivShopCart' and method 'onViewClicked'");
    target.ivShopCart = Utils.castView(view, R.id.ivShopCart, "field 'ivShopCart'", ImageView.class);
    view2131296693 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. All five listeners go to the single
    // onViewClicked, so that method must tell the views apart by the one passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tvCartCount, "field 'tvCartCount'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AutoScrollViewPager.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'", TextView.class);
    target.tvPricePoints = Utils.findRequiredViewAsType(source, R.id.tv_price_points, "field 'tvPricePoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_points_not, "field 'tvPointsNot' and method 'onViewClicked'");
    target.tvPointsNot = Utils.castView(view, R.id.tv_points_not, "field 'tvPointsNot'", TextView.class);
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHasSell = Utils.findRequiredViewAsType(source, R.id.tvHasSell, "field 'tvHasSell'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCut, "field 'ivCut' and method 'onViewClicked'");
    target.ivCut = Utils.castView(view, R.id.ivCut, "field 'ivCut'", ImageView.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.etEdit, "field 'etEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
    view2131296390 = view;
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
    // A second unbind, or one after clearing, stops here rather than going on to the view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShopCart = null;
    target.tvCartCount = null;
    target.viewPager = null;
    target.tvGoodsName = null;
    target.ivCollect = null;
    target.tvGoodsPrice = null;
    target.tvPricePoints = null;
    target.tvPointsNot = null;
    target.tvHasSell = null;
    target.webView = null;
    target.tvTips = null;
    target.ivCut = null;
    target.etEdit = null;
    target.ivAdd = null;
    target.btnSure = null;

    // Listeners are removed through the saved view fields, because the target's fields were just
    // nulled. Clearing them releases the anonymous listeners, which hold a reference to the
    // target.
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;

    this.target = null;
  }
}
