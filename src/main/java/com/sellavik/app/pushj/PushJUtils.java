/*
 * Wraps the JPush SDK: starting and stopping the push service, keeping the registration id, and
 * routing an opened notification to a screen. parsePush reads the "extra" JSON string nested in
 * the notification extras into a PushData. For a chat notice it builds a Consult holding a
 * Patient, and it records the target as an "action" string in a Bundle. notifyMessageOpened then
 * picks a path by process state: a live foreground app starts ChatActivity or
 * SystemNotificationActivity directly, while a backgrounded or dead app starts MainActivity with a
 * "launchBundle" whose "jump" names the target. Every start is posted one second later on a
 * Handler.
 */
package com.sellavik.app.pushj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.sellavik.app.App;
import com.sellavik.app.ChatActivity;
import com.sellavik.app.MainActivity;
import com.sellavik.app.SystemNotificationActivity;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.JSONUtils;
import com.sellavik.app.util.LogUtils;
import com.sellavik.app.util.SPUtils;
import com.seldario.log.KLog;

/**
 * 极光推送工具类
 */

public class PushJUtils {
    public static void init() {
        LogUtils.e("JIGUANG", "init -------------------> 初始化");
        JPushInterface.setDebugMode(false);
        JPushInterface.init(App.context);
    }

    /**
     * 设置id，并永久保存起来
     */
    public static void setRegistrationId(String id) {
        LogUtils.e("JIGUANG", "jg_registration_id ----------set----------> " + id);
        // The id is kept under "jg_registration_id" in SPUtils; getRegistrationId does not read
        // this stored value but asks the SDK on each call.
        SPUtils.getInstance().put("jg_registration_id", id);
    }

    public static String getRegistrationId() {
        String regId = JPushInterface.getRegistrationID(App.getContext());
        LogUtils.e("JIGUANG", "jg_registration_id ----------get----------> " + regId);
        return regId;
    }


    /**
     * 停止推送服务
     */
    public static void logout() {
        // Only the SDK is stopped; the id saved by setRegistrationId stays in SPUtils.
        JPushInterface.stopPush(App.context);
        LogUtils.e("JIGUANG", "logout ---------------------> 退出");
    }


    /**
     * 解析消息
     *
     * @param context
     * @param msg
     */
    public static void parsePush(Context context, NotificationMessage msg) {
        LogUtils.e("JIGUANG", "收到的消息, CustomMessage: :" + JSONUtils.toJson(msg));
        // notificationExtras must hold a JSON object whose "extra" field is itself a JSON string
        // of PushData fields; if either level is empty, an error is logged and nothing is opened.
        String extras = msg.notificationExtras;
        if (TextUtils.isEmpty(extras)) {
            Log.e("JIGUANG", "消息格式错误1");
        } else {
            String extra = JSONUtils.getObjectValueTry(extras, "extra");
            if (TextUtils.isEmpty(extra)) {
                Log.e("JIGUANG", "消息格式错误2");
            } else {
                PushData pushData = JSONUtils.fromJson(extra, PushData.class);
                String title = pushData.title;
                String type = pushData.alert;
                int watchId = pushData.watchId;
                int messageType = pushData.messageType;
                Bundle bundle = new Bundle();
                // A chat notice needs messageType 1 and a non-zero watchId, and messageType 2
                // selects the system notification screen. Any other combination leaves the Bundle
                // without an "action", and notifyMessageOpened still runs with it.
                if (watchId != 0 && messageType == 1) {
                    // 通知
                    int payMonthly = pushData.payMonthly;
                    String addTime = pushData.addTime;
                    String askTime = pushData.askTime;
                    String userFirstTime = pushData.userFirstTime;
                    String doctorFirstTime = pushData.doctorFirstTime;
                    String userName = pushData.userName;
                    String userImage = pushData.userImage;
                    String userId = pushData.userId;
                    Consult consult = new Consult();
                    Patient patient = new Patient();
                    patient.setWatchId(watchId);
                    patient.setUserName(userName);
                    // userId and the three time fields arrive as strings, and each is parsed only
                    // when non-empty. A non-numeric value makes Integer.parseInt or Long.parseLong
                    // throw NumberFormatException out of parsePush. Patient gets the parsed
                    // numbers, while Consult keeps the raw strings.
                    if (!TextUtils.isEmpty(userId)) {
                        patient.setUserId(Integer.parseInt(userId));
                        consult.setUserId(Integer.parseInt(userId));
                    }
                    if (!TextUtils.isEmpty(askTime)) {
                        patient.setAskTime(Long.parseLong(askTime));
                    }
                    if (!TextUtils.isEmpty(doctorFirstTime)) {
                        patient.setDoctorFirstTime(Long.parseLong(doctorFirstTime));
                    }
                    if (!TextUtils.isEmpty(userFirstTime)) {
                        patient.setUserFirstTime(Long.parseLong(userFirstTime));
                    }
                    patient.setUserImage(userImage);
                    consult.setAskTime(askTime);
                    consult.setUserFirstTime(userFirstTime);
                    consult.setDoctorFirstTime(doctorFirstTime);
                    consult.setPayMonthly(payMonthly);
                    consult.setWatchId(watchId);
                    consult.setUserImage(userImage);
                    consult.setUserName(userName);
                    consult.setPatient(patient);

                    // The Consult travels as a Parcelable under "consult", which
                    // notifyMessageOpened and initIntent copy forward unchanged.
                    bundle.putParcelable("consult", consult);
                    bundle.putString("action", "notification_ChatActivity");
                } else if (messageType == 2) {
                    bundle.putString("action", "notification_SystemNotificationActivity");
                }
                notifyMessageOpened(context, bundle);
            }

        }

    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * called from a thread that has one, such as the main thread.
     */
    public static void notifyMessageOpened(Context context, Bundle bundle) {
        final String action = bundle.getString("action");
        KLog.i("JIGUANG", action);
        System.out.println("action = [" + action + "]");

        // Only a live process that is also in the foreground gets the target Activity directly; a
        // background or dead process goes through launch, which opens MainActivity with the target
        // named in its extras.
        if (AndroidUtil.isAppAlive(context, context.getPackageName())) {
            KLog.i("NotificationReceiver", "the app process is alive");
            if (!AndroidUtil.isBackground(context)) {
                if ("notification_ChatActivity".equals(action)) {
                    final Bundle chatBundle = new Bundle();
                    chatBundle.putParcelable("consult", bundle.getParcelable("consult"));
                    // ChatActivity gets a fresh Bundle holding only the consult and "type" 1; the
                    // "action" key is not passed on.
                    chatBundle.putInt("type", 1);
                    final Intent intentChat = new Intent(context, ChatActivity.class);
                    intentChat.putExtras(chatBundle);
                    // Starting an Activity from a non-Activity context such as a receiver requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intentChat.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            context.startActivity(intentChat);
                        }
                    }, 1000);
                } else {
                    // Every action other than the chat one reaches this branch, including a Bundle
                    // with no action, so an unrecognised push still opens
                    // SystemNotificationActivity.
                    final Intent detailIntent = new Intent(context, SystemNotificationActivity.class);
                    detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            context.startActivity(detailIntent);
                        }
                    }, 1000);
                }
            } else {
                launch(context, bundle);
            }
        } else {
            KLog.i("NotificationReceiver", "the app process is dead");
            launch(context, bundle);
        }
    }

    private static void launch(Context context, Bundle bundle) {
        final Intent launch = initIntent(context, bundle);
        // Combined with NEW_TASK, RESET_TASK_IF_NEEDED brings an existing task for the app forward
        // and resets it the way a launcher start would.
        launch.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                context.startActivity(launch);
            }
        }, 1000);
    }

    private static Intent initIntent(Context context, Bundle bundle) {
        String action = bundle.getString("action");
        // The targets are nested inside the "launchBundle" extra rather than set as top-level
        // extras; with no recognised action that bundle is empty and carries no "jump" key.
        Intent launch = new Intent(context, MainActivity.class);
        Bundle launchBundle = new Bundle();
        if ("notification_SystemNotificationActivity".equals(action)) {
            launchBundle.putString("jump", "SystemNotificationActivity");
        } else if ("notification_ChatActivity".equals(action)) {
            launchBundle.putString("jump", "ChatActivity");
            launchBundle.putParcelable("consult", bundle.getParcelable("consult"));
        }
        launch.putExtra("launchBundle", launchBundle);
        return launch;
    }
}
