/*
 * Turns a push message's data map into a system notification that brings the app forward when
 * tapped, doing nothing for a message with neither title nor text. On API 26 and later the
 * notification channel is registered on every call before the builder is bound to it; older
 * systems get a builder without a channel.
 */
package com.e1c.mobile.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.e1c.mobile.App;
import com.e1c.mobile.R;

import java.util.Map;

public final class NotificationUtils
{
    static final String CHANNEL_ID = "1c_push_channel";

    /**
     * Each posted notification takes this id and moves it on, so a later message adds a
     * notification instead of replacing an earlier one.
     */
    private static int sNextId = 1;

    // Posts a push message's "title" and "text" as a notification that opens the app on tap. A
    // message with neither carries only data and shows nothing.
    public static void showNotification(Context aContext, Map<String, String> aData) {
        String title = aData.get("title");
        String text = aData.get("text");
        if (title == null && text == null)
            return;

        NotificationManager manager = (NotificationManager) aContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification must name a channel, so the channel has to exist before the
        // builder can use its id.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    aContext.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(aContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(aContext);
        }

        Intent intent = new Intent(aContext, App.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one pending
        // intent, refreshed with the latest intent on each call.
        PendingIntent tap = PendingIntent.getActivity(aContext, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(tap)
                .setAutoCancel(true);
        // The id is read and then increased, so the first notification gets 1 and the next 2.
        manager.notify(sNextId++, builder.build());
    }
}
