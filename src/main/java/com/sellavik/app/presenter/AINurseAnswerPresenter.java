/*
 * Loads a list of AI nurse answers and passes it to the view. startLoad calls aiAnswerList(0) on
 * the io scheduler and delivers the Result on the main thread. Only a successful result reaches
 * setAdapter.
 */
package com.sellavik.app.presenter;

import com.sellavik.app.module.bean.AiNurseAnswerList;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.view.AINurseAnswerView;
import com.seldario.mvp.presenter.DataPresenter;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AINurseAnswerPresenter extends DataPresenter<AiNurseAnswerList, AINurseAnswerView> {

    public AINurseAnswerPresenter(AINurseAnswerView view) {
        super(view);
    }

    @Override
    public void startLoad() {
        // The request runs on an io thread and the callback runs on the main thread, so the view
        // can be touched inside onResult.
        HttpClients.get().aiAnswerList(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<ArrayList<AiNurseAnswerList>>() {
                    @Override
                    public void onResult(Result<ArrayList<AiNurseAnswerList>> result) {
                        // A failed result is dropped with no message to the view.
                        if (result.isSuccess()) {
                            ArrayList<AiNurseAnswerList> data = result.getData();
                            getView().setAdapter(data);
                        }
                    }
                });
    }
}
