package com.sellavik.app.module;

import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.RegistInfo;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ImageObservable;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegistInteractor {
    /**
     * Resizes the employee card, then the profile image, then posts the registration. The callback
     * gets the result on the main thread for both success and failure.
     */
    public void regist(final RegistInfo info, final HttpCallback<Void> callback) {
        ImageObservable.createImageResize(info.getEmployeeCard(), 512000).flatMap(new Func1<File, Observable<File>>() {
            @Override
            public Observable<File> call(File file) {
                // The resized card path is written back into info because the employeeCard part is
                // built from info further down the chain. info keeps this path even if
                // registration fails.
                info.setEmployeeCard(file.getAbsolutePath());
                return ImageObservable.createImageResize(info.getImage(), 512000);
            }
        }).flatMap(new Func1<File, Observable<Result<Void>>>() {
            @Override
            public Observable<Result<Void>> call(File image) {
                return HttpClients.get().regist(HttpClients.createStringBody(info.getName()),
                        HttpClients.createStringBody("1"),// 医生端传1
                        HttpClients.createStringBody(info.getMobile()),
                        HttpClients.createStringBody(info.getPasswd()),
                        HttpClients.createStringBody(info.getVerifyCode()),
                        HttpClients.createStringBody(info.getGender()),
                        HttpClients.createStringBody(info.getHospitalId()),
                        HttpClients.createStringBody(info.getHospitalDepartmentId()),
                        HttpClients.createStringBody(info.getPosition()),
                        HttpClients.createStringBody(info.getIllness()),
                        HttpClients.createStringBody(info.getSalerMobile()),
                        HttpClients.createStringBody(info.getProvince()),
                        HttpClients.createStringBody(info.getCity()),
                        HttpClients.createStringBody(info.getDescription()),
                        HttpClients.createStringBody(info.getGoodat()),
                        HttpClients.createImagePart("image", image),
                        HttpClients.createImagePart("employeeCard", new File(info.getEmployeeCard())));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<Void>() {
            @Override
            public void onResult(Result<Void> result) {
                // On success the new mobile and password are stored in the saved account, so later
                // sign-in uses them.
                if (result.isSuccess()) {
                    Account account = AccountManager.get().getAccount();
                    account.setMobile(info.getMobile());
                    account.setPassword(info.getPasswd());
                    AccountManager.get().setAccount(account);
                }
                callback.onResult(result);
            }
        });
    }
}
