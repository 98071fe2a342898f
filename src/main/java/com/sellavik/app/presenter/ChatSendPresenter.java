/*
 * Builds and sends chat messages for a screen that has no message list of its own: callers set the
 * consult or the target list, then the send methods create a Message, store it through
 * MessageManager and send it. A non-null target list switches to group mode, where receivers are
 * the targets' watch ids and patient fields on the message stay unset. Prescription and article
 * sends show progress and report the outcome through an OnSendListener. Loading, attach and detach
 * do nothing beyond the base class.
 */
package com.sellavik.app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;

import com.sellavik.app.event.OnSendListener;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.MessageManager;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.HJZXArticle;
import com.sellavik.app.module.bean.HufupinPrescription;
import com.sellavik.app.module.bean.Message;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.module.bean.YaopinPrescription;
import com.seldario.mvp.presenter.DataPresenter;
import com.seldario.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public class ChatSendPresenter extends DataPresenter<Message, BaseView> {

    Consult consult;
    /**
     * Non-null means group mode, even when it holds a single patient.
     */
    List<Patient> targets;


    public ChatSendPresenter(BaseView view) {
        super(view);
    }

    public boolean isGroupSend() {
        return targets != null;
    }


    @Override
    public void onCreate(Intent intent, Bundle savedInstanceState) {
        super.onCreate(intent, savedInstanceState);

    }

    public Consult getConsult() {
        return consult;
    }

    public void setConsult(Consult consult) {
        this.consult = consult;

    }

    public List<Patient> getTargets() {
        return targets;
    }

    /**
     * With exactly one patient a default consult is built for it, so getConsult and the consult
     * passed to MessageManager are non-null; group mode still applies because targets is set. An
     * empty list leaves the consult unchanged.
     */
    public void setTargets(List<Patient> patients) {
        this.targets = patients;
        if (patients.size() == 1) {
            setConsult(Consult.createDefault(patients.get(0)));
        }
    }

    @Override
    public void onUIAttach() {
        super.onUIAttach();
    }

    @Override
    public void onUIDetach() {
        super.onUIDetach();
    }


    @Override
    public void startLoad() {

    }

    @Override
    public void cancelLoad() {

    }


    public void sendMessage(String image) {
        sendMessage(image, -1);
    }

    /**
     * Only attachment paths are sent here; there is no typed-text input. The path itself is also
     * stored as the content, and soundSecond is stored only when positive.
     */
    public void sendMessage(String image, int soundSecond) {

        if (TextUtils.isEmpty(image)) {
            getView().toast("请输入内容后发送");
            return;
        }
        int duid = AccountManager.get().getAccount().getDoctorId();
        Message msg = new Message();
        msg.setRead(1);
        msg.setTime(System.currentTimeMillis());
        msg.setContent(TextUtils.isEmpty(image) ? "" : image);
        msg.setStateType(2);

        msg.setType(1);
        msg.setState(2);
        msg.setDoctorId(duid);
        if (!isGroupSend()) {
            msg.setUserId(consult.getPatient().getUserId());
            msg.setWatchId(consult.getWatchId());
        }
        if (soundSecond > 0) msg.setSoundSecond(soundSecond);
        if (!TextUtils.isEmpty(image)) {
            // A path ending in "mp3" makes a sound message (type 3); any other path makes an image
            // message (type 2) using the path for both image and thumbnail.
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

        MessageManager.getInstance().insertMessage(msg);
        MessageManager.getInstance().sendMessage(getContext(), getReceivers(), msg, consult);
    }

    /**
     * type 0 stores pid as a prescription id, anything else as a ware prescription id; content is
     * the prefix plus the title with no extra text.
     */
    public void sendMessage(int type, String title, int pid) {
        int duid = AccountManager.get().getAccount().getDoctorId();
        StringBuilder content = new StringBuilder();
        content.append("治疗方案：").append(title);

        Message msg = new Message();
        if (type == 0) msg.setPrescriptionId(pid);
        else msg.setWarePrescriptionId(pid);
        msg.setRead(1);
        msg.setTime(System.currentTimeMillis());
        msg.setContent(content.toString());
        msg.setStateType(2);
        msg.setType(1);
        msg.setState(2);
        msg.setDoctorId(duid);
        if (!isGroupSend()) {
            msg.setUserId(consult.getPatient().getUserId());
            msg.setWatchId(consult.getWatchId());
        }
        // Progress stays visible until the send listener fires, which dismisses it and toasts
        // either the success text or the message returned by the failed send.
        getView().showProgress("发送中...");
        MessageManager.getInstance().insertMessage(msg);
        MessageManager.getInstance().sendMessage(getContext(), getReceivers(), msg, getConsult(), new OnSendListener() {
            @Override
            public void onSendMsg(boolean issuccess, String msg) {
                String describe = issuccess ? "推荐已发送成功" : msg;
                getView().dismissProgress();
                getView().toast(describe, Gravity.CENTER);

            }
        });
    }

    /**
     * Each target's watch id becomes a string receiver; outside group mode it returns null and
     * only the consult identifies the recipient.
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

    public void sendMessage(HJZXArticle articles) {
        int duid = AccountManager.get().getAccount().getDoctorId();
        String title = articles.getTitle();
        Message msg = new Message();
        msg.setReleaseArticleId(articles.getReleaseArticleId());
        msg.setRead(1);
        msg.setTime(System.currentTimeMillis());
        msg.setContent("患教资料：" + title);
        msg.setStateType(2);
        msg.setType(1);
        msg.setState(2);
        msg.setDoctorId(duid);
        if (!isGroupSend()) {
            msg.setUserId(consult.getPatient().getUserId());
            msg.setWatchId(consult.getWatchId());
        }
        // Same progress and result toast as prescription sends, with the article success text.
        getView().showProgress("发送中...");
        MessageManager.getInstance().insertMessage(msg);
        MessageManager.getInstance().sendMessage(getContext(), getReceivers(), msg, getConsult(), new OnSendListener() {
            @Override
            public void onSendMsg(boolean issuccess, String msg) {
                String describe = issuccess ? "文章已发送成功" : msg;
                getView().dismissProgress();
                getView().toast(describe, Gravity.CENTER);

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 11 sends only an image, deferred 500 ms; 22 sends a prescription, treating
        // anything that is not a HufupinPrescription as a YaopinPrescription; 13 sends an article.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            if (data.getExtras().containsKey("image")) {
                final String image = data.getStringExtra("image");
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
                sendMessage(0, hufupinPrescription.getTitle(), hufupinPrescription.getPresciptionId());
            } else {
                YaopinPrescription yaopinPrescription = (YaopinPrescription) parcelable;
                sendMessage(1, yaopinPrescription.getTitle(), yaopinPrescription.getWarePrescriptionId());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 13) {
            HJZXArticle hjzxArticle = data.getParcelableExtra("hjzxarticle");
            sendMessage(hjzxArticle);
        }
    }

    public boolean isEnd() {
        // In group mode this is always false; otherwise a consult must have been set.
        if (isGroupSend()) return false;
        return consult.isEnd();
    }

    public int getWatchId() {
        return consult.getWatchId();
    }

    public Patient getPatient() {
        return consult.getPatient();
    }
}
