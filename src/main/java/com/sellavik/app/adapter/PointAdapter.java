/*
 * Shows point records in an EasyRecyclerView list. Every view type gets the same Holder, which
 * inflates point_item, binds its text views through ButterKnife, and fills in the amount and
 * creation time of the bound record.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.PointBean;

public class PointAdapter extends RecyclerArrayAdapter<PointBean.PointItemBean> {
    public PointAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout.
        return new Holder(parent);
    }

    public class Holder extends BaseViewHolder<PointBean.PointItemBean> {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvPrice)
        TextView tvPrice;

        public Holder(ViewGroup parent) {
            super(parent, R.layout.point_item);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            tvPrice.setText(getData().getAmount());
            // The green color is resolved through the adapter's context and reapplied on every
            // bind.
            tvPrice.setTextColor(ContextCompat.getColor(PointAdapter.this.getContext(), R.color.color_green));
            tvTime.setText(getData().getCreateTime());
        }
    }
}
