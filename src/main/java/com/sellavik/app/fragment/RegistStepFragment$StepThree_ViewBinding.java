/*
 * Binds StepThree's two certificate pickers and its submit button into the fragment's fields, and
 * routes each view's click to the matching fragment method. The three views are also held here, so
 * unbind can remove their listeners after the fragment's fields are nulled. A second unbind
 * throws, because target is already null by then.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.app.widget.CertificateLayout;

public class RegistStepFragment$StepThree_ViewBinding<T extends RegistStepFragment.StepThree> implements Unbinder {
  protected T target;

  private View pickImageView;

  private View pickEmployeeCardView;

  private View btnSubmitView;

  public RegistStepFragment$StepThree_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not a CertificateLayout, so a layout mismatch shows up as soon as the binding is
    // constructed.
    view = Utils.findRequiredView(source, R.id.pick_image, "field 'pickImage' and method 'pickImage'");
    target.pickImage = Utils.castView(view, R.id.pick_image, "field 'pickImage'", CertificateLayout.class);
    pickImageView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // quick double tap calls pickImage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_employeeCard, "field 'pickEmployeeCard' and method 'pickEmployeeCard'");
    target.pickEmployeeCard = Utils.castView(view, R.id.pick_employeeCard, "field 'pickEmployeeCard'", CertificateLayout.class);
    pickEmployeeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickEmployeeCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'doSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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

    pickImageView.setOnClickListener(null);
    pickImageView = null;
    pickEmployeeCardView.setOnClickListener(null);
    pickEmployeeCardView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
