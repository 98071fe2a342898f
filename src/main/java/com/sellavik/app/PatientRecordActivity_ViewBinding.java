/*
 * Finds the required recycler view in the source view and stores it on the patient record
 * activity. unbind clears that field and drops the target, and a second call throws because the
 * target is already null.
 */
package com.sellavik.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the patient record list.
 */
public class PatientRecordActivity_ViewBinding<T extends PatientRecordActivity> implements Unbinder {
  protected T target;

  public PatientRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
