/*
 * Pays a shop order. The amount from the "pay" extra is shown, the user ticks WeChat or Alipay,
 * and pay asks the server to prepare that payment. The reply either needs no payment, which
 * completes at once, or carries the data for the chosen channel. Alipay's result comes back on an
 * Rx subscriber and WeChat's as an EventBus event, and every success path ends in paid. The screen
 * is registered on EventBus from onViewCreated until onDestroy.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sellavik.app.event.WechatPayOrderEvent;
import com.sellavik.app.module.bean.CreateOrderBean;
import com.sellavik.app.module.bean.PayResult;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.StringUtils;
import com.sellavik.app.wxapi.WeChatPayManager;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 收银台: pays an unpaid shop order (extras "orderId", the order's id, and "pay", the amount due)
 * with WeChat or Alipay. Once paid the screen closes, and the order detail reloads its status.
 */
@ContentView(R.layout.activity_checkstand)
public class CheckstandActivity extends TitleActivity {
    TextView tvTotalPrice;
    CheckBox checkPay;
    CheckBox checkPayAli;
    TextView tvSubmit;

    private String orderId;
    /**
     * 1 Alipay, 2 WeChat, as createOrder uses them.
     */
    private int payType = 2;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        checkPay = (CheckBox) findViewById(R.id.checkPay);
        checkPayAli = (CheckBox) findViewById(R.id.checkPayAli);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        // Registered so the WeChat result event reaches onWechatPayOrderEvent; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);

        orderId = getIntent().getStringExtra("orderId");
        // A missing "pay" extra shows as 0 after StringUtils.formatPrice.
        tvTotalPrice.setText(StringUtils.formatPrice(getIntent().getDoubleExtra("pay", 0)));

        // The two boxes act as one choice: checking one clears the other.
        checkPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkPayAli.setChecked(false);
                }
            }
        });
        checkPayAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkPay.setChecked(false);
                }
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // The listeners only clear the other box, so both can end up unticked, and a choice is
        // enforced here.
        if (!checkPay.isChecked() && !checkPayAli.isChecked()) {
            toast("请选择支付方式", Gravity.CENTER);
            return;
        }
        // WeChat (2) is chosen if its box is ticked; otherwise the Alipay box must be ticked after
        // the check above (1). The field keeps the choice for the server's reply.
        payType = checkPay.isChecked() ? 2 : 1;
        showProgress();
        // The request runs on an IO thread and the reply is handled on the main thread, where
        // views and toasts can be used.
        HttpClients.get().payOrder(orderId, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<CreateOrderBean>() {
                    @Override
                    public void onResult(Result<CreateOrderBean> result) {
                        // Dismissed before any branch, so no outcome leaves the progress dialog
                        // up.
                        dismissProgress();
                        if (result.isSuccess() && result.getData() != null) {
                            // When isNeedPay is false, neither payment app is opened and the
                            // screen goes straight to paid.
                            if (result.getData().isNeedPay()) {
                                if (payType == 1) {
                                    aliPay(result.getData());
                                } else {
                                    wechatPay(result.getData());
                                }
                            } else {
                                paid();
                            }
                        } else {
                            // A failed call or an empty body shows the server's message and leaves
                            // the screen open for another try.
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * The outcome comes back through WXPayEntryActivity as WechatPayOrderEvent.
     */
    private void wechatPay(CreateOrderBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Records the pay kind and order code on the shared WeChatPayManager before any request is
        // sent.
        WeChatPayManager.getInstance().payType(WeChatPayManager.PayForType.orderPay);
        WeChatPayManager.getInstance().setOrderId(bean.getOrderCode());
        // Without the WeChat app nothing is sent, and the user is asked to install it or choose
        // another method.
        if (api.isWXAppInstalled()) {
            // Each request field is copied from the server's prepared order data, including its
            // signature.
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = bean.getPartnerid();
            request.prepayId = bean.getPrepayid();
            request.nonceStr = bean.getNoncestr();
            request.timeStamp = bean.getTimestamp();
            request.packageValue = bean.getPackageName();
            request.sign = bean.getSign();
            // sendReq only hands the request to WeChat. The outcome arrives later as an event, not
            // from this call.
            api.sendReq(request);
        } else {
            toast("请先安装微信客户端，或选择其他支付方式");
        }
    }

    /**
     * WXPayEntryActivity posts this only when the WeChat payment succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWechatPayOrderEvent(WechatPayOrderEvent event) {
        // The event means the payment succeeded, so it goes straight to paid.
        paid();
    }

    /**
     * payV2 blocks until the Alipay screen returns, so it runs on its own thread.
     */
    private void aliPay(CreateOrderBean bean) {
        final String orderInfo = bean.getAlipay();
        // The PayTask is created here with this activity and then used from the worker thread.
        final PayTask task = new PayTask(this);
        Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
            @Override
            public void call(Subscriber<? super Map<String, String>> subscriber) {
                // payV2 with true shows Alipay's loading indicator and returns the result map once
                // the user leaves the Alipay screen.
                subscriber.onNext(task.payV2(orderInfo, true));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> value) {
                        PayResult payResult = new PayResult(value);
                        // 9000 is Alipay's "paid".
                        if ("9000".equals(payResult.getResultStatus())) {
                            paid();
                        } else {
                            // Any status other than 9000 shows Alipay's memo and keeps the screen
                            // open.
                            toast("支付失败，" + payResult.getMemo());
                        }
                    }
                });
    }

    /**
     * The single success exit for all three paths: no payment needed, Alipay status 9000, or the
     * WeChat event. It closes this screen.
     */
    private void paid() {
        toast("支付成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding or calling the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
