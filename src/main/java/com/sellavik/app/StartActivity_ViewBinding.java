/*
 * Binds StartActivity's ivStart and llParent to views found under source, and clears them again on
 * unbind. Neither view gets a listener, so unbind only nulls the two fields and the target; a
 * second unbind throws IllegalStateException.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  public StartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", ImageView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStart = null;
    target.llParent = null;

    this.target = null;
  }
}
