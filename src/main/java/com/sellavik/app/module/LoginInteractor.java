/*
 * Sends login requests and records a successful login in AccountManager. The public login adds the
 * push registration id. The private one adds a device description and subscribes to the
 * HttpClients call, running it on the io scheduler and handling the reply on the main thread. On
 * success the mobile and password are stored on the account before the caller's listener sees the
 * result.
 */
package com.sellavik.app.module;

import android.content.Context;
import android.os.Build;

import com.sellavik.app.App;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.pushj.PushJUtils;
import com.sellavik.app.util.AndroidUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginInteractor {
    /**
     * 登录API
     *
     * @param mobile  手机号码
     * @param password 密码
     */
    public void login(Context context, final String mobile, final String password, HttpCallback<Account> listener) {
        // context is not used; the registration id comes from PushJUtils.
        String registrationId = PushJUtils.getRegistrationId();
        login(mobile, password, registrationId, listener);

    }


    private void login(final String mobile, final String password, String registrationId,  final HttpCallback<Account> listener) {
        // DeviceId is always empty and the version name and code are fixed text, while the
        // separate version argument is read at runtime through AndroidUtil.
        String deviceInfo = "DeviceId: " + "" + ", " +
                "Device Manufacturer: " + Build.MANUFACTURER + ", " +
                "Device Model: " + Build.MODEL + ", " +
                "Android Version: " + Build.VERSION.RELEASE + ", " +
                "Android SDK: " + Build.VERSION.SDK_INT + ", " +
                "App VersionName: " + "7.5.7" + ", " +
                "App VersionCode: " + 135;
        HttpClients.get().login(1, mobile, password, registrationId, AndroidUtil.getVersionName(App.getContext()), deviceInfo)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Account>() {
                    @Override
                    public void onResult(Result<Account> result) {
                        // A reply counts as success if it reports success or carries data. A
                        // success without data reuses the account already held, so an empty
                        // successful reply still stores the entered mobile and password.
                        if (result.isSuccess() || result.getData() != null) {
                            Account account = result.getData();
                            if (account == null) {
                                account = AccountManager.get().getAccount();
                            }
                            account.setMobile(mobile);
                            account.setPassword(password);
                            // setAccount persists the account, and setLoginState(true) runs after
                            // it; each posts an EventBus event before the listener is called.
                            AccountManager.get().setAccount(account);
                            AccountManager.get().setLoginState(true);
                            listener.onResult(result);
                        } else {
                            listener.onResult(result);
                        }
                    }
                });
    }
}
