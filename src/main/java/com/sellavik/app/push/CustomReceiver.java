/*
 * Receives push broadcasts and logs each one. Only when the intent carries extras and its action
 * is com.yhf.action does it pass the extras bundle to the PushManager singleton, which parses it
 * and posts the notification.
 */
package com.sellavik.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * message自定义消息
 */
public class CustomReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("push", "收到推送通知");
        System.out.println("收到推送通知" + " = " + "收到推送通知");
        Bundle bundle = intent.getExtras();

        if (bundle != null){
            String action = intent.getAction();

            if (action.equals("com.yhf.action")){
                //解析推送消息
                PushManager pushManager = PushManager.getInstance();
                pushManager.parsePushDate(context, bundle);
            }
        }
    }
}
