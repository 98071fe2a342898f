/*
 * Binds the activity's category list, drug list and search field by id when constructed. unbind
 * nulls those three fields and throws if called a second time.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class YaopinChoiceActivity_ViewBinding<T extends YaopinChoiceActivity> implements Unbinder {
  protected T target;

  public YaopinChoiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or names a view of another type, so all three views
    // must exist in the activity's layout.
    target.listType = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'listType'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.listType = null;
    target.recyclerView = null;
    target.etSearch = null;

    this.target = null;
  }
}
