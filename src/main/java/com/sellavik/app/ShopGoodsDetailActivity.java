/*
 * Shows one shop item chosen by appItemId. onCreate fills a rotating photo banner, an HTML
 * description in a WebView, the title, sales count, price-plus-points and a struck-through
 * original price from findByAppItemId. The cart badge count is fetched again each time the screen
 * resumes. A quantity field with minus and plus buttons feeds addToCart, which posts the item and
 * count, then offers to keep shopping or open the cart with every row preselected. The
 * subscription field holds only the badge request, so a newer resume or a destroy can cancel it.
 */
package com.sellavik.app;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sellavik.app.jsbridge.JsBridgeUtils;
import com.sellavik.app.module.bean.GoodsDetail;
import com.sellavik.app.module.bean.GoodsNum;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.widget.TipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopGoodsDetailActivity extends MyActivity {


    AutoScrollViewPager viewPager;    //广告条
    WebView webView;             //商品详情webView
    TextView tvGoodsName;             //商品名字
    TextView tvHasSell;               //已卖出
    TextView tvPricePoints;           //售价+积分
    TextView tvGoodsPrice;            //原价
    ImageView ivShopCart;             //购物车
    ImageView ivCollect;              //收藏
    TextView tvCartCount;         //购物车中商品数量
    TextView tvPointsNot;      //积分获取规则

    /**
     * Replaced by the photo list once details load; AdAdapter reads it for page count and image
     * names.
     */
    private List<String> adList = new ArrayList<>();
    ImageView ivCut;                //商品数量减
    ImageView ivAdd;                //商品数量加
    EditText etEdit;                //商品数量
    Button btnSure;                 //添加到购物车
    TextView tvTips;                //剩余多少件商品
    /**
     * 0 when the intent carries no "appItemId" extra.
     */
    private int appItemId;
    /**
     * Only the badge-count request is kept; the detail and add-to-cart requests are not stored
     * here.
     */
    private Subscription subscription;


    @Override
    protected int generateLayoutId() {
        return R.layout.activity_shop_goods_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appItemId = getIntent().getIntExtra("appItemId", 0);
        // JavaScript and UTF-8 text decoding are set before any HTML is loaded into the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        HttpClients.get().findByAppItemId(appItemId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<GoodsDetail>() {
                    @Override
                    public void onResult(Result<GoodsDetail> result) {
                        if (result.isSuccess()) {

                            //初始化广告条
                            adList = Arrays.asList(result.getData().getPhotos().split(","));
                            // Photos arrive as one comma-separated string, e.g. "a.jpg,b.jpg"
                            // gives two pages; the adapter is set after adList is replaced, so
                            // getCount sees the new size.
                            viewPager.setAdapter(new AdAdapter());
                            // 3000 ms between pages; the scrolling is stopped in onDestroy.
                            viewPager.setInterval(3000);
                            viewPager.startAutoScroll();

                            //初始化商品详情
                            if (!TextUtils.isEmpty(result.getData().getDescription())) {
                                String description = result.getData().getDescription();
                                StringBuilder sb = new StringBuilder(description);
                                // The style rule is prepended so every img in the description
                                // scales to the WebView width and keeps its aspect ratio.
                                sb.insert(0, " <style>img{width:100%;height:auto;}</style> ");
                                String data = sb.toString();
                                webView.loadData(data, "text/html; charset=UTF-8", null);
                            }

                            //初始化商品文字展示
                            tvGoodsName.setText(result.getData().getTitle());
                            tvHasSell.setText("已卖出"+result.getData().getSalesVolume()+"件");
                            tvPricePoints.setText(result.getData().getPrice()+"元+"+result.getData().getPoints()+"积分");
                            tvGoodsPrice.setText("原价￥" + result.getData().getOrginalPrice());
                            // OR keeps the existing paint flags and adds strikethrough, so the
                            // original price is shown crossed out.
                            tvGoodsPrice.getPaint().setFlags(tvGoodsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels any earlier badge request so only the latest reply updates the badge.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = HttpClients.get().getCartGoodsNum().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<GoodsNum>() {
                    @Override
                    public void onResult(Result<GoodsNum> result) {
                        if (result.isSuccess()) {
                            //刷新购物车数量
                            if (result.getData().getNum() > 0) {
                                // A positive count is shown on the badge; zero or less hides it in
                                // the else branch.
                                tvCartCount.setText(String.valueOf(result.getData().getNum()));
                                tvCartCount.setVisibility(View.VISIBLE);
                            } else {
                                tvCartCount.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Stops the banner timer before teardown.
        viewPager.stopAutoScroll();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivShopCart: //购物车
                startActivity(new Intent(getContext(), ShopCartActivity.class));
                break;

            case R.id.ivCut: //减
                int cut = parseNum();
                // The count never goes below 0: 3 becomes 2, and 0 stays 0.
                if (cut > 0) {
                    cut -= 1;
                }
                etEdit.setText(String.valueOf(cut));
                break;

            case R.id.ivAdd: //加
                int add = parseNum();
                // No upper limit is applied here.
                add += 1;
                etEdit.setText(String.valueOf(add));
                break;
            case R.id.btnSure: //加入购物车
                // Whatever count the field holds, 0 included, goes to addToCart.
                addToCart();
                break;
            case R.id.tv_points_not:
                // Opens an in-app H5 page about getting and using points, with the same text as
                // its title.
                JsBridgeUtils.startPageH5(tvPointsNot.getContext(), App.getUrl("/article/article!wenzhangxiangqing.action?title=如何获取使用云积分"), "如何获取使用云积分");
                break;
        }
    }


    /**
     * Quantity in the edit field; an empty field counts as 0.
     */
    private int parseNum() {
        String text = etEdit.getText().toString();
        // Text that is not a decimal int makes Integer.parseInt throw NumberFormatException.
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    /**
     * 添加到购物车
     */
    private void addToCart() {
        // The reply's GoodsNum is the new cart count, which is used for the badge.
        int num = parseNum();
        HttpClients.get().addCartGoods(appItemId, num)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<GoodsNum>() {
                    @Override
                    public void onResult(Result<GoodsNum> result) {
                        if (result.isSuccess()) {

                            //刷新购物车数量
                            if (result.getData().getNum() > 0) {
                                // Same badge rule as in onResume: shown for a positive count,
                                // hidden otherwise.
                                tvCartCount.setText(String.valueOf(result.getData().getNum()));
                                tvCartCount.setVisibility(View.VISIBLE);
                            } else {
                                tvCartCount.setVisibility(View.GONE);
                            }

                            //显示弹框，是否继续购物，或者去购物车结算
                            final TipDialog tipDialog = new TipDialog(getContext());
                            tipDialog.setLeftText("继续购物");
                            tipDialog.setRightText("去购物车");
                            tipDialog.setTitle("加入购物车成功");
                            tipDialog.setMsg("您可以选择继续购物，或者去购物车结算。");
                            tipDialog.setButtonClick(new TipDialog.OnDialogButtonClick() {
                                //取消，关闭弹框
                                @Override
                                public void onLeftButtonClick() {
                                }

                                //去购物车界面
                                @Override
                                public void onRightButtonClick() {
                                    // The "check" extra set to true makes the cart tick every row
                                    // once it loads.
                                    startActivity(new Intent(getContext(), ShopCartActivity.class).putExtra("check", true));
                                }
                            });
                            tipDialog.show();
                        } else {
                            // On failure the server's message is shown as a toast.
                            toast(result.getMsg());
                        }
                    }
                });
    }


    /**
     * One page per photo name in adList, each an ImageView inflated from pageitem_ad and loaded
     * from App.getImageUrl without a center crop.
     */
    class AdAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return adList == null ? 0 : adList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with the addView in instantiateItem, so each page view is added once and
            // removed once.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView inflate = (ImageView) View.inflate(getContext(), R.layout.pageitem_ad, null);
            inflate.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = App.getImageUrl(adList.get(position));
            ImageUtil.disPlayImageWithCacheNoCenterCrop(url, inflate);
            container.addView(inflate);
            // The page's key object is the view itself, which is why isViewFromObject compares
            // identity.
            return inflate;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged instead
            // of keeping old ones.
            return POSITION_NONE;
        }
    }
}
