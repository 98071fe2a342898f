/*
 * Routes taps on notifications posted by PushManager, whose PendingIntents target this receiver
 * with a chat or system-notification action. Cancel events are only logged. If the app process is
 * alive and in the foreground, a chat action opens ChatActivity directly and any other action
 * opens SystemNotificationActivity. Otherwise, launch starts MainActivity with a launchBundle
 * naming the target screen.
 */
package com.sellavik.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sellavik.app.ChatActivity;
import com.sellavik.app.MainActivity;
import com.sellavik.app.SystemNotificationActivity;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.NavigateUtil;
import com.seldario.log.KLog;

/**
 * notification消息
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    KLog.i("JIGUANG", action);

	    System.out.println("action = [" + action + "]");

        if ("NOTIFICATION_CANCELLED".equals(action)) { //滑动清除和点击删除事件
            Log.d("JIGUANG", "通知栏：滑动清除和点击删除事件");
        } else {
            if (AndroidUtil.isAppAlive(context, context.getPackageName())) { //判断应用是否存活
				KLog.i("NotificationReceiver", "the app process is alive");

				if (!AndroidUtil.isBackground(context)) { //检查当前应用是否在前台，或者说是最后一个Activity是否在前台显示
					if ("notification_ChatActivity".equals(action)) { //是聊天消息模块的消息
						Bundle bundle = new Bundle();
						bundle.putParcelable("consult", intent.getParcelableExtra("consult"));
						bundle.putInt("type", 1);
						// NEW_TASK is needed because a receiver's context is not an Activity. The
						// chat screen gets the consult parcel and type 1.
						NavigateUtil.navigateTo(context, ChatActivity.class, bundle, null, Intent.FLAG_ACTIVITY_NEW_TASK);
						return;
					}

					//跳转到系统消息界面
					Intent in = new Intent(context, SystemNotificationActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(in);
				} else { //当前应用存活但在后台，启动应用处理跳转逻辑
					launch(context, intent);
				}
            } else { //当前应用不存活, 启动MainActivity，处理跳转逻辑
				KLog.i("NotificationReceiver", "the app process is dead");
				launch(context, intent);
            }
        }
    }

	/**
	 * 启动应用
	 *
	 * @param context Context
	 * @param intent  携带过来的数据的Intent
	 */
	private void launch(Context context, Intent intent) {
		Intent in = initIntent(context, intent);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(in);
	}

	/**
	 * 初始化用于唤醒应用的Intent
	 *
	 * @param context Context
	 * @param intent  接收到消息的Intent
	 * @return 唤醒应用的Intent
	 */
	private Intent initIntent(Context context, Intent intent) {
		String action = intent.getAction();
		// An action other than the two known ones yields an empty launchBundle, so MainActivity
		// gets no jump target.
		Intent i = new Intent(context, MainActivity.class);

		Bundle launchBundle = new Bundle();
		if ("notification_SystemNotificationActivity".equals(action)) { //系统消息模块
			launchBundle.putString("jump", "SystemNotificationActivity");
		} else if ("notification_ChatActivity".equals(action)) { //聊天模块
			launchBundle.putString("jump", "ChatActivity");
			launchBundle.putParcelable("consult", intent.getParcelableExtra("consult"));
		}

		i.putExtra("launchBundle", launchBundle);
		return i;
	}
}
