/*
 * Shows one user's details and image thumbnails, loaded by the id passed in the launch bundle.
 * launch stores the id under "userId", and onViewCreated reads it back, using 0 if it is absent.
 * onViewCreated then sets up an adapter whose thumbnails open a preview when tapped, and requests
 * getFirst on the IO scheduler. On success setData fills the text fields and the image names
 * become adapter items. On failure the server message is toasted. onDestroy unsubscribes so a late
 * result does not update a finished screen.
 */
package com.sellavik.app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavik.app.module.bean.First;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.base.BaseAdapter;
import com.sellavik.widget.LinearListView;
import com.seldario.mvp.annotation.ContentView;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_first)
public class FirstActivity extends TitleActivity {


    TextView tvName;
    TextView tvGender;
    TextView tvBrithday;
    TextView tvRemark;
    LinearListView listView;

    BaseAdapter<String> adapter;

    private Subscription subscription;

    public static void launch(Context context, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", id);
        NavigateUtil.navigateTo(context, FirstActivity.class, bundle, null);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {

        int id = getIntent().getIntExtra("userId", 0);

        adapter = new BaseAdapter<String>(this) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = getLayoutInflater().inflate(R.layout.listitem_first, parent, false);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                // getItem(position) is an image name; App.getImageUrl builds the URL for it, and
                // the click handler builds the same URL again for the preview.
                ImageUtil.disPlayImageWithCache(App.getImageUrl(getItem(position)), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showPhotoPreviewDialog(FirstActivity.this, App.getImageUrl(getItem(position)));
                    }
                });

                return view;
            }
        };

        listView.setAdapter(adapter);

        subscription = HttpClients.get().getFirst(id)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<First>() {
                    @Override
                    public void onResult(Result<First> result) {

                        if (result.isSuccess()) {
                            setData(result.getData());

                            if (!TextUtils.isEmpty(result.getData().getImages())) {
                                // Images arrive as one semicolon-separated string. For example,
                                // "a.jpg;b.jpg" gives two items, while "a.jpg;" gives one, because
                                // String.split drops trailing empty strings.
                                List<String> list = Arrays.asList(result.getData().getImages().split(";"));
                                adapter.setData(list);
                            } else {
                                // With a null or empty images string there is nothing to show, so
                                // the whole list is hidden instead of left blank.
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The subscription is null if onViewCreated never ran, so the check avoids calling
        // unsubscribe on null.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void setData(First data) {
        tvName.setText(String.format("姓名：%s", data.getUserName()));
        tvBrithday.setText(String.format("出生年月：%s", data.getBirthday()));

        int sex = data.getSex();
        // A sex code of 1 maps to male and 2 to female; any other value, including 0, is shown as
        // unknown.
        String gender = sex == 1 ? "男" : (sex == 2 ? "女" : "未知");

        tvGender.setText(String.format("性别：%s", gender));

        tvRemark.setText(String.format("描述：%s", data.getContent()));

    }
}
