/*
 * Loads in two steps. First, PatientBindUtils.queryAll returns the stored binds, which are shown
 * on the main thread; then loadNew runs. loadNew asks queryMax for the largest stored id, fetches
 * the binds after it, and stores them with insert. It then sorts them by bind time, newest first,
 * and either replaces the list on a first load or adds them with the "new" mark. A tap converts
 * the bind to a patient and opens the chat screen.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sellavik.app.adapter.HasBindPatientAdapter;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.PatientBind;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.PatientBindUtils;
import com.sellavik.app.util.TCallback;
import com.seldario.mvp.annotation.ContentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Patients bound to the doctor, latest binding first. The local bind table shows at once; the
 * patients bound since the last visit (getBindPatientList after the largest stored doctorBindId)
 * are stored and added on top with a "new" mark. Tap a patient for the chat screen.
 */
@ContentView(R.layout.activity_has_bind_patient)
public class HasBindPatientActivity extends TitleActivity implements AdapterView.OnItemClickListener {

    StickyListHeadersListView listView;

    private HasBindPatientAdapter adapter;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        listView = (StickyListHeadersListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(android.R.id.empty));
        adapter = new HasBindPatientAdapter(this, null);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        PatientBindUtils.queryAll(new TCallback<List<PatientBind>>() {
            @Override
            public void callback(final List<PatientBind> binds) {
                // The adapter must be changed on the main thread; runOnUiThread ensures this
                // whichever thread delivers the stored rows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A closing activity skips both the display and the network fetch.
                        if (isFinishing()) return;
                        // An empty or missing local table counts as a first load, so the fetched
                        // rows replace the list without the "new" mark.
                        boolean firstLoad = binds == null || binds.isEmpty();
                        // A null result is shown as an empty list, so the empty view appears.
                        adapter.setDate(binds == null ? new ArrayList<PatientBind>() : binds);
                        loadNew(firstLoad);
                    }
                });
            }
        });
    }

    /**
     * @param firstLoad nothing was stored yet, so every fetched patient is listed without the
     *                  "new" mark
     */
    private void loadNew(final boolean firstLoad) {
        PatientBindUtils.queryMax(new TCallback<String>() {
            @Override
            public void callback(String maxId) {
                // maxId comes from the local table, so only binds the server lists after that id
                // are requested.
                HttpClients.get().getBindPatientList(maxId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpCallback<List<PatientBind>>() {
                            @Override
                            public void onResult(Result<List<PatientBind>> result) {
                                if (isFinishing()) return;
                                if (!result.isSuccess()) {
                                    toast(result.getMsg());
                                    return;
                                }
                                List<PatientBind> rows = result.getData();
                                // With no new rows, the stored list already shown stays as it is.
                                if (rows == null || rows.isEmpty()) return;
                                // The rows are stored before display, so the next visit's queryMax
                                // starts after them and does not report them as new again.
                                PatientBindUtils.insert(rows);
                                List<PatientBind> sorted = new ArrayList<>(rows);
                                // Sorts by bindTime, largest first, e.g. 200 before 150 before
                                // 100. Long.compare avoids the overflow that subtracting two longs
                                // could cause.
                                Collections.sort(sorted, new Comparator<PatientBind>() {
                                    @Override
                                    public int compare(PatientBind a, PatientBind b) {
                                        return Long.compare(b.getBindTime(), a.getBindTime());
                                    }
                                });
                                if (firstLoad) {
                                    adapter.setDate(sorted);
                                } else {
                                    for (PatientBind bind : sorted) {
                                        // Only rows fetched on a later visit get isNews set to 1;
                                        // on a first load they go in unmarked.
                                        bind.setIsNews(1);
                                    }
                                    adapter.addData(sorted);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped bind is converted to a patient and wrapped in a default consult before the
        // chat screen opens.
        ChatActivity.launchForInfo(this, Consult.createDefault(Consult.bind2Patient(adapter.getItem(position))), view);
    }
}
