/*
 * Shows the user's feedback history as a paged list whose rows hold the question, the answer, the
 * date and two horizontal image strips. Each onResume calls getDate. It reads locally stored
 * feedback to seed lastId, fetches the first server page and replaces the list. When the load-more
 * footer appears, MyOnMoreListener calls getMore, which appends the page after lastId. A page of
 * fewer than 10 rows ends paging. The subscriber field tracks only the latest request, so
 * onDestroyView can cancel it.
 */
package com.sellavik.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.App;
import com.sellavik.app.FeedbackActivity;
import com.sellavik.app.R;
import com.sellavik.app.module.DatabaseManager;
import com.sellavik.app.module.bean.Feedback;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.TimeUtil;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 反馈主界面 (用于查看反馈历史)
 *
 */
@ContentView(R.layout.fragment_feedback)
public class FeedbackFragment extends BaseFragment {

    /**
     * Filled by FeedbackFragment_ViewBinding; holds the outer feedback list.
     */
    EasyRecyclerView recyclerView;

    /**
     * Created in onViewCreated; getDate and getMore callbacks write into it, so it must exist
     * before any reply arrives.
     */
    private Adapter adapter;

    /**
     * Callback of the most recently started request; each new request overwrites it, so
     * onDestroyView can cancel only that one.
     */
    private HttpCallback<ResultWrapper<Feedback>> subscriber;

    /**
     * Paging cursor sent by getMore: the feedback id of the last row of the latest full page, or
     * of the first locally stored row when getDate ran.
     */
    int lastId = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.divider)
                .build());
        adapter = new Adapter(getActivity());
        // The more-footer triggers MyOnMoreListener and hence getMore; the no-more footer takes
        // its place after stopMore is called.
        adapter.setMore(R.layout.load_more, new MyOnMoreListener());
        adapter.setNoMore(R.layout.load_no_more);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the first page whenever the fragment returns to the foreground,
        // for example after FeedbackActivity opened by doAdd is closed.
        getDate();
    }

    /**
     * Fetches the page after lastId and appends it. For example, 10 rows whose last id is 57 set
     * lastId to 57 for the next call, while 4 rows stop further loading.
     */
    private void getMore() {

        subscriber = new HttpCallback<ResultWrapper<Feedback>>() {
            @Override
            public void onResult(Result<ResultWrapper<Feedback>> result) {
                if (result.isSuccess()) {
                    List<Feedback> data = result.getData().getRows();
                    adapter.addAll(data);
                    if (data.size() < 10) {
                        adapter.stopMore();
                    } else {
                        lastId = data.get(data.size() - 1).getFeedbackId();
                    }
                } else {
                    toast(result.getMsg());
                }
            }
        };

        // observeOn puts onResult on the main thread so it can touch the adapter; subscribeOn runs
        // the request on the io scheduler.
        HttpClients.get().getFeedback(lastId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);

    }

    /**
     * Reloads the first page: queries all local feedback, seeds lastId from its first row, then
     * requests page 0 and swaps the adapter's contents for the reply.
     */
    private void getDate() {
        subscriber = new HttpCallback<ResultWrapper<Feedback>>() {
            @Override
            public void onResult(Result<ResultWrapper<Feedback>> result) {
                if (result.isSuccess()) {
                    List<Feedback> data = result.getData().getRows();
                    adapter.swipe(data);
                    if (data.size() < 10) {
                        adapter.stopMore();
                    } else {
                        // Index 9 is the tenth row, which is the last one of a 10-row page.
                        lastId = data.get(9).getFeedbackId();
                    }
                } else {
                    toast(result.getMsg());
                }
            }
        };

        // subscribeOn applies to the whole chain, so this database query also runs on the io
        // scheduler.
        Observable.create(new Observable.OnSubscribe<List<Feedback>>() {
            @Override
            public void call(Subscriber<? super List<Feedback>> subscriber) {
                try {
                    List<Feedback> allList = DatabaseManager.get().getFeedbackDao().queryForAll();
                    subscriber.onNext(allList);
                } catch (SQLException e) {
                    // On a query failure nothing is emitted, so flatMap never runs and no server
                    // request is made for this reload.
                    e.printStackTrace();
                }
            }
        }).flatMap(new Func1<List<Feedback>, Observable<Result<ResultWrapper<Feedback>>>>() {
            @Override
            public Observable<Result<ResultWrapper<Feedback>>> call(List<Feedback> allList) {
                // A null or empty local list leaves lastId as it was.
                if (allList != null && !allList.isEmpty()) {
                    lastId = allList.get(0).getFeedbackId();
                }
                // The server request always uses cursor 0. The lastId set above survives only when
                // the reply has fewer than 10 rows and so does not overwrite it.
                return HttpClients.get().getFeedback(0);
            }

        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops delivery to onResult, so the latest reply cannot reach the adapter
        // after the view is destroyed.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    /**
     * Outer list adapter; each row is a FeedbackHolder.
     */
    public class Adapter extends RecyclerArrayAdapter<Feedback> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new FeedbackHolder(parent);
        }
    }

    /**
     * Adapter for the image strips inside one feedback row; each item is an image path that
     * ItemHolder turns into a URL with App.getImageUrl.
     */
    public class ImageItemAdapter extends RecyclerArrayAdapter<String> {

        public ImageItemAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(parent);
        }
    }

    /**
     * 反馈列表item
     */
    public class FeedbackHolder extends BaseViewHolder<Feedback> {

        TextView tvFeedbackTitle;
        TextView tvFeedbackContent;
        TextView tvDate;
        TextView tvReplyContent;
        TextView tvReplyTitle;
        EasyRecyclerView recyclerView;
        EasyRecyclerView recyclerViewReply;

        /**
         * Both are rebuilt on every bindData, so a recycled row never keeps images from the item
         * it showed before.
         */
        private ImageItemAdapter adapter;
        private ImageItemAdapter replyAdapter;


        public FeedbackHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_feedback);
            // Binding in the constructor fills the view fields before bindData first runs.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            tvFeedbackContent.setText(getData().getContent());
            tvReplyContent.setText(getData().getAnswer());
            tvDate.setText(TimeUtil.formatTime3(getData().getAddTime()));
            // Layout managers are set on every bind as well, giving each strip a horizontal row.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recyclerViewReply.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new ImageItemAdapter(getActivity());
            replyAdapter = new ImageItemAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            String images = getData().getImages();
            // Images are a semicolon-separated list: for example, "a.jpg;b.jpg" yields two
            // thumbnails. A null or empty value hides the strip.
            if (!TextUtils.isEmpty(images)) {
                recyclerView.setVisibility(View.VISIBLE);
                adapter.swipe(Arrays.asList(images.split(";")));
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            recyclerViewReply.setAdapter(replyAdapter);
            String replyImages = getData().getReplyImages();
            // The reply images follow the same semicolon rule, shown in their own strip.
            if (!TextUtils.isEmpty(replyImages)) {
                recyclerViewReply.setVisibility(View.VISIBLE);
                replyAdapter.swipe(Arrays.asList(replyImages.split(";")));
            } else {
                recyclerViewReply.setVisibility(View.GONE);
            }
        }
    }

    public class ItemHolder extends BaseViewHolder<String> {


        ImageView image;
        TextView btnDelete;

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_feedback_iamge);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            // The delete button is hidden because this list only displays history.
            btnDelete.setVisibility(View.GONE);
            ImageUtil.disPlayImageWithCache(App.getImageUrl(getData()), image);

            // A tap opens a full preview of the same URL used for the thumbnail.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showPhotoPreviewDialog(getActivity(), App.getImageUrl(getData()));
                }
            });
        }
    }

    /**
     * 加载更多listener
     */
    private class MyOnMoreListener implements RecyclerArrayAdapter.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            // Called by the adapter when the load-more footer comes into view.
            getMore();
        }
    }

    /**
     * Click target of btn_add, wired by FeedbackFragment_ViewBinding.
     */
    void doAdd() {
        NavigateUtil.navigateTo(getActivity(), FeedbackActivity.class);
    }
}
