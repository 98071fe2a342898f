/*
 * Copies the search box, title bar, sticky list and letter bar of PatientLetterActivity from a
 * root view into its fields. unbind sets them back to null. The binding has no click listeners, so
 * unbinding only clears the fields and the stored target.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.widget.MyLetterListView;
import com.sellavik.widget.TitleBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PatientLetterActivity_ViewBinding<T extends PatientLetterActivity> implements Unbinder {
  protected T target;

  public PatientLetterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // any of these four views fails at bind time.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", StickyListHeadersListView.class);
    target.letterView = Utils.findRequiredViewAsType(source, R.id.letterView, "field 'letterView'", MyLetterListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.titleBar = null;
    target.listView = null;
    target.letterView = null;

    this.target = null;
  }
}
