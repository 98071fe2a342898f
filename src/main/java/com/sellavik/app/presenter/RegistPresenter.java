/*
 * Drives the registration screen. checkForStep0 validates the first step and copies its entries
 * into the RegistInfo, requestVerificationCode asks for a verification code, and regist sends the
 * collected RegistInfo to the server. Progress and toasts go through the hosting BaseActivity, not
 * the view, and the static get() exposes the last constructed presenter.
 */
package com.sellavik.app.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.sellavik.app.event.RegistEvent;
import com.sellavik.app.module.RegistInteractor;
import com.sellavik.app.module.RequestVerifyCodeInteractor;
import com.sellavik.app.module.bean.RegistInfo;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.RegUtil;
import com.sellavik.app.view.RegistView;
import com.seldario.mvp.app.BaseActivity;
import com.seldario.mvp.presenter.Presenter;

import de.greenrobot.event.EventBus;

public class RegistPresenter extends Presenter<RegistView> {

    RegistInfo registInfo;
    private final BaseActivity activity;
    RegistInteractor registInteractor;
    RequestVerifyCodeInteractor requestVerifyCodeInteractor;

    /**
     * Set on each construction, so get() returns the most recently created presenter, or null
     * before any has been created.
     */
    static RegistPresenter instance;

    public static RegistPresenter get(){
        return instance;
    }

    public RegistPresenter(RegistView view) {
        super(view);
        instance = this;
        registInfo = new RegistInfo();
        // The view's context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getContext();
    }

    @Override
    public void onCreate(Intent intent, Bundle savedInstanceState) {
        registInteractor = new RegistInteractor();
        requestVerifyCodeInteractor = new RequestVerifyCodeInteractor(getContext());
    }

    @Override
    public void onUIDetach() {
        // The code interactor is destroyed when the UI detaches, not in onRelease.
        requestVerifyCodeInteractor.destroy();
    }

    /**
     * isRegisted goes unchanged to the interactor, where FindPasswordPresenter passes false. Here
     * each tick also dismisses the progress dialog.
     */
    public void requestVerificationCode( boolean isRegisted) {
        String phoneNumber = getView().getPhoneNumber();
        if(TextUtils.isEmpty(phoneNumber)){
            activity.toast("请输入手机号码");
            return;
        }
        activity.showProgress("请稍候...");
        getView().setGetVerifyCodeButtonEnable(false);
        requestVerifyCodeInteractor.requestVerificationCode(phoneNumber, new RequestVerifyCodeInteractor.Client() {
            @Override
            public void onResult(String verificationCode) {
                getView().setVerifyCode(verificationCode);
                activity.dismissProgress();
            }

            @Override
            public void setTick(int tick) {
                activity.dismissProgress();
                getView().setTick(tick);
                if(tick==0){
                    getView().setGetVerifyCodeButtonEnable(true);
                }
            }

            @Override
            public void onErr(String err) {
                activity.dismissProgress();
                activity.toast(err);
                getView().setGetVerifyCodeButtonEnable(true);
            }
        },isRegisted);

    }

    /**
     * Sends registInfo as filled by checkForStep0, so a true checkForStep0 must come first. On
     * success a RegistEvent with the phone number lets LoginPresenter fill its user name.
     */
    public void regist(){
        activity.showProgress("正在注册,请稍候...");
        new RegistInteractor().regist(registInfo, new HttpCallback<Void>() {
            @Override
            public void onResult(Result<Void> result) {
                activity.dismissProgress();
                if (result.isSuccess()) {
                    EventBus.getDefault().post(new RegistEvent(getView().getPhoneNumber()));
                    getView().setSuccessful();
                } else {
                    activity.toast(result.getMsg());
                }
            }
        });
    }


    /**
     * Checks run in this order: number, password, confirmation, matching passwords, code, password
     * pattern. The first failure shows its toast at the top and returns false without touching
     * registInfo; only when all pass are the fields and the view's saler number copied in.
     */
    public boolean checkForStep0(String number, String verifyCode, String password, String password2) {
        if (TextUtils.isEmpty(number)) {
            activity.toast("请输入手机号码", Gravity.TOP);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            activity.toast("请输入密码", Gravity.TOP);
            return false;
        }
        if (TextUtils.isEmpty(password2)) {
            activity.toast("请确认密码", Gravity.TOP);
            return false;
        }
        if (!TextUtils.equals(password, password2)) {
            activity.toast("两次输入的密码不一致", Gravity.TOP);
            return false;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            activity.toast("请输入验证码", Gravity.TOP);
            return false;
        }
        if (!RegUtil.isPassword(password)) {
            activity.toast("密码必须为6-18位数字及字母组合", Gravity.TOP);
            return false;
        }
        registInfo.setMobile(number);
        registInfo.setPasswd(password);
        registInfo.setVerifyCode(verifyCode);
        registInfo.setSalerMobile(getView().getSalerNumber());
        return true;
    }

    /**
     * Returns the presenter's own RegistInfo object, so a caller's changes are sent by the next
     * regist.
     */
    public RegistInfo getRegisInfo(){
        return registInfo;
    }

}
