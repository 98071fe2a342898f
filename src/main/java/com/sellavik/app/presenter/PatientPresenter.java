/*
 * Loads the doctor's patient list from the server, sorts it and keeps a map from first letter to
 * list position so the letter bar can scroll the list. sortPatient runs in doOnNext on the io
 * thread, before the result reaches the main thread, and publishes a new map through the volatile
 * letterMap. onTouchingLetterChanged reads that map when a letter is touched, and
 * insertOrUpdatePatient writes a server result into the local patient table.
 */
package com.sellavik.app.presenter;

import com.j256.ormlite.dao.Dao;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.DatabaseManager;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.Cate;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.view.PatientView;
import com.sellavik.app.widget.MyLetterListView;
import com.seldario.mvp.presenter.DataPresenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PatientPresenter extends DataPresenter<List<Patient>, PatientView> implements MyLetterListView.OnTouchingLetterChangedListener {

    List<Cate> cateList;

    volatile Map<String, Integer> letterMap = new HashMap<>();

    private int currentCateId = 2;

    public PatientPresenter(PatientView view) {
        super(view);
    }

    @Override
    public void startLoad() {
        Account account = AccountManager.get().getAccount();
        HttpClients.get().getPatientList(account.getDoctorId()).doOnNext(new Action1<Result<List<Patient>>>() {
            @Override
            public void call(Result<List<Patient>> result) {
                if (result.isSuccess())
                    sortPatient(result);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<List<Patient>>() {
            @Override
            public void onResult(Result<List<Patient>> result) {
                // The view gets the list already sorted by doOnNext; on failure it gets the server
                // message through setErr instead.
                if (result.isSuccess()) {
                    getView().setPatientList(result.getData());
                }else{
                    getView().setErr(result.getMsg());
                }

            }
        });
    }

    /**
     * Sorts in place by Patient's own ordering, then records the first index of each uppercased
     * first letter: letters A, A, B, C give {A=0, B=2, C=3}. The map is filled locally and
     * assigned in one step, so a reader never sees it half built.
     */
    public void sortPatient(Result<List<Patient>> result) {
        List<Patient> patients = result.getData();
        Collections.sort(patients);
        Map<String, Integer> map = new HashMap<>();
        String letter = null;
        for (int i = 0; i < patients.size(); i++) {
            String firstLetter = String.valueOf(patients.get(i).getFirstPinYin()).toUpperCase();
            if (letter == null || !letter.equals(firstLetter)) {
                letter = firstLetter;
                map.put(letter, i);
            }
        }
        letterMap = map;
    }

    public void insertOrUpdatePatient(Result<List<Patient>> listResult) {
        try {
            final Dao<Patient, Integer> patientDao = DatabaseManager.get().getPatientDao();
            // callBatchTasks runs the createOrUpdate calls as one batch; any exception is printed
            // and dropped, so the caller gets no signal.
            patientDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Patient patient : listResult.getData()) {
                        patientDao.createOrUpdate(patient);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTouchingLetterChanged(String s) {
        // Reads the volatile field once, so the check and the lookup use the same map; letters not
        // in the map are ignored.
        Map<String, Integer> map = letterMap;
        if (!map.isEmpty() && map.containsKey(s)) {
            getView().scrollTo(map.get(s));
        }
    }


}
