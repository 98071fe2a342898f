/*
 * Binds a ShopIntegralAdapter.Holder to its row by copying three required views into its fields.
 * unbind nulls them and throws if it is called a second time.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class ShopIntegralAdapter$Holder_ViewBinding<T extends ShopIntegralAdapter.Holder> implements Unbinder {
  protected T target;

  public ShopIntegralAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, naming the field, if the id is missing or the view has another class.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.tvTitle = null;
    target.tvPrice = null;

    this.target = null;
  }
}
