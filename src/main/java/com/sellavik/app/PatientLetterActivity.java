/*
 * Lists the doctor's patients grouped under sticky letter headers, with a search box and a side
 * letter bar. onCreatePresenter creates a PatientPresenter and keeps it. onViewCreated registers
 * that presenter as the letter bar's listener. The presenter reports back through the PatientView
 * methods: setPatientList fills the adapter, scrollTo jumps the list, and setErr shows a load
 * error. Tapping a patient opens a chat built from that patient.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.sellavik.app.adapter.PatientAdapter;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.presenter.PatientPresenter;
import com.sellavik.app.view.PatientView;
import com.sellavik.app.widget.MyLetterListView;
import com.sellavik.widget.TitleBar;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.presenter.Presenter;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 病人-字母分组
 */
@ContentView(R.layout.fragment_patient)
public class PatientLetterActivity extends TitleActivity implements PatientView, AdapterView.OnItemClickListener {

    /**
     * These view fields are filled by PatientLetterActivity_ViewBinding from the inflated layout,
     * so they are non-null only between binding and unbind.
     */
    EditText etSearch;
    TitleBar titleBar;
    StickyListHeadersListView listView;
    MyLetterListView letterView;

    private PatientAdapter patientAdapter;
    private PatientPresenter patientPresenter;


    /**
     * The presenter is also stored in a field because onViewCreated passes it to letterView as its
     * touch listener.
     */
    @Override
    public Presenter onCreatePresenter() {
        return patientPresenter = new PatientPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        titleBar.setNavigationShown(false);
        // The adapter starts with no data. The rows arrive later through setPatientList.
        patientAdapter = new PatientAdapter(this, null);
        listView.setAdapter(patientAdapter);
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
                // Each edit filters the adapter again using the full current text of the search
                // box, not only the changed part.
                patientAdapter.getFilter().filter(s.toString());
            }
        });
        patientAdapter.setOnItemClickListener(this);
        letterView.setOnTouchingLetterChangedListener(patientPresenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setErr() {
        // A fixed message, which reads "load error", is passed to the inherited setErr(String).
        setErr("加载出错");
    }

    @Override
    public void setPatientList(List<Patient> patientList) {
        patientAdapter.setDate(patientList);
    }

    @Override
    public void scrollTo(int positionForSection) {
        // positionForSection is an adapter position. setSelection moves that row to the top
        // without animation.
        listView.setSelection(positionForSection);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem takes the position in the adapter's current, possibly filtered, list. The view
        // is passed along with the default Consult built from that patient.
        ChatActivity.launchForInfo(this,
                Consult.createDefault(patientAdapter.getItem(position)),view);
    }

}
