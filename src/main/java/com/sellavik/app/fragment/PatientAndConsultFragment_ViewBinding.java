/*
 * Binds tabType and fragmentContainer for PatientAndConsultFragment. tabType must be set before
 * that fragment's onViewCreated runs. A missing or mistyped view makes the constructor throw.
 * unbind nulls both fields and the target, and throws if called again.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class PatientAndConsultFragment_ViewBinding<T extends PatientAndConsultFragment> implements Unbinder {
  protected T target;

  public PatientAndConsultFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tabType = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tabType'", RadioGroup.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabType = null;
    target.fragmentContainer = null;

    this.target = null;
  }
}
