/*
 * Fills an IntegralShopAdapter.Holder's four fields with views from its listitem_integral_shop row
 * and clears them on unbind; ButterKnife.bind in the holder constructor creates it.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class IntegralShopAdapter$Holder_ViewBinding<T extends IntegralShopAdapter.Holder>
  implements Unbinder
{
  protected T target;
  
  public IntegralShopAdapter$Holder_ViewBinding(T target, View view)
  {
    this.target = target;
    // Throws IllegalStateException naming the field if the id is missing or the view has another
    // type.
    target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPricePoints = Utils.findRequiredViewAsType(view, R.id.tv_price_points, "field 'tvPricePoints'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.image = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvPricePoints = null;
    // With target null, a second unbind throws instead of passing silently.
    this.target = null;
  }
}
