/*
 * Static one-call wrappers around newer platform APIs: receiver registration, notification
 * channels, vibration, content queries, configuration colour mode, StrictMode, job constraints and
 * call audio routes. Each method forwards its arguments to a single platform call with fixed
 * flags, ids or constants, and none keeps state.
 */
package app.compat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.StrictMode;
import android.os.VibrationEffect;
import android.telecom.CallAudioState;

import com.e1c.mobile.App;
import com.e1c.mobile.AppEventReceiver;
import com.e1c.mobile.PhoneEventReceiver;
import com.e1c.mobile.videocalls.CallConnection;

public abstract class PlatformActions {
    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching the receiver; the
     * four registration methods below differ only in the receiver and context types they accept.
     */
    public static void registerAppReceiver(App app, PhoneEventReceiver receiver, IntentFilter filter) {
        app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerActivityReceiver(Activity activity, PhoneEventReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerCallReceiver(App app, AppEventReceiver receiver, IntentFilter filter) {
        app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerLocationReceiver(App app, AppEventReceiver receiver, IntentFilter filter) {
        app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerMissedCallReceiver(App app, AppEventReceiver receiver, IntentFilter filter) {
        app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The id must name a channel already created on NotificationManager; createLocationChannel
     * builds the channel for the location id used below.
     */
    public static void setCallChannelId(Notification.Builder builder) {
        builder.setChannelId("1c_call_channel");
    }

    public static void setLocationChannelId(Notification.Builder builder) {
        builder.setChannelId("1c_mobile_location_channel");
    }

    public static void setMissedCallChannel(Notification.Builder builder) {
        builder.setChannelId("1c_missed_call_channel");
    }

    /**
     * Only builds the channel with default importance and a fixed display name; it takes effect
     * once passed to NotificationManager.createNotificationChannel.
     */
    public static NotificationChannel createLocationChannel() {
        return new NotificationChannel("1c_mobile_location_channel", "Example Location Channel", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static VibrationEffect createOneShotVibration() {
        // One 400 ms pulse at the device's default strength.
        return VibrationEffect.createOneShot(400L, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /**
     * Uses the Bundle-argument query with no cancellation signal, so the query cannot be
     * cancelled; the cursor, possibly null, goes back to the caller, who must close it.
     */
    public static Cursor queryContent(ContentResolver resolver,
                                      Uri uri,
                                      String[] projection,
                                      Bundle queryArgs) {
        return resolver.query(uri, projection, queryArgs, (CancellationSignal) null);
    }

    /**
     * Writes the field directly without validation, so colorMode is expected to already combine
     * Configuration COLOR_MODE flags.
     */
    public static void applyColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    /**
     * Adds unbuffered-I/O detection to the builder; the penalties still come from the builder's
     * other settings.
     */
    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    /**
     * With required true, the job waits until the battery (or, in the method below, storage) is
     * not low; false removes the constraint.
     */
    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    /**
     * Each method sets one fixed audio route.
     */
    public static void routeAudioToEarpiece(CallConnection connection) {
        // Passes one CallAudioState route constant straight to the connection, without checking
        // that the route is available.
        connection.setAudioRoute(CallAudioState.ROUTE_EARPIECE);
    }

    public static void routeAudioToBluetooth(CallConnection connection) {
        connection.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH);
    }

    public static void routeAudioToWiredHeadset(CallConnection connection) {
        connection.setAudioRoute(CallAudioState.ROUTE_WIRED_HEADSET);
    }

    public static void routeAudioToSpeaker(CallConnection connection) {
        connection.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
    }
}
