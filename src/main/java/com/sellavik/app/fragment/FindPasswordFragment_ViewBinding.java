/*
 * Binds the find-password screen's title bar, four text fields and two buttons into the fragment's
 * fields, and attaches debouncing click listeners that call dogetVerifyCode and doLogin. Each
 * button is looked up once, cast for its field and kept in its own field, so that unbind can
 * detach its listener. unbind clears all seven fields and both listeners, then nulls target so
 * that a second call throws IllegalStateException.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.widget.TitleBar;

public class FindPasswordFragment_ViewBinding<T extends FindPasswordFragment> implements Unbinder {
  protected T target;

  /**
   * The verify-code button, kept only to remove its listener in unbind.
   */
  private View view2131296430;

  /**
   * The login button, kept for the same reason.
   */
  private View view2131296404;

  public FindPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'etVerifyCode'", EditText.class);
    // One lookup serves both the field and the click handler; castView throws if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_verifyCode, "field 'btnVerifyCode' and method 'dogetVerifyCode'");
    target.btnVerifyCode = Utils.castView(view, R.id.btn_verifyCode, "field 'btnVerifyCode'", Button.class);
    view2131296430 = view;
    // The debouncing listener drops a repeat tap arriving before the previous click is handled, so
    // one quick double tap requests only one code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dogetVerifyCode();
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.et_password_repeat, "field 'etPasswordRepeat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'doLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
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
    target.btnLogin = null;

    // Listeners are detached before the views are dropped, so the anonymous listeners stop holding
    // target.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;

    this.target = null;
  }
}
