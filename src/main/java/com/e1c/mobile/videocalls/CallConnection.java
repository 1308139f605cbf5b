package com.e1c.mobile.videocalls;

import android.telecom.Connection;

/** A call of this app, as the system's telecom service sees it. */
public class CallConnection extends Connection {
}
