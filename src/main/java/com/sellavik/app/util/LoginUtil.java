/*
 * Runs a callback once the user is logged in, and shows the login screen first when needed.
 * checkLogin keeps the callback in the static mCallback and starts this Activity, which at once
 * launches LoginActivity for a result. onActivityResult finishes this Activity, runs the callback
 * only on RESULT_OK and then clears it, so only one callback can be pending at a time.
 */
package com.sellavik.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sellavik.app.LoginActivity;
import com.sellavik.app.module.AccountManager;

public class LoginUtil extends Activity {

    static LoginCallback mCallback;

    public interface LoginCallback {
        void onLogin();
    }

    public static void checkLogin(Context context, LoginCallback callback) {
        if (AccountManager.get().isLogin()) {
            callback.onLogin();
        } else {
            mCallback = callback;
            NavigateUtil.navigateTo(context, LoginUtil.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigateUtil.navigateForResult(this, LoginActivity.class, 22);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
        if (resultCode == RESULT_OK && mCallback != null) {
            mCallback.onLogin();
        }
        mCallback = null;
    }
}
