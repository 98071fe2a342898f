/*
 * Shows goods from a points shop in a recycler list. OnCreateViewHolder makes a Holder per row,
 * which inflates listitem_integral_shop and binds its views through ButterKnife; bindData then
 * fills the title, the combined cash-and-points price, the struck-through original price and the
 * image from the bound GoodsItemsBean.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.IntegralShop;
import com.sellavik.app.util.ImageUtil;

public class IntegralShopAdapter extends RecyclerArrayAdapter<IntegralShop.GoodsItemsBean>
{

    public IntegralShopAdapter(Context context)
    {
        super(context);
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }
    public static class Holder extends BaseViewHolder<IntegralShop.GoodsItemsBean>
    {
        ImageView image;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvPricePoints;

        public Holder(ViewGroup parent) {
            super(parent, R.layout.listitem_integral_shop);
            ButterKnife.bind(this,itemView);
        }
        @Override
        protected void bindData() {
            IntegralShop.GoodsItemsBean goodsItemsBean = getData();
            tvTitle.setText(goodsItemsBean.getTitle());
            // Cash price and points go into one label; for example price 10 and points 200 give
            // 10元+200积分.
            tvPricePoints.setText(goodsItemsBean.getPrice() +"元+"+
                    goodsItemsBean.getPoints()+"积分");
            tvPrice.setText("原价￥"+goodsItemsBean.getOrginalPrice());
            // OR-ing the strike-through flag into the existing paint flags keeps the others, and
            // repeating it on a recycled row changes nothing.
            tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG );
            ImageUtil.disPlayImageWithCache(App.getImageUrl(goodsItemsBean.getImage()),image);

        }
    }
}
