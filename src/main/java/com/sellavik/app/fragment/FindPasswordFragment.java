/*
 * Password-recovery screen acting as the view for FindPasswordPresenter: it hands field contents
 * to the presenter, applies the button states and countdown text it reports, and forwards clicks.
 * createPresenter builds the presenter and stores it in findPasswordPresenter. doLogin and
 * dogetVerifyCode depend on that field, so they must not run before createPresenter.
 */
package com.sellavik.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.sellavik.app.R;
import com.sellavik.app.presenter.FindPasswordPresenter;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.view.FindPasswordView;
import com.sellavik.widget.TitleBar;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;
import com.seldario.mvp.presenter.Presenter;

@ContentView(R.layout.fragment_find_password)
public class FindPasswordFragment extends BaseFragment implements FindPasswordView {

    TitleBar titleBar;

    EditText etPhoneNumber;

    EditText etVerifyCode;
    Button btnVerifyCode;

    EditText etPassword;

    EditText etPasswordRepeat;

    Button btnLogin;

    private Unbinder unbinder;

    public static FindPasswordFragment newInstance() {
        FindPasswordFragment fragment = new FindPasswordFragment();
        return fragment;
    }


    public FindPasswordFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter createPresenter() {
        // The reference is kept because the click handlers call the presenter directly.
        findPasswordPresenter = new FindPasswordPresenter(this);
        return findPasswordPresenter;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.showNavigation(false);
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        return etVerifyCode.getText().toString();
    }

    @Override
    public void setVerifyCode(String verifyCode) {
        etVerifyCode.setText(verifyCode);
    }

    @Override
    public String getPhoneNumber() {
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void setSuccessful() {
        // Success leaves the screen by the same path as the back key.
        getActivity().onBackPressed();
    }

    @Override
    public void setRegistButtonEnable(boolean enable) {
        // Enables or disables btn_login, the button whose click reaches doLogin.
        btnLogin.setEnabled(enable);
    }

    @Override
    public void setGetVerifyCodeButtonEnable(boolean enable) {
        btnVerifyCode.setEnabled(enable);
    }

    @Override
    public void setTick(int tick) {
        // The null check skips ticks that arrive after unbind has cleared the button.
        if (btnVerifyCode != null)
            btnVerifyCode.setText(TimeUtil.formatCountDownTime(tick));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void doLogin() {
        // Relies on createPresenter having set findPasswordPresenter.
        findPasswordPresenter.validateCredentials();
    }

    void dogetVerifyCode() {
        findPasswordPresenter.requestVerificationCode();
    }

    /**
     * Set by createPresenter; null until then.
     */
    FindPasswordPresenter findPasswordPresenter;
}
