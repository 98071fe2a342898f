/*
 * Shows an order line with a product's image, title, price and count. Tapping it opens either the
 * product detail screen or the return request screen. setItem, setOrderCode and setReturnStatus
 * supply the state that onClick reads, so they must be called before the row is tapped. The view
 * fields are read right after super(context) and must be bound by then.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.ReturnGoodsActivity;
import com.sellavik.app.ShopGoodsDetailActivity;
import com.sellavik.app.module.bean.OrderListBean;
import com.sellavik.app.util.ImageUtil;

/**
 * des:  订单商品列表item
 */
public class OrderGoodsItemView extends BaseCombinationView {

    ImageView image;
    TextView tvTitle;
    TextView tvPrice;
    TextView tvCount;
    Button btReturnStatus;

    private String orderCode;

    private int returnStatus;
    private OrderListBean.OrderItem item;

    public OrderGoodsItemView(Context context) {
        super(context);

    }

    public OrderGoodsItemView(Context context, String image, String title, String price, String count) {
        this(context, image, title, price, count, true);
    }


    public OrderGoodsItemView(Context context, String image, String title, String price, String count, boolean showDivider) {
        super(context);

        ImageUtil.disPlayImageWithCache(App.getImageUrl(image), this.image);
        tvTitle.setText(title);
        tvPrice.setText(price);
        tvCount.setText(count);

        // The divider is added after the layout's children only when showDivider is true; the
        // five-argument constructor passes true.
        View line = LayoutInflater.from(getContext()).inflate(R.layout.divider_vertical, null);

        if (showDivider) addView(line);

    }

    @Override
    public int getLayoutId() {
        return R.layout.order_goods_item_view;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTitle:
            case R.id.tvCount:
            case R.id.tvPrice:
            case R.id.image://商品详情

                // item must have been set, and its appItemId must be a decimal integer string,
                // because Integer.parseInt throws otherwise.
                int appItemId = Integer.parseInt(item.getAppItemId());
                getContext().startActivity((new Intent(getContext(), ShopGoodsDetailActivity.class))
                        .putExtra("appItemId", appItemId));

                break;

            case R.id.btReturnStatus://退货状态

                // The return screen receives the item under "data" together with orderCode. Status
                // 1, status 2 and any other non-zero value do nothing on tap.
                if (returnStatus == 0) {//只处理未申请的
                    getContext().startActivity(new Intent(getContext(), ReturnGoodsActivity.class).putExtra("data", item).putExtra("orderCode",orderCode));
                }

                break;
        }
    }

    public void setReturnStatus(boolean show, int status) {

        this.returnStatus = status;
        // Any status other than 1 or 2 keeps this label. For example, status 3 shows it, but a tap
        // still does nothing because onClick checks for 0.
        String statusTxt = "申请退款";
        switch (status) {
            case 1:
                statusTxt = "退款中";
                break;
            case 2:
                statusTxt = "已退款";
                break;
        }
        btReturnStatus.setText(statusTxt);
        // The status is stored and the label is set even when show is false, so onClick always
        // uses the latest status.
        btReturnStatus.setVisibility(show ? VISIBLE : GONE);
    }

    public void setItem(OrderListBean.OrderItem item) {

        this.item = item;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
