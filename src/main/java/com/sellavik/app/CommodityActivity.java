/*
 * Lists, for a chosen month and category, the goods that earned a commission. onViewCreated builds
 * ten month strings, newest first, into the spinner and adds two tabs. A tab change or a month
 * selection both call getData. getData cancels any request still running, picks the drug or
 * skincare endpoint from the selected tab, and swaps the result into the recycler adapter.
 * CommodityHolder draws each row as a category title over its item names, one name per line.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.Commodity;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.TimeUtil;
import com.seldario.mvp.annotation.ContentView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Goods that earned the doctor a commission in one month, by category: skincare products (tab
 * 0) or drugs (tab 1). The month is picked from the current one and the nine before it.
 */
@ContentView(R.layout.activity_commodity)
public class CommodityActivity extends TitleActivity {
    TabLayout tabs;
    Spinner spDate;
    EasyRecyclerView recyclerView;

    private RecyclerArrayAdapter<Commodity> adapter;
    /**
     * Month strings in spinner order: index 0 is the current month and index 9 is nine months
     * back. getData sends the selected one to the server.
     */
    private final List<String> months = new ArrayList<>();
    /**
     * The last request, kept so a newer load or onDestroy can cancel it.
     */
    private Subscription subscription;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        tabs = (TabLayout) findViewById(R.id.tabs);
        spDate = (Spinner) findViewById(R.id.sp_date);
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<Commodity>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new CommodityHolder(parent);
            }
        });

        Calendar calendar = Calendar.getInstance();
        // Every timestamp below falls on the first of its month. Starting on 15 March, the list
        // runs from 1 March back through 1 June of the year before.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 10; i++) {
            // TimeUtil.formatTime8 makes each first-of-month time into the string that the spinner
            // shows and the server receives.
            months.add(TimeUtil.formatTime8(calendar.getTimeInMillis()));
            calendar.add(Calendar.MONTH, -1);
        }
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        tabs.addTab(tabs.newTab().setText("护肤品"));
        tabs.addTab(tabs.newTab().setText("药品"));
        // Only a change of tab reloads the list; tapping the current tab again does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The spinner reports its first selection once laid out, which loads the current month.
        spDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spDate.setAdapter(monthAdapter);
    }

    private void getData() {
        // Cancels a request still in flight, so a slow older reply cannot overwrite the list for
        // the new tab or month.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        int position = spDate.getSelectedItemPosition();
        // Before the spinner has a selection the position is -1, so the current month at index 0
        // is used.
        String searchDate = months.get(position < 0 ? 0 : position);
        int doctorId = AccountManager.get().getAccount().getDoctorId();
        // Tab 1 queries getWareroyalty, while tab 0, and no selected tab (-1), query getCommodity.
        Observable<Result<List<Commodity>>> request = tabs.getSelectedTabPosition() == 1
                ? HttpClients.get().getWareroyalty(doctorId, searchDate)
                : HttpClients.get().getCommodity(doctorId, searchDate);
        // The progress view stays up until the reply switches to the empty, list or error view.
        recyclerView.showProgress();
        subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<List<Commodity>>() {
                    @Override
                    public void onResult(Result<List<Commodity>> result) {
                        if (result.isSuccess()) {
                            // A successful reply with null data is treated as an empty list, so
                            // the adapter is cleared and the empty view shown.
                            List<Commodity> rows = result.getData() == null ? new ArrayList<Commodity>() : result.getData();
                            adapter.swipe(rows);
                            if (rows.isEmpty()) {
                                recyclerView.showEmpty();
                            } else {
                                recyclerView.showRecycler();
                            }
                        } else {
                            // On failure the error view is shown and the server's message is
                            // toasted; the adapter keeps its previous rows.
                            recyclerView.showError();
                            toast(result.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending request so its reply never reaches this destroyed activity's views.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * One category: its title over the names of its goods.
     */
    class CommodityHolder extends BaseViewHolder<Commodity> {
        TextView tvTitle;
        TextView tvItems;

        CommodityHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_commodity);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvItems = (TextView) itemView.findViewById(R.id.tv_items);
        }

        @Override
        protected void bindData() {
            tvTitle.setText(getData().getTitle());
            StringBuilder names = new StringBuilder();
            // A null item list leaves the names line empty.
            if (getData().getItems() != null) {
                for (Commodity.Item item : getData().getItems()) {
                    // A newline goes only between names, so items A, B and C give "A\nB\nC" with
                    // no trailing break.
                    if (names.length() > 0) {
                        names.append('\n');
                    }
                    names.append(item.getTitle());
                }
            }
            tvItems.setText(names);
        }
    }
}
