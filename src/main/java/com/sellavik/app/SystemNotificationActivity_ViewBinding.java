/*
 * Fills SystemNotificationActivity's container field and its two radio-button fields from the
 * views under source, and clears them on unbind. No listeners are attached here; the activity
 * installs its own on the radio buttons. unbind nulls the three fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SystemNotificationActivity_ViewBinding<T extends SystemNotificationActivity> implements Unbinder {
  protected T target;

  public SystemNotificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.rbNotify = Utils.findRequiredViewAsType(source, R.id.rb_notify, "field 'rbNotify'", RadioButton.class);
    target.rbFeedback = Utils.findRequiredViewAsType(source, R.id.rb_feedback, "field 'rbFeedback'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentContainer = null;
    target.rbNotify = null;
    target.rbFeedback = null;

    this.target = null;
  }
}
