/*
 * Lets the user write a message, optionally attach a file, and send both through
 * HttpClients.addDevilerHelper. Tapping the pick item first asks for read-storage permission and
 * then opens the system file picker. onActivityResult turns the returned Uri into a path, keeps it
 * in attachment and shows its name on actionPick. doCommit refuses empty text or text in which
 * FinderUtil finds matches. It then posts the text, the attachment name and the file part on an IO
 * thread, handles the result on the main thread and closes the screen on success.
 */
package com.sellavik.app;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.sellavik.app.module.bean.Message;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.MediaUtils;
import com.sellavik.app.util.filter.FinderUtil;
import com.sellavik.app.widget.ItemView;
import com.seldario.mvp.annotation.ContentView;

import java.io.File;
import java.util.Set;

import butterknife.BindView;
import butterknife.OnClick;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_deliver_helper)
public class DeliverHelperActivity extends TitleActivity {


    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.action_pick)
    ItemView actionPick;

    @BindView(R.id.activity_deliver_helper)
    LinearLayout activityDeliverHelper;
    /**
     * Null until a file is picked; if none is picked, an empty name string and a null file are
     * passed to the request.
     */
    File attachment;

    @OnClick(R.id.action_pick)
    void doPick() {
        RxPermissions.getInstance(getContext()).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // Request code 1 is not checked in onActivityResult, which only tests
                    // resultCode.
                    startActivityForResult(intent, 1);
                } else {
                    AndroidUtil.toast(getContext(), "请开启存储空间权限");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String filePath = MediaUtils.getFileAbsolutePath(this, data.getData());
            // An empty path means the Uri could not be resolved to a file; the previous
            // attachment, if any, is left in place.
            if (TextUtils.isEmpty(filePath)) {
                toast("无法读取文件，请把文件从SD卡复制内置存储");
                return;
            }
            attachment = new File(filePath);
            actionPick.setDes(attachment.getName());
        }
    }

    @OnClick(R.id.btn_commit)
    void doCommit() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("请填写留言内容");
            return;
        }

        Set<String> finds = FinderUtil.find(content);
        // Any match at all blocks submission, and the user is told to edit the text.
        if (finds != null && finds.size() > 0) {
            toast("留言内容含有敏感字，请修改后再提交");
            return;
        }

        showProgress();
        // subscribeOn moves the request to an IO thread, and observeOn delivers the callback on
        // the main thread, where dismissProgress, toast and finish touch the UI.
        HttpClients.get().addDevilerHelper(HttpClients.createStringBody(content), HttpClients.createStringBody(attachment != null ? attachment.getName() : ""), HttpClients.createFilePart("attachment", attachment))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Message>() {
                    @Override
                    public void onResult(Result<Message> result) {
                        // Progress is dismissed for every result; on failure the screen stays
                        // open, so the user can change the input and submit again.
                        dismissProgress();
                        toast(result.getMsg());
                        if (result.isSuccess()) {
                            finish();
                        }
                    }
                });
    }
}
