/*
 * Hosts the sign-in flow. Depending on the type extra, it puts either the login or the
 * registration fragment into login_container, then may check for a newer app version. The check is
 * throttled by a timestamp kept in preferences. When the server returns a download URL, a
 * download-only update dialog is started.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.text.TextUtils;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.sellavik.app.fragment.LoginFragment;
import com.sellavik.app.fragment.RegistFragment;
import com.sellavik.app.module.bean.VersionBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.PreferencesUtil;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.util.filter.FinderUtil;
import com.seldario.mvp.presenter.Presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends MyActivity {


    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // type 0, which is also the default when the extra is absent, shows login, and 1 shows
        // registration. Any other value adds no fragment.
        int type = getIntent().getIntExtra("type", 0);
        FinderUtil.initialize(this);
        if (type == 0)
            getSupportFragmentManager().beginTransaction().add(R.id.login_container, LoginFragment.newInstance()).commit();
        if (type == 1)
            getSupportFragmentManager().beginTransaction().add(R.id.login_container, RegistFragment.newInstance()).commit();
        checkUpdate();

    }


    @Override
    public Presenter onCreatePresenter() {
        // This screen uses no presenter, so the shared null presenter is returned.
        return Presenter.NULL;
    }


    @Override
    protected int generateLayoutId() {
        return R.layout.activity_login;
    }


    private void checkUpdate() {

        long updateTime = PreferencesUtil.getValue("CheckUpdateTime", 0L);
        // TimeUtil.isCheckUpdate decides from the last check time whether to ask again. The
        // default 0L is used before any check has been stored.
        if (!TimeUtil.isCheckUpdate(updateTime)) return;

        HttpClients.get()
                .refreshVersion(AndroidUtil.getVersionName(getContext()), 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<VersionBean>() {
                    @Override
                    public void onResult(Result<VersionBean> result) {
                        // The check time is saved on every response, successful or not, so the
                        // next check waits until isCheckUpdate allows it again.
                        PreferencesUtil.putValue("CheckUpdateTime", System.currentTimeMillis());
                        // An update is offered only when the response carries a non-empty download
                        // URL.
                        if (result.getData() != null && !TextUtils.isEmpty(result.getData().getDownloadUrl())) update(result.getData().getDownloadUrl());
                    }
                });



    }

    private void update(String url) {
        AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create().setDownloadUrl(url).setTitle("发现新版本").setContent("有新版本，是否立即更新")
                )
                .excuteMission(getContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void checkAgreement() {

    }

}
