/*
 * Attaches the three text views of a PointAdapter.Holder by resource id, and clears them in
 * unbind, which throws when called a second time.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class PointAdapter$Holder_ViewBinding<T extends PointAdapter.Holder> implements Unbinder {
  protected T target;

  public PointAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each view must exist in point_item with type TextView, or the lookup fails naming the quoted
    // field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvTime = null;
    target.tvPrice = null;

    // Clearing the reference turns any further unbind into an IllegalStateException.
    this.target = null;
  }
}
