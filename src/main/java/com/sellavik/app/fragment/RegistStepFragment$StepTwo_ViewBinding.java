/*
 * Binds StepTwo's two text fields by id and clears them again on unbind. No listeners are
 * registered, so unbind only nulls the fields and the target; a second unbind throws because the
 * target is already null.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellavik.app.R;

public class RegistStepFragment$StepTwo_ViewBinding<T extends RegistStepFragment.StepTwo> implements Unbinder {
  protected T target;

  public RegistStepFragment$StepTwo_ViewBinding(T target, View source) {
    this.target = target;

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
