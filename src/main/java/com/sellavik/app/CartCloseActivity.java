/*
 * Shows the checkout screen for the cart items passed in by intent, lets the user pick an address,
 * a delivery option and one of two payment methods, then creates the order and starts the chosen
 * payment. Data flows from the intent and the default-address request into initAddress, which
 * fetches delivery options for the cart ids and area; changeDelivery then sets deliveryId and the
 * payable total that the submit branch of onClick uses. areaId, addressDataBean, deliveryId,
 * isDelivery and msg are shared state written by network callbacks and read by the submit checks.
 * EventBus registration in onCreate is paired with unregistration in onDestroy, and payment
 * results return either through WechatPayEvent or through the aliPay callback.
 */
package com.sellavik.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sellavik.app.event.AddressDeleteEvent;
import com.sellavik.app.event.CreateGoodsOrderEvent;
import com.sellavik.app.event.WechatPayEvent;
import com.sellavik.app.module.bean.AddressBean;
import com.sellavik.app.module.bean.CreateOrderBean;
import com.sellavik.app.module.bean.DeliveryBean;
import com.sellavik.app.module.bean.PayResult;
import com.sellavik.app.module.bean.ShopCartBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.IntegralManager;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.StringUtils;
import com.sellavik.app.widget.NoObListPopup;
import com.sellavik.app.widget.OptionTextView;
import com.sellavik.app.wxapi.WeChatPayManager;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商品确认订单界面
 */
@ContentView(R.layout.activity_cart_close)
public class CartCloseActivity extends TitleActivity implements AdapterView.OnItemClickListener {
    /**
     * Views from here to tvSubmit are assigned by CartCloseActivity_ViewBinding; tvCheckAddress
     * and rlAddress swap visibility so that only one of the address prompt or the filled address
     * card shows.
     */
    TextView tvCheckAddress;
    TextView tvName;
    ImageView ivRightIn;
    TextView tvAddress;
    RelativeLayout rlAddress;
    LinearLayout llItem;
    EditText etNote;
    TextView tvDelivery;
    CheckBox checkPay;
    CheckBox checkPayAli;
    LinearLayout llTotal;
    TextView tvTotalName;
    TextView tvSubmit;

    /**
     * Replaced in onCreate by the intent's "data" list; initView loops over it, so it must be
     * non-null by then, and the same list is posted in CreateGoodsOrderEvent once an order
     * response arrives.
     */
    private ArrayList<ShopCartBean.CartItemBean> checkItems = new ArrayList<>();    //从购物车选择的数据
    private OptionTextView deliveryFeeView;
    private OptionTextView availablePointsView;
    private OptionTextView payAmountView;
    /**
     * Cart totals read from the "price" and "points" extras; priceTotal is the base of every
     * payable amount shown.
     */
    private double priceTotal = 0;
    private double pointsTotal = 0;
    /**
     * Points the user has, read once in initView; submit is blocked when this is below a non-zero
     * pointsTotal.
     */
    private double needPoint = 0;
    /**
     * Cart ids in the same order as checkItems, sent both to the delivery fee request and to
     * createOrder.
     */
    private ArrayList<Integer> itemIds = new ArrayList<>();
    /**
     * 0 means no address is selected; set by initAddress and reset by onAddressDeleteEvent, and
     * both the delivery picker and submit test it.
     */
    private int areaId; //收货地区id
    private AddressBean.AddressDataBean addressDataBean;
    /**
     * 2 when checkPay is ticked and 1 when checkPayAli is; the order callback sends 1 to aliPay
     * and any other value to wechatPay.
     */
    private int payType = 2;    //支付方式
    /**
     * Set only by changeDelivery; initAddress uses it to reselect the same option after the
     * address changes.
     */
    private String deliveryId;   //物流配送ID
    private NoObListPopup listPopup;

    /**
     * False after a failed delivery fee request, with msg holding the server message that submit
     * then shows instead of placing the order.
     */
    private boolean isDelivery = true;
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The intent must carry the cart list, because initView runs next and loops over it.
        checkItems = getIntent().getParcelableArrayListExtra("data");
        priceTotal = getIntent().getDoubleExtra("price", 0);
        pointsTotal = getIntent().getDoubleExtra("points", 0);
        initView();

        // Loads the default address; when one exists initAddress fills the card and also starts
        // the delivery fee request, otherwise only the pick-address prompt is shown.
        HttpClients.get().getDefaultAddress()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<AddressBean.AddressDataBean>() {

                    @Override
                    public void onResult(Result<AddressBean.AddressDataBean> result) {
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                addressDataBean = result.getData();
                                rlAddress.setVisibility(View.VISIBLE);
                                tvCheckAddress.setVisibility(View.GONE);
                                initAddress();
                            } else {
                                rlAddress.setVisibility(View.GONE);
                                tvCheckAddress.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rlAddress.setVisibility(View.GONE);
                            tvCheckAddress.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // The two listeners keep the payment boxes exclusive: ticking one unticks the other, but
        // both can be unticked, which submit rejects.
        checkPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    checkPayAli.setChecked(false);
            }
        });
        checkPayAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    checkPay.setChecked(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAddressDeleteEvent(AddressDeleteEvent event) {
        // Clearing both addressDataBean and areaId makes the delivery and submit checks fail until
        // a new address is chosen; deliveryId and the popup rows are left as they were.
        addressDataBean = null;
        areaId = 0;
        rlAddress.setVisibility(View.GONE);
        tvCheckAddress.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // Adds one goods row per cart item to llItem and records each cart id in itemIds; the cost
        // rows below keep deliveryFeeView, availablePointsView and payAmountView so later steps
        // can change their values.
        for (ShopCartBean.CartItemBean bean : checkItems) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.goods_view, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvCount = (TextView) view.findViewById(R.id.tvCount);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            ImageUtil.disPlayImageWithCache(App.getImageUrl(bean.getImage()), image);

            tvTitle.setText(bean.getTitle());
            tvCount.setText("数量：" + bean.getNum());
            llItem.addView(view);
            itemIds.add(bean.getAppCartId());
            bean.getPrice();
            bean.getNum();
        }

        //费用明细
        OptionTextView rightSubtitle = new OptionTextView(getContext(), "费用明细");
        rightSubtitle.hideRightInIcon();
        llTotal.addView(rightSubtitle);

        OptionTextView optionTextView = new OptionTextView(getContext(), "商品积分", StringUtils.formatUnUnitPrice(pointsTotal));
        optionTextView.hideRightInIcon();
        llTotal.addView(optionTextView);

        optionTextView = new OptionTextView(getContext(), "商品金额", "￥" + StringUtils.formatUnUnitPrice(priceTotal));
        optionTextView.hideRightInIcon();
        llTotal.addView(optionTextView);

        //支付金额
        optionTextView = deliveryFeeView = new OptionTextView(getContext(), "配送金额", "￥0.0");
        optionTextView.hideRightInIcon();
        llTotal.addView(optionTextView);

        // needPoint is captured only here, so the submit check compares against the value read
        // when the screen was built.
        needPoint = IntegralManager.getInstance().getIntegralValue();
        optionTextView = availablePointsView = new OptionTextView(getContext(), "可用积分", "" + StringUtils.formatUnUnitPrice(needPoint));
        optionTextView.hideRightInIcon();
        llTotal.addView(optionTextView);

        // Starts as priceTotal alone; changeDelivery adds the chosen delivery price.
        optionTextView = payAmountView = new OptionTextView(getContext(), "应付金额", "￥" + StringUtils.formatUnUnitPrice(priceTotal));
        optionTextView.hideRightInIcon();
        llTotal.addView(optionTextView);

        // The popup starts empty and is filled by initAddress; its item clicks come back to
        // onItemClick.
        listPopup = new NoObListPopup(getContext());
        listPopup.setOnItemClick(this);
    }

    /**
     * Single click handler, wired by the view binding for the address card, the address prompt,
     * the delivery picker and the submit button.
     */
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rlAddress:
            case R.id.tvCheckAddress:
                bundle = new Bundle();
                bundle.putBoolean("action", true);
                // Request code 100 is what onActivityResult matches to read the chosen address
                // back.
                NavigateUtil.navigateForResult(getContext(), AddressManagerActivity.class, bundle, 100);
                break;
            case R.id.tvDelivery:
                if (areaId == 0 || addressDataBean == null) {
                    toast("请选择收货地址", Gravity.CENTER);
                    return;
                }
                // Does nothing when the delivery fee request returned no rows.
                if (listPopup.getAdapterData().size() > 0)
                    listPopup.show(tvDelivery);
                break;
            case R.id.tvSubmit:
                // Guards run in order: enough points, an address, a valid delivery, a payment
                // method; for example pointsTotal 500 with needPoint 300 shows the points dialog
                // and stops before the address check, while a pointsTotal of 0 skips this check.
                if (pointsTotal != 0 && needPoint < pointsTotal) {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("可用积分不足")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                    DialogUtil.setDialogButtonColor(dialog);
                    return;
                }

                if (areaId == 0 || addressDataBean == null) {
                    toast("请选择收货地址", Gravity.CENTER);
                    return;
                }

                if (!isDelivery) {
                    toast(msg, Gravity.CENTER);
                    return;
                }

                if (!checkPay.isChecked() && !checkPayAli.isChecked()) {
                    toast("请选择支付方式", Gravity.CENTER);
                    return;
                }

                if (checkPay.isChecked()) {
                    payType = 2;
                } else if (checkPayAli.isChecked()) {
                    payType = 1;
                }
                showProgress();
                String note = etNote.getText().toString();
                Integer[] ids = itemIds.toArray(new Integer[itemIds.size()]);

                // Sends the cart ids, address id, chosen deliveryId, pay type, note and the cart's
                // points.
                HttpClients.get().createOrder(ids, addressDataBean.getAppAddressId(), deliveryId, payType, note ,pointsTotal)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new HttpCallback<CreateOrderBean>() {
                            @Override
                            public void onResult(Result<CreateOrderBean> result) {
                                // Posted for every response, before the success check.
                                EventBus.getDefault().post(new CreateGoodsOrderEvent(checkItems));
                                if (result.isSuccess()) {
                                    // When isNeedPay is false no payment step runs and the status
                                    // screen opens straight away with the order code.
                                    if (result.getData().isNeedPay()) {
                                        if (payType == 1) {
                                            //ALI支付方式
                                            aliPay(result);
                                        } else {
                                            //微信支付
                                            wechatPay(result.getData());
                                        }
                                    } else {
                                        startActivity(new Intent(getContext(), PayStatusActivity.class).putExtra("orderId", result.getData().getOrderCode()));
                                        finish();
                                        toast("支付成功");
                                    }
                                } else {
                                    toast(result.getMsg());
                                }
                                // Runs on every branch; aliPay and wechatPay only start their
                                // flows, so the progress closes before the payment result arrives.
                                dismissProgress();
                            }
                        });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信支付方式
     */
    private void wechatPay(CreateOrderBean bean) {
        // Records the order purpose and code in WeChatPayManager before sending, then builds
        // PayReq from the server's fields; if the WeChat app is missing only a toast is shown and
        // the activity stays open.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WeChatPayManager.getInstance().payType(WeChatPayManager.PayForType.order);
        WeChatPayManager.getInstance().setOrderId(bean.getOrderCode());
        if (api.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = bean.getPartnerid();
            request.prepayId = bean.getPrepayid();
            request.nonceStr = bean.getNoncestr();
            request.timeStamp = bean.getTimestamp();
            request.packageValue = bean.getPackageName();
            request.sign = bean.getSign();
            api.sendReq(request);
        } else {
            toast("请先安装微信客户端，或选择其他支付方式");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWechatPayEvent(WechatPayEvent event) {
        // The WeChat result arrives here; status -1 also opens the order list with type "1", and
        // every status closes this screen.
        if (event.getStatus() == -1) {
            startActivity(new Intent(getContext(), OrderActivity.class).putExtra("type", "1"));
        }
        finish();
    }


    /**
     * ALI支付方式
     */
    private void aliPay(final Result<CreateOrderBean> result) {
        // Order string prepared by the server and returned from createOrder.
        final String orderInfo = result.getData().getAlipay();   // 订单信息
        final PayTask alipay = new PayTask(CartCloseActivity.this);
        // payV2 blocks until the payment UI returns, so it runs on a new thread and its result map
        // is delivered on the main thread.
        Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
            @Override
            public void call(Subscriber<? super Map<String, String>> subscriber) {
                Map<String, String> result = alipay.payV2(orderInfo, true);
                subscriber.onNext(result);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> value) {
                        PayResult payResult = new PayResult(value);
                        // Only result status "9000" opens the status screen; any other status
                        // opens the order list with type "1" and shows the memo in the toast.
                        if (payResult.getResultStatus().equals("9000")) {
                            startActivity(new Intent(getContext(), PayStatusActivity.class).putExtra("orderId", result.getData().getOrderCode()));
                            finish();
                            toast("支付成功");
                        } else {
                            startActivity(new Intent(getContext(), OrderActivity.class).putExtra("type", "1"));
                            finish();
                            toast("支付失败，" + payResult.getMemo());
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result for request 100 replaces the address, whatever the result code.
        if (requestCode == 100 && data != null) {
            addressDataBean = data.getParcelableExtra("data");
            initAddress();
        }
    }

    private void initAddress() {
        // Callers must set addressDataBean first; this fills the address card, sets areaId and
        // requests delivery options for the cart ids in that area.
        String name = addressDataBean.getAddname() + "   " + addressDataBean.getMobile();
        String address = addressDataBean.getProvince() + addressDataBean.getCity() + addressDataBean.getDistrict() + addressDataBean.getAddress();

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address)) {
            rlAddress.setVisibility(View.VISIBLE);
            tvCheckAddress.setVisibility(View.GONE);
            tvName.setText(getString(R.string.receiptName, name));
            tvAddress.setText(getString(R.string.receiverAddress, address));
        }

        areaId = addressDataBean.getAreaId();
        Integer[] ids = itemIds.toArray(new Integer[itemIds.size()]);

        HttpClients.get().logisticsFee(ids, areaId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<DeliveryBean>() {
                    @Override
                    public void onResult(Result<DeliveryBean> result) {
                        // On success reselects the stored deliveryId when it is among the new
                        // rows, else the first row; for example rows A, B with deliveryId B picks
                        // index 1, and on the first load deliveryId is null so nothing matches and
                        // row 0 is chosen.
                        if (result.isSuccess()) {
                            isDelivery = true;
                            // A null data or row list leaves the popup and the current delivery
                            // unchanged.
                            if (result.getData() != null && result.getData().getRows() != null) {
                                listPopup.setAdapterData(result.getData().getRows());
                                for (int i = 0; i < listPopup.getAdapterData().size(); i++) {
                                    //默认选择当前的选择过的配送方式
                                    if (((DeliveryBean.DeliveryData) listPopup.getAdapterData().get(i)).getAppLogisticsId().equals(deliveryId)) {
                                        changeDelivery(i);
                                        return;
                                    }
                                }
                                if (listPopup.getAdapterData().size() > 0)
                                    changeDelivery(0);
                            }
                        } else {
                            // Failure blocks submit through isDelivery until a later fee request
                            // succeeds.
                            isDelivery = false;
                            msg = result.getMsg();
                            toast(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the rows stored by setAdapterData in initAddress.
        changeDelivery(position);
        listPopup.dismiss();
    }

    private void changeDelivery(int position) {
        // Applies the delivery row at position: stores its id, shows its name and raw price, and
        // sets the payable total to price plus priceTotal; for example a price of 12.5 with
        // priceTotal 88 shows ￥ followed by the formatted 100.5.
        deliveryId = ((DeliveryBean.DeliveryData) listPopup.getAdapterData().get(position)).getAppLogisticsId();
        tvDelivery.setText(((DeliveryBean.DeliveryData) listPopup.getAdapterData().get(position)).getAppLogisticsName());
        deliveryFeeView.setValue("￥" + ((DeliveryBean.DeliveryData) listPopup.getAdapterData().get(position)).getLogisticsPrice());
        double payAmount = ((DeliveryBean.DeliveryData) listPopup.getAdapterData().get(position)).getLogisticsPrice() + priceTotal;
        payAmountView.setValue("￥" + StringUtils.formatUnUnitPrice(payAmount));
    }
}
