/*
 * Reports the app entering and leaving the foreground to the server. onStop sends exit when no
 * process of this package is in the foreground and clears isActive. The next onResume with
 * isActive false sends entery, whose success calls the loginSuccess hook. A failure opens
 * LoginActivity unless the top activity's name contains one of the listed screen names.
 */
package com.sellavik.app;

import android.app.ActivityManager;
import android.content.Context;

import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ActivityUtils;
import com.sellavik.app.util.LogUtils;
import com.sellavik.app.util.NavigateUtil;
import com.seldario.mvp.app.BaseActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyActivity extends BaseActivity {

    /**
     * Per instance and false at creation, so the first onResume of each instance sends entery.
     */
    boolean isActive;

    @Override
    protected void onStop() {
        super.onStop();
        // Checks the whole process's importance, not this activity, so moving between the app's
        // own screens sends no exit.
        if(!isAppOnForeground()) {
            isActive = false;
            // The exit response is ignored.
            HttpClients.get().exit()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Void>() {
                        @Override
                        public void onResult(Result<Void> result) {

                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isActive) {
            isActive = true;
            HttpClients.get().entery()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Void>() {
                        @Override
                        public void onResult(Result<Void> result) {
                            if(result.isSuccess()) {
                                loginSuccess();
                            } else {
                                // Compared by substring, so any activity name containing one of
                                // these names is excluded from the redirect.
                                String topActivity = ActivityUtils.getTopActivityTop();
                                LogUtils.dGobi("topActivity : " + topActivity);
                                if(!topActivity.contains("LoginActivity")
                                        && !topActivity.contains("WaitActivity")
                                        && !topActivity.contains("ServiceTelActivity")
                                        && !topActivity.contains("JsBridgeWebActivity")
                                        && !topActivity.contains("TestSettingActivity")
                                        &&!topActivity.contains("StartActivity")
                                        &&!topActivity.contains("UIActivity")
                                        &&!topActivity.contains("VerifyPhoneNumberActivity")
                                        &&!topActivity.contains("ProtocolDialogActivity")) {
                                    NavigateUtil.navigateTo(mActivity, LoginActivity.class);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Scans the running processes for one named exactly like this package that has
     * IMPORTANCE_FOREGROUND. A null process list counts as not in the foreground, which makes
     * onStop send exit.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing here; it is public and not final, so subclasses can override it to act after a
     * successful entery call.
     */
    public void loginSuccess() {

    }

}
