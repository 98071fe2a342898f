/*
 * Binds the search box, title bar and sticky-header list of a ConsultFragment by id, failing with
 * an error that names the field if a view is missing or has another type. unbind clears those
 * three fields and the stored target, so a second call throws IllegalStateException.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.widget.TitleBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ConsultFragment_ViewBinding<T extends ConsultFragment> implements Unbinder {
  protected T target;

  public ConsultFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.titleBar = null;
    target.listView = null;

    this.target = null;
  }
}
