/*
 * Butter Knife binding for SystemNotificationFragment. The constructor assigns the required
 * recycler view found under the given root, and unbind clears that field and then the target.
 */
package com.sellavik.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellavik.app.R;

/**
 * Binds the notification list.
 */
public class SystemNotificationFragment_ViewBinding<T extends SystemNotificationFragment> implements Unbinder {
  protected T target;

  public SystemNotificationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if R.id.recyclerView is missing from source or is not an EasyRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
