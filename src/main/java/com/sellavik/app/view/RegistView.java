/*
 * Contract for a registration screen supplying phone, code, password, user name and saler number,
 * with countdown and button control.
 */
package com.sellavik.app.view;

import com.seldario.mvp.view.BaseView;

public interface RegistView extends BaseView {


    String getPhoneNumber();

    String getVerifyCode();

    String getPassword();

    void setGetVerifyCodeButtonEnable(boolean enable);

    void setTick(int tick);

    void setVerifyCode(String code);

    void setSuccessful();

    String getUserName();

    String getSalerNumber();
}
