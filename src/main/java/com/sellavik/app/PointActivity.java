/*
 * Shows the doctor's fee balance and pages through the history of past exchanges. It also lets the
 * doctor turn part of the balance into points through a PriceEditDialog. History is loaded by
 * getData using lastId as a cursor, where "0" means the first page. Refresh and a finished
 * exchange reset lastId to "0", and load-more sets it to the last row's id. A second request
 * fetches the points-per-yuan rate into change. The dialog's text watcher checks each input
 * against total and change before it enables the button. onRightButtonClick then submits the
 * amount, lowers total, and posts a PointExchangeEvent.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.adapter.PointAdapter;
import com.sellavik.app.event.PointExchangeEvent;
import com.sellavik.app.module.bean.PointBean;
import com.sellavik.app.module.bean.PointExchage;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.StringUtils;
import com.sellavik.app.widget.PriceEditDialog;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_point)
public class PointActivity extends TitleActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, PriceEditDialog.OnDialogButtonClick {
    EasyRecyclerView recyclerView;
    TextView tvClose;
    TextView tvCountMoney;
    TextView tvTip;

    private PointAdapter pointAdapter;
    /**
     * "0" tells getData to replace the list rather than append to it.
     */
    private String lastId = "0";
    private PriceEditDialog editDialog;
    /**
     * The balance comes from the "money" extra, which defaults to 0, and it drops after each
     * successful exchange.
     */
    private float total;
    /**
     * The rate stays 0 until getPointExchage succeeds, so earlier previews show 0 points.
     */
    private double change;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        pointAdapter = new PointAdapter(getContext());
        recyclerView.setAdapter(pointAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // load_more appears at the list end and triggers onLoadMore. load_no_more replaces it
        // after stopMore.
        pointAdapter.setMore(R.layout.load_more, this);
        pointAdapter.setNoMore(R.layout.load_no_more);
        recyclerView.setRefreshListener(this);
        total = getIntent().getFloatExtra("money", 0);
        tvCountMoney.setText(StringUtils.formatUnUnitPrice(Float.valueOf(total)));
        editDialog = new PriceEditDialog(getContext());
        editDialog.setButtonClick(this);
        editDialog.setTitle("输入兑换金额");
        // The field starts empty, and empty text disables the button (see the watcher below).
        editDialog.setButtonEnable(false);
        getData();

        HttpClients.get().getPointExchage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<PointExchage>() {
                    @Override
                    public void onResult(Result<PointExchage> result) {
                        if (result.isSuccess()) {
                            // A failed rate request leaves change and the tip text unchanged.
                            change = result.getData().getValue();
                            tvTip.setText("一元咨询费可兑换" + StringUtils.formatUnUnitPrice(Double.valueOf(result.getData().getValue())) + "云积分，\n咨询费兑换成云积分后不可再换回咨询费");
                        }
                    }
                });

        editDialog.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with total 100 and change 10, typing "50" enables the button and
                // previews 500 points. Typing "150" shows "insufficient balance" and disables the
                // button.
                if (!TextUtils.isEmpty(s.toString())) {
                    double v;
                    try {
                        v = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        editDialog.setBottomMsg("");
                        editDialog.setButtonEnable(false);
                        return;
                    }
                    if (v > total) {
                        editDialog.setBottomMsg("可兑换金额不足");
                        editDialog.setButtonEnable(false);
                    } else {
                        editDialog.setButtonEnable(true);
                        editDialog.setBottomMsg("兑换" + StringUtils.formatUnUnitPrice(v) + "元，可获得" + StringUtils.formatUnUnitPrice(change * v) + "云积分");
                    }
                } else {
                    editDialog.setBottomMsg("");
                    editDialog.setButtonEnable(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from the first page.
        lastId = "0";
        getData();
    }

    @Override
    public void onLoadMore() {
        // The id of the last row already shown becomes the cursor for the next page.
        lastId = pointAdapter.getItem(pointAdapter.getCount() - 1).getDoctorExchangeId();
        getData();
    }

    private void getData() {
        HttpClients.get().getExchange(lastId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<PointBean>() {
                    @Override
                    public void onResult(Result<PointBean> result) {
                        if (result.isSuccess()) {
                            // The branches follow lastId. A non-empty first page replaces the rows
                            // and resumes load-more, and a later page is appended. An empty first
                            // page clears the list, and any empty page stops load-more.
                            if (result.getData().getRows().size() > 0) {
                                if (lastId.equals("0")) {
                                    pointAdapter.swipe(result.getData().getRows());
                                    pointAdapter.resumeMore();
                                } else {
                                    pointAdapter.addAll(result.getData().getRows());
                                }
                            } else {
                                if (lastId.equals("0")) {
                                    pointAdapter.swipe(result.getData().getRows());
                                }
                                pointAdapter.stopMore();
                            }
                        } else {
                            // On failure the list is left as it was and only the server message is
                            // shown.
                            toast(result.getMsg());
                        }
                    }
                });
    }

    public void onClick() {
        editDialog.show();
    }

    @Override
    public void onRightButtonClick() {
        showProgress();
        // The button is enabled only for text the watcher parsed and found within total, so this
        // parse succeeds. The unparsed text is still what gets sent.
        final float v = Float.parseFloat(editDialog.getMsg());
        HttpClients.get().exchange(editDialog.getMsg())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        dismissProgress();
                        if(result.isSuccess()){
                            // After a successful exchange the history reloads from the first page
                            // so the new record appears.
                            lastId="0";
                            getData();
                            // keep the remaining balance for later exchanges and checks
                            total = total - v;
                            tvCountMoney.setText(StringUtils.formatUnUnitPrice(Float.valueOf(total)));
                            // Other subscribers learn that an exchange happened. The server's
                            // message is shown whether or not the exchange succeeded.
                            EventBus.getDefault().post(new PointExchangeEvent());
                        }
                        toast(result.getMsg());
                    }
                });
    }
}
