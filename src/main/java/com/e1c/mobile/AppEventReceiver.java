package com.e1c.mobile;

import android.content.BroadcastReceiver;

/** The system events (calls, location) App registers for. */
public abstract class AppEventReceiver extends BroadcastReceiver {
}
