/*
 * Lets the user confirm a phone number with an SMS code, then signs in again and opens the main
 * screen. The number field starts with the account's stored mobile. doGetVerifyCode requests a
 * code and runs a countdown on its button, and doVerify sends the number and the code to the
 * server. After a successful check, the stored mobile and password are used to log in, not the
 * typed number. The code requester is kept in a field so onDestroy can release it.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.LoginInteractor;
import com.sellavik.app.module.RequestVerifyCodeInteractor;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.widget.TitleBar;
import com.seldario.mvp.annotation.ContentView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_verify_phone_number)
public class VerifyPhoneNumberActivity extends MyActivity {

    TitleBar titleBar;
    EditText etPhoneNumber;
    EditText etVerifyCode;
    Button btnVerifyCode;
    Button btnVerify;
    /**
     * Set by doGetVerifyCode and released in onDestroy; it is null until the first code request.
     */
    private RequestVerifyCodeInteractor requestVerifyCodeInteractor;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        etPhoneNumber.setText(AccountManager.get().getAccount().getMobile());
    }


    /**
     * Both fields must be non-empty, or a toast is shown and nothing is sent. verifyCode runs on
     * an IO thread and its result is handled on the main thread.
     */
    public void doVerify() {
        String phoneNumber = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)){
            toast("请输入手机号码");
            return;
        }
        String code = etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(code)){
            toast("请输入验证码");
            return;
        }
        HttpClients.get().verifyCode(phoneNumber, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<String>() {
                    @Override
                    public void onResult(Result<String> result) {
                        if (result.isSuccess()) {
                            // The login uses the saved account credentials; the typed phone number
                            // plays no part here.
                            new LoginInteractor().login(getContext(), AccountManager.get().getAccount().getMobile(), AccountManager.get().getAccount().getPassword(), new HttpCallback<Account>() {
                                @Override
                                public void onResult(Result<Account> result) {
                                    if (result.isSuccess()) {
                                        finish();
                                    } else {
                                        toast("自动登录失败，请重新登录。");
                                    }
                                    // Whether login succeeded, which finishes this activity, or
                                    // failed, which shows a toast, MainActivity is opened next.
                                    NavigateUtil.navigateTo(VerifyPhoneNumberActivity.this, MainActivity.class);
                                }
                            });
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * The code button is disabled and progress is shown before the request, so taps during a
     * request or a countdown do nothing. setTick turns the button back on when it reports 0.
     */
    void doGetVerifyCode() {
        String phoneNumber = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            toast("请输入手机号码");
            return;
        }
        showProgress();
        btnVerifyCode.setEnabled(false);
        requestVerifyCodeInteractor = new RequestVerifyCodeInteractor(this);
        requestVerifyCodeInteractor.requestVerificationCode(phoneNumber, new RequestVerifyCodeInteractor.Client() {
            @Override
            public void onResult(String code) {
                dismissProgress();
            }

            @Override
            public void setTick(int tick) {
                // Each tick relabels the button with the remaining time; the tick of 0 also
                // re-enables it.
                btnVerifyCode.setText(TimeUtil.formatCountDownTime(tick));
                if (tick == 0) {
                    btnVerifyCode.setEnabled(true);
                }
            }

            @Override
            public void onErr(String msg) {
                // An error toasts and hides progress but does not touch the button's enabled
                // state.
                toast(msg);
                dismissProgress();
            }
        }, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested.
        if (requestVerifyCodeInteractor != null) {
            requestVerifyCodeInteractor.destroy();
        }
    }
}
