package com.sellavik.app.module;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.sellavik.app.App;
import com.sellavik.app.event.MessageEvent;
import com.sellavik.app.event.OnSendListener;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Message;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.push.PushDate;
import com.sellavik.app.util.ImageUtil;
import com.seldario.log.KLog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide holder for chat state: the open conversation, the cached message DAO and the
 * unread-count stream. Obtain it through getInstance().
 */
public class MessageManager {
    private static MessageManager instance;
    private Dao<Message, Integer> messageDao;
    /**
     * Serialized so onNext calls from different threads do not overlap. A PublishSubject replays
     * nothing, so a new subscriber sees only counts emitted after it subscribes.
     */
    private final Subject unreadBus = new SerializedSubject<>(PublishSubject.create());

    /**
     * -1 means no conversation is open. progressPushMessage compares this with a push's userId to
     * decide whether the new message starts out read.
     */
    private int currentPatientId = -1;
    private MessageManager() {
    }

    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public int getCurrentPatientId() {
        return currentPatientId;
    }

    public void setCurrentPatientId(int currentPatientId) {
        this.currentPatientId = currentPatientId;
    }

    public boolean isCurrentSession(int patientId) {
        return currentPatientId == patientId;
    }

    public void sendMessage(Context context, List<String> mobiles, final Message message, Consult consult) {
        sendMessage(context, mobiles, message, consult, null);
    }

    /**
     * 消息发送
     *
     * @param context
     * @param mobiles
     * @param message
     * @param consult
     */
    public void sendMessage(Context context, List<String> mobiles, final Message message, Consult consult, final OnSendListener l) {
        // A non-empty image path is resized into a fresh cache file named by the current
        // millisecond, and that copy, not the original, is uploaded. 512000 is passed as
        // ImageUtil's size argument.
        File imgFile = null;
        if (!TextUtils.isEmpty(message.getImage())) {
            imgFile = new File(App.getContext().getCacheDir(), "" + System.currentTimeMillis());
            ImageUtil.resizeBitmapToFile(message.getImage(), 512000, imgFile);
        }

        File soundFile = null;
        if (!TextUtils.isEmpty(message.getSound())) {
            soundFile = new File(message.getSound());
        }
        // A null mobiles list means a one-to-one send addressed by the message's doctor, user and
        // watch ids. Otherwise the same content goes as a group send to every listed mobile.
        if (mobiles == null) {
            HttpClients.get().sendMessage(HttpClients.createStringBody(Integer.valueOf(message.getDoctorId())),
                    HttpClients.createStringBody(Integer.valueOf(message.getUserId())),
                    HttpClients.createStringBody(Integer.valueOf(message.getWatchId())),
                    HttpClients.createStringBody(message.getContent()),
                    HttpClients.createStringBody(Integer.valueOf(message.getPrescriptionId())),
                    HttpClients.createStringBody(Integer.valueOf(message.getWarePrescriptionId())),
                    HttpClients.createStringBody(Integer.valueOf(message.getSoundSecond())),
                    HttpClients.createStringBody(Integer.valueOf(message.getReleaseArticleId())),
                    HttpClients.createImagePart("image", imgFile),
                    HttpClients.createImagePart("sound", soundFile)
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<Message>() {
                @Override
                public void onResult(Result<Message> result) {
                    // 1 marks success and 3 failure. The state is written back in both cases, so
                    // the local row records the outcome either way.
                    message.setState(result.isSuccess() ? 1 : 3);
                    if (result.isSuccess()) {
                        message.setTalkId(result.getData().getTalkId());//消息发送成功后赋予后台返回后的消息id
                        message.setContent(result.getData().getContent());
                        message.setThumbnail(result.getData().getThumbnail());
                    }
                    // Persists the server's talkId, content and thumbnail over the local copy and
                    // posts event 888 from a background thread.
                    updateMessage(message);
                    if (result.isSuccess()) {//发送成功 如果没有记录第一次时间 记一下
                        updateDoctorFirstTimeIfNecessary(message);
                    }
                }
            });
        } else {
            RequestBody[] bodys = new RequestBody[mobiles.size()];
            for (int i = 0; i < mobiles.size(); i++) {
                bodys[i] = HttpClients.createStringBody(mobiles.get(i));
            }
            HttpClients.get().sendGroupMessageNew(bodys,
                    HttpClients.createStringBody(message.getContent()),
                    HttpClients.createStringBody(message.getPrescriptionId()),
                    HttpClients.createStringBody(message.getWarePrescriptionId()),
                    HttpClients.createStringBody(message.getSoundSecond()),
                    HttpClients.createStringBody(message.getReleaseArticleId()),
                    HttpClients.createImagePart("image", imgFile),
                    HttpClients.createImagePart("sound", soundFile)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<Message>() {
                @Override
                public void onResult(Result<Message> result) {
                    // Only the group path reports to the listener, and it does so before the
                    // message state is saved.
                    if (l != null) {
                        l.onSendMsg(result.isSuccess(), result.getMsg());
                    }
                    message.setState(result.isSuccess() ? 1 : 3);
                    // Content and thumbnail are replaced only when the server returns data. A
                    // group send never sets talkId.
                    if (result.isSuccess() && result.getData() != null) {
                        message.setContent(result.getData().getContent());
                        message.setThumbnail(result.getData().getThumbnail());
                    }
                    updateMessage(message);
                }
            });
        }
    }

    /**
     * 发送提醒
     *
     * @param message
     */
    public void remind(final Message message) {
        HttpClients.get().doctorRemind(message.getWatchId(), message.getContent())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<String>() {
            @Override
            public void onResult(Result<String> result) {
                // A reminder only records the outcome, 1 or 3, on the local message.
                message.setState(result.isSuccess() ? 1 : 3);
                updateMessage(message);
            }
        });
    }

    /**
     * Updates the row matching the message's id on a background thread. The event is posted from
     * that worker thread, and only if the update did not throw.
     */
    public void updateMessage(final Message sendMessage) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Dao<Message, Integer> dao = getMessageDao();
                    dao.update(sendMessage);
                    EventBus.getDefault().post(new MessageEvent(888, sendMessage));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Stamps the first patient with this userId with the current time, but only while its
     * doctorFirstTime is still 0. The first successful send sets it and later sends leave it
     * untouched.
     */
    private void updateDoctorFirstTimeIfNecessary(final Message message) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Dao<Patient, Integer> patientDao = DatabaseManager.get().getPatientDao();
                    List<Patient> patients = patientDao.queryBuilder().where().eq("userId", message.getUserId()).query();
                    if (patients != null && !patients.isEmpty()) {
                        Patient p = patients.get(0);
                        if (p.getDoctorFirstTime() == 0) {
                            p.setDoctorFirstTime(System.currentTimeMillis());
                            patientDao.update(p);
                            Log.e("", "");
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Fetched lazily on first use, then reused for every later call.
     */
    private Dao<Message, Integer> getMessageDao() throws SQLException {
        if (messageDao == null) {
            messageDao = DatabaseManager.get().getMessageDao();
        }
        return messageDao;
    }

    /**
     * 插入消息－－－消息插入
     *
     * @param message 插入的实体
     */
    public void insertMessage(final Message message) {
        // The DAO returns the number of rows created. -1 stands for an SQLException, which is only
        // logged.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    return getMessageDao().create(message);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return -1;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                KLog.v("integer==" + integer);
                // Posted on the main thread after the insert attempt, whatever the row count was.
                EventBus.getDefault().post(new MessageEvent(331, message));
            }
        }.execute();
    }

    /**
     * 获取对应患者的回话清除未读
     *
     * @param userId
     */
    public void updateUnreadByUserId(final int userId) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    // Marks every message from this user whose read is not yet 1 as read, in a
                    // single UPDATE.
                    UpdateBuilder<Message, Integer> update = getMessageDao().updateBuilder();
                    update.where().eq("userId", userId).and().ne("read", 1);
                    update.updateColumnValue("read", 1);
                    int result = update.update();
                    KLog.d("更新已读:" + result);
                    return result;
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return -1;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Refreshes the unread count only when at least one row changed. Both 0 and the -1
                // error value skip it.
                if (result > 0) {
                    MessageManager.this.notifyUnread();
                }
            }
        }.execute();
    }

    public Observable<Integer> getUnreadObservable() {
        return unreadBus;
    }

    /**
     * Counts on AsyncTask's serial executor, after the inserts queued before it, and emits on the
     * main thread. Errors stay in this inner subscriber, so unreadBus never receives onError and
     * keeps emitting for later calls.
     */
    public void notifyUnread() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    subscriber.onNext(queryUnread());
                    subscriber.onCompleted();
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.from(AsyncTask.SERIAL_EXECUTOR)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                unreadBus.onNext(integer);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * Counts across all patients. Only rows whose read is exactly 0 are counted, and all of them
     * are loaded just to take the list size.
     */
    public int queryUnread() throws SQLException {
        Dao<Message, Integer> messageDao = getMessageDao();
        return messageDao.queryBuilder().where().eq("read", 0).query().size();
    }

    /**
     * 推送接收到的消息处理
     *
     * @param pushData
     */
    public void progressPushMessage(PushDate pushData) {
        pushData.getString("title");
        final String content = pushData.getString("alert");
        final int watchId = pushData.getInt("watchId");
        final String imageUrl = pushData.getString("imageUrl");
        final String thumbnail = pushData.getString("thumbnail");
        final int userId = pushData.getInt("userId");
        final int talkId = pushData.getInt("talkId");
        final String soundUrl = pushData.getString("soundUrl");
        final int soundSecond = pushData.getInt("soundSecond");
        KLog.v("接收消息:" + pushData.toString());
        // Pushes with watchId 0 are dropped without storing anything.
        if (watchId != 0) {

            HttpClients.get().getPatientDetailByWatchId(watchId).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).doOnNext(new Action1<Result<Patient>>() {
                @Override
                public void call(Result<Patient> patientResult) {
                    if (patientResult.isSuccess()) {
                        createOrUpdatePatientSync(patientResult);
                    }
                }
            }).subscribe(new HttpCallback<Patient>() {
                @Override
                public void onResult(Result<Patient> result) {
                    if (result.isSuccess()) {
                        int account_doctorId = AccountManager.get().getAccount().getDoctorId();
                        Message message = new Message();
                        message.setTalkId(talkId);
                        // A message for the conversation currently open is stored as already read,
                        // so it does not add to the unread count.
                        message.setRead(isCurrentSession(userId) ? 1 : 0);
                        message.setTime(System.currentTimeMillis());
                        // An image push keeps empty content and gets type 2. Anything else is type
                        // 1, with the alert as its content.
                        message.setContent(TextUtils.isEmpty(imageUrl) ? content : "");
                        message.setStateType(1);
                        message.setType(TextUtils.isEmpty(imageUrl) ? 1 : 2);
                        message.setState(0);
                        message.setUserId(userId);
                        message.setDoctorId(account_doctorId);
                        message.setWatchId(watchId);
                        message.setImage(imageUrl);
                        message.setThumbnail(thumbnail);
                        message.setSound(soundUrl);
                        message.setSoundSecond(soundSecond);
                        MessageManager.this.insertMessage(message);


                        MessageManager.this.notifyUnread();
                    } else {
                        KLog.e("接收消息处理失败");
                    }
                }
            });
        }
    }


    public void clearNotification(Context context) {
        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only the notification posted with id 10086. Other notifications from the app
        // stay.
        systemService.cancel(10086);
    }

    /**
     * Runs on the caller's thread. SQL errors are only logged.
     */
    private void createOrUpdatePatientSync(Result<Patient> patientResult) {
        try {
            DatabaseManager.get().getPatientDao().createOrUpdate(patientResult.getData());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
