package com.sellavik.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sellavik.app.module.bean.DoctorContact;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.seldario.mvp.annotation.ContentView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Customer-service phone, shown when the customer-service chat cannot be opened. The number comes
 * from the server; tapping it opens the dialer with it. Reachable without a session (MyActivity
 * leaves this screen in place when enter fails).
 */
@ContentView(R.layout.activity_service_tel)
public class ServiceTelActivity extends TitleActivity {
    TextView tvTel;
    TextView btnCall;

    private String tel;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        tvTel = (TextView) findViewById(R.id.tv_tel);
        btnCall = (TextView) findViewById(R.id.btn_call);
        btnCall.setEnabled(false);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();
            }
        });

        HttpClients.get().getTel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<DoctorContact>() {
                    @Override
                    public void onResult(Result<DoctorContact> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            tel = result.getData().getTel();
                            tvTel.setText(tel);
                            btnCall.setEnabled(!TextUtils.isEmpty(tel));
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * ACTION_DIAL only fills in the number; the user places the call, so no permission is needed.
     */
    private void call() {
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        } catch (ActivityNotFoundException e) {
            toast("无法拨打电话");
        }
    }
}
