/*
 * Shows one patient's consultation records and opens a chat for the record the user taps. launch
 * puts the Patient into the intent under "patient". onViewCreated reads that Patient back,
 * requests its records off the main thread, and swaps the result into a RecyclerArrayAdapter. Each
 * row is drawn by ViewHolder.bindData. A tap pairs the stored patient with the tapped record's
 * watch id.
 */
package com.sellavik.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.module.bean.PatientRecord;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.TimeUtil;
import com.seldario.mvp.annotation.ContentView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_patient_record)
public class PatientRecordActivity extends TitleActivity implements AdapterView.OnItemClickListener {

    EasyRecyclerView recyclerView;
    private PatientRecordAdapter patientRecordAdapter;
    private Patient mPatient;


    /**
     * This key must match the one getParcelableExtra reads in onViewCreated.
     */
    public static void launch(Context context, Patient patient) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("patient", patient);
        NavigateUtil.navigateTo(context, PatientRecordActivity.class, bundle, null);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.divider)
                        .build());
        patientRecordAdapter = new PatientRecordAdapter(this);
        patientRecordAdapter.setOnItemClickListener(this);
        // setAdapterWithProgress shows the progress view until the adapter receives data.
        recyclerView.setAdapterWithProgress(patientRecordAdapter);
        // The activity needs the "patient" extra that launch supplies, because its user id is read
        // on the next line.
        mPatient = getIntent().getParcelableExtra("patient");
        // The request runs on the io scheduler, and observeOn delivers onResult on the main thread
        // so it can update the adapter and error view.
        HttpClients.get().getPatientRecord(mPatient.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<List<PatientRecord>>() {
                    @Override
                    public void onResult(Result<List<PatientRecord>> result) {
                        if (result.isSuccess()) {
                            // swipe replaces the adapter's whole contents with the returned list.
                            patientRecordAdapter.swipe(result.getData());
                        } else {
                            // A failed result shows the server's message through setErr instead of
                            // rows.
                            setErr(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The record gives only the watch id. The patient in the Consult is always the one passed
        // to this screen.
        PatientRecord mPatientRecord = patientRecordAdapter.getItem(position);
        ChatSignleActivity.launch(this,
                Consult.createDefault(mPatient,mPatientRecord.getWatchId()),view);
    }

    /**
     * Static, so the holder keeps no reference to the activity. Its fields are filled through
     * ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends BaseViewHolder<PatientRecord> {

        ImageView imageHead;
        TextView tvName;
        TextView tvStartTime;
        TextView tvContent;
        TextView tvStatus;
        TextView tvNewCount;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_patient_record);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            PatientRecord data = getData();
            ImageUtil.disPlayImageWithCache(App.getImageUrl(data.getUserImage()), imageHead);
            // An isFinish value of 1 shows "ended", and any other value shows "not ended".
            tvStatus.setText(data.getIsFinish() == 1 ? "已结束" : "未结束");
            tvName.setText(data.getUserName());
            tvStartTime.setText(TimeUtil.formatTime2(data.getAskTime()));
            // A null or empty last message shows as empty text.
            tvContent.setText(TextUtils.isEmpty(data.getLastMessage())?"":data.getLastMessage());
        }
    }

    class PatientRecordAdapter extends RecyclerArrayAdapter<PatientRecord> {

        public PatientRecordAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // The adapter uses one row type, so this holder is returned for every viewType.
            return new ViewHolder(parent);
        }
    }
}
