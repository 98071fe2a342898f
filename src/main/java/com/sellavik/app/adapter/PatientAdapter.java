/*
 * Feeds patient rows to a swipeable list with sticky headers and a name search. generateView
 * inflates each row. fillValues builds a fresh ViewHolder, routes taps on the row body to the
 * registered item listener, routes the remind action to ChatActivity, and then fills the text and
 * avatar. Headers group rows by each patient's first-pinyin value, which serves as both the header
 * id and the header label. dataList is what the list shows, while orginaldDtaList is the
 * unfiltered baseline that PatientFilter searches before swapping in a new filtered list.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.sellavik.app.App;
import com.sellavik.app.ChatActivity;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class PatientAdapter extends BaseSwipeAdapter implements StickyListHeadersAdapter, Filterable {

    /**
     * Guards the baseline copy between setDate on the caller's thread and performFiltering, which
     * Filter runs on a worker thread.
     */
    private final Object mLock = new Object();
    LayoutInflater inflater;
    Context context;
    List<Patient> dataList;
    /**
     * Unfiltered baseline; it stays null until setDate runs or the first filter pass copies
     * dataList.
     */
    List<Patient> orginaldDtaList;
    private PatientFilter patientFilter;
    private AdapterView.OnItemClickListener onItemClickListener;

    public PatientAdapter(Context context, List<Patient> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null argument becomes an empty list so getCount works. A non-null list is kept, not
        // copied, so setDate's clear and addAll act on the caller's list until a filter result
        // replaces it.
        dataList = datas == null ? new ArrayList<Patient>() : datas;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_patient, parent, false);
    }


    @Override
    public void fillValues(final int position, final View view) {
        // No holder is stored on the view, so each fill binds a new one to the row's views.
        ViewHolder holder = new ViewHolder(view);

        // The position is captured when the row is filled, and the item id sent with the tap is
        // that patient's user id from getItemId.
        holder.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(null, view, position, getItemId(position));
            }
        });

        holder.actionRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The chat screen receives a default Consult built from the patient at the
                // captured position, under the key "consult".
                bundle.putParcelable("consult", Consult.createDefault(getItem(position)));
                NavigateUtil.navigateTo(context, ChatActivity.class, bundle, null);
            }
        });
        holder.bind(getItem(position));
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = (TextView) inflater.inflate(R.layout.listitem_patient_header, parent, false);
        // The label is the first-pinyin value passed through String.valueOf, the same value
        // getHeaderId returns as a long.
        header.setText(String.valueOf(getItem(position).getFirstPinYin()));
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        // StickyListHeaders gives consecutive rows with equal ids a single header, so rows sharing
        // a first-pinyin value are grouped together.
        return getItem(position).getFirstPinYin();
    }


    @Override
    public int getCount() {
        return dataList.size();
    }


    @Override
    public Patient getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return getItem(i).getUserId();
    }

    /**
     * Replaces the contents under the lock and records a fresh copy as the baseline, so later
     * searches run over the new data. The notify call happens after the lock is released.
     */
    public void setDate(List<Patient> list) {
        synchronized (mLock) {
            dataList.clear();
            dataList.addAll(list);
            orginaldDtaList = new ArrayList<>(dataList);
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

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Its fields are filled by the generated ViewBinding class through ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.action_remark)
        TextView actionRemark;
        @BindView(R.id.action_remind)
        TextView actionRemind;
        @BindView(R.id.image_head)
        ImageView imageHead;
        @BindView(R.id.layout_head)
        FrameLayout layoutHead;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_mark)
        TextView tvMark;
        @BindView(R.id.detail)
        TextView detail;
        @BindView(R.id.top)
        RelativeLayout top;
        @BindView(R.id.swipe)
        SwipeLayout swipe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(Patient patient) {
            tvName.setText(patient.getUserName());
            tvMark.setText(patient.getUserRemark());
            // Illness, a space, then age followed by 岁; for example, illness "flu" and age 30 give
            // "flu 30岁".
            detail.setText(String.format("%s %s岁", patient.getIllness(), patient.getUserAge()));
            // The type label shows only when isBind equals 1; any other value sets it to GONE, so
            // it takes no space.
            tvType.setVisibility(patient.getIsBind() == 1 ? View.VISIBLE : View.GONE);
            ImageUtil.disPlayImageWithCache(App.getImageUrl(patient.getUserImage()), imageHead);
        }
    }

    class PatientFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Patient> result = new ArrayList<>();
            FilterResults filterResults = new FilterResults();
            List<Patient> snapshot;
            // The baseline reference is read under the lock. setDate assigns a new list instead of
            // changing this one, so the snapshot stays stable while it is iterated below.
            synchronized (mLock) {
                if (orginaldDtaList == null) {
                    orginaldDtaList = new ArrayList<>(dataList);
                }
                snapshot = orginaldDtaList;
            }

            // A null or empty query returns every baseline patient, which restores the full list.
            if (TextUtils.isEmpty(constraint)) {
                result.addAll(snapshot);
            } else {
                // Otherwise only patients whose name passes StringUtils.search are kept, in
                // baseline order.
                for (Patient patient : snapshot) {
                    if (progressFilter(constraint, patient)) {
                        result.add(patient);
                    }
                }
            }

            filterResults.values = result;
            filterResults.count = result.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // The filtered list becomes the shown list, and the baseline is left untouched. A
            // count of zero sends notifyDataSetInvalidated instead of notifyDataSetChanged.
            dataList = (List<Patient>) filterResults.values;
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private boolean progressFilter(CharSequence constraint, Patient data) {
        // Matching is delegated to StringUtils.search with the patient name and the query's text.
        return StringUtils.search(data.getUserName(), constraint.toString()) ;
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id from listitem_patient.
        return R.id.swipe;
    }
}
