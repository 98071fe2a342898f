/*
 * Shows video items in a recycler view, with one Holder row per item created by
 * OnCreateViewHolder. Each row binds its views through ButterKnife when it is built, then bindData
 * fills in the cover image, the title, a speaker line and a price label. The price label depends
 * on whether the item was bought, and on the points balance and points-to-money rate held by the
 * IntegralManager singleton. So each row shows those values as they stood when the row was bound.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.VideoList;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.IntegralManager;
import com.sellavik.app.util.StringUtils;
import com.seldario.log.KLog;

import java.util.List;

public class VideoListAdapter extends RecyclerArrayAdapter<VideoList.VideoListItem> {

    public VideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public void swipe(List<? extends VideoList.VideoListItem> datas) {
        super.swipe(datas);
    }

    /**
     * Inner (non-static) class so bindData can reach the adapter's context for colour lookups.
     */
    public class Holder extends BaseViewHolder<VideoList.VideoListItem> {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvBrief)
        TextView tvBrief;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.ivStatus)
        ImageView ivStatus;

        public Holder(ViewGroup parent) {
            super(parent, R.layout.listitem_video);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            VideoList.VideoListItem videoListItem = getData();
            // The image path is turned into a full URL by App before it is loaded into the cover
            // view.
            ImageUtil.disPlayImageWithCache(App.getImageUrl(videoListItem.getImage()), image);
            tvName.setText(videoListItem.getTitle());
            tvBrief.setText("讲者：" + videoListItem.getAuthor());
            // A bought item shows the purchased label in green, whatever its price.
            if (videoListItem.getIsBuy() == 1) {
                tvPrice.setText("已购买");
                tvPrice.setTextColor(ContextCompat.getColor(VideoListAdapter.this.getContext(),R.color.color_green));
            } else {
                // An exact zero price shows the free label, also in green.
                if (videoListItem.getPrice() == 0) {
                    tvPrice.setText("免费");
                    tvPrice.setTextColor(ContextCompat.getColor(VideoListAdapter.this.getContext(),R.color.color_green));
                } else {
                    double price = videoListItem.getPrice();
                    // Works out the points needed to cover the whole price: price divided by the
                    // money value of one point, e.g. price 30 at rate 0.1 gives 300 points.
                    double needPoint =price/ IntegralManager.getInstance().getVideoPointUseValue();
                    // If the balance is short, only the balance is spent; with 100 points the
                    // example drops needPoint to 100.
                    if(IntegralManager.getInstance().getIntegralValue()-needPoint<0){
                        needPoint =IntegralManager.getInstance().getIntegralValue();
                    }
                    // Works out the cash left after points: 30 - 100 * 0.1 = 20 in the example, or
                    // 0 when the balance covered everything.
                    double money = price-needPoint*IntegralManager.getInstance().getVideoPointUseValue();
                    KLog.v("我的积分="+IntegralManager.getInstance().getIntegralValue()+"needPoint="+needPoint+"price=="+price+"==money=="+money+"积分比例="+IntegralManager.getInstance().getVideoPointUseValue());
                    // A positive remainder shows points plus cash, or cash alone when no points
                    // are spent. Otherwise points alone cover the price.
                    if(money>0){
                        if(needPoint>0){
                            tvPrice.setText(StringUtils.formatUnUnitPrice(needPoint) + "积分+" + StringUtils.formatUnUnitPrice(money) + "元");
                        }else{
                            tvPrice.setText(StringUtils.formatUnUnitPrice(money) + "元");
                        }
                        tvPrice.setTextColor(ContextCompat.getColor(VideoListAdapter.this.getContext(),R.color.order_type_color));
                    }else{
                        tvPrice.setText(StringUtils.formatUnUnitPrice(needPoint) + "积分");
                        tvPrice.setTextColor(ContextCompat.getColor(VideoListAdapter.this.getContext(),R.color.order_type_color));
                    }

                }
            }
        }
    }

    /**
     * Every view type gets the same Holder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }
}
