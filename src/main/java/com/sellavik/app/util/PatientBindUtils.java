/*
 * Keeps a local ORMLite table of bound patients in step with the server. initBind fills the table
 * from the server only when it is empty, and update copies consult details into rows that already
 * exist. insert, queryAll and queryMax do their database work on a new Thread; the two queries
 * hand their results to a TCallback on that thread, not the main thread. isExist runs
 * synchronously on the caller's thread and gates both initBind and update.
 */
package com.sellavik.app.util;

import com.sellavik.app.module.DatabaseManager;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.PatientBind;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientBindUtils {

    public static void initBind() {
        LogUtils.e("tag","绑定患者数据库 initBind --------------------------> 初始化");
        // A non-empty table counts as already loaded, so no server request is made.
        if(isExist()){  //存在记录了
            return;
        }
        //从服务器获取
        HttpClients.get().getBindPatientList("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<List<PatientBind>>() {
                    // Runs on the main thread because of observeOn; insert then moves the database
                    // writes to its own thread.
                    @Override
                    public void onResult(Result<List<PatientBind>> res) {
                        if(res.isSuccess()){
                            insert(res.getData());
                        }
                    }
                });
    }

    /**
     * 跟新数据库
     * 接诊的时候调用这个处理 watchId,doctorFirstTime
     */
    public static void update(final List<Consult> consults){
        // Rows are only patched here, never created, so an empty table leaves nothing to update.
        if(!isExist()){
            return;
        }
        if(EmptyUtils.isEmpty(consults)){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (Consult consult : consults){
                        // Matches on userId and takes the first row; a consult whose user has no
                        // bound row is logged and skipped.
                        PatientBind patientBind = DatabaseManager.get().getPatientBindDao().queryBuilder().where().eq("userId", consult.getUserId()).queryForFirst();
                        if(patientBind != null) {
                            patientBind.setDoctorFirstTime(consult.getDoctorFirstTime());
                            patientBind.setWatchId(consult.getWatchId());
                            // createOrUpdate writes by the row's id, so this updates the row that
                            // was just read.
                            DatabaseManager.get().getPatientBindDao().createOrUpdate(patientBind);
                            LogUtils.e("tag","绑定患者数据库 update --------------------------> 成功！userName = " + consult.getUserName());
                        }else{
                            LogUtils.e("tag","绑定患者数据库 update --------------------------> bind = null, userId = " + consult.getUserId());
                        }
                    }
                } catch (Exception e) {
                    // An exception ends the loop, and the remaining consults are not applied.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 将数据存入数据库  异步
     */
    public static void insert(final List<PatientBind> list){
        if(EmptyUtils.isEmpty(list)){
            return;
        }
        // The list is copied before the thread starts, so later changes to the caller's list don't
        // affect the loop.
        final List<PatientBind> patientBinds = new ArrayList<>(list);
        LogUtils.e("tag","绑定患者数据库 insert --------------------------> binds size=" + patientBinds.size());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (PatientBind bind : patientBinds){
                        // createOrUpdate inserts new ids and overwrites existing ones, so
                        // inserting the same server list again adds no duplicate rows.
                        DatabaseManager.get().getPatientBindDao().createOrUpdate(bind);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 从数据库中获取全部
     */
    public static void queryAll(final TCallback<List<PatientBind>> callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // orderBy with false sorts descending, so the newest bindTime comes first.
                    List<PatientBind> binds = DatabaseManager.get().getPatientBindDao().queryBuilder().orderBy("bindTime", false).query();
                    LogUtils.e("tag","绑定患者数据库 queryAll --------------------------> binds size=" + ( binds!= null ? binds.size() : 0 ));
                    callback.callback(binds);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure reaches the caller as a null list through the same callback.
                    callback.callback(null);
                }
            }
        }).start();

    }

    /**
     * 从表里面查询最大id
     * @param callback
     */
    public static void queryMax(final TCallback<String> callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sorting by doctorBindId descending makes queryForFirst return the maximum.
                    PatientBind pb = DatabaseManager.get().getPatientBindDao().queryBuilder().orderBy("doctorBindId", false).queryForFirst();
                    if(pb != null){
                        LogUtils.e("tag","绑定患者数据库 queryMax --------------------------> id=" + pb.getDoctorBindId());
                        callback.callback(String.valueOf(pb.getDoctorBindId()));
                    }else{
                        // An empty string means there are no rows, and a failed query reports the
                        // same value.
                        callback.callback("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.callback("");
                }
            }
        }).start();
    }

    /**
     * 判断表是否存在数据 存在告知不需要请求数据库处理
     */
    public static boolean isExist(){
        try {
            long count = DatabaseManager.get().getPatientBindDao().countOf();
            LogUtils.e("tag","绑定患者数据库 isExist --------------------------> count=" + count);
            return count != 0;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong("患者数据库初始化异常");
            // On a database error a toast is shown and false is returned, which lets initBind
            // fetch from the server and makes update return early.
            return false;
        }
    }

}
