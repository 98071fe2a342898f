/*
 * Lets the user edit and save one AI nurse answer text. When the view is created it asks the
 * server for the answer list and puts the first item's content into etContent. doCommit runs when
 * the commit button is clicked, through the binding class. It checks the text, sends it with
 * addWordAnswer, then broadcasts FinishAINurseActivity and closes the screen. Both requests run on
 * the io scheduler and deliver their results on the main thread, so the callbacks can touch views.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.sellavik.app.event.FinishAINurseActivity;
import com.sellavik.app.module.bean.AiNurseAnswerList;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.filter.FinderUtil;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_character)
public class AINurseCharacterctivity extends TitleActivity {
    /**
     * Assigned by AINurseCharacterctivity_ViewBinding before onViewCreated uses it; unbind sets it
     * back to null.
     */
    EditText etContent;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        HttpClients.get().aiAnswerList(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<ArrayList<AiNurseAnswerList>>() {
                    @Override
                    public void onResult(Result<ArrayList<AiNurseAnswerList>> result) {
                        // Prefills only when the call succeeded, the list is non-null and
                        // non-empty, and its first item has non-empty content. In every other case
                        // the field keeps whatever it already shows.
                        if (result.isSuccess() && result.getData() != null && result.getData().size() > 0 && !TextUtils.isEmpty(result.getData().get(0).getContent())) {
                            etContent.setText(result.getData().get(0).getContent());
                        }
                    }
                });
    }

    void doCommit() {
        String content = etContent.getText().toString();
        // An empty field stops here with a toast, so no request and no progress dialog are
        // started.
        if (TextUtils.isEmpty(content)) {
            toast("请输入文本信息！");
            return;
        }
        Set<String> find = FinderUtil.find(content);
        // FinderUtil.find returns the sensitive words found in the text. A null or empty set lets
        // the text through; one or more matches block the save.
        if (find != null && find.size() > 0) {
            toast("文本信息含有敏感字，请修改后再提交");
            return;
        }
        showProgress("正在保存...");
        HttpClients.get().addWordAnswer(content, "", "", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<ArrayList<AiNurseAnswerList>>() {
                    @Override
                    public void onResult(Result<ArrayList<AiNurseAnswerList>> result) {
                        // Dismissed on every result, success or failure, before branching, because
                        // the dialog was opened just before the request.
                        dismissProgress();
                        if (result.isSuccess()) {
                            // The event is posted before finish(), so any EventBus subscriber to
                            // FinishAINurseActivity hears about the save while this screen is
                            // closing.
                            EventBus.getDefault().post(new FinishAINurseActivity());
                            finish();
                        } else
                            toast(result.getMsg());
                    }
                });
    }
}
