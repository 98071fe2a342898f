/*
 * Drives a one-to-one or group chat screen: it loads history, listens for new messages and builds
 * outgoing text, image, sound, prescription and article messages. onCreate reads the consult from
 * the intent and, when launched for group sending, takes the shared target list from Constants.
 * onUIAttach registers for EventBus and broadcast events, and startLoad merges locally stored
 * messages with the server log before handing the list to the view. Unreached server records are
 * fetched by the queryUnreach runnable and come back through the same MessageEvent path that
 * onMessageEvent uses to update the adapter. In group mode every patient-specific step is skipped
 * and receivers come from the targets' watch ids.
 */
package com.sellavik.app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sellavik.app.adapter.ChatAdapter;
import com.sellavik.app.event.MessageEvent;
import com.sellavik.app.event.MessageReceivedEvent;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.DatabaseManager;
import com.sellavik.app.module.MessageManager;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.HJZXArticle;
import com.sellavik.app.module.bean.HufupinPrescription;
import com.sellavik.app.module.bean.Message;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.module.bean.TalkLog;
import com.sellavik.app.module.bean.YaopinPrescription;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.EasyReceiver;
import com.sellavik.app.util.constant.Constants;
import com.sellavik.app.util.filter.FinderUtil;
import com.sellavik.app.view.ChatView;
import com.seldario.log.KLog;
import com.seldario.mvp.presenter.DataPresenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ChatPresenter extends DataPresenter<Message, ChatView> {

    /**
     * Set from the launching intent in onCreate; every single-chat path dereferences it and its
     * patient.
     */
    Consult consult;
    /**
     * Non-null only in group mode; isGroupSend relies on this.
     */
    List<Patient> targets;

    private final ChatAdapter adapter;
    /**
     * Serves queryUnreach, the 500 ms delayed event handling in onMessageEvent, and cancelLoad's
     * removal of pending queries.
     */
    Handler handler = new Handler();
    /**
     * Fetches undelivered records for this watch and reposts each as a MessageEvent of type 331,
     * so they reach the adapter through onMessageEvent like any other event.
     */
    Runnable queryUnreach = new Runnable() {
        @Override
        public void run() {
            HttpClients.get().getUnreachRecordLog(consult.getWatchId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<List<TalkLog>>() {
                        @Override
                        public void onResult(Result<List<TalkLog>> result) {
                            if (result.isSuccess())
                                for (TalkLog log : result.getData()) {
                                    Message msg = new Message();
                                    msg.setTalkId(log.getTalkId());
                                    msg.setUserId(consult.getUserId());
                                    // Records with no image become type 1, others type 2; sound
                                    // fields are copied either way.
                                    msg.setType(TextUtils.isEmpty(log.getImage()) ? 1 : 2);
                                    msg.setContent(log.getContent());
                                    msg.setImage(log.getImage());
                                    msg.setThumbnail(log.getThumbnail());
                                    msg.setTime(log.getAddTime());
                                    msg.setStateType(log.getWhoSay());
                                    msg.setSound(log.getSound());
                                    msg.setSoundSecond(log.getSoundSecond());
                                    msg.setState(1);
                                    EventBus.getDefault().post(new MessageEvent(331, msg));
                                }
                        }
                    });
        }
    };


    /**
     * Created on each attach and unregistered from the context on detach.
     */
    EasyReceiver receiver;

    public ChatPresenter(ChatView view, ChatAdapter adapter) {
        super(view);
        this.adapter = adapter;
    }

    public boolean isGroupSend() {
        return targets != null;
    }


    @Override
    public void onCreate(Intent intent, Bundle savedInstanceState) {
        super.onCreate(intent, savedInstanceState);
        consult = intent.getParcelableExtra("consult");
        boolean isnowsend = intent.getBooleanExtra("launchForGroupSend", false);
        if (isnowsend) {
            // The list is handed over through a static field and cleared after it is taken, so it
            // is consumed once.
            targets = Constants.groupSelectList;
            Constants.groupSelectList = null;
        }
        if (isGroupSend()) adapter.setTargets(targets);
        adapter.setConsult(consult);
    }

    @Override
    public void onUIAttach() {
        // Registration happens before the group-send early return, so group chats still receive
        // events and broadcasts.
        EventBus.getDefault().register(this);
        // Any "App.MessageReceivedEvent" broadcast triggers a fresh unreached-record query through
        // onMessageReceivedEvent.
        receiver = new EasyReceiver(getContext(), "App.MessageReceivedEvent", new EasyReceiver.ReceiverListener() {
            @Override
            public void onReceiverListener(Intent intent) {
                onMessageReceivedEvent(new MessageReceivedEvent());
            }
        });
        if (isGroupSend()) return;
        // Marks this patient as the one currently on screen; onUIDetach resets it to 0.
        MessageManager.getInstance().setCurrentPatientId(consult.getPatient().getUserId());
        MessageManager.getInstance().updateUnreadByUserId(consult.getWatchId());
        HttpClients.get().getPatientDetailByWatchId(consult.getWatchId())//根据手表号请求详情信息以更新本地
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Result<Patient>>() {
                    @Override
                    public void call(Result<Patient> patientResult) {
                        try {
                            // Any exception from the local save is printed and swallowed, so the
                            // callback below still runs.
                            DatabaseManager.get().getPatientDao().createOrUpdate(patientResult.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .subscribe(new HttpCallback<Patient>() {
                    @Override
                    public void onResult(Result<Patient> result) {
                        if (result.isSuccess()) {
                            // Only a successful result replaces the consult's patient and
                            // refreshes the chat state.
                            consult.setPatient(result.getData());
                            getView().setChatState();
                        }
                    }
                });

    }

    @Override
    public void onUIDetach() {
        super.onUIDetach();
        EventBus.getDefault().unregister(this);
        // Matches the receiver created in onUIAttach; detaching without a prior attach would leave
        // receiver null.
        getContext().unregisterReceiver(receiver);
        if (isGroupSend()) return;
        MessageManager.getInstance().setCurrentPatientId(0);
    }

    @Override
    public void startLoad() {
        // Group chats have no history to load and never start the unreached query.
        if (isGroupSend()) return;
        // Local query runs on the io scheduler: messages for this patient and the current doctor,
        // oldest first, excluding those stored under the consult's own watch id.
        Observable.create(new Observable.OnSubscribe<List<Message>>() {
            @Override
            public void call(Subscriber<? super List<Message>> subscriber) {
                try {
                    List<Message> messages = DatabaseManager.get().getMessageDao()
                            .queryBuilder()
                            .orderBy("time", true)
                            .where().eq("userId", consult.getPatient().getUserId())
                            .and().eq("doctorId", AccountManager.get().getAccount().getDoctorId())
                            .and().ne("watchId", consult.getWatchId())
                            .query();
                    subscriber.onNext(messages);
                    subscriber.onCompleted();
                } catch (SQLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).zipWith(HttpClients.get().getRecordLog(consult.getWatchId()), new Func2<List<Message>, Result<List<TalkLog>>, List<Message>>() {
            @Override
            public List<Message> call(List<Message> rs,
                                      Result<List<TalkLog>> result) {
                if (result.isSuccess())
                    for (TalkLog log : result.getData()) {
                        Message msg = new Message();
                        msg.setSound(log.getSound());
                        msg.setTalkId(log.getTalkId());
                        msg.setSoundSecond(log.getSoundSecond());
                        msg.setReleaseArticleId(log.getReleaseArticleId());
                        msg.setPrescriptionId(log.getPrescriptionId());
                        msg.setContent(log.getContent());
                        msg.setImage(log.getImage());
                        msg.setThumbnail(log.getThumbnail());
                        msg.setTime(log.getAddTime());
                        msg.setStateType(log.getWhoSay());
                        msg.setState(1);
                        msg.setType(TextUtils.isEmpty(log.getImage()) ? 1 : 2);
                        rs.add(msg);
                    }
                return rs;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<Message>>() {
                    @Override
                    public void call(List<Message> messages) {
                        // Pinned entry inserted at index 0 with talkId -1. Its time copies the
                        // first loaded message, or the current time when nothing was loaded, e.g.
                        // an empty list gives System.currentTimeMillis().
                        Message msg = new Message();
                        msg.setContent("查看皮肤状况记录");
                        msg.setState(1);
                        msg.setTalkId(-1);
                        msg.setType(1);
                        msg.setStateType(1);
                        msg.setTime(messages.size() > 0 ? messages.get(0).getTime() : System.currentTimeMillis());
                        messages.add(0, msg);
                        getView().setMessageList(messages);
                        getView().scrollToEnd();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        // Posted right after the history load is subscribed; it runs independently of that load's
        // completion.
        handler.post(queryUnreach);
    }

    @Override
    public void cancelLoad() {
        // Removes only queued runs; an HTTP request already started still delivers its events.
        handler.removeCallbacks(queryUnreach);
    }


    public void sendMessage(String image) {
        // -1 means no sound duration, since only positive values are stored.
        sendMessage(image, -1);
    }

    public void sendMessage(String image, int soundSecond) {
        String text = getView().getSendContent();
        // Nothing is sent when both the attachment path and the typed text are empty.
        if (TextUtils.isEmpty(image) && TextUtils.isEmpty(text)) {
            getView().toast("请输入内容后发送");
            return;
        }
        // Typed text is checked even when an attachment is sent, so flagged words block image and
        // sound sends too.
        Set<String> words = FinderUtil.find(text);
        if (words != null && words.size() > 0) {
            AndroidUtil.toast(getContext(), "内容含有敏感字，请修改后再发送");
            return;
        }
        int duid = AccountManager.get().getAccount().getDoctorId();
        Message msg = new Message();
        msg.setRead(1);
        msg.setTime(System.currentTimeMillis());
        // Attachments carry empty content; the typed text is sent only when there is no
        // attachment.
        msg.setContent(TextUtils.isEmpty(image) ? text : "");
        msg.setStateType(2);
        msg.setType(1);
        msg.setState(2);
        msg.setDoctorId(duid);
        if (!isGroupSend()) {
            msg.setUserId(consult.getPatient().getUserId());
            msg.setWatchId(consult.getWatchId());
        }
        if (soundSecond > 0) msg.setSoundSecond(soundSecond);
        // The type is chosen by the path suffix: "x.mp3" gives type 3 with the sound field set,
        // any other non-empty path gives type 2 with image and thumbnail both set to it, and no
        // path leaves type 1 text.
        if (!TextUtils.isEmpty(image)) {
            if (image.endsWith("mp3")) {
                msg.setType(3);
                msg.setSound(image);
                msg.setImage("");
            } else {
                msg.setType(2);
                msg.setImage(image);
                msg.setThumbnail(image);
                msg.setSound("");
            }
        }
        // The input box is cleared only for text sends, so typed text stays after an attachment is
        // sent.
        if (TextUtils.isEmpty(image)) getView().setContent("");


        // Stored locally first, then sent; getReceivers is null outside group mode and the consult
        // is passed along.
        MessageManager.getInstance().insertMessage(msg);
        MessageManager.getInstance().sendMessage(getContext(), getReceivers(), msg, consult);
    }

    /**
     * type 0 stores pid as a prescription id, any other value as a ware prescription id. Content
     * is the title followed by "\n\r" and the extra text; both callers in this class pass an empty
     * extra.
     */
    public void sendMessage(int type, String title, int pid, String prescriptionsonflower) {
        int duid = AccountManager.get().getAccount().getDoctorId();
        Message msg = new Message();
        if (type == 0) msg.setPrescriptionId(pid);
        else msg.setWarePrescriptionId(pid);
        msg.setRead(1);
        msg.setTime(System.currentTimeMillis());
        msg.setContent("治疗方案：" + title + "\n\r" + prescriptionsonflower);
        msg.setStateType(2);
        msg.setType(1);
        msg.setState(2);
        msg.setDoctorId(duid);
        if (!isGroupSend()) {
            msg.setUserId(consult.getPatient().getUserId());
            msg.setWatchId(consult.getWatchId());
        }

        MessageManager.getInstance().insertMessage(msg);
        MessageManager.getInstance().sendMessage(getContext(), getReceivers(), msg, consult);
    }

    /**
     * Builds the receiver list from each target's watch id as a string, e.g. watch id 1024 becomes
     * "1024"; single chats return null.
     */
    private List<String> getReceivers() {
        if (isGroupSend()) {
            List<String> ids = new ArrayList<>(targets.size());
            for (int i = 0; i < targets.size(); i++)
                ids.add("" + targets.get(i).getWatchId());
            return ids;
        }
        return null;
    }

    /**
     * Article sends store the release article id and prefix the title in the content.
     */
    public void sendMessage(HJZXArticle articles) {
        int duid = AccountManager.get().getAccount().getDoctorId();
        Message msg = new Message();
        msg.setReleaseArticleId(articles.getReleaseArticleId());
        msg.setRead(1);
        msg.setTime(System.currentTimeMillis());
        msg.setContent("患教资料：" + articles.getTitle());
        msg.setStateType(2);
        msg.setType(1);
        msg.setState(2);
        msg.setDoctorId(duid);
        if (!isGroupSend()) {
            msg.setUserId(consult.getPatient().getUserId());
            msg.setWatchId(consult.getWatchId());
        }
        MessageManager.getInstance().insertMessage(msg);
        MessageManager.getInstance().sendMessage(getContext(), getReceivers(), msg, consult);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(final MessageEvent event) {
        KLog.i(event.toString());
        // Handling is delayed 500 ms on the main handler. In group mode types 888 and 331 are
        // appended, and the item is refreshed for every type; in single chat only messages for the
        // current patient are handled, and a type 888 sound message (type 3) refreshes its
        // existing item instead of being appended.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isGroupSend()) {
                    if (event.getType() == 888) {
                        adapter.addMessage(event.getMessage());
                        getView().scrollToEnd();
                    } else if (event.getType() == 331) {
                        adapter.addMessage(event.getMessage());
                        getView().scrollToEnd();
                    }
                    adapter.notifyMessageItemChanged(event.getMessage());
                } else if (event.getMessage().getUserId() == consult.getPatient().getUserId()) {
                    if (event.getType() == 888) {
                        Message message = event.getMessage();
                        if (message.getType() == 3)
                            adapter.notifyMessageItemChanged(event.getMessage());
                        else {
                            adapter.addMessage(message);
                            getView().scrollToEnd();
                        }
                    } else if (event.getType() == 331) {
                        adapter.addMessage(event.getMessage());
                        getView().scrollToEnd();
                    }
                }
            }
        }, 500);
    }

    public void onMessageReceivedEvent(MessageReceivedEvent event) {
        // Clears notifications and re-queries unreached records; called from the broadcast
        // receiver with a fresh empty event.
        MessageManager.getInstance().clearNotification(getView().getContext());//清除通知
        handler.post(queryUnreach);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 11 returns either an answer to put in the input or an image to send; 22 a
        // prescription; 13 an article. Other codes or non-OK results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            if (data.getExtras().containsKey("answer")) {
                String content = data.getStringExtra("answer");
                getView().setInput(content);
            } else if (data.getExtras().containsKey("image")) {
                final String image = data.getStringExtra("image");
                // The image send is deferred 500 ms on a new handler rather than run immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendMessage(image);
                    }
                }, 500);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 22) {
            Parcelable parcelable = data.getParcelableExtra("prescription");
            if (parcelable instanceof HufupinPrescription) {
                HufupinPrescription hufupinPrescription = (HufupinPrescription) parcelable;
                sendMessage(0, hufupinPrescription.getTitle(), hufupinPrescription.getPresciptionId(), "");
            } else {
                YaopinPrescription yaopinPrescription = (YaopinPrescription) parcelable;
                sendMessage(1, yaopinPrescription.getTitle(), yaopinPrescription.getWarePrescriptionId(), "");
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 13) {
            HJZXArticle hjzxArticle = data.getParcelableExtra("hjzxarticle");
            sendMessage(hjzxArticle);
        }
    }

    public boolean isEnd() {
        // Group chats never count as ended.
        if (isGroupSend()) return false;
        return consult.isEnd();
    }

    public Consult getConsult() {
        return this.consult;
    }

    public int getWatchId() {
        return consult.getWatchId();
    }

    public Patient getPatient() {
        return consult.getPatient();
    }
}
