/*
 * Binds PracticesActivity's views. The constructor assigns the rcv_common RecyclerView to
 * mRcvFriends and routes btn_logout clicks to doHelper through a debouncing listener. unbind
 * clears the field and the listener and nulls target, so a second call throws
 * IllegalStateException.
 */
package com.sellavik.app;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PracticesActivity_ViewBinding<T extends PracticesActivity> implements Unbinder {
  protected T target;

  private View btnLogoutView;

  public PracticesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRcvFriends = Utils.findRequiredViewAsType(source, R.id.rcv_common, "field 'mRcvFriends'", RecyclerView.class);
    View view;
    // The button is kept in a field so unbind can remove its click listener.
    btnLogoutView = view = Utils.findRequiredView(source, R.id.btn_logout, "method 'doHelper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doHelper();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcvFriends = null;

    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;

    this.target = null;
  }
}
