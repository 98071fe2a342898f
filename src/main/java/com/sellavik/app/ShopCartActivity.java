/*
 * Shows the shopping cart as a list, keeps running money and points totals for the ticked rows,
 * and lets the user delete them, go to checkout, or move to the points shop or order screens.
 * onCreate loads the rows from getCartGoods into allItems, and checkItems holds the ticked subset.
 * priceTotal and pointsTotal are rebuilt or adjusted from checkItems before each showPrice call.
 * Ticks and quantity changes arrive as EventBus events on the main thread, and a placed order
 * arrives as another event that drops the ordered rows. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellavik.app.adapter.ShopCartAdapter;
import com.sellavik.app.event.CreateGoodsOrderEvent;
import com.sellavik.app.event.ShopCartItemCheckEvent;
import com.sellavik.app.event.ShopCartItemCountEvent;
import com.sellavik.app.module.bean.AvailablePoints;
import com.sellavik.app.module.bean.PointExchage;
import com.sellavik.app.module.bean.ShopCartBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.IntegralManager;
import com.sellavik.app.util.StringUtils;
import com.sellavik.app.widget.TipDialog;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_shop_cart)
public class ShopCartActivity extends TitleActivity {

    EasyRecyclerView recyclerView;   //商品列表
    TextView tvClose;               //购物车结算
    CheckBox checkAll;              //全选
    ImageView ivDelete;             //删除
    private ShopCartAdapter itemAdapter;
    /**
     * Applied once, in the cart-load callback, through checkAll.setChecked before checkAll() runs;
     * a later reload applies it again.
     */
    private boolean isCheck;        //标识从详情点过来，要默认全选
    /**
     * Both totals cover checkItems only: price sums getPrice()*getNum() and points sums
     * getPoints()*getNum() over the ticked rows.
     */
    private double priceTotal = 0;      //合计
    private double pointsTotal = 0;      //合计
    /**
     * Declared as ArrayList because putParcelableArrayListExtra at checkout takes an ArrayList.
     */
    private ArrayList<ShopCartBean.CartItemBean> checkItems = new ArrayList<>();
    /**
     * Null until the first successful getCartGoods reply; the event handlers index into it without
     * a null check, while the select-all click checks for null first.
     */
    private List<ShopCartBean.CartItemBean> allItems; //当前列表商品项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is used, including tvClose in the showPrice call just
        // below.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy so events stop reaching a destroyed screen.
        EventBus.getDefault().register(this);

        isCheck = getIntent().getBooleanExtra("check", false);
        itemAdapter = new ShopCartAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(itemAdapter);
        // Shows the zero total at once, before any network reply.
        showPrice();
        // The request runs on the io scheduler and onResult on the main thread, so the callback
        // may touch views directly.
        HttpClients.get().getCartGoods()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<ShopCartBean>() {
                    @Override
                    public void onResult(Result<ShopCartBean> result) {
                        if (result.isSuccess()) {
                            // A fresh list replaces any earlier selection, so old ticked rows and
                            // totals are dropped before checkAll() rebuilds them.
                            checkItems.clear();
                            allItems = result.getData().getRows();
                            itemAdapter.swipe(allItems);
                            priceTotal=0;
                            pointsTotal=0;
                            showPrice();
                            // The box state picks the branch in checkAll(): true ticks and sums
                            // every row, false clears all ticks.
                            checkAll.setChecked(isCheck);
                            checkAll();
                        }
                    }
                });

        // Stores the points balance in IntegralManager, then calls getCanUse, so the usable-points
        // value is fetched only after a balance has arrived.
        HttpClients.get().getAvailablePoints().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<AvailablePoints>() {
                    @Override
                    public void onResult(Result<AvailablePoints> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            IntegralManager.getInstance().update(result.getData().getPoints());
                            getCanUse();
                        }
                    }
                });
    }

    /**
     * Stores the server's point-use value in IntegralManager; a failed reply or null data leaves
     * the stored value unchanged.
     */
    private void getCanUse(){
        HttpClients.get().getPointUse().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<PointExchage>() {
                    @Override
                    public void onResult(Result<PointExchage> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            IntegralManager.getInstance().updatePointUse(result.getData().getValue());
                        }
                    }
                });
    }

    /**
     * 商品item选中全选，取消
     *
     * @param event isCheck:是否选中    position：item index
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShopCartItemCheckEvent(ShopCartItemCheckEvent event) {
        // Totals are rebuilt from scratch below rather than adjusted, so after a tick change they
        // match checkItems.
        priceTotal = 0;
        pointsTotal=0;
        if (event.isCheck()) {
            checkItems.add(allItems.get(event.getPosition()));
            // Select-all turns on when the ticked count reaches the row count, e.g. the third of 3
            // rows.
            if (checkItems.size() == allItems.size()) {
                checkAll.setChecked(true);
            }
        } else {
            // Any un-tick clears select-all; the row is found in checkItems by equals.
            checkItems.remove(allItems.get(event.getPosition()));
            checkAll.setChecked(false);
        }
        // Example: ticked rows 10 × 2 and 5 × 1 with points 3 × 2 and 0 × 1 give priceTotal 25 and
        // pointsTotal 6.
        for (ShopCartBean.CartItemBean itemBean : checkItems) {
            priceTotal += itemBean.getPrice() * itemBean.getNum();
            pointsTotal+=itemBean.getPoints()*itemBean.getNum();
        }
        showPrice();
    }

    /**
     * 商品item商品数量
     *
     * @param event isAdd：是否添加    position：item index
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShopCartItemCountEvent(ShopCartItemCountEvent event) {
        // The position indexes allItems, the same list handed to the adapter, so rows and
        // positions line up.
        ShopCartBean.CartItemBean itemBean = allItems.get(event.getPosition());
        // Only a ticked row moves the totals; an unticked row just records its new count.
        if (checkItems.contains(itemBean)) {
            // The same object is taken out and put back around setNum, so it stays in checkItems,
            // now at the end, with its new count.
            checkItems.remove(itemBean);
            itemBean.setNum(event.getCount());
            checkItems.add(itemBean);

            // Each event shifts the totals by one unit's price and points, which fits a count step
            // of one: going from 2 to 3 of an item at 12.5 with 4 points adds 12.5 and 4.
            if (event.isAdd()) {
                priceTotal += itemBean.getPrice();
                pointsTotal+=itemBean.getPoints();
            } else {
                priceTotal -= itemBean.getPrice();
                pointsTotal-=itemBean.getPoints();
            }
            showPrice();
        } else {
            itemBean.setNum(event.getCount());
        }
        // Redraws the row so it shows the new count.
        itemAdapter.notifyItemChanged(event.getPosition());
    }

    /**
     * 商品下单成功，更新数据
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCreateGoodsOrderEvent(CreateGoodsOrderEvent event) {
        // Ordered rows are removed by equals-match against checkItems, and the adapter gets the
        // shortened list before the selection is cleared.
        allItems.removeAll(checkItems);
        itemAdapter.swipe(allItems);
        checkItems.clear();
        priceTotal = 0;
        pointsTotal=0;
        for (ShopCartBean.CartItemBean itemBean : checkItems) {
            priceTotal += itemBean.getPrice() * itemBean.getNum();
            pointsTotal+=itemBean.getPoints()*itemBean.getNum();
        }
        // With the selection cleared, the shown total drops to zero.
        showPrice();

    }


    /**
     * Every bound view routes its click here, and the case is chosen by view id; an id with no
     * case does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_all:  //全选
                // Guards against a tap before the cart loads. The box has already toggled itself
                // by the time this runs, so checkAll() reads the new state and rebuilds the
                // selection and totals from zero.
                if (allItems != null) {
                    priceTotal = 0;
                    pointsTotal=0;
                    checkItems.clear();
                    checkAll();
                }
                break;


            case R.id.ivDelete: //删除选中项
                // With nothing ticked, a toast is shown and no dialog opens.
                if (checkItems.size() == 0) {
                    toast("请选择商品");
                    return;
                }
                TipDialog tipDialog = new TipDialog(getContext());
                tipDialog.setLeftText("取消");
                tipDialog.setRightText("删除");
                tipDialog.setTitle("删除提示");
                tipDialog.setMsg("是否要删除选中的购物车商品？");
                // Only the right button deletes; the left one runs no code here.
                tipDialog.setButtonClick(new TipDialog.OnDialogButtonClick() {
                    //取消
                    @Override
                    public void onLeftButtonClick() {
                    }

                    //删除
                    @Override
                    public void onRightButtonClick() {
                        remove();
                    }
                });
                tipDialog.show();
                break;

            case R.id.tvClose: //购物车结算
                if (checkItems.size() == 0) {
                    toast("请选择商品");
                    return;
                }

                // The totals sent are the ones last computed, so they must match checkItems at
                // this point.
                startActivity(new Intent(getContext(), CartCloseActivity.class)
                        .putParcelableArrayListExtra("data", checkItems)
                        .putExtra("price", priceTotal).putExtra("points",pointsTotal));


                break;

            case R.id.rbIntegral:
                startActivity(new Intent(getContext(), IntegralShopActivity.class));
                // finish() makes these sections replace the cart instead of stacking on top of it.
                finish();
                break;
            case R.id.rbOrder:
                startActivity(new Intent(getContext(), OrderActivity.class));
                finish();
                break;

        }
    }


    /**
     * 全选,或者取消
     */
    private void checkAll() {
        // Callers zero the totals, and clear checkItems when needed, before calling this, because
        // the ticked branch adds to both. Example: with the box ticked and rows 10×2 and 5×1,
        // priceTotal goes 0 → 20 → 25.
        for (ShopCartBean.CartItemBean item : allItems) {
            if (checkAll.isChecked()) {
                item.setCheck(true);
                priceTotal += item.getPrice() * item.getNum();
                pointsTotal+=item.getPoints()*item.getNum();
                checkItems.add(item);
            } else {
                // In the unticked branch each row is un-ticked and leaves checkItems, and the
                // totals end at zero.
                item.setCheck(false);
                priceTotal = 0;
                pointsTotal=0;
                checkItems.remove(item);
            }
        }
        // Redraws every row for the new tick flags.
        itemAdapter.notifyDataSetChanged();
        showPrice();
    }


    /**
     * 删除选中列表项
     */
    private void remove() {
        // Each id is appended after a comma, the first comma is stripped, and the string is split:
        // ids 7, 9 and 12 give ",7,9,12", then "7,9,12", then the array {7, 9, 12}.
        String postStr = "";
        for (ShopCartBean.CartItemBean item : checkItems) {
            postStr += "," + item.getAppCartId();
        }
        postStr = postStr.replaceFirst(",", "");
        String[] appCartIds = postStr.split(",");
        HttpClients.get().deleteCartGoods(appCartIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        if (result.isSuccess()) {
                            // Local state changes only after the server confirms; a failed reply
                            // leaves the list and the selection as they were.
                            allItems.removeAll(checkItems);
                            checkItems.clear();
                            // Clears the tick flags on the remaining rows so the adapter shows
                            // none of them ticked.
                            for (ShopCartBean.CartItemBean itemBean : allItems) {
                                itemBean.setCheck(false);
                            }
                            priceTotal = 0;
                            pointsTotal=0;
                            itemAdapter.swipe(allItems);
                            checkAll.setChecked(false);
                            showPrice();
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery to this instance once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示合计
     */
    private void showPrice() {
        // With no points selected, the plain money string resource is shown; otherwise a
        // money-plus-points text is built, with both numbers run through the same price formatter.
        if(pointsTotal==0) {
            tvClose.setText(getString(R.string.shopCartClose, StringUtils.formatUnUnitPrice(priceTotal)));
        }else {
            tvClose.setText(String.format("（共：%s元+%s积分 不含邮费）点击去结算",StringUtils.formatUnUnitPrice(priceTotal),
                    StringUtils.formatUnUnitPrice(pointsTotal)));
        }
    }
}
