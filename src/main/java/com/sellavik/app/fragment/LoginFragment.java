/*
 * Hands the form's values to LoginPresenter, which createPresenter builds with this fragment as
 * its LoginView. The presenter answers through that view: setUserName and setPassword fill the
 * fields, and navigateToHome, navigateToVerify or navigateToWait move on. Forgot-password and
 * registration stack new fragments on login_container with back-stack entries, so Back returns to
 * this form.
 */
package com.sellavik.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavik.app.App;
import com.sellavik.app.MainActivity;
import com.sellavik.app.R;
import com.sellavik.app.ServiceTelActivity;
import com.sellavik.app.VerifyPhoneNumberActivity;
import com.sellavik.app.WaitActivity;
import com.sellavik.app.jsbridge.JsBridgeUtils;
import com.sellavik.app.presenter.LoginPresenter;
import com.sellavik.app.protocol.ProtocolUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.widget.CircleImageView;
import com.sellavik.app.wxapi.mm.CustomerServiceChat;
import com.sellavik.widget.TitleBar;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;
import com.seldario.mvp.presenter.Presenter;
import com.sellavik.app.view.LoginView;

/**
 * Log-in form: phone, password and the agreement box; LoginPresenter checks them, logs in and
 * routes by the answer's error code.
 */
@ContentView(R.layout.fragment_login)
public class LoginFragment extends BaseFragment implements LoginView {
    TitleBar titleBar;
    CheckBox cbAgreement;
    EditText etUserName;
    EditText etPassword;
    Button btnLogin;
    TextView btnForgetPassword;
    CircleImageView imageHead;

    /**
     * Set only in createPresenter. onViewCreated and doLogin dereference it, so createPresenter
     * must run before them.
     */
    LoginPresenter loginPresenter;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public Presenter createPresenter() {
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setNavigationShown(false);
        // Ticks the box only when the agreement was accepted earlier; otherwise the box is left
        // untouched.
        if (ProtocolUtil.isUserAgree(getActivity())) {
            cbAgreement.setChecked(true);
        }
        loginPresenter.loadHistory();
    }

    void doLogin() {
        // With the box unticked nothing is sent, and a toast asks the user to accept the agreement
        // first.
        if (!cbAgreement.isChecked()) {
            toast("请阅读并同意《云护肤平台用户及隐私协议》");
            return;
        }
        loginPresenter.validateCredentials(getUserName(), getPassword());
    }

    void doforgetPassword() {
        // add, rather than replace, keeps this form under the new fragment, and the back-stack
        // entry lets Back remove the new fragment again.
        getFragmentManager().beginTransaction().add(R.id.login_container, new FindPasswordFragment()).addToBackStack("back").commit();
    }

    void doRegist() {
        getFragmentManager().beginTransaction().add(R.id.login_container, RegistFragment.newInstance()).addToBackStack("regist").commit();
    }

    void registerAgreement() {
        // Opens the agreement article in the H5 page screen; the last argument is its page title.
        JsBridgeUtils.startPageH5(getContext(), App.getUrl("/article/article!wenzhangxiangqing.action?title=云护肤医生服务协议"), "云护肤平台用户及隐私协议");
    }

    void contanctCustomer() {
        // Falls back to the service-phone screen when openCustomerServiceChat returns false.
        if (!CustomerServiceChat.Companion.getInstance().openCustomerServiceChat()) {
            NavigateUtil.navigateTo(getActivity(), ServiceTelActivity.class, null, null);
        }
    }

    @Override
    public void setUserName(String userName) {
        etUserName.setText(userName);
    }

    @Override
    public void setPassword(String password) {
        etPassword.setText(password);
    }

    @Override
    public String getUserName() {
        // The user name is trimmed but the password is not, so spaces in a password count.
        return etUserName.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public void navigateToHome() {
        // Sets RESULT_OK before finishing, so whoever started this activity learns that login
        // succeeded.
        getActivity().setResult(Activity.RESULT_OK);
        NavigateUtil.navigateTo(getActivity(), MainActivity.class);
        getActivity().finish();
    }

    @Override
    public boolean isAutoLogin() {
        // Returns true unconditionally.
        return true;
    }

    @Override
    public void navigateToVerify() {
        NavigateUtil.navigateTo(getActivity(), VerifyPhoneNumberActivity.class);
    }

    @Override
    public void navigateToWait() {
        NavigateUtil.navigateTo(getActivity(), WaitActivity.class);
    }
}
