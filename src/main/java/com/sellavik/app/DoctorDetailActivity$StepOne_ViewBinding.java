/*
 * Butter Knife binding for DoctorDetailActivity.StepOne. The constructor finds each required view
 * in the inflated source and stores it in the fragment's package-private fields. It also sends
 * clicks on the city field to doPickCity. unbind undoes this once by clearing the fields and the
 * click listener, and a second call throws.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.widget.NoScrollGridView;

public class DoctorDetailActivity$StepOne_ViewBinding<T extends DoctorDetailActivity.StepOne> implements Unbinder {
  protected T target;

  /**
   * Keeps the city view so unbind can remove the click listener it carries; the target's fields
   * are cleared separately.
   */
  private View view2131296529;

  public DoctorDetailActivity$StepOne_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is absent from source or
    // the view has another type, so the layout must contain every id used here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    View view = Utils.findRequiredView(source, R.id.et_city, "field 'etCity' and method 'doPickCity'");
    target.etCity = Utils.castView(view, R.id.et_city, "field 'etCity'", EditText.class);
    view2131296529 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doPickCity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPickCity();
      }
    });
    target.spHospital = Utils.findRequiredViewAsType(source, R.id.sp_hospital, "field 'spHospital'", Spinner.class);
    target.spDepartment = Utils.findRequiredViewAsType(source, R.id.sp_department, "field 'spDepartment'", Spinner.class);
    target.spTechnical = Utils.findRequiredViewAsType(source, R.id.sp_technical, "field 'spTechnical'", Spinner.class);
    target.illnessGrid = Utils.findRequiredViewAsType(source, R.id.illness_grid, "field 'illnessGrid'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rgGender = null;
    target.etCity = null;
    target.spHospital = null;
    target.spDepartment = null;
    target.spTechnical = null;
    target.illnessGrid = null;

    view2131296529.setOnClickListener(null);
    view2131296529 = null;

    this.target = null;
  }
}
