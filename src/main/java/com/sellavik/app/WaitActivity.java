/*
 * Screen with two exits. The title-bar back button closes it and opens LoginActivity. doRefresh
 * logs in again with the mobile number and password cached in AccountManager, then replaces this
 * screen with MainActivity on success or shows the server's message in a toast on failure.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.view.View;

import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.LoginInteractor;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.NavigateUtil;

public class WaitActivity extends TitleActivity {
    @Override
    protected int generateLayoutId() {
        return R.layout.activity_wait;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        getTitleBar().setNavigationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                NavigateUtil.navigateTo(WaitActivity.this, LoginActivity.class);
            }
        });
    }

    void doRefresh() {
        showProgress("正在刷新,请稍候...");
        Account account = AccountManager.get().getAccount();
        new LoginInteractor().login(getContext(), account.getMobile(), account.getPassword(), new HttpCallback<Account>() {

            @Override
            public void onResult(Result<Account> accountResult) {
                // The progress dialog is dismissed before either branch runs, so it closes on
                // success and on failure alike.
                dismissProgress();
                if (accountResult.isSuccess()) {
                    finish();
                    NavigateUtil.navigateTo(WaitActivity.this, MainActivity.class);
                } else {
                    toast(accountResult.getMsg());
                }
            }
        });
    }
}
