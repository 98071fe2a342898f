/*
 * Settings screen of the doctor app. Its click handlers open help, the agreement, the password
 * fragment and feedback, and run a version check. Two flows, logout and account cancellation, ask
 * for confirmation, call the server, and then clear local state through clearState. Every request
 * runs on the io scheduler and delivers its result on the main thread, so callbacks can touch the
 * UI. checkUpdate is static and only needs a BaseView, so other screens can reuse it.
 */
package com.sellavik.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.sellavik.app.event.LoginOutEvent;
import com.sellavik.app.fragment.FindPasswordFragment;
import com.sellavik.app.jsbridge.JsBridgeUtils;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.VersionBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.SessionPreference;
import com.sellavik.app.pushj.PushJUtils;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.TCallback;
import com.sellavik.app.widget.ItemView;
import com.seldario.mvp.view.BaseView;

import butterknife.BindView;
import butterknife.OnClick;
import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingMoreActivity extends TitleActivity {

    @BindView(R.id.action_update_password)
    ItemView actionUpdatePassword;

    @BindView(R.id.action_fallback)
    ItemView actionFallback;

    @BindView(R.id.action_helper)
    ItemView actionHelper;

    @BindView(R.id.actionVersion)
    ItemView actionVersion;

    @BindView(R.id.actionAgreement)
    ItemView actionAgreement;

    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        getTitleBar().setBackDes("返回");
    }

    @OnClick(R.id.action_helper)
    void doHelper() {
        WebActivity.launch(this, actionHelper, App.getUrl("/help/help!helpCenter.action"));
    }

    @OnClick(R.id.actionVersion)
    void doActionVersion(){
        checkUpdate(this);
    }

    @OnClick(R.id.actionAgreement)
    void doActionAgreement(){
        JsBridgeUtils.startPageH5(getContext(), App.getUrl("/article/article!wenzhangxiangqing.action?title=云护肤医生服务协议"),"云护肤平台用户及隐私协议");

    }

    /**
     * Asks the server for a newer version: offers its download when there is one, else says the
     * app is up to date. AboutUsActivity's button runs it too.
     */
    static void checkUpdate(final BaseView view){

        // The current version name and 1 go to refreshVersion. subscribeOn(io) keeps the request
        // off the main thread, and observeOn(mainThread) lets onResult call toast and open the
        // dialog.
        HttpClients.get()
                .refreshVersion(AndroidUtil.getVersionName(view.getContext()),1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<VersionBean>() {
                    @Override
                    public void onResult(Result<VersionBean> result) {
                        // Missing data and an empty download URL are both treated as "no update".
                        // For example, a response whose downloadUrl is "" shows the up-to-date
                        // toast.
                        if(result.getData()!=null){
                            if(!TextUtils.isEmpty(result.getData().getDownloadUrl())){
                                update(view.getContext(), result.getData().getDownloadUrl());
                            }else{
                                view.toast("已是最新版本");
                            }
                        }else {
                            view.toast("已是最新版本");
                        }
                    }
                });
    }

    /**
     * Builds a download-only task whose prompt dialog shows the given title and text, and starts
     * it with excuteMission in the caller's context.
     */
    private static void update(Context context, String url){
        AllenVersionChecker
                .getInstance()
                .downloadOnly(UIData.create().setDownloadUrl(url).setTitle("发现新版本").setContent("有新版本，是否立即更新"))//设置下载url
                .excuteMission(context);
    }

    @OnClick(R.id.action_update_password)
    void doUpdatePassword() {
        // add rather than replace, on android.R.id.content, so the fragment covers the whole
        // settings screen. addToBackStack makes Back pop the fragment and return here.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindPasswordFragment()).addToBackStack("back").commit();
    }

    @OnClick(R.id.btn_logout)
    void doLogout() {
        AlertDialog dialog =new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要退出登录吗?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The online state must be updated on the server before local state is cleared. If
                // that fails, the server's message is shown and the user stays logged in.
                // getAccount() must return an account here.
                HttpClients.get()
                        .updateOnLineState(AccountManager.get().getAccount().getDoctorId(),1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new HttpCallback<Void>() {
                            @Override
                            public void onResult(Result<Void> result) {
                                if(result.isSuccess()){
                                    clearState();
                                }else {
                                    toast(result.getMsg());
                                }
                            }
                        });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
        // Called after show(), because an AlertDialog creates its buttons only once it is shown.
        DialogUtil.setDialogButtonColor(dialog);
    }

    @OnClick(R.id.actionAccountOut)
    void doActionAccountOut() {
        DialogUtil.dialogSystemTip(this, "提示", "确定要注销医生吗?", new TCallback<Boolean>() {
            @Override
            public void callback(Boolean aBoolean) {
                // Returns for false, which means the user declined, so nothing is sent.
                if(!aBoolean){
                   return;
                }
                HttpClients.get()
                        .logout()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new HttpCallback<Void>() {
                            @Override
                            public void onResult(Result<Void> result) {
                                // A failed logout only shows a toast. The online-state update and
                                // clearState still run, so the device logs out locally even when
                                // the server rejected the request.
                                if(!result.isSuccess()) toast(result.getMsg());
                                HttpClients.get()
                                        .updateOnLineState(AccountManager.get().getAccount().getDoctorId(),1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new HttpCallback<Void>() {
                                            @Override
                                            public void onResult(Result<Void> result) {
                                                if(result.isSuccess()){
                                                    clearState();
                                                }else {
                                                    toast(result.getMsg());
                                                }
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * Signs out locally. It clears the session, marks the user logged out, and saves the account
     * back with an empty password, so the rest of the stored account stays. It then stops push
     * delivery, posts LoginOutEvent for other listeners, opens LoginActivity and finishes this
     * screen.
     */
    private void clearState(){
        SessionPreference.clear();
        AccountManager.get().setLoginState(false);
        Account account = AccountManager.get().getAccount();
        account.setPassword("");
        AccountManager.get().setAccount(account);
        stopService(new Intent(this, PushService.class));
        // Deletes this device's push installation record in the background, without waiting for
        // the result.
        AVInstallation.getCurrentInstallation().deleteInBackground();
        EventBus.getDefault().post(new LoginOutEvent());
        PushJUtils.logout();
        NavigateUtil.navigateTo(this, LoginActivity.class);
        // Finishing means Back on the login screen cannot return to these settings.
        finish();
    }

    @OnClick(R.id.action_fallback)
    void doFeedback() {
        NavigateUtil.navigateTo(this, FeedbackActivity.class);
    }

    @Override
    protected int generateLayoutId() {
        return R.layout.activity_setting_more;
    }
}
