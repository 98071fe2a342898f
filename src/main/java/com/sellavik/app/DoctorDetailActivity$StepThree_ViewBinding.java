/*
 * Butter Knife binding for the view that DoctorDetailActivity.StepThree inflates in onCreateView.
 * It fills the two certificate views and the submit button, and sends their clicks to pickImage,
 * pickEmployeeCard and doSubmit. unbind clears the fields and all three click listeners, and
 * throws if it is run twice.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.widget.CertificateLayout;

public class DoctorDetailActivity$StepThree_ViewBinding<T extends DoctorDetailActivity.StepThree> implements Unbinder {
  protected T target;

  /**
   * view2131296844, view2131296843 and view2131296423 keep the pick_image, pick_employeeCard and
   * btn_submit views so unbind can detach their listeners.
   */
  private View view2131296844;

  private View view2131296843;

  private View view2131296423;

  public DoctorDetailActivity$StepThree_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each view is looked up once and serves as both the field value and the click source; a
    // missing id or a wrong type throws, naming the quoted field and method.
    view = Utils.findRequiredView(source, R.id.pick_image, "field 'pickImage' and method 'pickImage'");
    target.pickImage = Utils.castView(view, R.id.pick_image, "field 'pickImage'", CertificateLayout.class);
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_employeeCard, "field 'pickEmployeeCard' and method 'pickEmployeeCard'");
    target.pickEmployeeCard = Utils.castView(view, R.id.pick_employeeCard, "field 'pickEmployeeCard'", CertificateLayout.class);
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickEmployeeCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'doSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // doSubmit runs its own check(), because this button is reached without the title bar's
        // Next flow.
        target.doSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pickImage = null;
    target.pickEmployeeCard = null;
    target.btnSubmit = null;

    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;

    this.target = null;
  }
}
