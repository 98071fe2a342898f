/*
 * Shows video series items in a recycler view, with one Holder row per item created by
 * OnCreateViewHolder. Each Holder binds its views through ButterKnife when it is built. bindData
 * then fills in the cover image, title, brief text and course time from the item that getData
 * returns.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.VideoSeries;
import com.sellavik.app.util.ImageUtil;

import java.util.List;

public class WeiKeTangAdapter extends RecyclerArrayAdapter<VideoSeries.VideoSeriesItem> {

    public WeiKeTangAdapter(Context context) {
        super(context);
    }

    @Override
    public void swipe(List<? extends VideoSeries.VideoSeriesItem> datas) {
        super.swipe(datas);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    /**
     * Static, since binding needs only the item's own data and no adapter context.
     */
    public static class Holder extends com.jude.easyrecyclerview.adapter.BaseViewHolder<VideoSeries.VideoSeriesItem> {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvBrief)
        TextView tvBrief;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.ivStatus)
        ImageView ivStatus;

        public Holder(ViewGroup parent) {
            super(parent, R.layout.listitem_weiketang);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            VideoSeries.VideoSeriesItem videoSeries = getData();
            // The image path is turned into a full URL by App before it is loaded into the cover
            // view.
            ImageUtil.disPlayImageWithCache(App.getImageUrl(videoSeries.getImage()), image);
            tvName.setText(videoSeries.getTitle());
            tvBrief.setText(videoSeries.getBrief());
            // The time view is made visible on every bind, whatever state it was in before.
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(videoSeries.getCourseTime());
        }
    }
}
