/*
 * Lets the user type a text answer and submit it, after checking that it is not empty and that
 * FinderUtil finds no blocked words in it. On view creation it also requests the answer list with
 * argument 0 and checks the result for success and null data. Both requests run on the io
 * scheduler and call back on the main thread.
 */
package com.sellavik.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sellavik.app.R;
import com.sellavik.app.module.bean.AiNurseAnswerList;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.filter.FinderUtil;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文字处理界面
 */
@ContentView(R.layout.fragment_character)
public class CharacterFragment extends BaseFragment {

    /**
     * Bound by CharacterFragment_ViewBinding and set to null by its unbind.
     */
    EditText etContent;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HttpClients.get().aiAnswerList(0).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new HttpCallback<ArrayList<AiNurseAnswerList>>() {
            @Override
            public void onResult(Result<ArrayList<AiNurseAnswerList>> result) {
                if (result.isSuccess()) {
                    List<AiNurseAnswerList> list = result.getData();
                    if (list == null) return;
                    int size = list.size();

                }
            }
        });
    }

    void doCommit() {
        String content = etContent.getText().toString();
        // TextUtils.isEmpty only rejects an empty string, so input made only of spaces passes this
        // check and goes on to the word filter.
        if (TextUtils.isEmpty(content)) {
            toast("请输入文本信息！");
            return;
        }

        // A null or empty set from FinderUtil lets the submission continue; a single match is
        // enough to stop it with a toast.
        Set<String> result = FinderUtil.find(content);
        if (result != null && result.size() > 0) {
            toast("文本信息含有敏感字，请修改后再提交");
            return;
        }

        // The progress dialog opened here is closed as the first step of onResult, on both the
        // success and the failure branch.
        showProgress("正在保存...");
        HttpClients.get().addWordAnswer(content, "", "", "").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new HttpCallback<ArrayList<AiNurseAnswerList>>() {
            @Override
            public void onResult(Result<ArrayList<AiNurseAnswerList>> result) {
                dismissProgress();
                if (result.isSuccess()) {
                    List<AiNurseAnswerList> list = result.getData();
                    if (list == null) return;
                    int size = list.size();

                } else {
                    toast(result.getMsg());
                }
            }
        });
    }
}
