/*
 * Binds a PatientFragment's search box, title bar and sticky-header list from the source view in
 * the constructor. unbind nulls those three fields and then the target, so a repeated unbind
 * throws.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.widget.TitleBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PatientFragment_ViewBinding<T extends PatientFragment> implements Unbinder {
  protected T target;

  public PatientFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.titleBar = null;
    target.listView = null;

    this.target = null;
  }
}
