/*
 * Butter Knife binding for YaopinListFragment. The constructor assigns the recycler view found
 * under the given root, and unbind clears it and the target.
 */
package com.sellavik.app.fragment;

import android.view.View;
import com.jude.easyrecyclerview.EasyRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class YaopinListFragment_ViewBinding<T extends YaopinListFragment> implements Unbinder {
  protected T target;

  public YaopinListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if R.id.recycler_view is missing or is not an EasyRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
