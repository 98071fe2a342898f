/*
 * Shows a paged list of HJZXArticle items fetched over HTTP, with pull-to-refresh, load-more, and
 * reloads triggered by resume or by an event on the default EventBus. Every trigger sets mPage and
 * calls search(). search() cancels any request still running, then either loads the collection
 * endpoint in one shot or loads page mPage of type mParam1, and both filter by the key from the
 * host activity's SearchAble. The callback replaces or appends the adapter rows and turns
 * load-more on or off.
 */
package com.sellavik.app.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.AINurseHJZXActivity;
import com.sellavik.app.R;
import com.sellavik.app.adapter.AINurseHJZXArticleAdapter;
import com.sellavik.app.module.bean.HJZXArticle;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.EmptyUtils;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_article)
public class AINurseHJZXFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    EasyRecyclerView recyclerView;
    private AINurseHJZXArticleAdapter adapter;
    /**
     * Article type from the arguments; it is passed both to the adapter and to the paged request.
     */
    private int mParam1;
    /**
     * Page to request next, counted from 1; refresh, resume and search events reset it to 1.
     */
    private int mPage = 1;
    /**
     * The request in flight. search() cancels it before starting another, and onLoadMore checks it
     * so that page requests do not overlap.
     */
    private Subscription subscribe;

    private static final String ARG_TYPE = "param1";
    private String title;
    /**
     * Passed to the adapter; it defaults to true when the argument bundle lacks the key.
     */
    private boolean canCheck;
    SearchAble searchAble;

    /**
     * Stores the three values in the argument bundle, so they survive fragment re-creation and are
     * read back in onCreate.
     */
    public static AINurseHJZXFragment newInstance(int type, boolean canCheck, String title) {
        AINurseHJZXFragment fragment = new AINurseHJZXFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putBoolean("CanCheck", canCheck);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public AINurseHJZXFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_TYPE);
            canCheck = getArguments().getBoolean("CanCheck", true);
            title = getArguments().getString("title");
        }
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        search();
    }

    @Override
    public void onLoadMore() {
        // While a request is still running, the load-more call is ignored, so mPage is not
        // advanced twice for the same page.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            return;
        }
        mPage++;
        search();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the fragment resumes, including the first time it is
        // shown.
        mPage = 1;
        search();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must implement SearchAble, otherwise this cast throws
        // ClassCastException.
        searchAble = (SearchAble) getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.divider).build());
        adapter = new AINurseHJZXArticleAdapter(getActivity(), canCheck, mParam1);
        recyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so onSearch only fires while the view
        // exists.
        EventBus.getDefault().register(this);
        adapter.setMore(R.layout.load_more, this);
        adapter.setNoMore(R.layout.load_no_more);
    }


    private void search() {
        // Unsubscribing the previous request means a late response for an old page or key never
        // reaches the adapter.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

        // The fixed title compared here selects the collection endpoint, which takes no page: its
        // result replaces all rows and stops load-more, so one request shows the whole list.
        if (title.equals("我的收藏")) {
            subscribe = HttpClients.get().getCollectionHJZXArticles(searchAble.getKey())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<ResultWrapper<HJZXArticle>>() {
                        @Override
                        public void onResult(Result<ResultWrapper<HJZXArticle>> result) {
                            if (result.isSuccess()) {
                                adapter.swipe(result.getData().getRows());
                                adapter.stopMore();
                            } else {
                                recyclerView.showError();
                            }
                        }
                    });

        } else {
            subscribe = HttpClients.get().getHJZXArticles(mPage,
                    mParam1, searchAble.getKey())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<ResultWrapper<HJZXArticle>>() {
                        @Override
                        public void onResult(Result<ResultWrapper<HJZXArticle>> result) {
                            if (result.isSuccess()) {
                                // A non-empty page 1 replaces the rows and re-enables load-more; a
                                // non-empty later page is appended.
                                if (result.getData().getRows().size() > 0) {
                                    if (mPage == 1) {
                                        adapter.swipe(result.getData().getRows());
                                        adapter.resumeMore();
                                    } else {
                                        adapter.addAll(result.getData().getRows());
                                    }
                                } else {
                                    // An empty page 1 clears the list; an empty page of any number
                                    // stops load-more.
                                    if (mPage == 1)
                                        adapter.swipe(result.getData().getRows());
                                    adapter.stopMore();
                                }
                                // A first page of 1 to 10 rows fetches page 2 right away. For
                                // example, 8 rows set mPage to 2 and call search(); if that
                                // returns 0 rows, stopMore ends paging. A first page of 11 or more
                                // rows waits for the user to scroll.
                                if (mPage == 1 && EmptyUtils.isNotEmpty(result.getData().getRows()) && result.getData().getRows().size() <= 10) {
                                    mPage++;
                                    search();
                                }
                            } else {
                                // Failures on the paged path show the server message as a toast,
                                // whereas the collection path shows the list's error view.
                                toast(result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Any AINurseHJZXActivity event posted to the default bus restarts the search from page 1 with
     * the current key.
     */
    @Subscribe
    public void onSearch(AINurseHJZXActivity list) {
        mPage = 1;
        search();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscribe.unsubscribe();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Supplies the search key used by both endpoints; the host activity implements it.
     */
    public interface SearchAble {
        String getKey();
    }

}
