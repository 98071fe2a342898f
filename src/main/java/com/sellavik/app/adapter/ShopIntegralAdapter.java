/*
 * Shows goods from the points shop as a plain RecyclerView list over a list the caller supplies.
 * Holder fills each row with the goods' title, price and cached image, and tapping a row opens
 * ShopGoodsDetailActivity with that goods' id.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.ShopGoodsDetailActivity;
import com.sellavik.app.module.bean.IntegralShop;
import com.sellavik.app.util.ImageUtil;

import java.util.List;

public class ShopIntegralAdapter extends RecyclerView.Adapter<ShopIntegralAdapter.Holder> {

    private Context mContext;
    private List<IntegralShop.GoodsItemsBean> rows;

    public ShopIntegralAdapter(List<IntegralShop.GoodsItemsBean> rows, Context mContext) {
        // The list is stored as given, so binds and taps read whatever it holds at that moment;
        // after changing it, the caller has to notify the adapter before rows redraw.
        this.rows = rows;
        this.mContext = mContext;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_integral_shop, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.bindData(rows.get(position));
        // A new listener is set on each bind. It reads the position at tap time rather than using
        // the bound position, which can be stale after moves.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from rows at the holder's current adapter position and passed under
                // the key appItemId.
                int current = holder.getAdapterPosition();
                // NO_POSITION means the holder is being removed, so the tap is ignored.
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                int id= rows.get(current).getAppItemId();
                mContext.startActivity(new Intent(mContext, ShopGoodsDetailActivity.class).putExtra("appItemId",id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tvTitle;
        TextView tvPrice;

        public Holder(View view) {
            super(view);
            // ButterKnife.bind fills the three view fields through
            // ShopIntegralAdapter$Holder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(IntegralShop.GoodsItemsBean item) {
            tvTitle.setText(item.getTitle());
            // The price is shown with ￥ concatenated in front, so a price of 25 shows as ￥25.
            tvPrice.setText("￥" + item.getPrice());
            ImageUtil.disPlayImageWithCache(App.getImageUrl(item.getImage()), image);

        }
    }
}
