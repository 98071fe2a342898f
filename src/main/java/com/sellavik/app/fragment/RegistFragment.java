/*
 * Drives the first registration screen. It collects a phone number, a verify code, the password
 * twice and an optional saler number, and hands validation and code requests to RegistPresenter.
 * The title-bar next action requires the agreement box to be ticked, runs the presenter's local
 * checks, asks the server about the phone number, then checks the saler number if one was entered,
 * and only then shows RegistStepFragment. The verify-code button first requests READ_SMS
 * permission and passes the result to the presenter. The RegistView methods let the presenter fill
 * in the code, show a countdown, toggle the button and finish registration.
 */
package com.sellavik.app.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.WaitActivity;
import com.sellavik.app.jsbridge.JsBridgeUtils;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.presenter.RegistPresenter;
import com.sellavik.app.protocol.ProtocolUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.view.RegistView;
import com.sellavik.widget.TitleBar;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;
import com.seldario.mvp.presenter.Presenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_regist)
public class RegistFragment extends BaseFragment implements RegistView {
    TitleBar titleBar;
    EditText etPhoneNumber;
    EditText etVerifyCode;
    Button btnVerifyCode;
    EditText etPassword;
    EditText etPasswordRepeat;
    EditText etSaler;
    CheckBox cbAgreement;

    public static RegistFragment newInstance() {
        return new RegistFragment();
    }

    /**
     * Holds the RegistPresenter created in createPresenter. The click handlers and the permission
     * subscription call it, so it must be set before they fire.
     */
    RegistPresenter loginPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter createPresenter() {
        loginPresenter = new RegistPresenter(this);
        return loginPresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.showNavigation(false);
        titleBar.setMenu("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement checkbox gates every other step. It starts ticked only when
                // ProtocolUtil reports a stored agreement.
                if(!cbAgreement.isChecked()) {
                    toast("请阅读并同意《云护肤平台用户及隐私协议》");
                    return;
                }
                // Local validation runs before any network call. A false result leaves the screen
                // as it is.
                if(loginPresenter.checkForStep0(getPhoneNumber(), getVerifyCode(), getPassword(), getPasswordRepeat())) {
                    showProgress("正在验证手机号码,请稍候...");
                    // Although observeOn comes before subscribeOn, the request still runs on io
                    // and the callback on the main thread, where the progress dialog is dismissed
                    // whatever the outcome.
                    HttpClients.get().checkDoctorMobile(getPhoneNumber())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new HttpCallback<String>() {
                                @Override
                                public void onResult(Result<String> result) {
                                    dismissProgress();
                                    if (result.isSuccess()) {
                                        performNext();
                                    } else {
                                        toast(result.getMsg());
                                    }
                                }
                            });
                }
            }
        });
        // Each tap requests READ_SMS through RxPermissions, and the Boolean is true when the
        // permission is granted. The presenter receives the flag in either case, so it decides
        // what to do without the permission.
        RxView.clicks(btnVerifyCode)
                .compose(RxPermissions.getInstance(getContext()).ensure(Manifest.permission.READ_SMS))
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError ends this subscription, so later taps on the button are no
                        // longer handled.
                        toast("请开启访问媒体权限");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        loginPresenter.requestVerificationCode(aBoolean);
                    }
                });
        if(ProtocolUtil.isUserAgree(getActivity())) {
            cbAgreement.setChecked(true);
        }

    }

    /**
     * The saler number is optional. An empty value goes straight to next, while a non-empty number
     * must first pass checkSalerMobile. No progress dialog is shown for this check.
     */
    public void performNext() {
        String salerNumber = getSalerNumber();
        if(!TextUtils.isEmpty(salerNumber)) {
            HttpClients.get().checkSalerMobile(salerNumber)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<String>() {
                        @Override
                        public void onResult(Result<String> result) {
                            if(result.isSuccess()) {
                                next();
                            } else
                                toast(result.getMsg());
                        }
                    });
        } else {
            next();
        }
    }

    /**
     * Opens the agreement article in an in-app web page. RegistFragment_ViewBinding makes this the
     * click handler of et_register_agreement.
     */
    void registerAgreement() {
        JsBridgeUtils.startPageH5(getContext(), App.getUrl("/article/article!wenzhangxiangqing.action?title=云护肤医生服务协议"),"云护肤平台用户及隐私协议");
    }
    /**
     * Adds the step fragment into login_container without removing this one and records it on the
     * back stack, so pressing back returns to this form.
     */
    public void next() {
        getFragmentManager().beginTransaction()
                .add(R.id.login_container, new RegistStepFragment())
                .addToBackStack("step")
                .commit();
    }

    private String getPasswordRepeat() {
        return etPasswordRepeat.getText().toString();
    }

    @Override
    public String getUserName() {
        return "";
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
        getActivity().finish();
        NavigateUtil.navigateTo(getActivity(), WaitActivity.class);
    }

    @Override
    public void setGetVerifyCodeButtonEnable(boolean isEnable) {
        btnVerifyCode.setEnabled(isEnable);
    }

    @Override
    public void setTick(int second) {
        // The button text shows the remaining seconds, as formatted by TimeUtil.
        btnVerifyCode.setText(TimeUtil.formatCountDownTime(second));
    }

    @Override
    public String getSalerNumber() {
        return etSaler.getText().toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
