/*
 * Contract for a login screen that supplies credentials and the auto-login choice, and navigates
 * to home, verify or wait screens.
 */
package com.sellavik.app.view;

import com.seldario.mvp.view.BaseView;

public interface LoginView extends BaseView {

    void setUserName(String userName);

    void setPassword(String password);

    String getUserName();

    String getPassword();

    void navigateToHome();

    boolean isAutoLogin();

    void navigateToVerify();

    void navigateToWait();

}
