/*
 * Finds the time label of a time row and stores it in the holder's tvTime. unbind clears that
 * field and the target, and throws if called twice.
 */
package com.sellavik.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

/**
 * Binds the time label row.
 */
public class ChatAdapter$TimeViewHolder_ViewBinding<T extends ChatAdapter.TimeViewHolder> implements Unbinder {
  protected T target;

  public ChatAdapter$TimeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;

    this.target = null;
  }
}
