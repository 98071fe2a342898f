/*
 * Shows a paged list of video series from the server, sorted by one of two spinner orders,
 * together with the user's points balance and a sign-in button that awards points. Paging state
 * lives in page and orderType. The spinner, pull-to-refresh and load-more each change page and
 * then call getData, whose callback drops any response for a page that is no longer current. The
 * points balance is fetched when the view is created, after a successful sign-in and whenever an
 * OnWechatPayVideoEvent arrives, and each fetch updates IntegralManager and the header text. Item
 * taps and keyboard searches open VideoActivity with the current sort order.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.adapter.WeiKeTangAdapter;
import com.sellavik.app.event.OnWechatPayVideoEvent;
import com.sellavik.app.module.bean.AvailablePoints;
import com.sellavik.app.module.bean.IntegralShop;
import com.sellavik.app.module.bean.PointExchage;
import com.sellavik.app.module.bean.VideoSeries;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.IntegralManager;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.base.BaseAdapter;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so the pay-event handler below
 * only receives events between those two calls.
 */
@ContentView(R.layout.activity_wei_ke_tang)
public class WeiKeTangActivity extends TitleActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.spSortType)
    Spinner spSortType;
    @BindView(R.id.recyclerView)
    com.jude.easyrecyclerview.EasyRecyclerView recyclerView;
    @BindView(R.id.tvTotalIntegral)
    TextView tvTotalIntegral;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvDoSignGet)
    TextView tvDoSignGet;
    @BindView(R.id.rlDoSign)
    RelativeLayout rlDoSign;
    /**
     * One-based number of the most recently requested page; sort changes and refresh reset it to
     * 1, and load-more increments it.
     */
    private int page = 1;
    /**
     * Sort order sent to the server, equal to the spinner position plus one: 1 for the first label
     * and 2 for the second.
     */
    private int orderType = 1;
    private String keyWord = "";
    private WeiKeTangAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        tvYear.setText(TimeUtil.getYear() + "年12月31日清零");
        // Each call inflates a new row instead of reusing convertView; the two labels map, by
        // position, to orderType 1 and 2.
        BaseAdapter baseAdapter = new BaseAdapter<String>(this, Arrays.asList("按时间排序", "按热度排序")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) inflaterView(R.layout.listitem_spinner, parent);
                view.setText(getItem(position));
                return view;
            }
        };
        spSortType.setAdapter(baseAdapter);
        spSortType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // sort type ids on the server start at 1
                orderType = position + 1;
                // Resetting page before getData makes the callback treat the response as page 1,
                // so it replaces the list instead of appending. No other code in this class
                // requests the first page, so the initial load also comes through here.
                page = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        itemAdapter = new WeiKeTangAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.divider).build());
        recyclerView.setAdapter(itemAdapter);
        // The usable-points value is fetched only after the balance request succeeds with data; a
        // failed request or missing data skips getCanUse.
        HttpClients.get().getAvailablePoints().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<AvailablePoints>() {
            @Override
            public void onResult(Result<AvailablePoints> result) {
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        IntegralManager.getInstance().update(result.getData().getPoints());
                        tvTotalIntegral.setText("当前云积分:"+result.getData().getPoints());
                        getCanUse();
                    } else {
                        toast(result.getMsg());
                    }
                }
            }
        });
        // Load-more calls back into onLoadMore on this activity; the no-more layout appears once
        // getData calls stopMore.
        itemAdapter.setMore(R.layout.load_more, this);
        itemAdapter.setNoMore(R.layout.load_no_more);
        recyclerView.setRefreshListener(this);
        itemAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped series by its category id with the current sort order and an
                // empty keyword, so VideoActivity lists that category without filtering.
                startActivity(new Intent(getContext(), VideoActivity.class)
                .putExtra("title",itemAdapter.getItem(position).getTitle())
                        .putExtra("id",itemAdapter.getItem(position).getVedioCateId())
                        .putExtra("orderType", orderType)
                .putExtra("keyWord",""));
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Empty input shows a toast and opens nothing.
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        toast("请输入搜索内容");
                        return false;
                    }
                    // A search passes an empty id together with the typed keyword, the reverse of
                    // the item-tap intent above.
                    startActivity(new Intent(getContext(), VideoActivity.class)
                            .putExtra("title","搜索")
                            .putExtra("id","")
                            .putExtra("orderType", orderType)
                            .putExtra("keyWord",etSearch.getText().toString()));
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });
        rlDoSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores taps while a sign request is in flight; the callback clears the flag on
                // both success and failure, so a later tap can try again.
                if(isSigning)
                    return;
                isSigning = true;
                showProgress();
                HttpClients.get().doctorSign().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        isSigning = false;
                        dismissProgress();
                        if (result.isSuccess()) {
                            toast(result.getMsg());
                            // Refreshes only the balance after a successful sign; unlike the first
                            // fetch, getPoint does not call getCanUse again.
                            getPoint();
                        }else{
                            toast(result.getMsg());
                        }
                    }
                });
            }
        });
        // Shows the per-sign-in reward from the shop home data; on failure the label keeps its
        // layout text.
        HttpClients.get().getIntegralShopHome().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<IntegralShop>() {
            @Override
            public void onResult(Result<IntegralShop> result) {
                if (result.isSuccess() && result.getData() != null) {
                    tvDoSignGet.setText("+" + result.getData().getSignPoint() + "积分");
                }
            }
        });
    }

    private boolean isSigning;
    /**
     * Same balance request and update as in onViewCreated, minus the follow-up usable-points
     * fetch.
     */
    private void getPoint(){
        HttpClients.get().getAvailablePoints().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<AvailablePoints>() {
            @Override
            public void onResult(Result<AvailablePoints> result) {
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        IntegralManager.getInstance().update(result.getData().getPoints());
                        tvTotalIntegral.setText("当前云积分:"+result.getData().getPoints());
                    } else {
                        toast(result.getMsg());
                    }
                }
            }
        });
    }
    private void getCanUse() {
        // Stores the usable-points value in IntegralManager only when the request succeeds with
        // data; failures are silent.
        HttpClients.get().getPointUse().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<PointExchage>() {
            @Override
            public void onResult(Result<PointExchage> result) {
                if(result.isSuccess()&&result.getData()!=null){
                    IntegralManager.getInstance().updateVideoPointUse(result.getData().getValue());
                }
            }
        });
    }
    /**
     * Delivered on the main thread; refetches the balance and, unlike getPoint, shows no toast
     * when the data is missing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOnWechatPayVideoEvent(OnWechatPayVideoEvent event){
        HttpClients.get().getAvailablePoints().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<AvailablePoints>() {
            @Override
            public void onResult(Result<AvailablePoints> result) {
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        IntegralManager.getInstance().update(result.getData().getPoints());
                        tvTotalIntegral.setText("当前云积分:"+result.getData().getPoints());
                    }
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before fetching, so after pages 1 and 2 have loaded, this
        // requests page 3 and its rows are appended.
        page++;
        getData();
    }

    private void getData() {
        // Captures the page this request is for, so the callback can compare it with the current
        // value after the response arrives.
        final int requestPage = page;
        HttpClients.get().getVideoSeries(page, orderType).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<VideoSeries>() {
            @Override
            public void onResult(Result<VideoSeries> result) {
                // Drops stale responses. Example: page 3 is loading when the user refreshes; page
                // becomes 1, and the late page-3 result (requestPage 3 differs from 1) is ignored,
                // so it cannot append to the new list.
                if (requestPage != page) {
                    return;
                }
                if (result.isSuccess()) {
                    // Null data or zero rows ends paging through stopMore, including an empty
                    // first page.
                    if (result.getData() != null && result.getData().getRows().size() > 0) {
                        // Page 1 replaces the list, and resumeMore re-enables load-more in case an
                        // earlier stopMore had turned it off.
                        if (requestPage == 1) {
                            itemAdapter.swipe(result.getData().getRows());
                            itemAdapter.resumeMore();
                        } else
                            itemAdapter.addAll(result.getData().getRows());
                    } else {
                        itemAdapter.stopMore();
                    }
                } else {
                    // A failed request shows the server message and leaves the list and page
                    // number unchanged.
                    toast(result.getMsg());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Same reset as a sort change: the next response replaces the list instead of appending to
        // it.
        page = 1;
        getData();
    }

}
