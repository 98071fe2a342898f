/*
 * Shows the user's shop orders in status tabs, filling the list page by page from appOrderList. A
 * refresh, a tab change or each resume resets the cursor to "0" and reloads. Scrolling to the end
 * sends the last shown order's id to ask for the next page. getData keeps one request in flight,
 * and its callback uses the page's cursor to choose between replacing the rows, appending them or
 * ending paging. Each row shows the order code, status text, goods lines, the first item's image
 * and the total.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.module.bean.OrderListBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ImageUtil;
import com.seldario.mvp.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The shop orders, in tabs by status (all, 1 unpaid, 2 to ship, 3 to receive, 4 received). Extra
 * "type" (a status, e.g. "1") picks the tab it opens on. Pages are keyed by the last order's id;
 * a row opens the order detail. The list reloads on every resume, so it follows payments,
 * cancellations and receipts made in the detail.
 */
@ContentView(R.layout.activity_order)
public class OrderActivity extends TitleActivity implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    TabLayout tabs;
    EasyRecyclerView recyclerView;

    /**
     * Index-parallel to STATUS: tab i shows TITLES[i] and requests orders with STATUS[i].
     */
    static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "已收货"};
    /**
     * The status sent for each tab; "" asks for every order.
     */
    static final String[] STATUS = {"", "1", "2", "3", "4"};

    /**
     * Holds the rows shown; its last row supplies the cursor for the next page.
     */
    private OrderAdapter adapter;
    /**
     * "0" asks for the first page, whose answer replaces the rows.
     */
    private String lastId = "0";
    /**
     * The selected tab's status, sent with every request, first page and later pages alike.
     */
    private String status = "";
    /**
     * The request in flight, if any; getData and onDestroy cancel it.
     */
    private Subscription subscription;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        tabs = (TabLayout) findViewById(R.id.tabs);
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);

        adapter = new OrderAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        adapter.setMore(R.layout.load_more, this);
        adapter.setNoMore(R.layout.load_no_more);
        adapter.setOnItemClickListener(this);

        // The extra is matched against STATUS, so "3" selects tab 3 (待收货); a missing or unmatched
        // value keeps tab 0 (all orders).
        String type = getIntent().getStringExtra("type");
        int selected = 0;
        for (int i = 0; i < TITLES.length; i++) {
            tabs.addTab(tabs.newTab().setText(TITLES[i]));
            if (STATUS[i].equals(type)) {
                selected = i;
            }
        }
        status = STATUS[selected];
        // Selecting before the listener exists sends no request here; onResume loads the first
        // page.
        tabs.getTabAt(selected).select();
        // Added after the first selection, so only the user's tab changes reload here.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                status = STATUS[tab.getPosition()];
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also performs the first load after onViewCreated, because onResume follows it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets the cursor so the answer replaces the rows rather than adding to them.
        lastId = "0";
        getData();
    }

    @Override
    public void onLoadMore() {
        // With no rows there is no last id to page from.
        if (adapter.getCount() == 0) {
            return;
        }
        // For example, if the last row has id 57, the next request asks for orders after 57.
        lastId = adapter.getItem(adapter.getCount() - 1).getAppOrderId();
        getData();
    }

    private void getData() {
        // A tab change or refresh drops the page still on its way, so it cannot land in the new
        // list.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Captured so the callback knows which page it answers even after lastId has changed for a
        // later request.
        final String requestId = lastId;
        subscription = HttpClients.get().appOrderList(status, requestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<OrderListBean>() {
                    @Override
                    public void onResult(Result<OrderListBean> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            List<OrderListBean.Order> rows = result.getData().getRows();
                            boolean firstPage = "0".equals(requestId);
                            if (rows != null && rows.size() > 0) {
                                if (firstPage) {
                                    // The first page replaces every row.
                                    adapter.swipe(rows);
                                    // Turns the load-more footer back on after a stopMore from an
                                    // earlier, shorter list.
                                    adapter.resumeMore();
                                } else {
                                    adapter.addAll(rows);
                                }
                            } else {
                                // An empty first page clears the old rows, so a tab with no orders
                                // shows no rows from the previous tab.
                                if (firstPage) {
                                    adapter.swipe(new ArrayList<OrderListBean.Order>());
                                }
                                // An empty page, first or later, ends paging and shows the no-more
                                // footer.
                                adapter.stopMore();
                            }
                            recyclerView.showRecycler();
                        } else {
                            // On failure the list stays as it was and paging stops until the next
                            // refresh.
                            recyclerView.showRecycler();
                            adapter.stopMore();
                            toast(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail by the order's id; onResume reloads this list when the user comes back.
        startActivity(new Intent(getContext(), OrderDetailActivity.class).putExtra("ID", adapter.getItem(position).getAppOrderId()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Maps an order status to its label; 5 has a label but no tab, and any other value shows an
     * empty label.
     */
    static String statusText(int status) {
        switch (status) {
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "已收货";
            case 5:
                return "已取消发货";
            default:
                return "";
        }
    }

    class OrderAdapter extends RecyclerArrayAdapter<OrderListBean.Order> {
        OrderAdapter() {
            super(OrderActivity.this);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderHolder(parent);
        }
    }

    class OrderHolder extends BaseViewHolder<OrderListBean.Order> {
        TextView tvOrderCode;
        TextView tvStatus;
        ImageView image;
        TextView tvGoods;
        TextView tvTotal;

        OrderHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_shop_order);
            tvOrderCode = (TextView) itemView.findViewById(R.id.tv_order_code);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            image = (ImageView) itemView.findViewById(R.id.image);
            tvGoods = (TextView) itemView.findViewById(R.id.tv_goods);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
        }

        @Override
        protected void bindData() {
            OrderListBean.Order order = getData();
            tvOrderCode.setText("订单号：" + order.getOrderCode());
            tvStatus.setText(statusText(order.getStatus()));
            StringBuilder goods = new StringBuilder();
            List<OrderListBean.OrderItem> items = order.getItems();
            // Only the first item with an image field set supplies the row's picture; the rest are
            // listed as text.
            String firstImage = null;
            if (items != null) {
                for (OrderListBean.OrderItem item : items) {
                    if (firstImage == null) {
                        firstImage = item.getImage();
                    }
                    // A newline goes before every item but the first, giving one "title ×count"
                    // line per item.
                    if (goods.length() > 0) {
                        goods.append('\n');
                    }
                    goods.append(item.getTitle()).append(" ×").append(item.getNum());
                }
            }
            tvGoods.setText(goods);
            // Orders with no items, or whose items have no image, hide the picture instead of
            // showing an old one from a reused row.
            image.setVisibility(firstImage == null ? View.GONE : View.VISIBLE);
            if (firstImage != null) {
                ImageUtil.disPlayImageWithCache(App.getImageUrl(firstImage), image);
            }
            tvTotal.setText("共" + order.getNum() + "件商品  合计：￥" + order.getTotalPrice());
        }
    }
}
