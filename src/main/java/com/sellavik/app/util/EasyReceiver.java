package com.sellavik.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * A broadcast receiver for one action that registers itself on the given context when created and
 * hands each received intent to a listener. The creator unregisters it with
 * context.unregisterReceiver(receiver).
 */
public class EasyReceiver extends BroadcastReceiver {

    public interface ReceiverListener {
        void onReceiverListener(Intent intent);
    }

    private final ReceiverListener listener;

    public EasyReceiver(Context context, String action, ReceiverListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter(action);
        // The actions are the app's own broadcasts, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) listener.onReceiverListener(intent);
    }
}
