/*
 * Lists shipment tracking steps in a recycler list, one Holder per LogisticsBean.ListBean. Each
 * bind styles the row by its position: the first row gets the green colour and its own check icon,
 * the others are grey, and the last row drops its connecting line and divider. Status and time
 * text are then set from the bound item.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.LogisticsBean;

public class LogisticsAdapter extends RecyclerArrayAdapter<LogisticsBean.ListBean> {

    public LogisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    /**
     * Declared as an inner class, not static, so bindData can reach the outer adapter's getCount
     * and getContext.
     */
    public class Holder extends BaseViewHolder<LogisticsBean.ListBean> {
        ImageView ivCheck;
        TextView tvContent;
        TextView tvTime;
        View divider;
        View line;

        public Holder(ViewGroup parent) {
            super(parent, R.layout.logistics_item);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            // Both branches set visibility explicitly because rows are recycled; a row reused from
            // the end of the list would otherwise keep its line hidden. With three items, only
            // position 2 hides them.
            if (getAdapterPosition() == LogisticsAdapter.this.getCount() - 1) {
                line.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            }
            //最新的物流信息
            if (getAdapterPosition() == 0) {
                ivCheck.setImageResource(R.drawable.a);
                tvContent.setTextColor(LogisticsAdapter.this.getContext().getResources().getColor(R.color.color_green));
                tvTime.setTextColor(LogisticsAdapter.this.getContext().getResources().getColor(R.color.color_green));
            } else {
                ivCheck.setImageResource(R.drawable.a_81);
                tvContent.setTextColor(LogisticsAdapter.this.getContext().getResources().getColor(R.color.color_c6c6c6));
                tvTime.setTextColor(LogisticsAdapter.this.getContext().getResources().getColor(R.color.color_c6c6c6));
            }
            tvContent.setText(getData().getStatus());
            tvTime.setText(getData().getTime());
        }
    }
}
