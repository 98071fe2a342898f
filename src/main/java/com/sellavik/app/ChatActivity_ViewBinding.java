/*
 * Butter Knife binding for ChatActivity. The constructor looks up the four required views by id
 * and stores them on the activity, throwing if any id is missing or has another type. unbind sets
 * them back to null.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the notify/feedback tab group and the container the tab fragments go into.
 */
public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  public ChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.rbFeedback = Utils.findRequiredViewAsType(source, R.id.rb_feedback, "field 'rbFeedback'", RadioButton.class);
    target.rbNotify = Utils.findRequiredViewAsType(source, R.id.rb_notify, "field 'rbNotify'", RadioButton.class);
    target.tabType = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tabType'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind target is null, so a repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentContainer = null;
    target.rbFeedback = null;
    target.rbNotify = null;
    target.tabType = null;

    this.target = null;
  }
}
