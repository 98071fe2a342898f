/*
 * Shows a vertical, divider-separated list of news items for the signed-in account, and tapping an
 * item opens its URL in WebActivity. onViewCreated connects the adapter to recyclerView and starts
 * it in a progress state. Each onResume requests the news again, and onPause cancels that request,
 * so results are applied only while the fragment is resumed. Adapter creates one NewsHolder per
 * row, and NewsHolder binds its views through ButterKnife and fills them from one News item.
 */
package com.sellavik.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.sellavik.app.R;
import com.sellavik.app.WebActivity;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.News;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.TimeUtil;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_system_notification)
public class SystemNotificationFragment extends BaseFragment {
    /**
     * onViewCreated uses this without a null check, so it must already be set by then.
     */
    EasyRecyclerView recyclerView;

    private Adapter mainPageAdapter;

    /**
     * Holds the news request in flight so that onPause can unsubscribe it and drop a response that
     * arrives late.
     */
    private Subscription newsSubscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainPageAdapter = new Adapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.divider).build());
        // Sets the adapter with the progress view shown first; the response handler in onResume
        // later either fills the adapter or calls showEmpty.
        recyclerView.setAdapterWithProgress(mainPageAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the current account's doctor id with 50 as the second argument. The request runs
        // on the io scheduler and its result arrives on the main thread, where the views may be
        // touched.
        newsSubscription = HttpClients.get().getNews(AccountManager.get().getAccount().getDoctorId(), 50)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<List<News>>() {
                    @Override
                    public void onResult(Result<List<News>> result) {
                        if (result.isSuccess()) {
                            // On success the whole returned list goes to the adapter's swipe; any
                            // failure shows the empty view instead.
                            mainPageAdapter.swipe(result.getData());
                        } else {
                            recyclerView.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is null before the first onResume and after a pause; clearing it stops a
        // second onPause from unsubscribing the same request twice.
        if (newsSubscription != null) {
            newsSubscription.unsubscribe();
            newsSubscription = null;
        }
    }


    public static class Adapter extends RecyclerArrayAdapter<News> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new NewsHolder(parent);
        }
    }

    public static class NewsHolder extends BaseViewHolder<News> {
        ImageView image;
        TextView tvTitle;
        TextView tvContent;
        TextView tvSource;
        TextView tvDate;
        TextView tvHot;

        public NewsHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_news);
            // Binds the row's six views once per holder, so bindData only has to refill them each
            // time the holder is reused.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            final News data = getData();
            // Holders are recycled, so both branches set the badge visibility and the title. A hot
            // item (value 1) shows the badge and gets leading spaces before its title; any other
            // value hides the badge with GONE.
            boolean isHot = data.getIsHot() == 1; // 最热
            tvHot.setVisibility(isHot ? View.VISIBLE : View.GONE);
            tvTitle.setText(isHot ? "           " + data.getTitle() : data.getTitle());
            tvContent.setText(data.getBrief());
            tvSource.setText(String.format("来源: %s", data.getSource()));
            tvDate.setText(TimeUtil.formatTime3(data.getAddTime()));
            ImageUtil.disPlayImageWithCache(App.getImageUrl(data.getImage()), image);
            // The listener is replaced on every bind and captures this item's data, so a recycled
            // row opens the URL of the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.launch(itemView.getContext(), v, data.getUrl());
                }
            });
        }
    }

}
