/*
 * Receives push messages and tokens from the RuStore messaging service. New tokens are saved in
 * the private "notifications" preferences, and each incoming message is shown through
 * NotificationUtils after its visible title and body are merged into the data map.
 */
package com.e1c.mobile.rustore;

import android.content.SharedPreferences;

import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage;

import com.e1c.mobile.common.NotificationUtils;

import java.util.List;
import java.util.Map;

import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService;

import pushmodel.RemoteNotification;

public class PushNotificationReceiver extends RuStoreMessagingService
{

    public PushNotificationReceiver() {
    }

    // Stores a newly issued push token
    @Override
    public final void onNewToken(final String aToken) {

        super.onNewToken(aToken);

        if (!aToken.isEmpty()) {
            SharedPreferences prefs = getSharedPreferences("notifications", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("rustoredevicepushtoken", aToken);
            // commit writes synchronously; an empty token leaves any stored token in place.
            editor.commit();
        }
    }

    // Nothing is done with the reported errors
    @Override
    public final void onError(List errors) {
    }

    // Shows an incoming push message as a notification
    @Override
    public final void onMessageReceived(final RemoteMessage aMsg) {

        // The data map is changed in place: the notification title and body overwrite any "title"
        // or "text" keys already sent in the data.
        Map<String, String> payload = (Map<String, String>) aMsg.data;
        RemoteNotification notification = (RemoteNotification) aMsg.notification;
        if (notification != null) {
            String title = notification.title;
            if ( title != null)
                payload.put("title", title);
            String body = notification.body;
            if ( body != null)
                payload.put("text", body);
        }

        NotificationUtils.showNotification(this, payload);
    }

}
