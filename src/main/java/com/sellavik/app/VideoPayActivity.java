/*
 * Lets the user pay for a video with WeChat or Alipay. A submit click sends the order to the
 * server. The reply decides whether a payment app is opened or no further payment is needed. Each
 * successful order ends in getAvailablePoints, which refreshes the stored points, posts an
 * OnWechatPayVideoEvent carrying the pay result and closes the screen. The Alipay result arrives
 * in aliPay's subscriber. The WeChat result arrives later as a WechatPayVideoEvent, so the
 * activity registers on the EventBus in onViewCreated and unregisters in onDestroy.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sellavik.app.event.OnWechatPayVideoEvent;
import com.sellavik.app.event.WechatPayVideoEvent;
import com.sellavik.app.module.bean.AvailablePoints;
import com.sellavik.app.module.bean.CreateOrderBean;
import com.sellavik.app.module.bean.PayResult;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.IntegralManager;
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
 * <b>功能描述：</b>视频支付页<br>
 */
@ContentView(R.layout.activity_video_pay)
public class VideoPayActivity extends TitleActivity {
    /**
     * checkPay chooses WeChat (payType 2) and checkPayAli chooses Alipay (payType 1).
     */
    CheckBox checkPay;
    CheckBox checkPayAli;
    LinearLayout llTotal;
    TextView tvTotalName;
    TextView tvTotalPrice;

    TextView tvSubmit;
    private String videoId;
    /**
     * money is only shown as the total, while points is what goes with the order request.
     */
    private double money;
    private double points;
    /**
     * onClick sets this from the checked box before every order request.
     */
    private int payType = 2;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Needed so onWechatPayVideoEvent receives the WeChat result, and undone in onDestroy.
        EventBus.getDefault().register(this);

        videoId = getIntent().getStringExtra("videoId");
        // Both amounts fall back to 0 when the extra is absent.
        points = getIntent().getDoubleExtra("points", 0);
        money = getIntent().getDoubleExtra("money", 0);
        tvTotalPrice.setText(StringUtils.formatPrice(money));

        // Checking one box unchecks the other, but unchecking does nothing. Both can end up clear,
        // and onClick rejects that with a toast.
        checkPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    checkPayAli.setChecked(false);
                }
            }
        });

        checkPayAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    checkPay.setChecked(false);
                }
            }
        });
    }

    public void onClick() {
        if (!checkPay.isChecked() && !checkPayAli.isChecked()) {
            toast("请选择支付方式", 17);
            return;
        }

        if (checkPay.isChecked()) {
            this.payType = 2;
        } else if (checkPayAli.isChecked()) {
            this.payType = 1;
        }

        // Dismissed first thing in onResult, before branching. getAvailablePoints then shows its
        // own progress.
        showProgress();
        HttpClients.get()
                .createOrder(videoId, points, payType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<CreateOrderBean>() {
                    @Override
                    public void onResult(Result<CreateOrderBean> result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            //付
                            if (result.getData().isNeedPay()) {
                                if (payType == 1) {
                                    aliPay(result);
                                } else {
                                    wechatPay(result.getData());
                                }
                            } else {//扣除 合币成功
                                // No payment app is involved, so points are refreshed at once with
                                // a successful result.
                                getAvailablePoints(true);
                                toast("支付成功");
                            }
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void wechatPay(CreateOrderBean param) {
        //支付訂單
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Marks the pending WeChat payment as a video order before the request is sent.
        WeChatPayManager.getInstance().payType(WeChatPayManager.PayForType.orderVideo);
        // Without the WeChat client, only a toast is shown and the screen stays open.
        if (api.isWXAppInstalled()) {
            // Every signing field is copied from the server's order reply. Only appId is set
            // locally.
            PayReq payReq = new PayReq();
            payReq.appId = "YOUR_WECHAT_APP_ID";
            payReq.partnerId = param.getPartnerid();
            payReq.prepayId = param.getPrepayid();
            payReq.nonceStr = param.getNoncestr();
            payReq.timeStamp = param.getTimestamp();
            payReq.packageValue = param.getPackageName();
            payReq.sign = param.getSign();
            // sendReq hands off to WeChat and returns. The activity hears the outcome only as a
            // WechatPayVideoEvent.
            api.sendReq(payReq);
        } else {
            toast("请先安装微信客户端，或选择其他支付方式");
        }
    }

    /**
     * Delivered on the main thread. It passes the WeChat result flag on, so points are refreshed
     * whether or not the payment went through.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWechatPayVideoEvent(WechatPayVideoEvent event) {
        getAvailablePoints(event.isPay());
    }

    /**
     * 支付寶
     */
    private void aliPay(Result<CreateOrderBean> result) {
        // The order string from the server is handed to the Alipay SDK as is.
        final String payInfo = result.getData().getAlipay();    // 订单信息

        final PayTask task = new PayTask(this);
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // handled on the main thread.
        Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
            @Override
            public void call(Subscriber<? super Map<String, String>> subscriber) {
                subscriber.onNext(task.payV2(payInfo, true));
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> result) {
                        PayResult payResult = new PayResult(result);
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (resultStatus.equals("9000")) {
                            getAvailablePoints(true);
                            toast("支付成功");
                        } else {
                            // Any other status still refreshes points, with isPay false, and shows
                            // the SDK's memo.
                            getAvailablePoints(false);
                            toast("支付失败，" + payResult.getMemo());
                        }
                    }
                });
    }

    /**
     * 刷新可用积分并通知支付结果
     */
    private void getAvailablePoints(final boolean isPay) {
        // Shown again because the order request's progress was already dismissed.
        showProgress();
        HttpClients.get()
                .getAvailablePoints()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<AvailablePoints>() {
                    @Override
                    public void onResult(Result<AvailablePoints> result) {
                        // Only a successful reply that has data updates the stored points, posts
                        // the result and closes the screen. Otherwise the activity stays open.
                        if (result.isSuccess() && result.getData() != null) {
                            IntegralManager.getInstance().update(result.getData().getPoints());
                            // Posted before finish so other subscribers learn whether this video
                            // was paid for.
                            EventBus.getDefault().post(new OnWechatPayVideoEvent(isPay));
                            finish();
                        }
                        // Runs in both branches, so the progress is hidden even when the refresh
                        // fails.
                        dismissProgress();
                    }
                });
    }
}
