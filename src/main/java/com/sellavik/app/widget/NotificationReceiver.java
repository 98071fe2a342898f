/*
 * Turns a notification broadcast into a screen launch, chosen by the intent's action and the app's
 * process state. When the process is alive and in the foreground, the target screen opens
 * directly. Otherwise launch starts MainActivity and passes the target's name inside a bundle.
 */
package com.sellavik.app.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sellavik.app.ConsultActivity;
import com.sellavik.app.MainActivity;
import com.sellavik.app.SystemNotificationActivity;
import com.sellavik.app.util.AndroidUtil;
import com.seldario.log.KLog;

public class NotificationReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        KLog.i("action=======",action);
        System.out.println("action = [" + action + "]");

        // Only a live process that is also in the foreground gets the direct jump; a background or
        // dead process goes through launch.
        if (AndroidUtil.isAppAlive(context, context.getPackageName())){
            //app进程活的
            KLog.i("NotificationReceiver", "the app process is alive");
            if (!AndroidUtil.isBackground(context)){
                //app当前有并且处于前台
                Intent in = null;
                // Any other action, including an unknown one, opens SystemNotificationActivity.
                if (action.equals("notification_ConsultActivity")){

                    in = new Intent(context, ConsultActivity.class);
                }else {
                    in = new Intent(context, SystemNotificationActivity.class);
                }
                // NEW_TASK is required because a receiver's Context is not an Activity.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);

            }else {
                //app当前没有或者处于后台
                launch(context, action);
            }
        }else{
            //app进程死了
            KLog.i("NotificationReceiver","the app process is dead");
            launch(context, action);
        }

    }

    private void launch(Context context, String action) {
        //先启动main
        Intent in = new Intent(context,MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //传递相关参数
        Bundle bundle = new Bundle();
        // An unrecognised action leaves the bundle empty, so "launchBundle" then carries no "jump"
        // key.
        if (action.equals("notification_SystemNotificationActivity")){
            bundle.putString("jump", "SystemNotificationActivity");
        }else if (action.equals("notification_ConsultActivity")){
            bundle.putString("jump", "ConsultActivity");
        }
        in.putExtra("launchBundle", bundle);

        context.startActivity(in);

    }


}
