/*
 * Shows a patient's current fee template, first from the "data" extra and later from the server.
 * The button opens AlterPriceActivity for the same userId. Each PriceAlterEvent triggers
 * getUserFee for that userId, and the reply either redraws the fees or, when it carries no
 * template, closes the screen. The screen is registered on EventBus from onViewCreated until
 * onDestroy.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavik.app.event.PriceAlterEvent;
import com.sellavik.app.module.bean.AlterPriceBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fee template a patient is on (extra "data"), for patient "userId". The button opens the
 * template list to apply another one to this patient; after a change the fee is fetched again,
 * and a patient left without a template closes this screen.
 */
@ContentView(R.layout.activity_current_price)
public class CurrentPriceActivity extends TitleActivity {
    TextView tvPriceTitle;
    TextView tvPictureFee;
    TextView tvMonthlyFee;
    TextView btnAlter;

    /**
     * The patient id from the intent, used both for the alter screen and for every refetch.
     */
    private String userId;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        tvPriceTitle = (TextView) findViewById(R.id.tv_price_title);
        tvPictureFee = (TextView) findViewById(R.id.tv_picture_fee);
        tvMonthlyFee = (TextView) findViewById(R.id.tv_monthly_fee);
        btnAlter = (TextView) findViewById(R.id.btn_alter);
        // Registered so onPriceAlterEvent receives price changes; onDestroy unregisters.
        EventBus.getDefault().register(this);

        userId = getIntent().getStringExtra("userId");
        AlterPriceBean.PriceBean data = getIntent().getParcelableExtra("data");
        // Without the extra, the fields keep their layout text until an event triggers a fetch.
        if (data != null) {
            show(data);
        }
        btnAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCurrent makes the template list close itself once the new fee is applied.
                startActivity(new Intent(getContext(), AlterPriceActivity.class)
                        .putExtra("userId", userId)
                        .putExtra("isCurrent", true));
            }
        });
    }

    private void show(AlterPriceBean.PriceBean data) {
        tvPriceTitle.setText(data.getTitle());
        // The amounts are appended as returned, with 元/次 for the per-use fee and 元/月 for the
        // monthly fee.
        tvPictureFee.setText(data.getFee() + "元/次");
        tvMonthlyFee.setText(data.getMonthlyFee() + "元/月");
    }

    /**
     * Runs on the main thread for every PriceAlterEvent posted while registered, whichever patient
     * the event concerns; the refetch always uses this screen's userId.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPriceAlterEvent(PriceAlterEvent event) {
        HttpClients.get().getUserFee(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<AlterPriceBean.PriceBean>() {
                    @Override
                    public void onResult(Result<AlterPriceBean.PriceBean> result) {
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                show(result.getData());
                            } else {
                                // A successful reply with no template means the patient has none
                                // left, so there is nothing to show.
                                finish();
                            }
                        } else {
                            // On a failed request the old fees stay on screen and the message is
                            // toasted.
                            toast(result.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further price events from reaching this destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
