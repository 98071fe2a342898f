/*
 * Shows the doctor's patients in a sticky-header list and routes three inputs through it. The
 * presenter made in createPresenter sends lists to setPatientList, which replaces the adapter data
 * and then re-applies any typed search. Each edit of the search box filters the adapter. The
 * letter index bar reports touched letters to that same presenter, which answers through scrollTo,
 * and tapping a row opens a chat built from a default consult for that patient.
 */
package com.sellavik.app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.sellavik.app.ChatActivity;
import com.sellavik.app.R;
import com.sellavik.app.adapter.PatientAdapter;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.presenter.PatientPresenter;
import com.sellavik.app.view.PatientView;
import com.sellavik.app.widget.MyLetterListView;
import com.sellavik.widget.TitleBar;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;
import com.seldario.mvp.presenter.Presenter;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The doctor's patients in sticky first-letter sections, filtered by the search box. Shown in the
 * patient tab of PatientAndConsultFragment; the presenter reloads the list on every resume.
 */
@ContentView(R.layout.fragment_patient)
public class PatientFragment extends BaseFragment implements PatientView, AdapterView.OnItemClickListener {

    /**
     * These must be set before onViewCreated runs, since it uses all three views without a null
     * check.
     */
    EditText etSearch;
    TitleBar titleBar;
    StickyListHeadersListView listView;

    private PatientAdapter patientAdapter;
    private PatientPresenter patientPresenter;

    @Override
    public Presenter createPresenter() {
        // Kept in a field so onViewCreated can register the same presenter as the letter bar's
        // listener.
        return patientPresenter = new PatientPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tab of the home screen: there is nothing to go back to.
        titleBar.setNavigationShown(false);
        // Starts with no data, so no rows appear until the first setPatientList call.
        patientAdapter = new PatientAdapter(getContext(), null);
        patientAdapter.setOnItemClickListener(this);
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
                // Runs on every edit, including one that empties the box, so the filter always
                // matches the current text.
                patientAdapter.getFilter().filter(s.toString());
            }
        });
        ((MyLetterListView) view.findViewById(R.id.letterView)).setOnTouchingLetterChangedListener(patientPresenter);
    }

    @Override
    public void setPatientList(List<Patient> list) {
        // A list that arrives before onViewCreated has built the adapter is dropped, not queued.
        if (patientAdapter == null) return;
        patientAdapter.setDate(list);
        // Keeps the typed search applied to the reloaded list.
        if (etSearch.length() > 0) {
            patientAdapter.getFilter().filter(etSearch.getText().toString());
        }
    }

    @Override
    public void scrollTo(int mark) {
        // Jumps straight to the list position the presenter passes for the touched letter.
        listView.setSelection(mark);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatActivity.launchForInfo(getActivity(), Consult.createDefault(patientAdapter.getItem(position)), view);
    }
}
