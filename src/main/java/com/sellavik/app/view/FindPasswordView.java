/*
 * Contract for a password-recovery screen that supplies phone, code and new password, and shows a
 * countdown and button states.
 */
package com.sellavik.app.view;

import com.seldario.mvp.view.BaseView;

public interface FindPasswordView extends BaseView {

    String getPhoneNumber();

    String getVerifyCode();

    String getPassword();

    void setGetVerifyCodeButtonEnable(boolean enable);

    void setTick(int tick);

    void setRegistButtonEnable(boolean enable);

    void setVerifyCode(String code);

    void setSuccessful();
}
