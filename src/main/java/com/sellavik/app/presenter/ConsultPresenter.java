/*
 * Builds the doctor's consultation list by merging a summary of locally stored messages with the
 * server's consultation list, then shows the result in the view. startLoad runs queryConsult and
 * the network request together, zips their results, stores the merged list with setData and passes
 * it to the view. The presenter listens on the default EventBus from onCreate to onRelease, and
 * each MessageEvent calls onContentChanged.
 */
package com.sellavik.app.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.sellavik.app.event.MessageEvent;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.DatabaseManager;
import com.sellavik.app.module.MessageManager;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.view.ConsultView;
import com.seldario.mvp.presenter.DataPresenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ConsultPresenter extends DataPresenter<List<Consult>, ConsultView> {
    /**
     * Handle of the latest startLoad; onUIDetach unsubscribes it so no result reaches a detached
     * view.
     */
    private Subscription subscribe;

    public ConsultPresenter(ConsultView view) {
        super(view);
    }

    @Override
    public void onCreate(Intent intent, Bundle savedInstanceState) {
        super.onCreate(intent, savedInstanceState);
        // Paired with the unregister in onRelease; without it onMessageChanged receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUIAttach() {
        super.onUIAttach();
        // Opening the list clears the message notifications for this context.
        MessageManager.getInstance().clearNotification(getView().getContext());
    }

    @Override
    public void startLoad() {
        // The local query runs inside the subscribe call, so subscribeOn(Schedulers.io()) below
        // puts it on an io thread; an SQLException goes to onError.
        subscribe = Observable.create(new Observable.OnSubscribe<List<Consult>>() {
            @Override
            public void call(Subscriber<? super List<Consult>> subscriber) {
                try {
                    subscriber.onNext(queryConsult());
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        }).zipWith(HttpClients.get().queryConsult(AccountManager.get().getAccount().getDoctorId()), new Func2<List<Consult>, Result<List<Consult>>, List<Consult>>() {
            @Override
            public List<Consult> call(List<Consult> consults, Result<List<Consult>> listResult) {
                // A failed server result leaves the local list unchanged. A server consult that
                // contains does not find goes to index 0, so new ones end up in reverse server
                // order (local [A,B], server [C,D] gives [D,C,A,B]). A consult already present
                // replaces the local entry at the same index.
                if (listResult.isSuccess()) {
                    List<Consult> datas = listResult.getData();
                    for (int i = 0; i < datas.size(); i++) {
                        Consult consult = datas.get(i);
                        if (!consults.contains(consult)) {
                            consults.add(0, consult);
                        } else {
                            // A server consult with no last message takes the preview text read
                            // from the local database before it replaces the local entry.
                            if (TextUtils.isEmpty(consult.getLastMessage())) {
                                consult.setLastMessage(consults.get(consults.indexOf(consult)).getLastMessage());
                            }
                            consults.set(consults.indexOf(consult), consult);
                        }
                    }
                }
                return consults;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<List<Consult>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors from either the local query or the network end here with one fixed toast;
                // nothing is retried.
                getView().toast("网络错误");
            }

            @Override
            public void onNext(List<Consult> consults) {
                // Runs on the main thread because of observeOn; the list is stored in the base
                // presenter before the view gets it.
                ConsultPresenter.this.setData(consults);
                getView().setConsultList(consults);
            }
        });
    }

    @Override
    public void onUIDetach() {
        super.onUIDetach();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }

    private ArrayList<Consult> queryConsult() throws SQLException {
        Dao<Patient, Integer> patientDao = DatabaseManager.get().getPatientDao();

        // maxTime lists each user's latest message time for this doctor, and unreadMessage counts
        // each user's messages with read = 0. The LEFT JOIN keeps users with no unread messages.
        // The result columns by index are 0 watchId, 1 userId, 2 content, 3 image, 4 time, 5
        // unread and 6 type.
        String maxTime = "(select MAX(time) as time FROM Message WHERE doctorId = " + AccountManager.get().getAccount().getDoctorId() + " GROUP BY userId)";
        String unreadMessage = "(select count(*) as unread,userId FROM Message WHERE read = 0 AND doctorId = " + AccountManager.get().getAccount().getDoctorId() + " GROUP BY userId) as UNREAD";
        String querySql = "select m.watchId,m.userId ,m.content,m.image,m.time,UNREAD.unread,m.type FROM Message as m LEFT JOIN " + unreadMessage + " on m.userId = UNREAD.userId WHERE m.time in " + maxTime + " AND doctorId = " + AccountManager.get().getAccount().getDoctorId() + " AND m.userId > 0 ORDER BY m.time DESC";
        List<String[]> question = DatabaseManager.get().getMessageDao().queryRaw(querySql).getResults();
        ArrayList<Consult> consultList = new ArrayList<>();

        for (String[] item : question) {
            // The patient is loaded by the userId in column 1, and the consult's userId is then
            // taken from that patient.
            int messageType = AndroidUtil.parseInt(item[6]);
            Consult consult = new Consult();
            consult.setWatchId(AndroidUtil.parseInt(item[0]));
            consult.setPatient(patientDao.queryForId(AndroidUtil.parseInt(item[1])));
            consult.setUserId(consult.getPatient().getUserId());
            String content = item[2];
            // Types 2 and 3 replace the raw content with a fixed bracketed label as the preview;
            // other types keep the content.
            if (messageType == 2) {
                content = "[图片]";
            } else if (messageType == 3) {
                content = "[语音]";
            }
            consult.setLastMessage(content);
            consult.setUserFirstTime(item[4]);
            consult.setUnreadMessageCount(AndroidUtil.parseInt(item[5]));
            consultList.add(consult);
        }
        return consultList;
    }

    /**
     * Called on the main thread for each posted MessageEvent.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageChanged(MessageEvent updateEvent) {
        onContentChanged();
    }
}
