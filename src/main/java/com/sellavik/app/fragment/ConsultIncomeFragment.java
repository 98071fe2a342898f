/*
 * Shows one month of income records for the logged-in doctor, picked from a spinner holding the
 * current month and the nine before it. The position argument picks the list type: 0 loads
 * consultation income, and any other value loads award details and changes which header views are
 * visible. Picking a month stores it, fetches records on an IO thread, and fills the list and
 * total on the main thread. A point-exchange event repeats the fetch for the stored month, and
 * each row formats itself by the same position.
 */
package com.sellavik.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.PointActivity;
import com.sellavik.app.R;
import com.sellavik.app.event.PointExchangeEvent;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.InComeDetail;
import com.sellavik.app.module.bean.PointExchage;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.StringUtils;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.base.BaseAdapter;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_consult_income_detail)
public class ConsultIncomeFragment extends BaseFragment {

    Spinner spDate;
    EasyRecyclerView recyclerView;
    TextView tvDate;
    TextView tvCountMoney;
    TextView tvPriceUnit;
    TextView tvClose;
    TextView tvTip;
    private RecyclerArrayAdapter<InComeDetail.Record> recordAdapter;
    /**
     * The list type set at creation, 0 for consultation income and anything else for award
     * details; loadByDate and every row read it.
     */
    private int position;
    /**
     * The amount passed in at creation, which onClick forwards unchanged to the points screen.
     */
    private float total;
    /**
     * The last month label passed to loadByDate, reused when a point exchange forces a reload.
     */
    private String date;

    /**
     * Both values go into the arguments bundle so onCreate can read them back, also after the
     * system recreates the fragment.
     */
    public static ConsultIncomeFragment newInstance(int position, float money) {
        ConsultIncomeFragment fragment = new ConsultIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putFloat("money", money);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            total = getArguments().getFloat("money");
        }
        // This pairs with the unregister call in onDestroy, so the subscription spans the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPointExchangeEvent(PointExchangeEvent event) {
        // Reloads the month picked last, so the records and total reflect the exchange.
        loadByDate(this.date);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The current month and the nine months before it
        Calendar calendar = Calendar.getInstance();
        List<Long> dateList = new ArrayList<>(10);
        // Each pass records the current instant and steps back one month, so index 0 is now and
        // index 9 is nine months back; Calendar clamps the day when an earlier month is shorter.
        for (int i = 0; i < 10; i++) {
            dateList.add(calendar.getTimeInMillis());
            calendar.add(Calendar.MONTH, -1);
        }

        final BaseAdapter<Long> spAdapter = new BaseAdapter<Long>(getContext(), dateList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tvRecord = (TextView) inflaterView(R.layout.listitem_spinner, parent);
                // The spinner label is the timestamp run through formatTime8, which is the same
                // string later sent as the month to load.
                tvRecord.setText(TimeUtil.formatTime8(getItem(position)));
                return tvRecord;
            }
        };
        spDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The request month is derived exactly like the label, so it matches the spinner
                // text; the spinner's initial selection triggers the first load.
                String date = TimeUtil.formatTime8(spAdapter.getItem(position));
                loadByDate(date);
                tvDate.setText(date);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                tvDate.setText("");
            }
        });
        spDate.setAdapter(spAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.divider).build());
        recyclerView.setAdapterWithProgress(recordAdapter = new RecyclerArrayAdapter<InComeDetail.Record>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecordView(parent);
            }
        });
        // This call is independent of the month: it fetches the points rate once and writes it
        // into the tip, which states how many points one yuan of consultation fee buys and that
        // the exchange cannot be undone.
        HttpClients.get().getPointExchage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<PointExchage>() {
                    @Override
                    public void onResult(Result<PointExchage> result) {
                        if (result.isSuccess()) {
                            tvTip.setText("一元咨询费可兑换" + result.getData().getValue() +
                                    "云积分，\n咨询费兑换成云积分后不可再换回咨询费");
                        }
                    }
                });
    }

    private void loadByDate(String date) {
        // The month is stored before the request, so a later point-exchange event reloads this
        // same month.
        this.date = date;
        if (position == 0) {
            HttpClients.get().getIncomeDetail(AccountManager.get().getAccount().getDoctorId(), date)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<InComeDetail>() {
                        @Override
                        public void onResult(Result<InComeDetail> result) {
                            if (result.isSuccess()) {
                                // On success the rows are replaced with the month's records, and
                                // the header shows the server's total rather than a sum computed
                                // here.
                                recordAdapter.swipe(result.getData().getRecords());
                                tvCountMoney.setText(String.valueOf(result.getData().getTotal()));
                            } else {
                                // On failure the list switches to its error view and the server
                                // message is shown; the previous total stays on screen.
                                recyclerView.showError();
                                toast(result.getMsg());
                            }
                        }
                    });
        } else {
            // Award mode hides the price unit and shows tvClose, whose click opens the points
            // screen through onClick.
            tvPriceUnit.setVisibility(View.GONE);
            tvClose.setVisibility(View.VISIBLE);
            HttpClients.get().getDoctorawardDetail(AccountManager.get().getAccount().getDoctorId(), date)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<InComeDetail>() {
                        @Override
                        public void onResult(Result<InComeDetail> result) {
                            if (result.isSuccess()) {
                                recordAdapter.swipe(result.getData().getRecords());
                                tvCountMoney.setText(String.valueOf(result.getData().getTotal()));
                            } else {
                                recyclerView.showError();
                                toast(result.getMsg());
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The view binding wires this to tvClose; it passes the total received at creation to
     * PointActivity under the money key.
     */
    public void onClick() {
        startActivity(new Intent(getContext(), PointActivity.class).putExtra("money", total));
    }

    /**
     * The class is non-static so bindData can read the fragment's position and format each row for
     * the active list type.
     */
    public class RecordView extends BaseViewHolder<InComeDetail.Record> {

        TextView tvName;
        TextView tvDate;
        TextView tvMoney;

        public RecordView(ViewGroup  parent) {
            super(parent, R.layout.listitem_incom_record);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            tvName.setText(getData().getUserName());
            // Consultation rows format askTime and label the amount with its type, falling back to
            // a fixed consultation-fee prefix when the type is empty.
            if (position == 0) {
                tvDate.setText(TimeUtil.formatTime1(getData().getAskTime()));
                if (TextUtils.isEmpty(getData().getType())) {
                    tvMoney.setText(String.format("咨询费%s", StringUtils.formatPrice(Float.valueOf(getData().getFee()))));
                }else{
                    tvMoney.setText(getData().getType() + StringUtils.formatPrice(Float.valueOf(getData().getFee())));
                }
            } else {
                // Award rows show createTime as received and choose the unit by isPoint: 0 shows
                // the fee as yuan, and any other value shows the raw fee followed by a points
                // suffix.
                tvDate.setText(getData().getCreateTime());
                if (getData().getIsPoint() == 0) {
                    tvMoney.setText(getData().getType() + StringUtils.formatUnUnitPrice(Float.valueOf(getData().getFee())) + "元");
                } else {
                    tvMoney.setText(getData().getType() + getData().getFee() + "积分");
                }
            }
        }
    }
}
