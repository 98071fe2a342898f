/*
 * Shows a list of articles in an EasyRecyclerView, fetched over HTTP with RxJava and filtered by a
 * key that the host activity supplies through SearchAble. Resume, refresh, load-more and an
 * EventBus search event all set or advance mPage and then call search(). search() cancels any
 * request still running before it starts a new one. The title chooses between an unpaged
 * collection request and a paged request for module mParam1. The host activity must implement
 * SearchAble, because onViewCreated casts it.
 */
package com.sellavik.app.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.HJZXActivity;
import com.sellavik.app.R;
import com.sellavik.app.adapter.HJZXArticleAdapter;
import com.sellavik.app.module.bean.HJZXArticle;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.EmptyUtils;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import butterknife.BindView;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_article)
public class HJZXFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key under which newInstance stores the module ID that onCreate reads back into
     * mParam1.
     */
    private static final String ARG_TYPE = "param1";//模块ID
    private int mParam1;//模块ID

    /**
     * Handle of the latest request; search() cancels it before starting another, and onLoadMore
     * does nothing while it is still live.
     */
    private Subscription subscribe;

    /**
     * One-based page sent with the paged request; on page 1 the response replaces the list instead
     * of being appended.
     */
    private int mPage = 1;

    private HJZXArticleAdapter adapter;

    private String title;

    @BindView(R.id.recycler_view)
    EasyRecyclerView recyclerView;

    /**
     * Host activity, cast in onViewCreated; each request reads its key from here.
     */
    SearchAble searchAble;

    private boolean canCheck;


    /**
     * Puts the module ID, check flag and title into the arguments, which onCreate reads back.
     */
    public static HJZXFragment newInstance(int param1, boolean canCheck,String title) {
        HJZXFragment fragment = new HJZXFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, param1);
        args.putBoolean("CanCheck", canCheck);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public HJZXFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_TYPE);
            // A missing flag defaults to true.
            canCheck = getArguments().getBoolean("CanCheck", true);
            title = getArguments().getString("title");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, so coming back to it refreshes the
        // list.
        mPage = 1;
        search();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchAble = (SearchAble) getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.divider).build());
        adapter = new HJZXArticleAdapter(getActivity(),canCheck,mParam1);
        recyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so onSearch only fires while the view
        // exists.
        EventBus.getDefault().register(this);
        // The load_more footer calls onLoadMore when it is reached; load_no_more is shown after
        // stopMore.
        adapter.setMore(R.layout.load_more, this);
        adapter.setNoMore(R.layout.load_no_more);
    }

    @Override
    public void onLoadMore() {
        // Skips while a request is running, so mPage moves forward only once per finished page.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            return;
        }
        mPage++;
        search();
    }

    @Override
    public void onRefresh() {
        mPage=1;
        search();
    }


    private void search(){
        // Cancels the pending request so that a late older response cannot overwrite newer
        // results.
        if(subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        // The collection endpoint takes no page number; its answer replaces the list and stops
        // load-more.
        if (title.equals("我的收藏")){
            subscribe = HttpClients.get().getCollectionHJZXArticles(searchAble.getKey())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<ResultWrapper<HJZXArticle>>() {
                        @Override
                        public void onResult(Result<ResultWrapper<HJZXArticle>> result) {
                            if (result.isSuccess()) {
                                adapter.swipe(result.getData().getRows());
                                adapter.stopMore();
                            }else{
                                recyclerView.showError();
                            }
                        }
                    });
        }else {
            subscribe = HttpClients.get().getHJZXArticles(mPage, mParam1, searchAble.getKey())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<ResultWrapper<HJZXArticle>>() {
                        @Override
                        public void onResult(Result<ResultWrapper<HJZXArticle>> result) {
                            if (result.isSuccess()) {
                                // A page with rows: page 1 replaces the list and turns load-more
                                // back on after an earlier stopMore, and later pages are appended.
                                if (result.getData().getRows().size() > 0) {
                                    if (mPage == 1)
                                    {
                                        adapter.swipe(result.getData().getRows());
                                        adapter.resumeMore();
                                    }
                                    else
                                        adapter.addAll(result.getData().getRows());
                                } else {
                                    // An empty page 1 still swipes, which clears the old rows; on
                                    // any page an empty result stops load-more.
                                    if (mPage == 1) {
                                        adapter.swipe(result.getData().getRows());
                                    }
                                    adapter.stopMore();
                                }
                                // A first page with 1 to 10 rows fetches page 2 at once. For
                                // example, 8 rows set mPage to 2 and call search() again, and that
                                // result is appended, or load-more stops if it is empty.
                                if (mPage == 1 && EmptyUtils.isNotEmpty(result.getData().getRows()) && result.getData().getRows().size() <= 10) {
                                    mPage++;
                                    search();
                                }
                            } else {
                                // A failed paged request shows the server message as a toast,
                                // while a failed collection request shows the error view.
                                toast(result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Called through EventBus when an HJZXActivity is posted; reloads from page 1 with the current
     * key.
     */
    @Subscribe
    public void onSearch(HJZXActivity message)
    {
            mPage = 1;
            search();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the running request so its callback does not touch the adapter after the view is
        // gone.
        subscribe.unsubscribe();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The host activity implements this; getKey supplies the key sent with both kinds of request.
     */
    public interface SearchAble
    {
        String getKey();
    }
}
