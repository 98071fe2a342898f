/*
 * Looks up the four child views of GoodsItemView by id in the source view and assigns them to the
 * target's package-private fields, then clears them on unbind. findRequiredViewAsType fails at
 * once if an id is missing or has the wrong type, and the description string names the field in
 * that error.
 */
package com.sellavik.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class GoodsItemView_ViewBinding<T extends GoodsItemView> implements Unbinder {
  protected T target;

  public GoodsItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvCount = null;

    this.target = null;
  }
}
