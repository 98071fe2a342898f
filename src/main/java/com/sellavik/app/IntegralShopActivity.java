/*
 * Shows the points shop: a points balance and sign-in bonus, an auto-scrolling banner of adverts,
 * category tabs and a two-column grid of goods. Once login succeeds, getIntegralShopHome loads the
 * home data. It fills the banner and labels, builds the tabs once, and wires the tab and sign-in
 * listeners. Selecting a tab asks the server for that category's goods and hands them to the grid
 * adapter. The balance is written to IntegralManager from three places: the home load, the refresh
 * in onResume, and a successful sign-in.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellavik.app.adapter.IntegralShopAdapter;
import com.sellavik.app.module.bean.AvailablePoints;
import com.sellavik.app.module.bean.IntegralShop;
import com.sellavik.app.module.bean.IntegralShopItem;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.IntegralManager;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.widget.FullyGridLayoutManager;
import com.seldario.mvp.annotation.ContentView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view fields below are assigned by IntegralShopActivity_ViewBinding when ButterKnife.bind
 * runs in onCreate, so they are null before that call.
 */
@ContentView(R.layout.activity_integral_shop)
public class IntegralShopActivity extends TitleActivity {

    TextView tvTotalIntegral;
    TextView tvYear;
    TextView tvDoSignGet;
    RelativeLayout rlDoSign;
    TabLayout tabArticle;
    RadioGroup mianTabContainer;
    RadioButton rbIntegral;
    RadioButton rbShopCart;
    RadioButton rbOrder;
    AutoScrollViewPager viewPager;
    EasyRecyclerView recyclerView;
    /**
     * Adverts from the last home load. AdAdapter reads this list for its count and for every page,
     * and it stays null until the first successful load.
     */
    private List<IntegralShop.AdvertsBean> adList;
    private IntegralShopAdapter itemAdapter;
    /**
     * Set while a sign-in request is in flight, so repeated taps on the sign-in row send only one
     * request. It is cleared when the response arrives.
     */
    private boolean isSigning;
    /**
     * Local copy of the balance, taken from the home load and raised by signPoint after each
     * successful sign-in.
     */
    private double integralValue;
    private double signPoint;
    /**
     * Holds only the balance request started in onResume, so that request can be cancelled when
     * the screen resumes again or is destroyed.
     */
    private Subscription subscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before recyclerView is used below, because it assigns every view field through
        // the binding class.
        ButterKnife.bind(this);


        itemAdapter = new IntegralShopAdapter(getContext());
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        // The adapter decides, for each position, how many of the two columns an item spans, so
        // the lookup is built from the manager's own span count.
        layoutManager.setSpanSizeLookup(itemAdapter.obtainGridSpanSizeLookUp(layoutManager.getSpanCount()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setScrollContainer(false);

        itemAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes every clicked item is a GoodsItemsBean. Its appItemId is passed
                // to the detail screen under the key appItemId.
                IntegralShop.GoodsItemsBean item = (IntegralShop.GoodsItemsBean) itemAdapter.getItem(position);
                int appItemId = item.getAppItemId();
                startActivity(new Intent(getContext(), ShopGoodsDetailActivity.class).putExtra("appItemId", appItemId));
            }
        });
    }

    @Override
    public void loginSuccess() {
        super.loginSuccess();
        // The home data is loaded after a successful login rather than in onCreate, so each
        // successful login reloads it.
        getIntegralShopHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels a balance request still pending from an earlier resume, so two responses cannot
        // both set the label.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = HttpClients.get().getAvailablePoints().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<AvailablePoints>() {
                    @Override
                    public void onResult(Result<AvailablePoints> result) {
                        // Only a successful response that carries data updates the balance.
                        // Otherwise the shown value stays as it was.
                        if (result.isSuccess() && result.getData() != null) {
                            IntegralManager.getInstance().update(result.getData().getPoints());
                            tvTotalIntegral.setText("当前云积分:" + result.getData().getPoints());
                        }
                    }
                });
    }

    private void getIntegralShopHome() {
        // The response is delivered on the main thread after this method has returned, so the tab
        // and sign-in listeners set further down are already in place when it arrives.
        HttpClients.get().getIntegralShopHome().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<IntegralShop>() {
                    @Override
                    public void onResult(Result<IntegralShop> result) {
                        if (result.isSuccess()) {
                            adList = result.getData().getAdverts();
                            // A new adapter is set on each load, so the pager rebuilds its pages
                            // from the fresh list.
                            viewPager.setAdapter(new AdAdapter());
                            viewPager.setInterval(3000);
                            viewPager.startAutoScroll();
                            // The balance and the per-sign bonus are kept in fields because the
                            // sign-in handler adds one to the other without asking the server
                            // again.
                            integralValue = result.getData().getPoints();
                            IntegralManager.getInstance().update(integralValue);
                            signPoint = result.getData().getSignPoint();
                            tvTotalIntegral.setText("当前云积分:" + result.getData().getPoints());
                            tvDoSignGet.setText("+" + result.getData().getSignPoint() + "积分");
                            // The first placeholder takes the amount from getZeroClearing. The
                            // second takes the year from TimeUtil.getYear, which is joined to the
                            // fixed .12.31 suffix in the text.
                            tvYear.setText(String.format("其中%s积分将于%s.12.31清零", result.getData().getZeroClearing(), TimeUtil.getYear()));

                            // Tabs are built only once. A later reload refreshes the banner and
                            // labels, then returns here without adding duplicate tabs.
                            if (tabArticle.getTabCount() != 0) return;
                            List<IntegralShop.CatesBean> cates = result.getData().getCates();
                            for (IntegralShop.CatesBean cate : cates) {
                                TabLayout.Tab tab = tabArticle.newTab().setText(cate.getTitle());
                                // The category id is stored as the tab tag and read back with an
                                // int cast in changeArticle.
                                tab.setTag(cate.getAppCateId());
                                tabArticle.addTab(tab);
                            }
                        }
                    }
                });

        // Each call replaces the tab listener. Only a new selection loads goods; reselecting the
        // current tab does nothing.
        tabArticle.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeArticle(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        rlDoSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a request is pending is ignored. The flag is cleared in the response
                // callback before the result is checked.
                if (isSigning) return;
                isSigning = true;
                showProgress();
                HttpClients.get().doctorSign().observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new HttpCallback<Void>() {
                            @Override
                            public void onResult(Result<Void> result) {
                                isSigning = false;
                                dismissProgress();
                                if (result.isSuccess()) {
                                    toast(result.getMsg());
                                    // The balance is raised locally rather than fetched again.
                                    // With integralValue 120 and signPoint 5, the label ends in
                                    // 125.0, because both values are doubles.
                                    integralValue += signPoint;
                                    IntegralManager.getInstance().update(integralValue);
                                    tvTotalIntegral.setText("当前云积分:" + integralValue);
                                } else {
                                    toast(result.getMsg());
                                }

                            }
                        });
            }
        });

    }

    private void changeArticle(TabLayout.Tab tab) {
        // The tag was set to the category's appCateId when the tabs were built. A tab without a
        // tag would fail this cast.
        int cateId = (int) tab.getTag();
        HttpClients.get().findByAppCateId(cateId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<IntegralShopItem>() {
                    @Override
                    public void onResult(Result<IntegralShopItem> result) {
                        if (result.isSuccess()) {
                            // On success the rows go to the grid adapter. A failure only shows the
                            // server message and leaves the current grid in place.
                            itemAdapter.swipe(result.getData().getRows());
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.rbIntegral, R.id.rbShopCart, R.id.rbOrder})
    public void onViewClicked(View view) {
        // rbIntegral is also bound to this method but has no case here, so tapping it opens
        // nothing.
        switch (view.getId()) {
            case R.id.rbOrder:
                startActivity(new Intent(getContext(), OrderActivity.class));
                break;
            case R.id.rbShopCart:
                startActivity(new Intent(getContext(), ShopCartActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Auto-scroll is stopped and the pending balance request is cancelled before
        // super.onDestroy, so neither keeps working for a finished screen.
        viewPager.stopAutoScroll();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_zero)
    void onClickZero() {
        DialogUtil.dialogZeroTip(getContext());
    }

    /**
     * Supplies the banner pages, one ImageView per advert in adList. Each page's key object is the
     * view itself, which is why isViewFromObject compares identity.
     */
    class AdAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Returns zero pages until a home load has set adList.
            return adList == null ? 0 : adList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a fresh ImageView inflated from pageitem_ad. It is added to the
            // container here and removed in destroyItem.
            ImageView view = (ImageView) View.inflate(getContext(), R.layout.pageitem_ad, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the page is created, so the click opens that
                    // page's advert URL. An advert with an empty URL does nothing.
                    if (!TextUtils.isEmpty(adList.get(position).getUrl()))
                        WebActivity.launch(getContext(), v, adList.get(position).getUrl());
                }
            });
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtil.disPlayImageWithCacheNoCenterCrop(App.getImageUrl(adList.get(position).getImage()), view);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so on a data change the pager destroys
            // and recreates all pages instead of keeping stale images.
            return POSITION_NONE;
        }
    }


}
