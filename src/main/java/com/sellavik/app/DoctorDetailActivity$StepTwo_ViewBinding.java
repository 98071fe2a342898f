/*
 * Butter Knife binding for the view that StepTwo inflates in onCreateView: it fills the two text
 * fields, and unbind nulls them and the target, throwing if it is called again.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorDetailActivity$StepTwo_ViewBinding<T extends DoctorDetailActivity.StepTwo> implements Unbinder {
  protected T target;

  public DoctorDetailActivity$StepTwo_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if their id is missing, so fragment_regist_step2 must contain both.
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", EditText.class);
    target.etBeGoodAt = Utils.findRequiredViewAsType(source, R.id.et_beGoodAt, "field 'etBeGoodAt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etIntroduce = null;
    target.etBeGoodAt = null;

    this.target = null;
  }
}
