/*
 * Binds RegistFragment's title bar, form fields, verify-code button and agreement checkbox, and
 * makes the agreement view call registerAgreement through a debouncing click listener. The
 * agreement view is kept in this class's own field, since the fragment has none for it, so that
 * unbind can remove the listener. unbind nulls all eight fields, detaches the listener and clears
 * the target, after which a second unbind throws.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.widget.TitleBar;

public class RegistFragment_ViewBinding<T extends RegistFragment> implements Unbinder {
  protected T target;

  private View view2131296539;

  /**
   * target is final because the listener below calls registerAgreement on it.
   */
  public RegistFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'etVerifyCode'", EditText.class);
    target.btnVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_verifyCode, "field 'btnVerifyCode'", Button.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.et_password_repeat, "field 'etPasswordRepeat'", EditText.class);
    target.etSaler = Utils.findRequiredViewAsType(source, R.id.et_saler, "field 'etSaler'", EditText.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // Only a click handler is bound here. If et_register_agreement is missing, the lookup fails
    // with the method name in its message.
    view = Utils.findRequiredView(source, R.id.et_register_agreement, "method 'registerAgreement'");
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.etPassword = null;
    target.etPasswordRepeat = null;
    target.etSaler = null;
    target.cbAgreement = null;

    // Removing the listener releases the anonymous class's reference to the fragment before the
    // view reference is dropped.
    view2131296539.setOnClickListener(null);
    view2131296539 = null;

    this.target = null;
  }
}
