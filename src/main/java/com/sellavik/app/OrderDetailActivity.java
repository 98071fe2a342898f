/*
 * Shows one order's details and offers the actions its status allows. onCreate takes the order id
 * from the "ID" intent extra, and every onResume fetches the detail on an IO thread; initView then
 * renders it on the main thread. initView fills the text rows, chooses the labels, colours and
 * click actions of the two shared buttons from the status code, and rebuilds the goods list. The
 * buttons start cancelling (which closes the screen on success), confirming receipt (which
 * refetches), checkout or logistics. The subscription field holds only the detail request, so a
 * new fetch or onDestroy can drop it.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavik.app.module.bean.OrderDetailBean;
import com.sellavik.app.module.bean.OrderListBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.widget.OptionTextView;
import com.sellavik.app.widget.OrderGoodsItemView;
import com.sellavik.app.widget.TipDialog;
import com.seldario.mvp.annotation.ContentView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends TitleActivity {

    @BindView(R.id.tvStatus)
    OptionTextView tvStatus;
    @BindView(R.id.tvReceiver)
    OptionTextView tvReceiver;
    @BindView(R.id.tvReceiverPhone)
    OptionTextView tvReceiverPhone;
    @BindView(R.id.tvReceiverAddress)
    OptionTextView tvReceiverAddress;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.llParent)
    LinearLayout llParent;


    @BindView(R.id.tvOrderNum)
    OptionTextView tvOrderNum;
    @BindView(R.id.tvTime)
    OptionTextView tvTime;

    /**
     * Order id read from the "ID" extra, used for the detail, cancel, confirm-receipt and
     * logistics calls; if the extra is missing it stays null and is passed on as is.
     */
    private String appOrderId;
    /**
     * Holds only the latest detail request; the cancel and confirm-receipt requests are never
     * stored here, so onDestroy does not stop them.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any response reaches initView, which writes into these bound
        // fields.
        ButterKnife.bind(this);
        appOrderId = getIntent().getStringExtra("ID");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the order on every return to this screen,
        // so after paying on the checkout screen the buttons follow the new status.
        getDetail();
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending request keeps its callback from writing to views of a destroyed
        // activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void getDetail() {
        // Unsubscribing the earlier request first means only the newest response is rendered, e.g.
        // when onResume and a confirm-receipt refresh overlap.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // subscribeOn runs the call on the IO scheduler and observeOn delivers onResult on the
        // main thread, which initView needs because it touches views.
        subscription = HttpClients.get().orderDetail(appOrderId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<OrderDetailBean>() {
                    @Override
                    public void onResult(Result<OrderDetailBean> result) {
                        // A failed result is ignored: the previous content stays and, unlike the
                        // cancel and confirm calls, no message is shown.
                        if (result.isSuccess()) {
                            initView(result.getData());
                        }
                    }
                });
    }


    /**
     * The same btn1 and btn2 are reused on every refresh, so each status branch sets their
     * visibility again rather than relying on what an earlier status left.
     */
    private void initView(final OrderDetailBean data) {
        this.tvReceiver.setName("收货人：" + data.getConsignee());
        this.tvReceiver.hideRightInIcon();
        this.tvReceiverPhone.setName("电话：" + data.getMobile());
        this.tvReceiverPhone.hideRightInIcon();
        this.tvReceiverAddress.setName("收货地址：" + data.getAddress());
        this.tvReceiverAddress.hideRightInIcon();
        this.tvTotalCount.setText("共：" + data.getNum() + "件商品");

        this.tvOrderNum.setName("订单号：" + data.getOrderCode());
        this.tvOrderNum.hideRightInIcon();
        this.tvTime.setName("成交时间：" + data.getSubTime());
        this.tvTime.hideRightInIcon();

        tvStatus.hideRightInIcon();

        // Status 1 is the only case with two live actions: btn1 asks to cancel, btn2 opens
        // checkout.
        if (data.getStatus() == 1) { //待支付  取消 ，支付
            this.btn1.setVisibility(View.VISIBLE);
            this.btn2.setVisibility(View.VISIBLE);
            this.btn1.setText("取消");
            this.btn2.setText("支付");
            this.btn1.setTextColor(getResources().getColor(R.color.order_type_color));
            this.btn2.setTextColor(getResources().getColor(R.color.order_type_color));
            this.btn1.setBackgroundResource(R.drawable.ef6324_border_corner);
            this.btn2.setBackgroundResource(R.drawable.ef6324_border_corner);
            this.tvStatus.setName("订单待付款");
            this.tvStatus.setValue("订单金额（含运费）：￥" + data.getTotalPrice());
            tvStatus.setNameColor(R.color.secondary_text);
            this.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(appOrderId);
                }
            });
            this.btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checkout gets the order id from the response (getAppOrderId) rather than the
                    // intent field, together with the pay value.
                    startActivity(new Intent(getContext(), CheckstandActivity.class).putExtra("orderId", data.getAppOrderId()).putExtra("pay", data.getPay()));

                }
            });

        } else if (data.getStatus() == 2) { //待发货

            this.btn1.setVisibility(View.GONE);
            this.btn2.setVisibility(View.VISIBLE);
            // btn2 has no listener here, so it acts only as a grey label.
            this.btn2.setText("待发货");
            this.btn2.setTextColor(getResources().getColor(R.color.color_c6c6c6));
            this.btn2.setOnClickListener(null);
            this.btn2.setBackgroundResource(R.drawable.gray_border_corner);
            this.tvStatus.setName("订单待发货");
            this.tvStatus.setValue("订单金额（含运费）：￥" + data.getTotalPrice());
            tvStatus.setNameColor(R.color.secondary_text);

        } else if (data.getStatus() == 3) { //待收货

            // btn1 confirms receipt through a dialog; btn2 opens logistics using the "ID" extra
            // key that OrderLogisticsActivity reads.
            this.btn1.setVisibility(View.VISIBLE);
            this.btn1.setText("确认收货");
            this.btn1.setTextColor(getResources().getColor(R.color.order_type_color));
            this.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliveryOrder(appOrderId);
                }
            });


            this.btn2.setVisibility(View.VISIBLE);
            this.btn2.setText("查看物流");
            this.btn2.setTextColor(getResources().getColor(R.color.order_type_color));
            this.btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), OrderLogisticsActivity.class).putExtra("ID", appOrderId));
                }
            });
            this.btn2.setBackgroundResource(R.drawable.ef6324_border_corner);
            this.tvStatus.setName("订单待收货");
            this.tvStatus.setValue("订单金额（含运费）：￥" + data.getTotalPrice());
            tvStatus.setNameColor(R.color.secondary_text);


        } else if (data.getStatus() == 4) { //已收货

            // Only the logistics button remains once the goods are received.
            this.btn1.setVisibility(View.GONE);
            this.btn2.setVisibility(View.VISIBLE);
            this.btn2.setText("查看物流");
            this.btn2.setTextColor(getResources().getColor(R.color.primary_text));
            this.btn1.setOnClickListener(null);
            this.btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), OrderLogisticsActivity.class).putExtra("ID", appOrderId));
                }
            });
            this.btn2.setBackgroundResource(R.drawable.gray_border_corner);
            this.tvStatus.setName("订单已收货");
            this.tvStatus.setValue("订单金额（含运费）：￥" + data.getTotalPrice());
            tvStatus.setNameColor(R.color.secondary_text);


        } else if (data.getStatus() == 5) { //已取消发货

            this.btn1.setVisibility(View.GONE);
            this.btn2.setVisibility(View.VISIBLE);
            this.btn2.setText("取消发货");
            this.btn2.setTextColor(getResources().getColor(R.color.primary_text));
            this.btn1.setOnClickListener(null);
            // Both listeners are cleared, so the visible btn2 is a label only.
            this.btn2.setOnClickListener(null);
            this.btn2.setBackgroundResource(R.drawable.gray_border_corner);
            this.tvStatus.setName("订单已取消发货");
            this.tvStatus.setValue("订单金额（含运费）：￥" + data.getTotalPrice());
            tvStatus.setNameColor(R.color.secondary_text);

        } else {
            // Any other status code hides both buttons, and the status row keeps whatever name and
            // value it had before.
            this.btn1.setVisibility(View.GONE);
            this.btn2.setVisibility(View.GONE);
            this.btn2.setOnClickListener(null);
            this.btn1.setOnClickListener(null);
        }


        // Clearing first stops rows from piling up, since initView runs on every resume: a 2-item
        // order refreshed twice still shows 2 rows, not 4.
        llParent.removeAllViews();
        for (OrderListBean.OrderItem item : data.getItems()) {
            String prize = "￥" + item.getPrice();
            String count = "数量：" + item.getNum();
            OrderGoodsItemView view = new OrderGoodsItemView(getContext(), item.getImage(), item.getTitle(), prize, count);
            view.setItem(item);
            // The first argument is false only for status 1 and true for every other status; each
            // item's own return status is passed alongside it.
            view.setReturnStatus(data.getStatus() != 1, item.getReturnStatus());
            view.setOrderCode(data.getOrderCode());
            llParent.addView(view);
        }


    }

    /**
     * The parameter shadows the field of the same name, and the caller passes that field. The left
     * dialog button does nothing here.
     */
    private void deliveryOrder(final String appOrderId) {

        TipDialog dialog = new TipDialog(getContext());
        dialog.setLeftText("否");
        dialog.setRightText("是");
        dialog.setTitle("提示");
        dialog.setMsg("是否确认收到货物？");

        dialog.setButtonClick(new TipDialog.OnDialogButtonClick() {
            @Override
            public void onLeftButtonClick() {
            }

            @Override
            public void onRightButtonClick() {

                // The progress indicator opens before the request and is dismissed in the
                // callback, on success and on failure alike.
                showProgress("");

                HttpClients.get().deliveryOrder(appOrderId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new HttpCallback<Void>() {
                            @Override
                            public void onResult(Result<Void> result) {
                                if (result.isSuccess()) {
                                    // On success the detail is refetched so the screen shows the
                                    // new status; the server message is toasted in either case.
                                    getDetail();
                                }
                                toast(result.getMsg());

                                dismissProgress();
                            }
                        });

            }
        });
        dialog.show();
    }


    /**
     * Follows the same dialog and request pattern as deliveryOrder, but success closes the screen
     * with finish instead of refreshing it.
     */
    private void cancelOrder(final String appOrderId) {

        TipDialog dialog = new TipDialog(getContext());
        dialog.setLeftText("否");
        dialog.setRightText("是");
        dialog.setTitle("提示");
        dialog.setMsg("是否取消当前订单？");

        dialog.setButtonClick(new TipDialog.OnDialogButtonClick() {
            @Override
            public void onLeftButtonClick() {

            }

            @Override
            public void onRightButtonClick() {
                showProgress("");

                HttpClients.get().cancelOrder(appOrderId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new HttpCallback<Void>() {
                            @Override
                            public void onResult(Result<Void> result) {
                                if (result.isSuccess()) {
                                    finish();
                                }
                                toast(result.getMsg());
                                dismissProgress();
                            }
                        });

            }
        });
        dialog.show();
    }

}
