/*
 * Backs a sticky-header ListView of consultations with swipeable rows: each row is inflated from
 * listitem_consult, filled through a ViewHolder, and grouped under a date header that TimeUtil
 * computes from the item. setDate snapshots the incoming list into the static orginaldDtaList and
 * gives missing chat times a default. It then sorts newest chat first, passes the result through
 * CollectHelper.sort and refills dataList. PatientFilter narrows the snapshot by patient name and
 * swaps dataList for the result. Toggling a row's collect icon stores the flag in CollectHelper
 * and reruns setDate on the snapshot.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.util.CollectHelper;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.StringUtils;
import com.sellavik.app.util.TimeUtil;
import com.seldario.log.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ConsultNewAdapter extends BaseSwipeAdapter implements StickyListHeadersAdapter, Filterable {
    Context context;
    LayoutInflater inflater;
    /**
     * When a list is passed in, the adapter keeps and later mutates that same list, until a filter
     * result replaces it.
     */
    List<Consult> dataList;
    private PatientFilter patientFilter;
    /**
     * Guards the snapshot and the copy-and-sort in setDate against performFiltering, which Filter
     * runs off the UI thread.
     */
    private final Object mLock = new Object();
    private AdapterView.OnItemClickListener onItemClickListener;

    public ConsultNewAdapter(Context context, List<Consult> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dataList = (data == null) ? new ArrayList<>() : data;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_consult, parent, false);
    }

    @Override
    public void fillValues(final int position, final View view) {
        // A new ViewHolder is built on every fill, so ButterKnife looks the views up each time.
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rlParent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener must be set through setOnItemClickListener before any row is
                // tapped; the parent passed is null and the id is the consult's user id.
                onItemClickListener.onItemClick(null, view, position, getItemId(position));
            }
        });
        viewHolder.bind(getItem(position), this);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh header without reusing convertView; rows whose
        // TimeUtil.getLongId values match share one header.
        TextView viewHeader = (TextView) inflater.inflate(R.layout.listitem_patient_header, parent, false);
        viewHeader.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        viewHeader.setText(String.valueOf(TimeUtil.getStandardDate(getItem(position))));
        return viewHeader;
    }

    @Override
    public long getHeaderId(int position) {
        return TimeUtil.getLongId(getItem(position));
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Consult getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getUserId();
    }

    /**
     * Static, so every ConsultNewAdapter instance shares it; it holds the unfiltered list that
     * filtering and the collect toggle start from.
     */
    public static List<Consult> orginaldDtaList;

    public void setDate(List<Consult> newDataList) {
        synchronized (mLock) {
            // When called with the snapshot itself, as the collect toggle does, the snapshot is
            // sorted in place; any other list replaces it with a copy taken before sorting.
            if (newDataList != orginaldDtaList) {
                orginaldDtaList = new ArrayList(newDataList);
            }
            for (Consult consult : newDataList) {
                // A zero last-chat time falls back to the user's first time, so consults without
                // chats still get a sort key.
                if (consult.getLastChatTime() == 0) {
                    consult.setLastChatTime(String.valueOf(consult.getUserFirstTime()));
                }
            }
            Collections.sort(newDataList, new Comparator<Consult>() {
                @Override
                public int compare(Consult lhs, Consult rhs) {
                    // Sorts by last chat time, newest first, e.g. 300, 100, 200 become 300, 200,
                    // 100; equal times keep their relative order because Collections.sort is
                    // stable.
                    if (rhs.getLastChatTime() > lhs.getLastChatTime()) {
                        return 1;
                    } else if (rhs.getLastChatTime() < lhs.getLastChatTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            // The shown order is whatever CollectHelper.sort returns from the time-sorted list,
            // and observers are notified outside the lock.
            List<Consult> patientList = CollectHelper.getInstance().sort(newDataList);
            dataList.clear();
            dataList.addAll(patientList);
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (patientFilter == null) {
            patientFilter = new PatientFilter();
        }
        return patientFilter;
    }

    class PatientFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Consult> newValues = new ArrayList<>();
            FilterResults results = new FilterResults();
            synchronized (mLock) {
                // If setDate has never run, the currently shown list becomes the snapshot, so
                // filtering has a base.
                if (orginaldDtaList == null) {
                    orginaldDtaList = new ArrayList<>(dataList);// saves the original data in orginaldDtaList
                }
                if (TextUtils.isEmpty(constraint)) {
                    newValues.addAll(orginaldDtaList);
                } else {
                    for (Consult item : orginaldDtaList)
                        if (progressFilter(constraint, item))
                            newValues.add(item);
                }
            }
            results.values = newValues;
            results.count = newValues.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // dataList now points at the filter's list, so a later setDate clears and refills that
            // list.
            dataList = (List<Consult>) results.values;
            // An empty result invalidates the data set rather than only reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private boolean progressFilter(CharSequence constraint, Consult item) {
        // Matches the name the row shows, the patient's.
        return StringUtils.search(item.getPatient().getUserName(), constraint.toString());
    }

    static class ViewHolder {
        @BindView(R.id.rlParent)
        RelativeLayout rlParent;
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
        @BindView(R.id.tv_money_tag)
        TextView tvMoneyTag;
        @BindView(R.id.rl_collect)
        RelativeLayout rlCollect;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(final Consult data, final ConsultNewAdapter adapter) {
            tvName.setText(data.getPatient().getUserName());
            tvDetail.setText(String.format("(%s%s岁)", data.getPatient().getIllness(), data.getPatient().getUserAge()));
            tvEndTime.setText(TimeUtil.getTimeRemaining(data.isEnd(), data.getEndTime()));
            KLog.v("data.getLastMessage()==" + data.getLastMessage());
            tvContent.setText(data.getLastMessage());
            tvStatus.setVisibility(View.GONE);
            tvNewCount.setVisibility((data.getUnreadMessageCount() <= 0) ? View.GONE : View.VISIBLE);
            tvNewCount.setText(String.valueOf(data.getUnreadMessageCount()));
            ImageUtil.disPlayImageWithCache(App.getImageUrl(data.getPatient().getUserImage()), imageHead);
            // A free flag of 1 wins over monthly. Free 0 with monthly 0 is pay-per-use, and
            // monthly 1 with any other free value is monthly. Anything else, e.g. free 2 with
            // monthly 0, clears the tag.
            if (data.getIsFree() == 1) {
                tvMoneyTag.setText("免费");
                tvMoneyTag.setBackgroundResource(R.drawable.bg_radius_blue);
            } else if (data.getIsFree() == 0 && data.getPayMonthly() == 0) {
                tvMoneyTag.setText("付费");
                tvMoneyTag.setBackgroundResource(R.drawable.bg_radius_yellow);
            } else if (data.getPayMonthly() == 1) {
                tvMoneyTag.setText("包月");
                tvMoneyTag.setBackgroundResource(R.drawable.bg_radius_yellow);
            }else{
                tvMoneyTag.setText("");
                tvMoneyTag.setBackgroundResource(R.drawable.bg_radius_trans);
            }

            //收藏
            ivCollect.setImageResource(data.isCollect() ? R.drawable.collect_yellow : R.drawable.collect_gray);
            rlCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag, records it under the user id in CollectHelper, then reloads
                    // every row from the static snapshot, which also drops any active filter.
                    data.setCollect(!data.isCollect());
                    CollectHelper.getInstance().put(data.getUserId(), data.isCollect());
                    adapter.setDate(orginaldDtaList);
                }
            });
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }
}
