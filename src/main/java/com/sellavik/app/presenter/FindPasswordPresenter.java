/*
 * Drives the reset-password screen: it requests a verification code for the entered phone number,
 * then sends the number, code and new password to the server. RequestVerifyCodeInteractor is
 * created in onCreate and destroyed in onRelease, so requestVerificationCode works only between
 * the two. A successful reset posts a RegistEvent with the phone number, and LoginPresenter uses
 * it to fill its user name.
 */
package com.sellavik.app.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sellavik.app.event.RegistEvent;
import com.sellavik.app.module.RequestVerifyCodeInteractor;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.RegUtil;
import com.sellavik.app.view.FindPasswordView;
import com.seldario.mvp.presenter.Presenter;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPasswordPresenter extends Presenter<FindPasswordView> {
    RequestVerifyCodeInteractor requestVerifyCodeInteractor;

    public FindPasswordPresenter(FindPasswordView view) {
        super(view);
    }

    @Override
    public void onCreate(Intent intent, Bundle savedInstanceState) {
        requestVerifyCodeInteractor = new RequestVerifyCodeInteractor(getContext());
    }

    @Override
    public void onRelease() {
        requestVerifyCodeInteractor.destroy();
    }

    /**
     * An empty number stops with a toast before any request. Otherwise the button stays disabled
     * until the countdown reaches 0 or an error arrives.
     */
    public void requestVerificationCode() {
        String phoneNumber = getView().getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            getView().toast("请输入手机号码");
            return;
        }
        getView().showProgress("请稍候...");
        getView().setGetVerifyCodeButtonEnable(false);

        // The last argument, false, is the same flag that RegistPresenter passes as isRegisted.
        requestVerifyCodeInteractor.requestVerificationCode(phoneNumber, new RequestVerifyCodeInteractor.Client() {
            @Override
            public void onResult(String verificationCode) {
                getView().setVerifyCode(verificationCode);
                getView().dismissProgress();
            }

            @Override
            public void setTick(int tick) {
                getView().setTick(tick);
                // Only a tick of 0 re-enables the button, so a new request cannot start while the
                // countdown runs.
                if (tick == 0) {
                    getView().setGetVerifyCodeButtonEnable(true);
                }
            }

            @Override
            public void onErr(String err) {
                getView().dismissProgress();
                getView().toast(err);
                getView().setGetVerifyCodeButtonEnable(true);
            }
        }, false);


    }

    @Override
    public void onUIAttach() {

    }

    @Override
    public void onUIDetach() {

    }

    @Override
    public void cancelLoad() {

    }

    /**
     * Checks run in order: password present, code present, then the password pattern. The first
     * failure shows its toast and returns without sending a request.
     */
    public void validateCredentials() {
        final String number = getView().getPhoneNumber();
        String password = getView().getPassword();
        final String verifyCode = getView().getVerifyCode();

        if (TextUtils.isEmpty(password)) {
            getView().toast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            getView().toast("请输入验证码");
            return;
        }

        if (!RegUtil.isPassword(password)) {
            getView().toast("密码必须为6-18位数字及字母组合");
            return;
        }
        getView().showProgress("正在登录,请稍候...");
        // The request runs on an io thread, and the result is handled on the main thread.
        HttpClients.get().updatePassword(number, verifyCode, password).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<String>() {
            @Override
            public void onResult(Result<String> result) {
                getView().dismissProgress();
                if (result.isSuccess() ) {
                    EventBus.getDefault().post(new RegistEvent(getView().getPhoneNumber()));
                    getView().setSuccessful();
                } else {
                    getView().toast(result.getMsg());
                }
            }
        });
    }
}
