/*
 * Shows the current account's quick answers in a list, lets the user add one through a dialog
 * opened from the list footer, and can act as a picker that hands a result back to its caller. The
 * intent extra "type" chooses the mode: at 0 the QR button is hidden and item taps do nothing, and
 * at 1 a tapped item's text is returned as "answer". The QR button fetches a code from the server,
 * renders it to an image in the cache directory and returns its path as "image". Each server call
 * runs on the io scheduler and delivers its result on the main thread, where the adapter and views
 * are touched.
 */
package com.sellavik.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.github.yoojia.zxing.qrcode.Encoder;
import com.jakewharton.rxbinding.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.adapter.QuickAnswerAdapter;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.QrCode;
import com.sellavik.app.module.bean.QuickAnswer;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.filter.FinderUtil;
import com.seldario.mvp.annotation.ContentView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_quick_answer)
public class QuickAnswerActivity extends TitleActivity implements AdapterView.OnItemClickListener {
    EasyRecyclerView recyclerView;
    Button btnSendQrcode;

    private QuickAnswerAdapter adapter;
    int type;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // A missing extra falls back to 0, the browse-only mode. Any value other than 0 shows the
        // QR button, but only 1 makes item taps return a result.
        type = getIntent().getIntExtra("type", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.divider).build());
        adapter = new QuickAnswerAdapter(this);
        // The footer holds the add button, so adding stays possible even when the list is empty.
        adapter.addFooter(new FooterView());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        btnSendQrcode.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        // RxView.clicks emits one event per tap, and each tap starts a new getCode request with
        // its own progress indicator.
        RxView.clicks(btnSendQrcode).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getCode();
            }
        });

        // The list is loaded only after the adapter is attached, so the result has somewhere to
        // go.
        getDate();
    }
    /**
     * The code request is chained into a second Observable that encodes the code and writes the
     * image, so the subscriber only sees a file path or an error.
     */
    private void getCode() {
        showProgress();
        HttpClients.get().getOrCode().flatMap(new Func1<Result<QrCode>, Observable<String>>() {
            @Override
            public Observable<String> call(final Result<QrCode> result) {
                // Throwing inside flatMap ends the stream in onError. The progress is dismissed,
                // the error text is shown and nothing is returned.
                if (!result.isSuccess())
                    throw new IllegalStateException("网络异常");
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {

                        Encoder encoder = new Encoder.Builder()
                                .setCodeColor(Color.BLACK)   // [可选] 设置编码的颜色
                                .setOutputBitmapWidth(500)  // [可选] 设置输出图片的宽度
                                .setOutputBitmapHeight(500) // [可选] 设置输出图片的高度
                                .setOutputBitmapPadding(0)  // [可选] 设置输出图片的边缘空白大小像素值
                                .build();  //编码器

                        try {
                            // The same file name is used on every call, so each new code
                            // overwrites the previous image.
                            Bitmap bitmap = encoder.encode(result.getData().getQrCode());
                            File file = new File(getCacheDir(), "qrcode.jpg");
                            FileOutputStream out = new FileOutputStream(file);
                            // The image is written as JPEG at quality 100, and the stream is
                            // closed before the path is emitted so that the file is complete when
                            // the caller reads it.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            subscriber.onNext(file.getAbsolutePath());

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Encoding and file errors reach onError below, where the exception's
                            // message is shown as a toast.
                            subscriber.onError(e);
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // Hands the saved image path back to the caller under "image" and closes
                        // this screen.
                        Intent intent = new Intent();
                        intent.putExtra("image", s);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * Fetches the quick answers for the logged-in account's doctor id and passes them to
     * adapter.swipe. It is also called after each successful add, so the whole list is reloaded
     * from the server. On a failed result the list and its visible state stay as they were.
     */
    public void getDate() {
        HttpClients.get().getQuickAnswer(AccountManager.get().getAccount().getDoctorId()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<List<QuickAnswer>>() {
                    @Override
                    public void onResult(Result<List<QuickAnswer>> result) {
                        if (result.isSuccess()) {
                            adapter.swipe(result.getData());
                            recyclerView.showRecycler();
                        }
                    }
                });
    }

    /**
     * Footer row for the adapter. Its add button opens the add dialog.
     */
    private class FooterView implements RecyclerArrayAdapter.ItemView {

        @Override
        public View onCreateView(ViewGroup parent) {
            return getLayoutInflater().inflate(R.layout.footer_add_quick_answer, parent, false);
        }

        @Override
        public void onBindView(View headerView) {
            // The listener is set again on every bind and replaces the previous one, so repeated
            // binds still leave a single handler.
            headerView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showAddQuickAnswerDialog();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Taps are ignored in browse mode. Type values other than 0 and 1 match neither branch and
        // also do nothing.
        if (type == 0) {
            return;
        } else if (type == 1) {
            Intent intent = new Intent();
            // Only the text of the tapped answer goes back to the caller, under "answer".
            intent.putExtra("answer", adapter.getItem(position).getContent());
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Collects up to 200 characters and rejects text that FinderUtil flags. Otherwise it sends the
     * text to the server and, on success, reloads the list.
     */
    private void showAddQuickAnswerDialog() {
        final EditText editText = new EditText(this);
        editText.setHint("最多可输入200个字");
        AndroidUtil.limitLength(editText,200);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("添加")
                .setView(editText)
                .setPositiveButton("添加", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        final String content = editText.getText().toString();

                        // Any word found blocks the request and shows a toast asking the user to
                        // edit the text. A null or empty set lets the text through, and an empty
                        // entry passes this check too.
                        Set<String> foundWords = FinderUtil.find(content);
                        if(foundWords != null && foundWords.size() > 0) {
                            toast("内容含有敏感字，请修改后再提交");
                            return;
                        }

                        // The new entry is not inserted locally. A successful add triggers getDate
                        // so the list shows the server's copy, and a failure shows the server's
                        // message.
                        HttpClients.get().addQuickAnswer(AccountManager.get().getAccount().getDoctorId(), content).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new HttpCallback<QuickAnswer>() {
                                    @Override
                                    public void onResult(Result<QuickAnswer> result) {
                                        if (result.isSuccess()) {
                                            getDate();
                                        } else {
                                            toast(result.getMsg());
                                        }
                                    }

                                });
                    }
                })
                .create();
        dialog.show();
        // This runs after show() because an AlertDialog creates its buttons only when it is shown.
        DialogUtil.setDialogButtonColor(dialog);
    }
}
