/*
 * Feeds a swipeable list with sticky headers from a list of PatientBind rows, one row per bound
 * patient. generateView inflates the row, then fillValues wraps it in a ViewHolder, wires a tap on
 * the top area to the item listener and a tap on the remind action to ChatActivity, and fills
 * name, bind time and avatar. setDate replaces the rows and addData prepends them; both keep
 * orginaldDtaList in step and refresh the list.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.sellavik.app.App;
import com.sellavik.app.ChatActivity;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.PatientBind;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class HasBindPatientAdapter extends BaseSwipeAdapter implements StickyListHeadersAdapter {
    /**
     * Mirror of the rows kept beside dataList; setDate rebuilds it as a copy, and addData prepends
     * to it, creating it first if setDate was never called.
     */
    List<PatientBind> orginaldDtaList;
    Context context;
    LayoutInflater inflater;
    List<PatientBind> dataList;
    private final Object mLock = new Object();

    public HasBindPatientAdapter(Context context, List<PatientBind> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept itself, not copied, so setDate and addData change that same
        // list; a null list becomes an empty one, giving a count of zero.
        this.dataList = list == null ? new ArrayList<PatientBind>() : list;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return this.inflater.inflate(R.layout.has_bind_patient_holder, parent, false);
    }

    public void fillValues(final int position, View convertView) {
        // A new holder and new listeners are made on every fill; each listener captures this
        // fill's position and replaces the one set before.
        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.top.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Forwards to the listener set through setOnItemClickListener with a null parent,
                // the row view, the position and the patient's user id as the id.
                HasBindPatientAdapter.this.onItemClickListener.onItemClick(null, convertView, position, HasBindPatientAdapter.this.getItemId(position));
            }
        });
        viewHolder.actionRemind.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Turns the tapped patient into a default Consult and passes it to ChatActivity
                // under the key consult.
                bundle.putParcelable("consult", Consult.createDefault(Consult.bind2Patient(getItem(position))));
                NavigateUtil.navigateTo(context, ChatActivity.class, bundle, null);
            }
        });
        viewHolder.bind(getItem(position));
    }

    public int getCount() {
        return this.dataList.size();
    }

    public PatientBind getItem(int position) {
        return this.dataList.get(position);
    }

    public long getItemId(int position) {
        // Row ids come from the patient's user id, so two rows for the same user share an id.
        return getItem(position).getUserId();
    }

    public long getHeaderId(int position) {
        // Every position returns header id 0, so all rows fall under one header, inflated from the
        // empty_null layout by getHeaderView.
        return 0;
    }

    public View getHeaderView(int positioin, View headerView, ViewGroup parent) {
        return this.inflater.inflate(R.layout.empty_null, parent, false);
    }

    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    public void setDate(List<PatientBind> datas) {
        this.dataList.clear();
        this.dataList.addAll(datas);
        orginaldDtaList = new ArrayList<>(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<PatientBind> datas) {
        dataList.addAll(0, datas);
        if (orginaldDtaList == null) {
            orginaldDtaList = new ArrayList<>();
        }
        orginaldDtaList.addAll(0, datas);
        notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener onItemClickListener; //item的点击事件

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    static class ViewHolder {
        TextView actionRemark;
        TextView actionRemind;
        CircleImageView imageHead;
        FrameLayout layoutHead;
        TextView tvContent;
        TextView tvType;
        TextView tvName;
        TextView tvMark;
        TextView detail;
        RelativeLayout top;
        SwipeLayout swipe;
        TextView newsCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(PatientBind bean) {
            tvName.setText(bean.getUserName());
            tvType.setText("绑定时间\n" + TimeUtil.formatTime1(bean.getBindTime()));
            tvType.setTextSize(12);
            // The unread marker shows only when getIsNews() is exactly 1; any other value hides
            // it, and detail is hidden on every bind.
            newsCount.setVisibility(bean.getIsNews() == 1 ? View.VISIBLE : View.GONE);
            detail.setVisibility(View.GONE);
            ImageUtil.disPlayImageWithCache(App.getImageUrl(bean.getUserImage()), imageHead);
        }

    }
}
