/*
 * Shows the signed-in account's profile summary and a menu of rows that each open another screen,
 * and runs the sign-in request that earns points. CenterPresenter, created in createPresenter,
 * pushes data back through the CenterView callbacks setDetail and getIntegralShopHome.
 * CenterFragment_ViewBinding fills the view fields and wires every click handler below.
 * integralValue and signPoint are shared between getIntegralShopHome and startDoSign, so the
 * reward is only known once getIntegralShopHome has run.
 */
package com.sellavik.app.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavik.app.AddPatientActivity;
import com.sellavik.app.App;
import com.sellavik.app.DoctorDetailActivity;
import com.sellavik.app.IncomeActivity;
import com.sellavik.app.MeetingMonthlyActivity;
import com.sellavik.app.MyArticleActivity;
import com.sellavik.app.OrderActivity;
import com.sellavik.app.PracticesActivity;
import com.sellavik.app.QuickAnswerActivity;
import com.sellavik.app.R;
import com.sellavik.app.ServiceTelActivity;
import com.sellavik.app.SettingMoreActivity;
import com.sellavik.app.SystemNotificationActivity;
import com.sellavik.app.VisitSettingActivity;
import com.sellavik.app.jsbridge.JsBridgeUtils;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.IntegralShop;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.presenter.CenterPresenter;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.IntegralManager;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.view.CenterView;
import com.sellavik.app.widget.CircleImageView;
import com.sellavik.app.widget.ItemView;
import com.sellavik.app.wxapi.mm.CustomerServiceChat;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;
import com.seldario.mvp.presenter.Presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_center)
public class CenterFragment extends BaseFragment implements CenterView {

    /**
     * Assigned by CenterFragment_ViewBinding when the view is bound and set back to null by its
     * unbind, so they are only usable between those two calls.
     */
    ItemView actionInfo;
    ItemView actionMyArticle;
    CircleImageView imageUserHead;
    TextView tvUserName;
    TextView numGuanzhu;
    TextView numZixun;
    ItemView actionCenterCode;
    ItemView actionOrder;
    ItemView actionCenterEaring;
    ItemView actionCustomSetting;
    ItemView actionMore;
    ItemView actionPracticesMultipoint;
    ItemView actionQuickAnswer;
    TextView tvStatus;
    TextView tvVersion;
    TextView tvDoSignGet;
    RelativeLayout rlDoSign;

    private CenterPresenter presenter;
    /**
     * Points total last reported by getIntegralShopHome; after a successful sign-in it is raised
     * locally by signPoint rather than reloaded.
     */
    private double integralValue;
    /**
     * Reward for one sign-in; it stays 0 until getIntegralShopHome runs, so a sign-in before then
     * adds nothing to integralValue.
     */
    private double signPoint;
    /**
     * While true, startDoSign returns at once, so only one sign-in request is in flight at a time.
     */
    private boolean isSigning;//签到中...

    public static CenterFragment newInstance() {
        return new CenterFragment();
    }

    @Override
    public Presenter createPresenter() {
        // Assignment and return in one expression: the presenter is kept in the field and also
        // handed back to BaseFragment.
        return presenter = new CenterPresenter(this);
    }

    @Override
    public void setDetail(Account account) {
        tvVersion.setText(String.format("当前版本：%s", "7.5.7"));
        tvStatus.setText(account.getModifyStatusDesc());
        numGuanzhu.setText(account.getConcernNum() + "");
        numZixun.setText(String.valueOf(account.getAskNum()));
        // Login state comes from AccountManager, not from the account argument; when logged out
        // the name is hidden and the default avatar is shown even if the account carries an image.
        boolean isLogin = AccountManager.get().isLogin();
        tvUserName.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (isLogin) {
            tvUserName.setText(String.format("%s(%s)", account.getName(), account.getPositionDesc()));
            String imageUrl = account.getImage();
            // A null or empty image path shows the default drawable; otherwise the path goes
            // through App.getImageUrl before loading.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUserHead.setImageResource(R.drawable.ic_header_default);
            } else {
                ImageUtil.disPlayImageWithCache(App.getImageUrl(imageUrl), imageUserHead);
            }
        } else {
            imageUserHead.setImageResource(R.drawable.ic_header_default);
        }
    }

    @Override
    public void getIntegralShopHome(IntegralShop shop) {
        // The total is stored and published to IntegralManager. The label shows the double as
        // concatenated, so a signPoint of 5 reads "+5.0积分".
        integralValue = shop.getPoints();
        IntegralManager.getInstance().update(integralValue);
        signPoint = shop.getSignPoint();
        tvDoSignGet.setText("+" + signPoint + "积分");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void onClick() {
        // Tries the in-app customer service chat first; only when that call returns false does it
        // open ServiceTelActivity.
        boolean result = CustomerServiceChat.Companion.getInstance().openCustomerServiceChat();
        if (!result) {
            NavigateUtil.navigateTo(getActivity(), ServiceTelActivity.class, null, null);
        }
    }

    void doSystemMessage() {
        NavigateUtil.navigateTo(getActivity(), SystemNotificationActivity.class);
    }

    void doCoupon() {
        NavigateUtil.navigateTo(getActivity(), VisitSettingActivity.class, actionCustomSetting);
    }

    void doAddress() {
        IncomeActivity.launch(getActivity(), actionCenterEaring);
    }

    void doCenterOrder() {
        NavigateUtil.navigateTo(getActivity(), AddPatientActivity.class, actionCenterCode);
    }

    void doInfo() {
        NavigateUtil.navigateTo(getActivity(), DoctorDetailActivity.class);
    }

    void doMore() {
        NavigateUtil.navigateTo(getActivity(), SettingMoreActivity.class, actionMore);
    }

    void doQuick() {
        NavigateUtil.navigateTo(getActivity(), QuickAnswerActivity.class);
    }

    void doMyArticle() {
        NavigateUtil.navigateTo(getActivity(), MyArticleActivity.class, actionMyArticle);
    }


    void doPractices() {
        NavigateUtil.navigateTo(getActivity(), PracticesActivity.class, actionPracticesMultipoint);
    }

    void startOrderList() {
        NavigateUtil.navigateTo(getActivity(), OrderActivity.class, actionOrder);
    }

    void myInviteShare() {
        JsBridgeUtils.startPageH5(getActivity(), App.getUrl("/doctor/doctor!myInfluence.action"), "我的影响力");
    }

    void startMeeting() {
        startActivity(new Intent(getContext(), MeetingMonthlyActivity.class));
    }

    void startDoSign() {
        // Ignores taps while a request is outstanding; the flag is cleared as the first step of
        // onResult, whichever branch follows.
        if (isSigning) return;
        isSigning = true;
        showProgress();
        // The request runs on the io scheduler and the callback is delivered on the main thread,
        // so onResult can update views and show toasts.
        HttpClients.get().doctorSign().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new HttpCallback<Void>() {
            @Override
            public void onResult(Result<Void> result) {
                isSigning = false;
                dismissProgress();
                if (result.isSuccess()) {
                    toast(result.getMsg());
                    // Adds the reward locally instead of reloading shop data: with integralValue
                    // 120 and signPoint 5, 125.0 is sent to IntegralManager. The tvDoSignGet label
                    // is not changed here.
                    integralValue += signPoint;
                    IntegralManager.getInstance().update(integralValue);
                } else {
                    toast(result.getMsg());
                }
            }
        });
    }
}
