/*
 * Shows the signed-in account's name, position description, hospital and avatar, together with a
 * QR code image. The profile fields are filled at once from AccountManager in onViewCreated. The
 * QR content is then requested over HTTP, encoded into a bitmap inside flatMap and placed in
 * imageQrcode by onNext. The view fields are used directly, so they must already be bound when
 * onViewCreated runs.
 */
package com.sellavik.app.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.yoojia.zxing.qrcode.Encoder;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.QrCode;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ImageUtil;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_my_qrcode)
public class MyQrcodeFragment extends BaseFragment {

    ImageView imageHead;
    TextView tvName;
    TextView tvDes;
    TextView tvHospital;
    ImageView imageQrcode;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The account is dereferenced without a check, so one must exist whenever this view is
        // created.
        Account account = AccountManager.get().getAccount();
        tvName.setText(account.getName());
        tvDes.setText(account.getPositionDesc());
        ImageUtil.disPlayImageWithCache(App.getImageUrl(account.getImage()), imageHead);
        tvHospital.setText(account.getHospital());


        // observeOn comes before flatMap, so the result check and the encoding run on the main
        // thread; subscribeOn moves only the request onto an IO thread.
        HttpClients.get().getOrCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Result<QrCode>, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(final Result<QrCode> result) {

                        // Throwing inside flatMap turns an unsuccessful result into onError. The
                        // user then sees the failure toast instead of an empty image.
                        if(!result.isSuccess()) {
                            throw new IllegalStateException("网络异常");
                        }


                        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
                            @Override
                            public void call(Subscriber<? super Bitmap> subscriber) {

                                // Renders the QR string as a 500 by 500 bitmap with no padding
                                // around the code.
                                Encoder encoder =  new Encoder.Builder().setBackgroundColor(0xffffff)
                                        .setCodeColor(0xff000000)
                                        .setOutputBitmapWidth(500)
                                        .setOutputBitmapHeight(500)
                                        .setOutputBitmapPadding(0)
                                                .build();

                                // One bitmap is emitted per successful result, and onNext puts it
                                // into imageQrcode.
                                subscriber.onNext(encoder.encode(result.getData().getQrCode()));

                            }
                        });

                    }
                })
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Reached both for request failures and for the exception thrown on an
                        // unsuccessful result.
                        e.printStackTrace();

                        toast("二维码加载失败,请检查网络后重试");

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {

                        imageQrcode.setImageBitmap(bitmap);

                    }
                });

    }

}
