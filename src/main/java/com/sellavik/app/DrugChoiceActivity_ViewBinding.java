/*
 * Binds the list_type ListView, the recyclerView and the et_search EditText of a
 * DrugChoiceActivity's layout into the activity's fields when constructed. unbind sets those
 * fields to null.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class DrugChoiceActivity_ViewBinding<T extends DrugChoiceActivity> implements Unbinder {
  protected T target;

  public DrugChoiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listType = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'listType'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listType = null;
    target.recyclerView = null;
    target.etSearch = null;

    this.target = null;
  }
}
