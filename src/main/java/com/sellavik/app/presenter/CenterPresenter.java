/*
 * Drives a center screen. On attach it shows the stored account and registers with EventBus. Each
 * time the screen becomes active it refreshes the doctor's details and the integral shop home
 * page. The refreshed account is stored through AccountManager, and any Account event posted while
 * attached updates the view. onUIAttach and onUIDetach must run in pairs so registration stays
 * balanced.
 */
package com.sellavik.app.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.IntegralShop;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.view.CenterView;
import com.sellavik.base.TakePictureInteractor;
import com.seldario.mvp.presenter.Presenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CenterPresenter extends Presenter<CenterView> {
    private TakePictureInteractor takePictureInteractor;

    public CenterPresenter(CenterView view) {
        super(view);
    }

    @Override
    public void onCreate(Intent intent, Bundle mSavedInstanceState) {
    }

    @Override
    public void cancelLoad() {

    }

    @Override
    public void onActiveChanged(boolean active) {
        if (active) {
            // The account read here supplies the doctor id for the request. It is captured final
            // so the callback can later copy its password and online state.
            final Account account = AccountManager.get().getAccount();
            HttpClients.get().getDoctorDetail(account.getDoctorId())
                    .doOnNext(new Action1<Result<Account>>() {
                        @Override
                        public void call(Result<Account> accountResult) {
                            if(accountResult.isSuccess()){
                                Account detail = accountResult.getData();
                                // The fetched detail gets the local password and online state
                                // before it is stored, so saving it does not replace these values.
                                detail.setPassword(account.getPassword());
                                detail.setOnLine(account.getOnLine());
                                AccountManager.get().setAccount(detail);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Account>() {
                        @Override
                        public void onResult(Result<Account> accountResult) {
                            // Only failures reach the UI here. A success has already been saved in
                            // doOnNext.
                            if (!accountResult.isSuccess()) {
                                getView().toast(accountResult.getMsg());
                            }
                        }
                    });
            //获取积分商城首页
            HttpClients.get().getIntegralShopHome()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<IntegralShop>() {
                        @Override
                        public void onResult(Result<IntegralShop> integralShopResult) {
                            if (integralShopResult.isSuccess()) {
                                getView().getIntegralShopHome(integralShopResult.getData());
                            }
                        }
                    });
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onUIAttach() {
        getView().setDetail(AccountManager.get().getAccount());
        // EventBus will only accept this object because onUserChanged carries @Subscribe.
        // Registering twice without unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onUIDetach() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Always delivered on the main thread, whatever thread posted the Account, so the view can be
     * updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserChanged(Account account) {
        getView().setDetail(account);
    }
}
