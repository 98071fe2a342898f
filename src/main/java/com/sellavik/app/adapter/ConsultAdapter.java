/*
 * Shows consultations in a RecyclerView through the EasyRecyclerView array adapter. Each row is a
 * ConsultView holder that binds one Consult's patient name, illness and age, remaining time, last
 * message, unread badge and avatar. Data passed to swipe is sorted by Consult's natural order
 * before the base adapter takes it. Filtering matches the constraint against the patient's user
 * name through StringUtils.search.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.StringUtils;
import com.seldario.log.KLog;

import java.util.Collections;
import java.util.List;

public class ConsultAdapter extends RecyclerArrayAdapter<Consult> implements Filterable {
    public ConsultAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean progressFilter(CharSequence constraint, Consult item) {
        return StringUtils.search(item.getPatient().getUserName(), constraint.toString());
    }

    @Override
    public void swipe(List<? extends Consult> newDataSet) {
        // Sorts the caller's list in place, so the caller sees the new order too; Consult must be
        // Comparable for this to compile.
        Collections.sort(newDataSet);
        super.swipe(newDataSet);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsultView(parent);
    }

    static
    class ConsultView extends BaseViewHolder<Consult> {
        @BindView(R.id.image_head)
        ImageView imageHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_detail)
        TextView tvDetail;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_new_count)
        TextView tvNewCount;

        public ConsultView(ViewGroup parent) {
            super(parent, R.layout.listitem_consult);
            // Binding after super lets ButterKnife find the child views in the inflated
            // listitem_consult row.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            Consult data = getData();
            tvName.setText(data.getPatient().getUserName());
            tvDetail.setText(String.format("(%s%s岁)", data.getPatient().getIllness(), data.getPatient().getUserAge()));
            long endTime = data.getEndTime();
            boolean isEnd = data.isEnd();
            // endTime is read as milliseconds: hours are whole hours and minutes are the
            // remainder, e.g. 5,400,000 ms gives 1 hour 30 minutes. An ended consultation shows
            // the ended text instead.
            tvEndTime.setText(isEnd ? "已结束" : String.format("剩余:%d小时%d分" , endTime / (1000 * 60 * 60),(endTime % (1000 * 60 * 60)) / (1000 * 60)));
            KLog.v("data.getLastMessage()=="+data.getLastMessage());
            tvContent.setText(data.getLastMessage());
            tvStatus.setVisibility(View.GONE);
            // The badge is hidden for zero or negative counts, but its text is still set.
            tvNewCount.setVisibility((data.getUnreadMessageCount() <= 0) ? View.GONE : View.VISIBLE);
            tvNewCount.setText(String.valueOf(data.getUnreadMessageCount()));
            ImageUtil.disPlayImageWithCache(App.getImageUrl(data.getPatient().getUserImage()), imageHead);
        }
    }
}
