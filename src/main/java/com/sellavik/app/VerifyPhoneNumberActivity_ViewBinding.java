/*
 * Generated binding for the phone verification screen. It assigns the title bar, both input fields
 * and both buttons, and routes the buttons' clicks to doGetVerifyCode and doVerify. Each lookup
 * throws when the id is absent or the view has another type, so the layout must define all five
 * views. The two button views are kept privately so unbind can detach their listeners, and a
 * second unbind throws.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.widget.TitleBar;

public class VerifyPhoneNumberActivity_ViewBinding<T extends VerifyPhoneNumberActivity> implements Unbinder {
  protected T target;

  private View btnVerifyCodeView;

  private View btnVerifyView;

  /**
   * target is final because both click listeners capture it and call into it.
   */
  public VerifyPhoneNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'etVerifyCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_verifyCode, "field 'btnVerifyCode' and method 'doGetVerifyCode'");
    target.btnVerifyCode = Utils.castView(view, R.id.btn_verifyCode, "field 'btnVerifyCode'", Button.class);
    btnVerifyCodeView = view;
    // The debounced listener drops a tap that follows another too quickly, so a burst of taps
    // requests one code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doGetVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'doVerify'");
    target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doVerify();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.btnVerifyCode = null;
    target.btnVerify = null;

    // Listeners are detached through the private copies, since the activity's button fields were
    // nulled just above.
    btnVerifyCodeView.setOnClickListener(null);
    btnVerifyCodeView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;

    this.target = null;
  }
}
