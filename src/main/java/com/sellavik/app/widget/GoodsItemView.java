/*
 * Shows one product row with an image, title, price and count, and can append a divider view after
 * the layout's children. The view fields are assigned only by GoodsItemView_ViewBinding and are
 * read straight after super(context), so they must be bound by the time super returns.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.util.ImageUtil;

/**
 * des: 产品预览item
 */
public class GoodsItemView extends BaseCombinationView {

    ImageView image;
    TextView tvTitle;
    TextView tvPrice;
    TextView tvCount;

    public GoodsItemView(Context context) {
        super(context);

    }

    public GoodsItemView(Context context, String image, String title, String price, String count){
        this(context, image, title, price, count, true);
    }


    public GoodsItemView(Context context, String image, String title, String price, String count, boolean showDivider) {
        super(context);

        ImageUtil.disPlayImageWithCache(App.getImageUrl(image), this.image);
        tvTitle.setText(title);
        tvPrice.setText(price);
        tvCount.setText(count);

        // The divider is inflated with no parent and added only when showDivider is true; the
        // five-argument constructor passes true.
        View line = LayoutInflater.from(getContext()).inflate(R.layout.divider_vertical, null);

        if(showDivider) addView(line);

    }


    @Override
    public int getLayoutId() {
        return R.layout.goods_item_view;
    }
}
