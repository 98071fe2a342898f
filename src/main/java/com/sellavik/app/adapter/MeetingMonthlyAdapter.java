/*
 * Lists meetings in a recycler list. Each Holder inflates listitem_meeting and, on bind, loads the
 * image and sets title, conference time, brief and an expired-status icon from a MeetingItemBean.
 * The showBrief flag given to the adapter is copied into every holder it creates and has no
 * setter, so it holds for the adapter's whole life.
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
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.MeetingBean;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.TimeUtil;

import java.util.List;

public class MeetingMonthlyAdapter extends RecyclerArrayAdapter<MeetingBean.MeetingItemBean> {
    private boolean showBrief;

    public MeetingMonthlyAdapter(Context context, boolean showBrief) {
        super(context);
        this.showBrief = showBrief;
    }

    @Override
    public void swipe(List<? extends MeetingBean.MeetingItemBean> data) {
        // Adds nothing beyond the parent's swipe, where the data replacement happens.
        super.swipe(data);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent, showBrief);
    }

    public static class Holder extends BaseViewHolder<MeetingBean.MeetingItemBean> {
        ImageView image;
        TextView tvName;
        TextView tvBrief;
        TextView tvTime;
        ImageView ivStatus;
        private boolean showBrief;

        public Holder(ViewGroup parent, boolean showBrief) {
            super(parent, R.layout.listitem_meeting);
            ButterKnife.bind(this, itemView);
            this.showBrief = showBrief;
        }

        @Override
        protected void bindData() {
            MeetingBean.MeetingItemBean meetingItemBean = getData();
            ImageUtil.disPlayImageWithCache(App.getImageUrl(meetingItemBean.getImage()), image);
            tvName.setText(meetingItemBean.getTitle());
            tvTime.setText(meetingItemBean.getConferenceTime());
            // An empty string, rather than leaving the text untouched, clears any brief left from
            // a recycled row when showBrief is false.
            tvBrief.setText(showBrief ? meetingItemBean.getBrief() : "");
            // The status icon shows only when TimeUtil.isExpire reports the conference time as
            // expired, and is hidden otherwise.
            ivStatus.setVisibility(TimeUtil.isExpire(meetingItemBean.getConferenceTime()) ? View.VISIBLE : View.GONE);
        }
    }
}
