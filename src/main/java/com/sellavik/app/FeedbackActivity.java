/*
 * Lets the user enter a feedback title and content, attach pictures in a horizontal list, and
 * submit them together. The last tile in the list is a footer that opens the picture dialog, and
 * each chosen path comes back through onPictureTake, which appends it to the adapter. doFeedback
 * requires content and rejects text that FinderUtil flags. It then turns every stored path into
 * one multipart body and sends everything through addFeedback. The view fields must be bound
 * before onViewCreated runs, because it uses recyclerView.
 */
package com.sellavik.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.DialogManger;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.filter.FinderUtil;
import com.sellavik.base.TakePictureInteractor;
import com.seldario.mvp.annotation.ContentView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends TitleActivity implements TakePictureInteractor.Callback {


    EditText etTitle;
    EditText etContent;
    Button btnSubmit;
    EasyRecyclerView recyclerView;
    private Adapter adapter;
    private RecyclerArrayAdapter.ItemView addView;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // Footer tile for adding a picture; this activity is passed as the dialog's callback, so
        // the chosen path comes back through onPictureTake.
        addView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = getLayoutInflater().inflate(R.layout.listitem_feedback_add, parent,false);
                return view;
            }

            @Override
            public void onBindView(View headerView) {
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManger.showGetPictureDialog(FeedbackActivity.this, FeedbackActivity.this);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new Adapter(this);
        adapter.addFooter(addView);
        recyclerView.setAdapter(adapter);
    }

    void doFeedback() {

        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();

        // Only the content is required; an empty title still goes through the sensitive-word check
        // and the submit.
        if (TextUtils.isEmpty(content)) {
            toast("请输入内容");
            return;
        }

        Set<String> filterTitle = FinderUtil.find(title);
        // A null or empty set means no sensitive words were found; any match blocks the submit
        // before the progress dialog appears.
        if (filterTitle != null && filterTitle.size() > 0 ) {
            toast("标题含有敏感字，请修改后再提交");
            return;
        }

        Set<String> filterContent = FinderUtil.find(content);
        if (filterContent != null && filterContent.size() > 0 ) {
            toast("内容含有敏感字，请修改后再提交");
            return;
        }


        showProgress("正在提交,请稍候...");

        Map<String, RequestBody> params = new HashMap<>();
        // Every adapter item is a file path added by onPictureTake, so the loop makes exactly one
        // part per attached picture.
        for (int i = 0; i < adapter.getCount(); i++) {
            File file = new File(adapter.getItem(i));
            // The key closes the part name and adds a filename attribute, so each part carries the
            // file's own name. When two files share a name, a number prefix keeps the keys distinct.
            String key = "image\";filename=\"" + file.getName();
            // Example: three pictures all named a.jpg produce keys ending a.jpg, 1_a.jpg and
            // 2_a.jpg, because the counter keeps counting until it finds a free key.
            for (int n = 1; params.containsKey(key); n++) {
                key = "image\";filename=\"" + n + "_" + file.getName();
            }
            params.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }

        // subscribeOn runs the request on the IO scheduler and observeOn delivers onResult on the
        // main thread, so the progress, toast and finish calls there touch the UI safely.
        HttpClients.get().addFeedback(AccountManager.get().getAccount().getDoctorId(),
                title, content, params)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<String>() {
                    @Override
                    public void onResult(Result<String> result) {
                        dismissProgress();

                        toast(result.getMsg());
                        // The screen closes only on success; on failure the server message is
                        // shown and the entered text and pictures stay for another attempt.
                        if (result.isSuccess()) {
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onPictureTake(String path) {
        // Inserting at index getCount() appends after the existing pictures, which keeps the add
        // footer after them.
        adapter.insert(path, adapter.getCount());
        adapter.notifyDataSetChanged();
    }

    public class Adapter extends RecyclerArrayAdapter<String> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            // Once five pictures are present, reporting exactly five items leaves out the
            // positions after them, so the add footer disappears and no sixth picture can be
            // picked from it.
            if (getCount() == 5) {
                return 5;
            }

            return super.getItemCount();
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(parent);
        }
    }

    /**
     * A single picture tile; ButterKnife.bind in the constructor fills image and btnDelete and
     * attaches the delete click to doDelete.
     */
    public class ItemHolder extends BaseViewHolder<String> {

        ImageView image;
        TextView btnDelete;

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_feedback_iamge);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {

            // getData() is the local path; convertUri turns it into the form that both the image
            // loader and the preview dialog are given.
            ImageUtil.disPlayImageWithCache(ImageUtil.convertUri(getData()), image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showPhotoPreviewDialog(FeedbackActivity.this, ImageUtil.convertUri(getData()));
                }
            });
        }

        void doDelete() {
            // Removes by path value rather than by adapter position.
            adapter.remove(getData());
        }
    }
}
