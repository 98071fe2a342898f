/*
 * Handles the login screen: it fills the user name from the stored account or from a RegistEvent,
 * checks the entered credentials and routes on the server's login result. After
 * validateCredentials gets the result of LoginInteractor.login, it sends the doctor agreement
 * request whatever the outcome. The presenter is registered on the default EventBus from onCreate
 * to onRelease.
 */
package com.sellavik.app.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sellavik.app.Preference;
import com.sellavik.app.event.RegistEvent;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.LoginInteractor;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.RegUtil;
import com.sellavik.app.view.LoginView;
import com.seldario.mvp.presenter.DataPresenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import rx.schedulers.Schedulers;

public class LoginPresenter extends DataPresenter<Account, LoginView> {
    LoginInteractor loginInteractor;

    public LoginPresenter(LoginView view) {
        super(view);
    }

    @Override
    public void startLoad() {
        if (TextUtils.isEmpty(getView().getPassword()) && !TextUtils.isEmpty(AccountManager.get().getAccount().getMobile()))
            getView().setUserName(AccountManager.get().getAccount().getMobile());
    }

    @Override
    public void onCreate(Intent intent, Bundle savedInstanceState) {
        loginInteractor = new LoginInteractor();
        EventBus.getDefault().register(this);
    }

    /**
     * Called on the main thread when FindPasswordPresenter or RegistPresenter posts a RegistEvent
     * after success, so the form shows the new number.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRegist(RegistEvent registEvent) {
        getView().setUserName(registEvent.getNumber());
    }

    @Override
    public void onRelease() {
        EventBus.getDefault().unregister(this);
    }

    public void validateCredentials(String number, String password) {
        if (TextUtils.isEmpty(number)) {
            getView().toast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().toast("请输入密码");
            return;
        }
        // A password that fails the pattern gets the same toast as a failed login, and no request
        // is made.
        if (!RegUtil.isPassword(password)) {
            getView().toast("用户名或密码错误");
            return;
        }
        getView().showProgress("正在登录,请稍候...");
        new LoginInteractor().login(getView().getContext(), number, password, new HttpCallback<Account>() {
            @Override
            public void onResult(Result<Account> result) {
                getView().dismissProgress();
                // Error codes pick the next screen. Success with code 0 saves the auto-login
                // choice and opens home, code 2 opens the waiting screen and code 3 the
                // verification screen. Anything else shows the server message.
                if (result.isSuccess()&&result.getData().getErrorCode() == 0) {
                    Preference.setAutoLogin(getView().isAutoLogin());
                    getView().navigateToHome();
                } else if(result.getData()!=null && result.getData().getErrorCode() == 2){
                    getView().navigateToWait();
                }else if(result.getData()!=null && result.getData().getErrorCode() == 3){
                    getView().navigateToVerify();
                } else {
                    getView().toast(result.getMsg());
                }
                //登录完成后调用协议接口
                HttpClients.get().doctorAgreement().subscribeOn(Schedulers.io()).subscribe(new HttpCallback<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        Log.i("tag","协议调用成功！");
                    }
                });
            }
        });

    }

    @Override
    public void cancelLoad() {

    }

    @Override
    public void onUIAttach() {

    }

    @Override
    public void onUIDetach() {

    }

    /**
     * Restores the stored mobile number and password. Each field is set only when its value is
     * non-empty, and a null account leaves the form untouched.
     */
    public void loadHistory() {
        Account account = AccountManager.get().getAccount();
        if (account != null) {
            if (!TextUtils.isEmpty(account.getMobile()))
                getView().setUserName(account.getMobile());
            if (!TextUtils.isEmpty(account.getPassword()))
                getView().setPassword(account.getPassword());
        }
    }


}
