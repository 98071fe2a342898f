// Stand-in for the ycbjie notification library's NotificationUtils (not served by Maven
// Central): only the members this app calls, posting through NotificationCompat.Builder.
package com.ycbjie.notificationlib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts notifications with the options set on it. On Android 8+ they go to this helper's
 * channel, created on first use with the sound and vibration set at that time (a channel's
 * sound and vibration cannot change afterwards).
 */
public class NotificationUtils extends ContextWrapper {

    public static final String CHANNEL_ID = "default";
    public static final String CHANNEL_NAME = "Default_Channel";

    private final NotificationManager manager;
    private boolean ongoing;
    private PendingIntent contentIntent;
    private String ticker;
    private Uri sound;
    private int priority = NotificationCompat.PRIORITY_DEFAULT;
    private long[] vibrate;

    public NotificationUtils(Context base) {
        super(base);
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public NotificationUtils setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationUtils setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationUtils setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationUtils setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public NotificationUtils setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationUtils setVibrate(long[] pattern) {
        this.vibrate = pattern;
        return this;
    }

    /**
     * Posts (or replaces) notification {@code notifyId}.
     */
    public void sendNotification(int notifyId, String title, String content, int icon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setOngoing(ongoing)
                .setPriority(priority);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (ticker != null) {
            builder.setTicker(ticker);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        if (vibrate != null) {
            builder.setVibrate(vibrate);
        }
        manager.notify(notifyId, builder.build());
    }

    private void createChannel() {
        if (manager.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance());
        if (sound != null) {
            channel.setSound(sound, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
        }
        if (vibrate != null) {
            channel.enableVibration(true);
            channel.setVibrationPattern(vibrate);
        }
        manager.createNotificationChannel(channel);
    }

    /**
     * The channel importance matching the notification priority.
     */
    private int importance() {
        if (priority >= NotificationCompat.PRIORITY_HIGH) {
            return NotificationManager.IMPORTANCE_HIGH;
        }
        if (priority <= NotificationCompat.PRIORITY_MIN) {
            return NotificationManager.IMPORTANCE_MIN;
        }
        if (priority == NotificationCompat.PRIORITY_LOW) {
            return NotificationManager.IMPORTANCE_LOW;
        }
        return NotificationManager.IMPORTANCE_DEFAULT;
    }
}
