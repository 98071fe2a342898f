/*
 * Copies the patient edit screen's views from a root view into the fields of a
 * PatientEditActivity, and wires the date and gender rows to its doBrithday and doGender methods.
 * The constructor looks up each view by id and stores the two clickable rows in private fields.
 * unbind uses those fields to remove the listeners and clears every bound field. A binding can be
 * unbound only once, because the second call finds target null and throws.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PatientEditActivity_ViewBinding<T extends PatientEditActivity> implements Unbinder {
  protected T target;

  private View view2131296710;

  private View view2131296711;

  public PatientEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not the given
    // class. The quoted string names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBrithday = Utils.findRequiredViewAsType(source, R.id.tv_brithday, "field 'tvBrithday'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.activityPatientEdit = Utils.findRequiredViewAsType(source, R.id.activity_patient_edit, "field 'activityPatientEdit'", LinearLayout.class);
    // The row is kept in a field so that unbind can later detach the listener set below.
    view = Utils.findRequiredView(source, R.id.layout_date, "method 'doBrithday'");
    view2131296710 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before they reach doClick, so a
    // double tap calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBrithday();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gender, "method 'doGender'");
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doGender();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.textView3 = null;
    target.tvGender = null;
    target.tvBrithday = null;
    target.etPhoneNumber = null;
    target.etRemark = null;
    target.activityPatientEdit = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the activity reachable.
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;

    this.target = null;
  }
}
