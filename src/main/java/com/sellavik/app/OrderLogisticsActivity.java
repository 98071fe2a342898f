/*
 * Shows the carrier, tracking number and tracking steps for one order. onCreate binds the views
 * and gives the list a LogisticsAdapter with a vertical LinearLayoutManager. It then requests
 * logisticsExpress for the "ID" extra on an IO thread and fills the views on the main thread. A
 * failed result only toasts the server message.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellavik.app.adapter.LogisticsAdapter;
import com.sellavik.app.module.bean.LogisticsBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.seldario.mvp.annotation.ContentView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_order_logistics)
public class OrderLogisticsActivity extends TitleActivity {

    @BindView(R.id.tvLogisticsName)
    TextView tvLogisticsName;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Created in onCreate before the request starts, so the callback can always hand it a list.
     */
    private LogisticsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        adapter = new LogisticsAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        String id = getIntent().getStringExtra("ID");
        HttpClients.get().logisticsExpress(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<LogisticsBean>() {
                    @Override
                    public void onResult(Result<LogisticsBean> result) {
                        if (result.isSuccess()){
                            // The steps are passed to the adapter only when every level from the
                            // express info down to the list is non-null; otherwise the list stays
                            // empty, but the carrier and the number are still shown.
                            if (result.getData().getExpressInfo() != null && result.getData().getExpressInfo().getResult() != null
                                    && result.getData().getExpressInfo().getResult().getList() != null) {
                                adapter.swipe(result.getData().getExpressInfo().getResult().getList());
                            }
                            tvLogisticsName.setText("承运公司：" + result.getData().getLogistics());
                            tvOrderNum.setText("物流单号：" + result.getData().getLogisticsNumber());
                        }else {
                            toast(result.getMsg());
                        }
                    }
                });

    }
}
