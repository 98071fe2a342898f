/*
 * Binds the StepOne page's views from its inflated layout into the fragment's fields, and routes
 * clicks on the city field to doPickCity. The constructor performs every lookup at once, so a
 * missing id or a wrong view type fails when the binding is built. unbind reverses the binding and
 * may run only once per binding, because a second call finds target already cleared and throws.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.app.widget.NoScrollGridView;

public class RegistStepFragment$StepOne_ViewBinding<T extends RegistStepFragment.StepOne> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can still detach the click listener from the city field after the
   * fragment's own field has been nulled.
   */
  private View etCityView;

  public RegistStepFragment$StepOne_ViewBinding(final T target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    View view;
    // A single lookup supplies both the field and the click method, so the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.et_city, "field 'etCity' and method 'doPickCity'");
    target.etCity = Utils.castView(view, R.id.et_city, "field 'etCity'", EditText.class);
    etCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPickCity();
      }
    });
    target.spHospital = Utils.findRequiredViewAsType(source, R.id.sp_hospital, "field 'spHospital'", Spinner.class);
    target.spTechnical = Utils.findRequiredViewAsType(source, R.id.sp_technical, "field 'spTechnical'", Spinner.class);
    target.spDepartment = Utils.findRequiredViewAsType(source, R.id.sp_department, "field 'spDepartment'", Spinner.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    target.illnessGrid = Utils.findRequiredViewAsType(source, R.id.illness_grid, "field 'illnessGrid'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etCity = null;
    target.spHospital = null;
    target.spTechnical = null;
    target.spDepartment = null;
    target.rgGender = null;
    target.illnessGrid = null;

    etCityView.setOnClickListener(null);
    etCityView = null;

    this.target = null;
  }
}
