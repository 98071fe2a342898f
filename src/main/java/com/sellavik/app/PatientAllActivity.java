/*
 * Lists the doctor's bound patients, showing the stored list first and then merging in patients
 * bound since. loadLocal reads the stored rows and switches to the UI thread to merge them. It
 * then calls loadNew, which asks the server for binds after the stored maximum id, saves them and
 * merges them too. merge keeps one sorted list, hands it to the adapter, reapplies the search text
 * and puts the count in the title. The search box filters through the adapter's filter, and a tap
 * opens the chat screen for that patient.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.sellavik.app.adapter.PatientBindAdapter;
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
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * All of the doctor's patients in first-letter sections, searchable by name. The list kept in the
 * local bind table shows at once; patients bound since (getBindPatientList after the largest
 * stored doctorBindId) are fetched, stored and merged in. Tap a patient for the chat screen.
 */
@ContentView(R.layout.activity_patient_all)
public class PatientAllActivity extends TitleActivity implements AdapterView.OnItemClickListener {

    EditText etSearch;
    StickyListHeadersListView listView;

    private PatientBindAdapter adapter;
    /**
     * The single source of rows; the adapter shows it and filters it, and merge only changes it on
     * the UI thread.
     */
    private final List<PatientBind> patients = new ArrayList<>();

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        etSearch = (EditText) findViewById(R.id.et_search);
        listView = (StickyListHeadersListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(android.R.id.empty));
        adapter = new PatientBindAdapter(this, null);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        listView.setAreHeadersSticky(true);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s.toString());
            }
        });
        // The server request waits until the local rows are shown, so its maximum id matches what
        // is stored.
        loadLocal();
    }

    /**
     * The stored list first (callback on a worker thread), then the patients bound since.
     */
    private void loadLocal() {
        PatientBindUtils.queryAll(new TCallback<List<PatientBind>>() {
            @Override
            public void callback(final List<PatientBind> binds) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A closing screen skips both the merge and the server request.
                        if (isFinishing()) return;
                        if (binds != null) merge(binds);
                        loadNew();
                    }
                });
            }
        });
    }

    private void loadNew() {
        // The stored maximum bind id is the cursor, so the server returns only patients bound
        // after it.
        PatientBindUtils.queryMax(new TCallback<String>() {
            @Override
            public void callback(String maxId) {
                HttpClients.get().getBindPatientList(maxId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpCallback<List<PatientBind>>() {
                            @Override
                            public void onResult(Result<List<PatientBind>> result) {
                                // Skips updating a screen that is closing.
                                if (isFinishing()) return;
                                if (!result.isSuccess()) {
                                    toast(result.getMsg());
                                    return;
                                }
                                // An empty answer leaves the list and the title unchanged.
                                if (result.getData() == null || result.getData().isEmpty()) return;
                                // Storing the new rows lets the next visit show them at once and
                                // moves the stored maximum past them.
                                PatientBindUtils.insert(result.getData());
                                merge(result.getData());
                            }
                        });
            }
        });
    }

    /**
     * Adds the rows (a row for a patient already listed replaces it), sorts by first letter and
     * shows the list with the current search applied.
     */
    private void merge(List<PatientBind> rows) {
        for (PatientBind bind : rows) {
            // remove relies on PatientBind.equals, so a new row replaces the old one exactly when
            // equals matches them; otherwise both rows stay.
            patients.remove(bind);
            patients.add(bind);
        }
        // Sorts by PatientBind's own natural ordering.
        Collections.sort(patients);
        adapter.setDate(patients);
        // The adapter now has the full list again, so a search in progress is applied anew.
        if (etSearch.length() > 0) {
            adapter.getFilter().filter(etSearch.getText().toString());
        }
        // For example, 12 patients give the title string followed by "(12)".
        getTitleBar().setTitle(String.format("%s(%d)", getString(R.string.title_patient_all), patients.size()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatActivity.launchForInfo(this, Consult.createDefault(Consult.bind2Patient(adapter.getItem(position))), view);
    }
}
