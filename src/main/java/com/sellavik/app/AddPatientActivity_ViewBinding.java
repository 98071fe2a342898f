/*
 * Binds AddPatientActivity's view fields: the constructor looks up six views in `source` by id and
 * assigns them to the activity's package-visible fields. A view that is missing or of the wrong
 * type makes the lookup throw. unbind clears every field and may run only once.
 */
package com.sellavik.app;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddPatientActivity_ViewBinding<T extends AddPatientActivity> implements Unbinder {
  protected T target;

  public AddPatientActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tab0 = Utils.findRequiredViewAsType(source, R.id.tab_0, "field 'tab0'", RadioButton.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab_1, "field 'tab1'", RadioButton.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", RadioGroup.class);
    target.realtabcontent = Utils.findRequiredViewAsType(source, R.id.realtabcontent, "field 'realtabcontent'", FrameLayout.class);
    // The tab container and the host use the framework ids android.R.id.tabcontent and
    // android.R.id.tabhost, the ids FragmentTabHost looks for, not ids from the app's R.
    target.tabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab0 = null;
    target.tab1 = null;
    target.tab = null;
    target.realtabcontent = null;
    target.tabcontent = null;
    target.tabhost = null;

    this.target = null;
  }
}
