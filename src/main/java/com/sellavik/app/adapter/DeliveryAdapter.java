/*
 * Feeds delivery options into a RecyclerArrayAdapter. OnCreateViewHolder makes a Holder for each
 * row, the Holder inflates listitem_delivery and keeps its two text views, and bindData fills them
 * from the row's item.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.DeliveryBean;
import com.sellavik.app.util.StringUtils;

/**
 * Rows of the delivery choice popup (NoObListPopup): each shows a logistics option's name and its
 * fee. Row taps go to the listener set with setOnItemClickListener.
 */
public class DeliveryAdapter extends RecyclerArrayAdapter<DeliveryBean.DeliveryData> {

    public DeliveryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    /**
     * Looks up its views once at creation, so binding a recycled row only sets text.
     */
    static class Holder extends BaseViewHolder<DeliveryBean.DeliveryData> {
        private final TextView tvName;
        private final TextView tvPrice;

        Holder(ViewGroup parent) {
            super(parent, R.layout.listitem_delivery);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }

        @Override
        protected void bindData() {
            DeliveryBean.DeliveryData data = getData();
            tvName.setText(data.getAppLogisticsName());
            // The fee is shown through StringUtils.formatPrice rather than as the raw value.
            tvPrice.setText(StringUtils.formatPrice(data.getLogisticsPrice()));
        }
    }
}
