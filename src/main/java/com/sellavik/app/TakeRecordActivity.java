/*
 * Shows the signed-in account's cash withdrawal records in a list, with the balance above it and
 * two buttons that pass that balance on to other screens. onViewCreated sets up the list and the
 * click handlers, then calls loadData. loadData fetches the records and the balance on an IO
 * thread and applies them on the main thread. The balance is kept in count, which both buttons
 * read at click time, so they send whatever the last successful load returned, or 0 before any. A
 * PointExchangeEvent on the bus triggers loadData again; the activity registers on view creation
 * and unregisters in onDestroy.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.event.PointExchangeEvent;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.DrawCash;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.StringUtils;
import com.sellavik.app.util.TimeUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TakeRecordActivity extends TitleActivity {

    EasyRecyclerView recyclerView;
    TextView tvCountMoney;
    Button btnAdd;
    Button btnPoint;
    private RecyclerArrayAdapter<DrawCash.Record> recordAdapter;
    /**
     * Balance from the last successful load, forwarded by both buttons under the "money" key;
     * stays 0 until a load succeeds.
     */
    private float count;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; without that, the bus would keep a finished
        // activity referenced.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.divider).build());
        // setAdapterWithProgress shows a progress view until data arrives; each row is built as a
        // RecordView holder.
        recyclerView.setAdapterWithProgress(recordAdapter = new RecyclerArrayAdapter<DrawCash.Record>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecordView(parent);
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putFloat("money", count);
                NavigateUtil.navigateTo(TakeRecordActivity.this, TakeCashActivity.class, bundle, v);
            }
        });
        btnPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PointActivity.class)
                        .putExtra("money", count));
            }
        });
        loadData();
    }

    /**
     * Needs a signed-in account for the doctor id. The request runs on an IO thread and onResult
     * runs on the main thread, where the views are touched.
     */
    private void loadData() {
        HttpClients.get().getDrawCash(AccountManager.get().getAccount().getDoctorId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<DrawCash>() {
                    @Override
                    public void onResult(Result<DrawCash> result) {
                        if (result.isSuccess()) {
                            recordAdapter.swipe(result.getData().getRecords());
                            count = result.getData().getAccount();
                            tvCountMoney.setText(String.valueOf(count));
                            // String.valueOf gives the raw float text, so 12.5f shows as "12.5";
                            // only a balance above zero goes on to addTakeButton.
                            if (count > 0.0F) {
                                addTakeButton();
                            }
                        } else {
                            // On failure the list shows its error view and the server message is
                            // toasted; count and the balance text keep their previous values.
                            recyclerView.showError();
                            toast(result.getMsg());
                        }

                    }
                });
    }

    private void addTakeButton() {
        recyclerView.showRecycler();
    }

    @Override
    protected int generateLayoutId() {
        return R.layout.activity_take_record;
    }

    /**
     * Row holder for one withdrawal record; its three TextViews are filled by the generated
     * RecordView binding when the constructor calls ButterKnife.bind on the inflated item view.
     */
    public class RecordView extends BaseViewHolder<DrawCash.Record> {

        TextView tvName;
        TextView tvDate;
        TextView tvMoney;

        public RecordView(ViewGroup itemView) {
            super(itemView, R.layout.listitem_incom_record);
            ButterKnife.bind(this, this.itemView);
        }

        @Override
        protected void bindData() {
            tvName.setVisibility(View.GONE);
            tvName.setText(getData().getDoctorName());
            tvDate.setText(TimeUtil.formatTime5( getData().getAddTime()) );
            // The cash value goes through Float.valueOf and StringUtils.formatPrice and is placed
            // after a fixed label.
            tvMoney.setText(String.format("提现%s", StringUtils.formatPrice(Float.valueOf(getData().getCash()))));
        }
    }

    /**
     * Runs on the main thread; reloads the records and the balance after a point exchange, so
     * count matches the new balance before the next button click.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPointExchangeEvent(PointExchangeEvent event) {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
