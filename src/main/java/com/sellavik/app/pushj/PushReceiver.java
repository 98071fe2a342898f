package com.sellavik.app.pushj;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.sellavik.app.push.PushManager;

/**
 * 极光推送接收: a custom message becomes the app's own notification (PushManager), and a tap on a
 * JPush notification opens what it is about (PushJUtils).
 */
public class PushReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage message) {
        PushManager.getInstance().parsePushDate(context, message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        PushJUtils.parsePush(context, message);
    }
}
