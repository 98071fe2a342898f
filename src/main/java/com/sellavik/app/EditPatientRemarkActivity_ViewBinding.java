/*
 * Assigns EditPatientRemarkActivity's two EditText fields from input_name and input_remark in the
 * constructor and nulls them in unbind. No click listeners are bound, and unbinding a second time
 * throws IllegalStateException.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EditPatientRemarkActivity_ViewBinding<T extends EditPatientRemarkActivity> implements Unbinder {
  protected T target;

  public EditPatientRemarkActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.inputRemark = Utils.findRequiredViewAsType(source, R.id.input_remark, "field 'inputRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputName = null;
    target.inputRemark = null;

    this.target = null;
  }
}
