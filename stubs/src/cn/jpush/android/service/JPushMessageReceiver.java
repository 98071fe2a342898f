// Stand-in for the JPush SDK's JPushMessageReceiver (not served by Maven Central): only what this
// app uses (its pushj.PushReceiver overrides onMessage and onNotifyMessageOpened).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * The app's receiver of what the push SDK delivers. The SDK broadcasts a custom message
 * ("cn.jpush.android.intent.MESSAGE_RECEIVED") or the tap on one of its notifications
 * ("cn.jpush.android.intent.NOTIFICATION_OPENED") with the message's extras as JSON text in
 * "cn.jpush.android.EXTRA"; this hands them to onMessage and onNotifyMessageOpened. There is no
 * push service in this build, so only a tester sends these broadcasts.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extras = intent.getStringExtra("cn.jpush.android.EXTRA");
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            CustomMessage message = new CustomMessage();
            message.extra = extras;
            onMessage(context, message);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = extras;
            onNotifyMessageOpened(context, message);
        }
    }

    /** A custom (data-only) message arrived. */
    public void onMessage(Context context, CustomMessage message) {
    }

    /** The user tapped a notification the SDK posted. */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
