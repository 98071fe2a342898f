/*
 * Assigns DoctorDetailActivity's three layout fields from the source view at construction and
 * clears them in unbind, with no click listeners involved. tabcontent and tabhost are found by
 * framework android.R ids, while realtabcontent uses an app id. Calling unbind a second time
 * throws, because target is cleared at the end of the first call.
 */
package com.sellavik.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorDetailActivity_ViewBinding<T extends DoctorDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DoctorDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.realtabcontent = Utils.findRequiredViewAsType(source, R.id.realtabcontent, "field 'realtabcontent'", FrameLayout.class);
    target.tabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.realtabcontent = null;
    target.tabcontent = null;
    target.tabhost = null;

    this.target = null;
  }
}
