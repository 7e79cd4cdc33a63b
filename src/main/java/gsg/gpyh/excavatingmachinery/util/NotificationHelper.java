/*
 * Posts a high-priority notification with a given title and text. On Android 8.0 and later it
 * builds against a channel id and registers that channel before posting. On older versions it
 * builds without a channel. Every call posts with the same notification id, so a new message
 * replaces the one still showing.
 */
package gsg.gpyh.excavatingmachinery.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import gsg.gpyh.excavatingmachinery.R;

public class NotificationHelper {

    /**
     * Ties the builder to the channel registered below. A different value would add a new channel
     * in the system settings.
     */
    private static final String CHANNEL_ID = "12321";//通道ID
    public static final String CHANEL_NAME = "JZW_name";//通道名字

    public static void show(Context context, String title, String content){
        NotificationChannel chan = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance or light.
            // These settings only take effect the first time the channel is created on a device.
            chan = new NotificationChannel(CHANNEL_ID, CHANEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            chan.enableLights(true);
            chan.setLightColor(Color.GREEN);
            chan.setShowBadge(false);
            chan.setImportance(NotificationManager.IMPORTANCE_HIGH);
        }

        Notification notification = null;
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id passed here must name the channel registered before notify, or Android 8.0+
            // will not show the notification.
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);


            notification = builder.setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())

                    .setSmallIcon(R.drawable.app_icon3)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setColor(Color.parseColor("#FEDA26"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon))
                    .setTicker("找找挖")
                    .build();
        } else {
            // Below 8.0 there are no channels, so the priority set on the builder decides how the
            // notification is shown.
            builder = new NotificationCompat.Builder(context);

            notification = builder.setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.app_icon3)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setColor(Color.parseColor("#FEDA26"))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon))
                    .setTicker("找找挖")
                    .build();
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0+ the channel has to exist before notify is called for the notification to
            // appear.
            notificationManager.createNotificationChannel(chan);
        }
        // Id 1 with no tag, so each call replaces the earlier notification instead of adding
        // another.
        notificationManager.notify(1, notification);

    }
}
