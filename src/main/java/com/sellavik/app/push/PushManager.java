/*
 * Turns push payloads into system notifications, reading the payload string through PushDate. A
 * non-zero watchId with messageType 1 becomes a Consult holding a Patient, attached to an intent
 * with the chat action. messageType 2 gets the system-notification action, and anything else gets
 * no action. The intent reaches NotificationReceiver through a broadcast PendingIntent, which
 * routes the tap. Both overloads then broadcast App.MessageReceivedEvent and call
 * RedHotUtils.setRedHot(1). CustomReceiver calls the Bundle overload.
 */
package com.sellavik.app.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;

import com.allenliu.versionchecklib.utils.AppUtils;
import com.ycbjie.notificationlib.NotificationUtils;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.util.JSONUtils;
import com.sellavik.app.util.LogUtils;
import com.sellavik.app.util.RedHotUtils;
import com.seldario.log.KLog;

import java.util.Random;

public class PushManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static PushManager instance = new PushManager();

    private PushManager() {}

    /**
     * 获取推送管理类对象
     */
    public static PushManager getInstance() {

        return instance;
    }

    public void parsePushDate(Context context, Bundle bundle) {
        //获取推送自定义消息
        String data = bundle.getString("com.avos.avoscloud.Data");
        KLog.e("error", "收到的消息:" + data);
        if(TextUtils.isEmpty(data)){
            Log.e("error","消息格式错误");
            return;
        }
        PushDate pushDate = new PushDate();
        pushDate.setData(data);
        String title = pushDate.getString("title");
        String alert = pushDate.getString("alert");
        int watchId = pushDate.getInt("watchId");
        int state = pushDate.getInt("messageType");
        Intent intent = new Intent(context, NotificationReceiver.class);
        // Both conditions are needed. messageType 1 with watchId 0 falls through to the
        // messageType 2 check and, failing that, leaves the intent without an action.
        if(watchId != 0 && state == 1){
            int pay = pushDate.getInt("payMonthly");
            pushDate.getString("addTime");
            String askTime = pushDate.getString("askTime");
            String firstUserDate = pushDate.getString("userFirstTime");
            String lastDoctorDate = pushDate.getString("doctorFirstTime");
            String userName = pushDate.getString("userName");
            String userImage = pushDate.getString("userImage");
            String userId = pushDate.getString("userId");
            Consult consult = new Consult();
            Patient patient = new Patient();
            patient.setWatchId(watchId);
            patient.setUserName(userName);
            // Numeric fields are parsed only when non-empty. A non-numeric value throws
            // NumberFormatException, which escapes this method before any notification is posted.
            if(!TextUtils.isEmpty(userId)){
                patient.setUserId(Integer.parseInt(userId));
                consult.setUserId(Integer.parseInt(userId));
            }
            if(!TextUtils.isEmpty(askTime)){
                patient.setAskTime(Long.parseLong(askTime));
            }
            if(!TextUtils.isEmpty(lastDoctorDate)){
                patient.setDoctorFirstTime(Long.parseLong(lastDoctorDate));
            }
            if(!TextUtils.isEmpty(firstUserDate)){
                patient.setUserFirstTime(Long.parseLong(firstUserDate));
            }

            patient.setUserImage(userImage);
            // Consult keeps the raw time strings, while Patient got the parsed long values above.
            consult.setAskTime(askTime);
            consult.setUserFirstTime(firstUserDate);
            consult.setDoctorFirstTime(lastDoctorDate);
            consult.setPayMonthly(pay);
            consult.setWatchId(watchId);
            consult.setUserImage(userImage);
            consult.setUserName(userName);
            consult.setPatient(patient);
            Bundle bundle1 = new Bundle();
            bundle1.putParcelable("consult", consult);
            intent.putExtras(bundle1);
	        intent.setAction("notification_ChatActivity");
        }else if(state == 2){
	        intent.setAction("notification_SystemNotificationActivity");
        }
        // Fixed request code 1 with FLAG_UPDATE_CURRENT means intents with the same action share
        // one PendingIntent, and the latest message replaces its extras.
        PendingIntent broadCast = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //通知栏
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(alert)
                .setOnlyAlertOnce(true)
                .setTicker(alert);
        builder.setContentIntent(broadCast);
        builder.setAutoCancel(true);
        // The default notification sound is played directly through Ringtone unless
        // AppUtils.getRingerMode returns -1.
        if (AppUtils.getRingerMode(context) != -1) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
            // No ringtone when the device has no notification sound set.
            if (ringtone != null) ringtone.play();
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the notification id is fixed, each new notification from this overload replaces
        // the one shown before.
        manager.notify(10086, builder.build());

        // Sent after posting, so registered listeners can react to the new message.
        context.sendBroadcast(new Intent("App.MessageReceivedEvent"));
        RedHotUtils.setRedHot(1);
    }

    /**
     * 用于解析message(自定义推送消息)
     *
     * @param context 上下文
     * @param customMessage CustomMessage
     */
    public void parsePushDate(Context context, CustomMessage customMessage) {
    	// Same parsing as the Bundle overload, but the payload comes from customMessage.extra and
    	// the notification is built with NotificationUtils.
    	LogUtils.e("JIGUANG", "收到的消息, CustomMessage: :" + JSONUtils.toJson(customMessage));
		//获取推送自定义消息
	    String data = customMessage.extra;
		if(TextUtils.isEmpty(data)){
			Log.e("JIGUANG", "消息格式错误");
			return;
		}

		PushDate pushDate = new PushDate();
		pushDate.setData(data);
		String title = pushDate.getString("title");
		String alert = pushDate.getString("alert");
		int watchId = pushDate.getInt("watchId");
		int state = pushDate.getInt("messageType");
		Intent intent = new Intent(context, NotificationReceiver.class);
		if (watchId != 0 && state == 1){
			int pay = pushDate.getInt("payMonthly");
			pushDate.getString("addTime");
			String askTime = pushDate.getString("askTime");
			String firstUserDate = pushDate.getString("userFirstTime");
			String lastDoctorDate = pushDate.getString("doctorFirstTime");
			String userName = pushDate.getString("userName");
			String userImage = pushDate.getString("userImage");
			String userId = pushDate.getString("userId");

			Consult consult = new Consult();
			Patient patient = new Patient();

			patient.setWatchId(watchId);
			patient.setUserName(userName);
			if (!TextUtils.isEmpty(userId)) {
				patient.setUserId(Integer.parseInt(userId));
				consult.setUserId(Integer.parseInt(userId));
			}

			if (!TextUtils.isEmpty(askTime)) {
				patient.setAskTime(Long.parseLong(askTime));
			}

			if (!TextUtils.isEmpty(lastDoctorDate)) {
				patient.setDoctorFirstTime(Long.parseLong(lastDoctorDate));
			}

			if (!TextUtils.isEmpty(firstUserDate)) {
				patient.setUserFirstTime(Long.parseLong(firstUserDate));
			}

			patient.setUserImage(userImage);

			consult.setAskTime(askTime);
			consult.setUserFirstTime(firstUserDate);
			consult.setDoctorFirstTime(lastDoctorDate);
			consult.setPayMonthly(pay);
			consult.setWatchId(watchId);
			consult.setUserImage(userImage);
			consult.setUserName(userName);
			consult.setPatient(patient);

			Bundle bundle1 = new Bundle();
			bundle1.putParcelable("consult", consult);
			intent.putExtras(bundle1);
			intent.setAction("notification_ChatActivity");
		} else if (state == 2) {
			intent.setAction("notification_SystemNotificationActivity");
		}

		//通知栏
		int id = new Random().nextInt(100000);
		// Built with the application context from App.getContext, while the PendingIntent uses the
		// passed context.
		NotificationUtils notification = new NotificationUtils(App.getContext());
		PendingIntent broadCast = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setOngoing(true);
		notification.setContentIntent(broadCast);
		notification.setTicker(title);

		Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;

		notification.setSound(uri);
		notification.setPriority(NotificationCompat.PRIORITY_DEFAULT);
		// Off/on pattern in milliseconds: start at once, vibrate 500, pause 1000, vibrate 1500.
		notification.setVibrate(new long[] {0, 500, 1000, 1500});
		notification.sendNotification(3, title, alert, R.drawable.ic_launcher);

		context.sendBroadcast(new Intent("App.MessageReceivedEvent"));
		RedHotUtils.setRedHot(1);
    }
}
