package com.sellavik.app.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellavik.app.R;

/**
 * Binding for NoObListPopup, in the form of the checked-in ButterKnife bindings: BasePopupwindow
 * binds the popup's layout (list_dialog) through it, filling recyclerView before NoObListPopup's
 * constructor body uses it.
 */
public class NoObListPopup_ViewBinding<T extends NoObListPopup> implements Unbinder {
  protected T target;

  public NoObListPopup_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
